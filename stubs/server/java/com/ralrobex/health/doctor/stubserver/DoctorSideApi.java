// Stand-in for the app's server, doctor-side area: the certification application
// (ApplicationEnterBean; result 1 in review, 2 rejected, 3 certified — eaType 1 doctor, 2 hospital),
// the doctor service tab, publishing and managing one's articles (shelved 0/2 in review, 1 out,
// 3/4 rejected; a frozen doctor gets code 10), the homepage schedule, the doctor activities, and the
// static area list the application form loads (data/area.json, a plain JSON file, no envelope).
// Nothing reviews applications or articles by itself; review() is what a reviewer would do.
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DoctorSideApi {
    private DoctorSideApi() {
    }

    static void register(StubServer s) {
        final Store st = s.store();
        s.on("service/getApplicationEnter", r -> {
            JsonObject app = application(st, r.login(), r.i("eaType", 1));
            return app == null ? null : applicationView(st, app);
        });
        s.on("service/applicationEnter", r -> {
            JsonObject u = r.login();
            int eaType = r.i("eaType", 1);
            JsonObject app = application(st, u, eaType);
            if (app != null && r.has("eaid") && !r.s("eaid").equals(Rows.s(app, "eaid"))) {
                throw Fail.notFound("申请");
            }
            if (app == null) {
                app = st.add("applications", "eaid", Rows.o("uid", Rows.l(u, "uid"), "eaType", eaType, "insTime", st.clock()));
            }
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
                if (!ServiceApi.isCommon(e.getKey()) && !e.getKey().equals("eaid") && !e.getKey().equals("result")) {
                    app.add(e.getKey(), e.getValue());
                }
            }
            // a new or corrected application goes (back) to review; a certified one keeps its state
            if (Rows.i(app, "result") != 3) {
                app.addProperty("result", 1);
                app.addProperty("reason", "");
            }
            app.addProperty("updTime", st.clock());
            return Rows.l(app, "eaid");
        });
        s.on("service/docClient/docServ", r -> Rows.o("ads", Rows.array(ContentApi.ads(st, 18)),
                "homeTabs", Rows.array(st.where("serviceTabs", "tabType", 1))));
        s.on("service/tabsByType", r -> Rows.array(st.where("serviceTabs", "tabType", r.i("type", 0))));
        s.on("service/docAct/docActList/1", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ad : ContentApi.ads(st, 20)) {
                if (!r.has("actPos") || r.s("actPos").equals(Rows.s(ad, "actPos"))) {
                    out.add(ad);
                }
            }
            return Rows.array(out);
        });
        s.on("/service/pubArticle", r -> {
            JsonObject d = doctorOf(st, r.login());
            if (Rows.i(d, "frozen") == 1) {
                throw new Fail(10, "医生身份已冻结");
            }
            JsonObject a = r.has("id") ? st.first("articles", "id", r.s("id"), "did", Rows.s(d, "did")) : null;
            if (r.i("updType", 0) == 3) {
                if (a == null) {
                    throw Fail.notFound("文章");
                }
                st.remove("articles", a);
                return null;
            }
            if (!r.has("title") || !r.has("content")) {
                throw new Fail(12, "请填写标题和正文");
            }
            if (a == null) {
                a = st.add("articles", "id", Rows.o("did", Rows.l(d, "did"), "hid", Rows.l(d, "hid"), "dataType", 2,
                        "insTime", st.clock(), "rNum", 0));
            }
            a.addProperty("title", r.s("title"));
            a.addProperty("content", r.s("content"));
            a.addProperty("thumbnailImg", r.s("thumbnailImg", ""));
            a.addProperty("shelved", 0);
            a.addProperty("reason", "");
            a.addProperty("updTime", st.clock());
            a.addProperty("sortTime", Rows.l(a, "updTime"));
            return Rows.l(a, "id");
        });
        s.on("/service/myArticleList", r -> {
            JsonObject d = doctorOf(st, r.login());
            JsonArray out = ContentApi.articles(st, r, Rows.page(st.where("articles", "did", Rows.s(d, "did")), r, "sortTime"));
            for (JsonElement a : out) {
                shelvedState(a.getAsJsonObject());
            }
            return out;
        });
        s.on("/service/myArticleById", r -> {
            JsonObject d = doctorOf(st, r.login());
            JsonObject a = Fail.found(st.first("articles", "id", r.s("id"), "did", Rows.s(d, "did")), "文章");
            return shelvedState(ContentApi.articleView(st, a, null));
        });
        s.on("/service/updDocInfo", r -> {
            JsonObject d = doctorOf(st, r.login());
            if (r.has("did") && !r.s("did").equals(Rows.s(d, "did"))) {
                throw new Fail(15, "只能修改自己的主页");
            }
            for (String k : new String[]{"jobTime", "jobAddress", "vsitingInfo", "treatment"}) {
                if (r.p.has(k)) {
                    d.addProperty(k, r.s(k, ""));
                }
            }
            d.addProperty("updTime", st.clock());
            return ContentApi.doctorView(st, d, null);
        });
        s.on("data/area.json", r -> new StubServer.Bytes("application/json;charset=utf-8",
                StubServer.GSON.toJson(st.dump("areas")).getBytes(StandardCharsets.UTF_8)));
    }

    /** An application as the form reads it back: the names of its hospital and departments, a phone always there. */
    static JsonObject applicationView(Store st, JsonObject app) {
        JsonObject v = Rows.copy(app);
        JsonObject h = st.find("hospitals", "hid", Rows.s(app, "hid"));
        JsonObject pd = st.find("departments", "did", Rows.s(app, "pdid"));
        JsonObject d = st.find("departments", "did", Rows.s(app, "did"));
        v.addProperty("hname", h == null ? Rows.s(app, "hosName") : Rows.s(h, "hname"));
        v.addProperty("pdName", pd == null ? "" : Rows.s(pd, "dname"));
        v.addProperty("dname", d == null ? "" : Rows.s(d, "dname"));
        if (!v.has("deptPhone")) {
            v.addProperty("deptPhone", "");
        }
        return v;
    }

    /** An article with no review state is out (1), as the content lists count it. */
    private static JsonObject shelvedState(JsonObject a) {
        if (!a.has("shelved")) {
            a.addProperty("shelved", 1);
        }
        return a;
    }

    static JsonObject application(Store st, JsonObject u, int eaType) {
        return st.first("applications", "uid", Rows.l(u, "uid"), "eaType", eaType);
    }

    /** The doctor an account is certified as; code 18 for an account that is not a certified doctor. */
    static JsonObject doctorOf(Store st, JsonObject u) {
        JsonObject app = application(st, u, 1);
        JsonObject d = app == null || Rows.i(app, "result") != 3 ? null : st.find("doctors", "did", Rows.s(app, "doctorId"));
        if (d == null) {
            throw new Fail(18, "您还不是认证医生");
        }
        return d;
    }

    /**
     * What a reviewer does with a pending doctor application: certifies it (result 3) and makes the
     * doctor's homepage from it, or rejects it (result 2) with a reason.
     */
    public static void review(Store st, String mobile, boolean pass, String reason) {
        review(st, mobile, 1, pass, reason);
    }

    /** The same for an application of the given eaType (2: hospital entry, which makes no doctor). */
    public static void review(Store st, String mobile, int eaType, boolean pass, String reason) {
        synchronized (st) {
            JsonObject u = st.find("users", "mobile", mobile);
            JsonObject app = u == null ? null : application(st, u, eaType);
            if (app == null) {
                throw new IllegalStateException("no application of type " + eaType + " from " + mobile);
            }
            app.addProperty("result", pass ? 3 : 2);
            app.addProperty("reason", pass ? "" : reason);
            app.addProperty("rejTime", pass ? 0 : st.clock());
            if (pass && eaType == 1 && st.find("doctors", "did", Rows.s(app, "doctorId")) == null) {
                JsonObject h = st.find("hospitals", "hid", Rows.s(app, "hid"));
                // the form sends the chosen second-level department as did (deptName is then the first level's
                // name; with "其他" did is 0 or absent and deptName the typed name), and a typed hospital's level
                // as hosGrade
                JsonObject dept = Rows.l(app, "did") > 0 ? st.find("departments", "did", Rows.s(app, "did")) : null;
                // the app opens a doctor's own homepage by the account's uid: the new doctor's id is that uid;
                // no visiting times yet is an empty jobTime (the schedule editor splits it)
                JsonObject d = st.add("doctors", "did", Rows.o("did", Rows.l(u, "uid"),
                        "dname", Rows.s(app, "linkMan"), "avatarUrl", Rows.s(app, "personImg"),
                        "titleCode", Rows.i(app, "titleCode"), "hid", h == null ? 0 : Rows.l(h, "hid"),
                        "grade", h == null ? Rows.i(app, "hosGrade") : Rows.i(h, "grade"),
                        "hdname", dept == null ? Rows.s(app, "deptName") : Rows.s(dept, "dname"),
                        "goodAt", Rows.s(app, "goodAt"), "intro", Rows.s(app, "intro"),
                        "vsitingInfo", Rows.s(app, "vsitingInfo"), "jobTime", "",
                        "insTime", st.clock(), "updTime", st.clock(), "sortTime", st.clock()));
                app.addProperty("doctorId", Rows.l(d, "did"));
            }
        }
    }
}
