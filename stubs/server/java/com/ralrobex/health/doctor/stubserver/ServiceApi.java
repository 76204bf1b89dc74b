// Stand-in for the app's server, patient-service area: questions to doctors and their answers,
// expert-circle appointments (questionnaire, booking, status), check-up reports, system messages,
// the health-value goods mall with addresses and exchanges (off shelf 10, out of stock 20, limit 13),
// coupons, the third-party registration orders, H5 watch records, and the paid video-doctor
// product, which answers unpaid (expireTime -1) for every account: nothing here sells or opens it.
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * register binds each endpoint path to a handler on the given StubServer, and the handlers read
 * and change the shared Store's tables directly. Rows they edit in place, such as a user's gold, a
 * goods row's stock or an address's isDef, therefore stay changed for later requests. Handlers
 * that need an account call r.login() before any store write, so a missing session fails without
 * side effects. Lists mostly go through Rows.page with insTime or sortTime as cursor.
 * questionView, goodsView and recordView return new objects rather than the stored rows, while
 * answerInfo raises the stored rNum on every read.
 */
final class ServiceApi {
    private ServiceApi() {
    }

    static void register(StubServer s) {
        final Store st = s.store();

        // the paid video-doctor product: never bought here, so always unpaid
        s.on("third-part/hehuan/productInfo", r -> {
            r.login();
            return Rows.o("userToken", "", "expireTime", -1, "receNo", 0);
        });

        // questions to a doctor
        s.on("service/saveQuestion", r -> {
            JsonObject u = r.login();
            Fail.found(st.find("doctors", "did", r.s("did")), "医生");
            String text = r.s("text", "").trim();
            if (text.isEmpty()) {
                throw new Fail(12, "问题不能为空");
            }
            JsonObject q = st.add("questions", "qid", Rows.o("did", r.s("did"), "uid", Rows.l(u, "uid"), "text", text,
                    "dataType", r.i("dataType", 11), "state", 0, "rNum", "0", "insTime", st.clock(), "updTime", st.clock()));
            return Rows.s(q, "qid");
        });
        s.on("service/docQuestionList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : st.where("questions", "did", r.s("did"))) {
                if ((!"1".equals(r.s("state")) || Rows.i(q, "state") == 1)
                        && (!r.has("contentDis") || r.s("contentDis").equals(Rows.s(q, "dis")))) {
                    rows.add(q);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject q : Rows.page(rows, r, "insTime")) {
                out.add(questionView(st, q));
            }
            return out;
        });
        s.on("service/docQstDisList", r -> {
            Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            for (JsonObject q : st.where("questions", "did", r.s("did"))) {
                String dis = Rows.s(q, "dis");
                if (dis != null && !dis.isEmpty()) {
                    counts.put(dis, counts.containsKey(dis) ? counts.get(dis) + 1 : 1);
                }
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                out.add(Rows.o("dis", e.getKey(), "quantity", e.getValue()));
            }
            return out;
        });
        s.on("service/answerInfo", r -> {
            JsonObject q = Fail.found(st.find("questions", "qid", r.s("qid")), "问题");
            q.addProperty("rNum", String.valueOf(Rows.l(q, "rNum") + 1));
            JsonObject d = st.find("doctors", "did", Rows.s(q, "did"));
            JsonObject out = Rows.o("qtext", Rows.s(q, "text"), "qtime", Rows.l(q, "insTime"), "rNum", Rows.s(q, "rNum"),
                    "text", Rows.s(q, "answer"), "insTime", Rows.l(q, "answerTime"));
            if (d != null) {
                out.addProperty("did", Rows.l(d, "did"));
                out.addProperty("dname", Rows.s(d, "dname"));
                out.addProperty("avatarUrl", Rows.s(d, "avatarUrl"));
            }
            return out;
        });
        s.on("service/myQuestionList", r -> {
            JsonObject u = r.login();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : st.where("liveQuestions", "uid", Rows.l(u, "uid"))) {
                if (!r.has("state") || Rows.i(q, "state") == r.i("state", 0)) {
                    JsonObject v = Rows.copy(q);
                    JsonObject live = st.find("videos", "vid", Rows.s(q, "vid"));
                    v.addProperty("vname", live == null ? "" : Rows.s(live, "vname"));
                    rows.add(v);
                }
            }
            return Rows.array(Rows.page(rows, r, "insTime"));
        });

        // appointments with expert-circle doctors
        s.on("service/getQst", r -> {
            JsonObject q = Fail.found(st.first("questionnaires"), "问卷");
            return Rows.copy(q);
        });
        s.on("/service/insertQst", r -> {
            JsonObject u = r.login();
            JsonObject answers = new JsonObject();
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
                if (!isCommon(e.getKey())) {
                    answers.add(e.getKey(), e.getValue());
                }
            }
            JsonObject a = st.add("qstAnswers", "id", Rows.o("uid", Rows.l(u, "uid"), "answers", answers, "insTime", st.clock()));
            return Rows.s(a, "id");
        });
        s.on("service/docAppointment", r -> {
            JsonObject u = r.login();
            JsonObject d = Fail.found(st.find("doctors", "did", r.s("doctorId")), "医生");
            for (String k : new String[]{"name", "mobile", "idCard"}) {
                if (!r.has(k)) {
                    throw new Fail(12, "请填写完整的预约信息");
                }
            }
            JsonObject a = st.add("appointments", "id", Rows.o("uid", Rows.l(u, "uid"), "did", r.s("doctorId"),
                    "name", r.s("name"), "mobile", r.s("mobile"), "idCard", r.s("idCard"), "detail", r.s("detail", ""),
                    "qstId", r.s("qstId", ""), "examReportId", r.s("examReportId", ""), "checkStatus", 0,
                    "insTime", st.clock()));
            return Rows.s(a, "id");
        });
        s.on("service/myAppointment", r -> {
            JsonObject u = r.login();
            JsonArray out = new JsonArray();
            for (JsonObject a : Rows.page(st.where("appointments", "uid", Rows.l(u, "uid")), r, "insTime")) {
                JsonObject d = st.find("doctors", "did", Rows.s(a, "did"));
                JsonObject v = d == null ? new JsonObject() : ContentApi.doctorView(st, d, u);
                v.addProperty("id", Rows.s(a, "id"));
                v.addProperty("insTime", Rows.l(a, "insTime"));
                v.addProperty("enter", Rows.i(a, "checkStatus"));
                out.add(v);
            }
            return out;
        });
        s.on("service/appointmentDetail", r -> {
            JsonObject u = r.login();
            JsonObject a = Fail.found(st.first("appointments", "id", r.s("id"), "uid", Rows.l(u, "uid")), "预约");
            JsonObject v = Rows.copy(a);
            JsonObject report = st.find("reports", "id", Rows.s(a, "examReportId"));
            if (report != null) {
                v.addProperty("title", Rows.s(report, "title"));
                v.addProperty("addReportTime", Rows.l(report, "insTime"));
            }
            return v;
        });
        s.on("service/delAppointment", r -> {
            JsonObject u = r.login();
            st.removeWhere("appointments", "id", r.s("id"), "uid", Rows.l(u, "uid"));
            return null;
        });

        // check-up reports
        s.on("service/examReportList", r -> {
            JsonObject u = r.login();
            JsonArray out = new JsonArray();
            for (JsonObject rep : Rows.page(st.where("reports", "uid", Rows.l(u, "uid")), r, "insTime")) {
                out.add(Rows.o("id", Rows.s(rep, "id"), "title", Rows.s(rep, "title"), "insTime", Rows.l(rep, "insTime")));
            }
            return out;
        });
        s.on("service/addExamReport", r -> {
            JsonObject u = r.login();
            if (!r.has("title")) {
                throw new Fail(12, "请填写报告名称");
            }
            List<String> imgs = new ArrayList<>();
            for (List<Req.Upload> files : r.files.values()) {
                for (Req.Upload f : files) {
                    imgs.add(FileApi.keep(st, Rows.l(u, "uid"), f));
                }
            }
            if (imgs.isEmpty()) {
                throw new Fail(12, "请上传报告图片");
            }
            JsonObject rep = st.add("reports", "id", Rows.o("uid", Rows.l(u, "uid"), "title", r.s("title"),
                    "userName", r.s("userName", ""), "imgs", String.join(",", imgs), "insTime", st.clock()));
            return Rows.s(rep, "id");
        });
        s.on("service/getReportById", r -> {
            JsonObject u = r.login();
            JsonObject rep = Fail.found(st.first("reports", "id", r.s("id"), "uid", Rows.l(u, "uid")), "报告");
            return Rows.copy(rep);
        });
        s.on("service/delReport", r -> {
            JsonObject u = r.login();
            if (st.removeWhere("reports", "id", r.s("id"), "uid", Rows.l(u, "uid")) == 0) {
                throw Fail.notFound("报告");
            }
            return null;
        });

        // messages: msgType 1 system (to everyone), others addressed to one account
        s.on("push/pushMsg/msgList", r -> {
            JsonObject u = r.login();
            JsonArray out = new JsonArray();
            for (JsonObject m : Rows.page(messages(st, u, r.i("msgType", 1)), r, "insTime")) {
                JsonObject v = Rows.copy(m);
                v.addProperty("isRead", read(st, u, m) ? 1 : 0);
                out.add(v);
            }
            return out;
        });
        s.on("/push/pushMsg/unReadNum", r -> {
            JsonObject u = r.login();
            JsonArray out = new JsonArray();
            for (int type = 1; type <= 4; type++) {
                int n = 0;
                for (JsonObject m : messages(st, u, type)) {
                    n += read(st, u, m) ? 0 : 1;
                }
                out.add(Rows.o("msgType", type, "num", n));
            }
            return out;
        });
        s.on("/push/pushMsg/readMsg", r -> {
            JsonObject u = r.login();
            for (JsonObject m : messages(st, u, r.i("msgType", 1))) {
                if ((!r.has("mid") || r.s("mid").equals(Rows.s(m, "mid"))) && !read(st, u, m)) {
                    st.add("reads", null, Rows.o("uid", Rows.l(u, "uid"), "mid", Rows.s(m, "mid")));
                }
            }
            return null;
        });

        // goods mall
        StubServer.Handler index = r -> {
            boolean doctor = r.path.endsWith("docIndexData");
            List<JsonObject> rec = new ArrayList<>();
            for (JsonObject g : st.t("goods")) {
                if (Rows.i(g, "shelved") == 1 && Rows.i(g, "isRec") == 1 && (!doctor || g.has("docIntegral"))) {
                    rec.add(g);
                }
            }
            return Rows.o("ads", Rows.array(ContentApi.ads(st, doctor ? 19 : 17)), "recGoods", goods(st, Rows.desc(rec, "sortTime")),
                    "cates", Rows.array(st.t("goodsCates")));
        };
        s.on("integral-service/integral/indexData", index);
        s.on("integral-service/integral/docIndexData", index);
        s.on("integral-service/integral/goodsList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            boolean doctor = "1".equals(r.s("ctype"));
            for (JsonObject g : st.t("goods")) {
                if (Rows.i(g, "shelved") == 1 && (doctor ? r.l("docGcid", 0) <= 0 || r.s("docGcid").equals(Rows.s(g, "docGcid"))
                        : r.l("gcid", 0) <= 0 || r.s("gcid").equals(Rows.s(g, "gcid")))) {
                    rows.add(g);
                }
            }
            return goods(st, Rows.page(rows, r, "sortTime"));
        });
        s.on("integral-service/integral/goodsDetail", r -> {
            JsonObject g = st.find("goods", "gid", r.s("gid"));
            if (g == null || Rows.i(g, "shelved") != 1) {
                throw new Fail(10, "商品已下架");
            }
            return goodsView(st, g);
        });
        s.on("service/addrList", r -> {
            JsonObject u = r.login();
            return Rows.array(Rows.desc(st.where("addresses", "uid", Rows.l(u, "uid")), "aid"));
        });
        s.on("service/addr", r -> {
            JsonObject u = r.login();
            long uid = Rows.l(u, "uid");
            JsonObject a = r.l("aid", 0) > 0 ? st.first("addresses", "aid", r.s("aid"), "uid", uid) : null;
            if (a == null) {
                a = st.add("addresses", "aid", Rows.o("uid", uid));
            }
            for (String k : new String[]{"name", "mobile", "province", "city", "county", "address", "tags"}) {
                if (r.has(k)) {
                    a.addProperty(k, r.s(k));
                }
            }
            if (r.has("sex")) {
                a.addProperty("sex", r.i("sex", -1));
            }
            int isDef = r.i("isDef", 0);
            if (isDef != 0) {
                for (JsonObject other : st.where("addresses", "uid", uid)) {
                    other.addProperty("isDef", 0);
                }
            }
            a.addProperty("isDef", isDef);
            return Rows.l(a, "aid");
        });
        s.on("integral-service/integral/exchangeGoods", r -> {
            JsonObject u = r.login();
            long uid = Rows.l(u, "uid");
            JsonObject g = st.find("goods", "gid", r.s("gid"));
            if (g == null || Rows.i(g, "shelved") != 1) {
                throw new Fail(10, "商品已下架");
            }
            if (Rows.i(g, "stock") <= 0) {
                throw new Fail(20, "库存不足");
            }
            if (g.has("limitNum") && st.count("exchanges", "uid", uid, "gid", Rows.s(g, "gid")) >= Rows.i(g, "limitNum")) {
                throw new Fail(13, "已达兑换上限");
            }
            JsonObject addr = st.first("addresses", "aid", r.s("uaid"), "uid", uid);
            if (addr == null && Rows.i(g, "gtype") == 1) {
                throw new Fail(12, "请先添加收货地址");
            }
            if (Rows.l(u, "gold") < Rows.l(g, "integral")) {
                throw new Fail(23, "健康值不足");
            }
            u.addProperty("gold", Rows.l(u, "gold") - Rows.l(g, "integral"));
            g.addProperty("stock", Rows.i(g, "stock") - 1);
            JsonObject e = st.add("exchanges", "erid", Rows.o("uid", uid, "gid", Rows.l(g, "gid"), "integral", Rows.l(g, "integral"),
                    "dstatus", 0, "insTime", st.clock(), "userAddress", addr == null ? null : Rows.copy(addr),
                    "excCode", Rows.i(g, "gtype") == 1 ? "" : UUID.randomUUID().toString().substring(0, 8).toUpperCase()));
            st.add("awards", "id", Rows.o("uid", String.valueOf(uid), "type", 16, "num", -Rows.l(g, "integral"),
                    "dataId", Rows.s(g, "gid"), "insTime", Rows.l(e, "insTime")));
            return Rows.l(e, "erid");
        });
        s.on("integral-service/integral/myExchangeRecords", r -> {
            JsonObject u = r.login();
            JsonArray out = new JsonArray();
            for (JsonObject e : Rows.page(st.where("exchanges", "uid", Rows.l(u, "uid")), r, "insTime")) {
                out.add(recordView(st, e));
            }
            return out;
        });
        s.on("integral-service/integral/exchangeRecordDetail", r -> {
            JsonObject u = r.login();
            JsonObject e = Fail.found(st.first("exchanges", "erid", r.s("erid"), "uid", Rows.l(u, "uid")), "兑换记录");
            return recordView(st, e);
        });
        s.on("service/coupon/getMyCoupon", r ->
                Rows.array(Rows.page(st.where("coupons", "uid", Rows.l(r.login(), "uid")), r, "insTime")));

        // third-party hospital registration
        s.on("third-part/ky/kyOrderList", r ->
                Rows.array(Rows.page(st.where("kyOrders", "uid", Rows.l(r.login(), "uid")), r, "insTime")));
        s.on("third-part/ky/getKyToken", r -> {
            JsonObject u = r.login();
            JsonObject t = st.add("kyTokens", "id", Rows.o("uid", Rows.l(u, "uid"), "orderId", r.s("id", ""),
                    "token", UUID.randomUUID().toString().replace("-", ""), "insTime", st.clock()));
            return Rows.o("appId", st.obj("config").has("kyAppId") ? Rows.s(st.obj("config"), "kyAppId") : "ky",
                    "token", Rows.s(t, "token"));
        });

        // H5 children-card training records
        StubServer.Handler watch = r -> {
            st.add("watchRecords", "id", Rows.o("uid", r.uid(), "path", r.path, "vid", r.s("vid", ""),
                    "watchtime", r.l("watchtime", 0), "leavetime", r.l("leavetime", 0), "insTime", st.clock()));
            return null;
        };
        s.on("mgdb/log/trainWatchRecord", watch);
        s.on("mgdb/HCTrain/errorRecord", watch);
    }

    /** The keys every RequestData carries, which are not the call's own. */
    static boolean isCommon(String key) {
        return key.equals("osType") || key.equals("model") || key.equals("v") || key.equals("clientType")
                || key.equals("uid") || key.equals("timestamp") || key.equals("deCode") || key.equals("session")
                || key.equals("sign") || key.equals("from") || key.equals("retryCount") || key.equals("packV");
    }

    static JsonObject questionView(Store st, JsonObject q) {
        JsonObject v = Rows.copy(q);
        JsonObject u = st.find("users", "uid", Rows.s(q, "uid"));
        if (u != null) {
            v.addProperty("nickname", Rows.s(u, "nickname"));
            v.addProperty("avatarUrl", Rows.s(u, "avatarUrl"));
            String m = Rows.s(u, "mobile");
            v.addProperty("mobile", m == null || m.length() < 11 ? "" : m.substring(0, 3) + "******" + m.substring(9));
        }
        v.addProperty("qid", Rows.s(q, "qid"));
        return v;
    }

    private static List<JsonObject> messages(Store st, JsonObject u, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.where("messages", "msgType", type)) {
            if (!m.has("uid") || Rows.l(m, "uid") == Rows.l(u, "uid")) {
                out.add(m);
            }
        }
        return out;
    }

    private static boolean read(Store st, JsonObject u, JsonObject m) {
        return st.first("reads", "uid", Rows.l(u, "uid"), "mid", Rows.s(m, "mid")) != null;
    }

    private static JsonObject goodsView(Store st, JsonObject g) {
        JsonObject v = Rows.copy(g);
        if (!v.has("gname")) {
            v.addProperty("gname", Rows.s(g, "title"));
        }
        return v;
    }

    private static JsonArray goods(Store st, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject g : rows) {
            out.add(goodsView(st, g));
        }
        return out;
    }

    private static JsonObject recordView(Store st, JsonObject e) {
        JsonObject g = st.find("goods", "gid", Rows.s(e, "gid"));
        JsonObject v = g == null ? new JsonObject() : goodsView(st, g);
        for (Map.Entry<String, JsonElement> en : e.entrySet()) {
            v.add(en.getKey(), en.getValue());
        }
        return v;
    }
}
