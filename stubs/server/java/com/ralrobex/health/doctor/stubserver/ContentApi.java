// Stand-in for the app's server, content area: ads, diseases, tags, the patient and doctor home
// pages, articles, lives (Video), short videos (HealthVideoBean), special topics, doctors and
// hospitals, searched and paged as the request asks. Rows come from the seed tables; the per-user
// parts (booked, liked, collected) and the counts are worked out from the store on each request.
// dataType across the app: 1 live, 2 article, 3 doctor, 5 post, 6 circle content, 7 short video,
// 13 special topic.
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ContentApi {
    private ContentApi() {
    }

    static void register(StubServer s) {
        final Store st = s.store();
        s.on("service/adList", r -> Rows.array(ads(st, r.i("type", 0))));

        // diseases
        s.on("service/vDis", r -> {
            List<JsonObject> rows = r.i("used", 0) == 1 ? st.where("diseases", "used", 1) : st.t("diseases");
            return Rows.array(Rows.page(rows, r, null));
        });
        s.on("service/vDis/1", r -> Rows.array(Rows.page(st.t("diseases"), r, null)));
        s.on("service/searchDiseases", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : st.t("diseases")) {
                if (Rows.like(d, r.s("disName"), "disName", "pname")) {
                    rows.add(d);
                }
            }
            return Rows.array(Rows.page(rows, r, null));
        });
        s.on("service/followDiseases", r -> {
            JsonObject u = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject d : st.t("diseases")) {
                JsonObject v = Rows.copy(d);
                v.addProperty("isSelected", u != null && Rows.holds(u, "dids", Rows.s(d, "disId")));
                out.add(v);
            }
            return out;
        });
        s.on("service/diseases", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : st.t("diseases")) {
                JsonObject v = Rows.copy(d);
                v.addProperty("name", Rows.s(d, "disName"));
                out.add(v);
            }
            return out;
        });
        s.on("service/changeUserTag", r -> {
            JsonObject u = r.login();
            JsonArray chosen = new JsonArray();
            for (String t : r.list("tags")) {
                // LabelSelectActivity sends its chosen channels as Tag objects, in their order
                chosen.add(t.startsWith("{") ? JsonParser.parseString(t).getAsJsonObject().get("tagId").getAsString() : t);
            }
            u.add("chosenTags", chosen);
            return null;
        });
        s.on("service/tagList", r -> {
            List<JsonObject> rows = st.where("tags", "tagType", r.i("tagType", 0));
            rows.sort(Comparator.comparingLong(t -> Rows.l(t, "sort")));
            // the channels a user chose come back marked selected (their place, from 1)
            List<String> chosen = r.user() == null ? new ArrayList<String>() : ids(r.user(), "chosenTags");
            JsonArray out = new JsonArray();
            for (JsonObject t : rows) {
                JsonObject v = Rows.copy(t);
                v.addProperty("selected", chosen.indexOf(Rows.s(t, "tagId")) + 1);
                out.add(v);
            }
            return out;
        });

        // home pages
        s.on("service/indexData/2", r -> firstPage(st, r));
        s.on("service/docIndexData/1", r -> doctorFirstPage(st, r));

        // articles
        StubServer.Handler articleList = r -> {
            List<JsonObject> rows = new ArrayList<>();
            long tagId = r.l("tagId", -1);
            long hid = r.l("hid", -1);
            long did = r.l("did", -1);
            for (JsonObject a : st.t("articles")) {
                if (published(a) && (tagId <= 0 || Rows.holds(a, "tagIds", tagId)) && (hid <= 0 || Rows.l(a, "hid") == hid)
                        && (did <= 0 || Rows.l(a, "did") == did)
                        && (!r.has("articleType") || r.i("articleType", 0) == 1 || Rows.i(a, "dataType") == 2)) {
                    rows.add(a);
                }
            }
            return articles(st, r, Rows.page(rows, r, "sortTime"));
        };
        s.on("service/articleList/5", articleList);
        s.on("service/articleList/3", articleList);
        s.on("service/articleList/2", articleList);
        s.on("service/articleAdList/4/1", r -> {
            List<JsonObject> rows = new ArrayList<>();
            long tagId = r.l("docTagId", -1);
            for (JsonObject a : st.t("articles")) {
                if (published(a) && Rows.i(a, "forDoctor") == 1 && (tagId <= 0 || Rows.holds(a, "tagIds", tagId))) {
                    rows.add(a);
                }
            }
            return Rows.o("articles", articles(st, r, Rows.page(rows, r, "sortTime")),
                    "ads", Rows.array(ads(st, 8)));
        });
        s.on("service/articleAdList/5/1", r -> {
            JsonArray list = (JsonArray) articleList.handle(r);
            return Rows.o("articles", list, "ads", Rows.array(ads(st, 10)));
        });
        s.on("service/recArticleList/1", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.t("articles")) {
                if (published(a) && Rows.i(a, "forDoctor") == 0 && (u == null || !u.has("dids") || ids(u, "dids").isEmpty()
                        || overlaps(ids(a, "disIds"), ids(u, "dids")))) {
                    rows.add(a);
                }
            }
            return Rows.o("articles", articles(st, r, Rows.page(rows, r, "sortTime")), "ads", Rows.array(ads(st, 10)));
        });
        s.on("service/getArticleById", r -> {
            JsonObject a = Fail.found(st.find("articles", "id", r.s("id")), "文章");
            a.addProperty("rNum", Rows.l(a, "rNum") + 1);
            return articleView(st, a, r.user());
        });
        s.on("service/getArticlesByStr/1", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.t("articles")) {
                if (published(a) && Rows.like(a, r.s("title"), "title", "content")
                        && (!r.has("artType") || Rows.i(a, "forDoctor") == 1)) {
                    rows.add(a);
                }
            }
            return articles(st, r, Rows.page(Rows.desc(rows, "sortTime"), r, null));
        });

        // lives
        s.on("service/getVideo/1", r -> {
            JsonObject v = Fail.found(st.find("videos", "vid", r.s("vid")), "直播");
            v.addProperty("rNum", Rows.l(v, "rNum") + 1);
            return videoView(st, v, r.user());
        });
        s.on("service/videoList/3", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : st.t("videos")) {
                if ((r.l("disId", -1) <= 0 || Rows.holds(v, "disIds", r.s("disId")))
                        && (r.l("tagId", -1) <= 0 || Rows.l(v, "tagId") == r.l("tagId", -1))
                        && (!r.has("type") || Rows.i(v, "type") == r.i("type", 0))) {
                    rows.add(v);
                }
            }
            return videos(st, r, Rows.page(rows, r, "sortTime"));
        });
        StubServer.Handler searchLives = r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : st.t("videos")) {
                // tagId 1 (the doctor-side search always sends it) asks for the doctor-side lives, those the
                // doctor-live lists show (type 12), of every forum channel
                if (Rows.like(v, r.s("vname"), "vname", "descr")
                        && (r.l("tagId", 0) == 1 ? Rows.i(v, "type") == 12
                        : !r.has("tagId") || Rows.l(v, "tagId") == r.l("tagId", 0))) {
                    rows.add(v);
                }
            }
            return videos(st, r, livePage(st, rows, r));
        };
        s.on("service/getVideosByStr/1", searchLives);
        s.on("service/getVideosByStr", searchLives);
        s.on("service/getVideosByStr/2", searchLives);
        s.on("service/doctorVideos/3", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : st.t("videos")) {
                if (Rows.holds(v, "dids", r.s("did"))) {
                    rows.add(v);
                }
            }
            return videos(st, r, Rows.page(rows, r, "updTime"));
        });
        s.on("service/getVideosByCid/1", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : st.t("videos")) {
                if (Rows.l(v, "cid") == r.l("cid", -1) && Rows.like(v, r.s("vname"), "vname")) {
                    rows.add(v);
                }
            }
            return videos(st, r, livePage(st, rows, r));
        });

        // short videos
        s.on("service/getShortVideo/2", r -> {
            JsonObject v = Fail.found(st.find("shortVideos", "vid", r.s("vid")), "视频");
            v.addProperty("rNum", Rows.l(v, "rNum") + 1);
            return shortVideoView(st, v, r.user());
        });
        s.on("service/shortVideoList/2", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : st.t("shortVideos")) {
                if ((r.l("did", -1) <= 0 || Rows.holds(v, "dids", r.s("did")) || r.s("did").equals(Rows.s(v, "did")))
                        && (r.l("tagId", -1) <= 0 || Rows.holds(v, "tagIds", r.s("tagId")))) {
                    rows.add(v);
                }
            }
            return shortVideos(st, r, Rows.page(rows, r, "sortTime"));
        });
        s.on("service/getSVideoByStr/1", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : st.t("shortVideos")) {
                if (Rows.like(v, r.s("title"), "title", "intro")) {
                    rows.add(v);
                }
            }
            return shortVideos(st, r, Rows.page(rows, r, "sortTime"));
        });
        s.on("service/getVideoByDis/2", r -> {
            JsonObject current = st.find("shortVideos", "vid", r.s("vid"));
            List<String> dis = current == null ? new ArrayList<String>() : ids(current, "disIds");
            List<String> dids = r.list("dids");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : st.t("shortVideos")) {
                if (v != current && (overlaps(ids(v, "disIds"), dis) || overlaps(ids(v, "dids"), dids))) {
                    rows.add(v);
                }
            }
            return Rows.o("reqType", r.i("reqType", 1), "videos", shortVideos(st, r, Rows.page(rows, r, "sortTime")));
        });

        // special topics
        s.on("service/subjectDetail/1", r -> {
            JsonObject sub = Fail.found(st.find("subjects", "subjectId", r.s("subjectId")), "专题");
            return Rows.copy(sub);
        });
        s.on("service/subjectContentList/5", r -> {
            String csId = r.s("csId");
            long hid = r.l("hid", -1);
            JsonObject sub = st.find("subjects", "subjectId", r.s("subjectId"));
            if ((csId == null || csId.isEmpty()) && sub != null && sub.has("childSubs")) {
                // the topic's "全部" tab (no column): the contents of all its columns
                List<String> cids = new ArrayList<>();
                for (com.google.gson.JsonElement c : sub.getAsJsonArray("childSubs")) {
                    cids.add(Rows.s(c.getAsJsonObject(), "cid"));
                }
                csId = String.join(",", cids);
            }
            JsonObject out = new JsonObject();
            out.add("articles", articles(st, r, cut(r, "aTime", pick(st, "articles", csId, hid))));
            out.add("shortVideos", shortVideos(st, r, cut(r, "svTime", pick(st, "shortVideos", csId, hid))));
            out.add("videos", videos(st, r, cut(r, "vTime", pick(st, "videos", csId, hid))));
            out.addProperty("subjectId", r.s("subjectId", ""));
            return out;
        });
        s.on("service/contentList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.t("articles")) {
                if (published(a) && Rows.l(a, "cid") == r.l("cid", -1) && (!r.has("type") || Rows.i(a, "subjectType") == r.i("type", 0))
                        && Rows.like(a, r.s("title"), "title")) {
                    rows.add(a);
                }
            }
            return articles(st, r, Rows.page(rows, r, "insTime"));
        });

        // doctors
        s.on("service/doctorDetail/1", r -> {
            JsonObject d = Fail.found(st.find("doctors", "did", r.s("did")), "医生");
            JsonObject v = doctorView(st, d, r.user());
            // the two newest questions to the doctor, which the page previews
            JsonArray questions = new JsonArray();
            for (JsonObject q : Rows.desc(st.where("questions", "did", Rows.s(d, "did")), "insTime")) {
                if (questions.size() < 2) {
                    questions.add(ServiceApi.questionView(st, q));
                }
            }
            v.add("questions", questions);
            return v;
        });
        s.on("service/doctorInfo", r -> {
            JsonObject d = Fail.found(st.find("doctors", "did", r.s("did")), "医生");
            return doctorView(st, d, r.user());
        });
        s.on("service/doctorsIsCollect", r -> {
            JsonArray out = new JsonArray();
            for (String did : r.list("dids")) {
                JsonObject d = st.find("doctors", "did", did);
                if (d != null) {
                    out.add(doctorView(st, d, r.user()));
                }
            }
            return out;
        });
        s.on("service/getDoctorsByStr/1", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : st.t("doctors")) {
                if (Rows.like(d, r.s("searchStr"), "dname", "goodAt", "hdname") || hospitalMatches(st, d, r.s("searchStr"))) {
                    rows.add(d);
                }
            }
            return doctors(st, r, Rows.page(rows, r, "sortTime"));
        });
        s.on("service/docContent/2", r -> {
            String did = r.s("did");
            List<JsonObject> arts = new ArrayList<>();
            for (JsonObject a : st.t("articles")) {
                if (published(a) && did.equals(Rows.s(a, "did"))) {
                    arts.add(a);
                }
            }
            List<JsonObject> svs = new ArrayList<>();
            for (JsonObject v : st.t("shortVideos")) {
                if (Rows.holds(v, "dids", did) || did.equals(Rows.s(v, "did"))) {
                    svs.add(v);
                }
            }
            List<JsonObject> a = cut(r, "aTime", arts);
            List<JsonObject> v = cut(r, "svTime", svs);
            JsonArray contents = new JsonArray();
            for (JsonObject x : a) {
                JsonObject view = articleView(st, x, r.user());
                view.addProperty("dataType", 2);
                contents.add(view);
            }
            for (JsonObject x : v) {
                JsonObject view = shortVideoView(st, x, r.user());
                view.addProperty("dataType", 7);
                contents.add(view);
            }
            return Rows.o("aTime", a.isEmpty() ? r.l("aTime", -1) : Rows.l(a.get(a.size() - 1), "sortTime"),
                    "svTime", v.isEmpty() ? r.l("svTime", -1) : Rows.l(v.get(v.size() - 1), "sortTime"),
                    "subjectContents", contents);
        });
        s.on("service/doctorSearchIndex", r -> {
            List<JsonObject> hot = Rows.desc(st.t("doctors"), "sortTime");
            return Rows.o("hosNum", st.t("hospitals").size(),
                    "commonDiseaseList", Rows.array(st.where("diseases", "used", 1)),
                    "hotDoctorList", doctors(st, r, hot.subList(0, Math.min(6, hot.size()))),
                    "ads", Rows.array(ads(st, 11)),
                    "depts", Rows.array(st.t("departments")));
        });
        s.on("service/doctorList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : st.t("doctors")) {
                if ((!r.has("deptId") || r.s("deptId").equals(Rows.s(d, "deptId")))
                        && (!r.has("hid") || Rows.l(d, "hid") == r.l("hid", 0))) {
                    rows.add(d);
                }
            }
            return doctors(st, r, Rows.page(rows, r, "sortTime"));
        });
        s.on("service/getDoctorsByDisease", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : st.t("doctors")) {
                if (Rows.holds(d, "disIds", r.s("disId"))) {
                    rows.add(d);
                }
            }
            return doctors(st, r, Rows.page(rows, r, "sortTime"));
        });
        s.on("service/docDeptList", r -> Rows.array(st.t("departments")));
        s.on("service/moreGoodAt", r -> Rows.o("goodAt", Rows.s(doctor(st, r.s("did")), "goodAt")));
        s.on("service/moreIntro", r -> Rows.o("intro", Rows.s(doctor(st, r.s("did")), "intro")));
        s.on("service/listHosDoctors/1", r -> ContentApi.doctors(st, r,
                Rows.page(st.where("doctors", "hid", r.s("hid")), r, "sortTime")));
        s.on("/service/comDeptList", r -> {
            List<JsonObject> rows = r.has("pdid") ? st.where("departments", "pdid", r.s("pdid")) : st.t("departments");
            return Rows.array(rows);
        });

        // hospitals
        s.on("service/getHos/2", r -> {
            JsonObject h = Fail.found(st.find("hospitals", "hid", r.s("hid")), "医院");
            JsonObject v = Rows.copy(h);
            JsonArray docs = new JsonArray();
            for (JsonObject d : st.where("doctors", "hid", Rows.s(h, "hid"))) {
                docs.add(doctorView(st, d, r.user()));
            }
            v.add("doctors", docs);
            v.add("hosTabs", Rows.array(st.where("ads", "type", 14, "hid", Rows.s(h, "hid"))));
            // the hospital's best place on the Fudan (source 1) and Peking (source 2) rankings
            for (String source : new String[]{"1", "2"}) {
                List<JsonObject> ranks = st.where("hosRanks", "hid", Rows.s(h, "hid"), "source", source);
                ranks.removeIf(x -> Rows.i(x, "nominated") == 1);
                ranks.sort(Comparator.comparingLong(x -> Rows.l(x, "rank")));
                if (!ranks.isEmpty()) {
                    JsonObject dept = st.find("rankDepts", "deptId", Rows.s(ranks.get(0), "deptId"));
                    v.add("1".equals(source) ? "fdSort" : "bdSort", Rows.o("deptName", dept == null ? "" : Rows.s(dept, "deptName"),
                            "sort", Rows.l(ranks.get(0), "rank")));
                }
            }
            return v;
        });
        StubServer.Handler hospitals = r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : st.t("hospitals")) {
                if (Rows.like(h, r.s("hname"), "hname", "address")) {
                    rows.add(h);
                }
            }
            return Rows.array(Rows.page(rows, r, "sortTime"));
        };
        s.on("service/listHos", hospitals);
        s.on("service/listHosByStr", hospitals);
        s.on("service/listHotHos", hospitals);
        s.on("service/rankDeptList", r -> Rows.array(st.t("rankDepts")));
        s.on("service/hosRankList", r -> {
            JsonArray prize = new JsonArray();
            JsonArray nominate = new JsonArray();
            List<JsonObject> ranks = st.where("hosRanks", "deptId", r.s("deptId", "0"), "source", r.s("source", "1"));
            ranks.sort(Comparator.comparingLong(x -> Rows.l(x, "rank")));
            for (JsonObject rank : ranks) {
                JsonObject h = st.find("hospitals", "hid", Rows.s(rank, "hid"));
                if (h == null) {
                    continue;
                }
                JsonObject v = Rows.o("hid", Rows.l(h, "hid"), "hname", Rows.s(h, "hname"), "levelName", Rows.s(rank, "levelName"),
                        "address", Rows.s(h, "address"), "logo", Rows.s(h, "logo"));
                (Rows.i(rank, "nominated") == 1 ? nominate : prize).add(v);
            }
            return Rows.o("prizeList", prize, "nominateList", nominate);
        });
    }

    static JsonObject doctor(Store st, String did) {
        return Fail.found(st.find("doctors", "did", did), "医生");
    }

    // ---- home pages ----

    private static JsonObject firstPage(Store st, Req r) {
        JsonObject u = r.user();
        List<String> dids = u == null ? new ArrayList<String>() : ids(u, "dids");
        JsonObject out = new JsonObject();
        out.add("ads", Rows.array(ads(st, 1)));
        out.add("idxActivity", Rows.array(ads(st, 3)));
        out.add("pops", Rows.array(ads(st, 4)));
        out.add("homeTabs", Rows.array(st.t("homeTabs")));
        out.add("diseases", Rows.array(st.where("diseases", "used", 1)));
        // lives: those on air or coming, nearest first
        List<JsonObject> lives = new ArrayList<>();
        for (JsonObject v : st.t("videos")) {
            if (liveState(st, v) != 3 && Rows.i(v, "type") != 12) {
                lives.add(v);
            }
        }
        lives.sort(Comparator.comparingLong(v -> Rows.l(v, "airTime")));
        out.add("videos", videos(st, r, lives.subList(0, Math.min(3, lives.size()))));
        // articles: the user's diseases first, newest first
        List<JsonObject> arts = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject a : Rows.desc(st.t("articles"), "sortTime")) {
            if (Rows.i(a, "forDoctor") == 1 || !published(a)) {
                continue;
            }
            (overlaps(ids(a, "disIds"), dids) ? arts : rest).add(a);
        }
        arts.addAll(rest);
        out.add("articles", articles(st, r, arts.subList(0, Math.min(10, arts.size()))));
        List<JsonObject> circles = Rows.desc(st.t("circles"), "sortTime");
        JsonArray cs = new JsonArray();
        for (JsonObject c : circles.subList(0, Math.min(4, circles.size()))) {
            cs.add(CircleApi.circleView(st, c, u));
        }
        out.add("circles", cs);
        List<JsonObject> posts = Rows.desc(st.where("posts", "isFine", 1), "insTime");
        JsonArray ps = new JsonArray();
        for (JsonObject p : posts.subList(0, Math.min(3, posts.size()))) {
            ps.add(CircleApi.postView(st, p, u));
        }
        out.add("posts", ps);
        return out;
    }

    private static JsonObject doctorFirstPage(Store st, Req r) {
        JsonObject u = r.user();
        JsonObject out = new JsonObject();
        JsonArray ads = Rows.array(ads(st, 6));
        for (JsonObject ad : ads(st, 7)) {
            ads.add(ad);
        }
        out.add("ads", ads);
        out.add("articleTags", Rows.array(st.where("tags", "tagType", 10)));
        out.add("activities", Rows.array(ads(st, 9)));
        out.add("sort", Rows.array(st.t("docSort")));
        JsonArray tabs = Rows.array(st.t("docTabs"));
        // computed tabs, each with the route its tap takes: 6 lives of the doctor forums, 7 hot hospitals, 8 hot doctors
        for (JsonObject v : Rows.desc(st.where("videos", "type", 12), "sortTime")) {
            tabs.add(Rows.o("tabType", 6, "pageType", 1, "linkUrl", "doctorLiveBroadcastDetail", "dataId", Rows.l(v, "vid"), "title", Rows.s(v, "vname"),
                    "video", videoView(st, v, u)));
        }
        for (JsonObject h : Rows.desc(st.t("hospitals"), "sortTime")) {
            tabs.add(Rows.o("tabType", 7, "pageType", 1, "linkUrl", "hospitalMainPage", "dataId", Rows.l(h, "hid"), "title", Rows.s(h, "hname"),
                    "hospital", Rows.copy(h)));
        }
        for (JsonObject d : Rows.desc(st.t("doctors"), "lNum")) {
            tabs.add(Rows.o("tabType", 8, "pageType", 1, "linkUrl", "doctorMainPage", "dataId", Rows.l(d, "did"), "title", Rows.s(d, "dname"),
                    "doctor", doctorView(st, d, u)));
        }
        out.add("tabs", tabs);
        return out;
    }

    // ---- views ----

    /** Ads of a type that are in their term now, in their sort order. */
    static List<JsonObject> ads(Store st, int type) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : st.where("ads", "type", type)) {
            if (Rows.i(ad, "haveTerm") == 0 || (Rows.l(ad, "startDate") <= now && now <= Rows.l(ad, "endDate"))) {
                out.add(ad);
            }
        }
        out.sort(Comparator.comparingLong(a -> Rows.l(a, "sort")));
        return out;
    }

    static JsonObject doctorView(Store st, JsonObject d, JsonObject user) {
        JsonObject v = Rows.copy(d);
        String did = Rows.s(d, "did");
        JsonObject h = st.find("hospitals", "hid", Rows.s(d, "hid"));
        if (h != null) {
            v.addProperty("hname", Rows.s(h, "hname"));
            v.addProperty("hosName", Rows.s(h, "hname"));
        }
        JsonArray dis = new JsonArray();
        for (String id : ids(d, "disIds")) {
            JsonObject x = st.find("diseases", "disId", id);
            if (x != null) {
                dis.add(x);
            }
        }
        v.add("diseases", dis);
        v.addProperty("lNum", InteractApi.likeCount(st, 3, did));
        v.addProperty("articleNum", st.count("articles", "did", did));
        int lives = 0;
        for (JsonObject x : st.t("videos")) {
            lives += Rows.holds(x, "dids", did) ? 1 : 0;
        }
        v.addProperty("videoNum", lives);
        int svs = 0;
        for (JsonObject x : st.t("shortVideos")) {
            svs += Rows.holds(x, "dids", did) ? 1 : 0;
        }
        v.addProperty("svNum", svs);
        v.addProperty("qNum", st.count("questions", "did", did));
        boolean liked = user != null && InteractApi.likeOf(st, user, 3, did, null) != null;
        boolean collected = user != null && InteractApi.collectOf(st, user, 3, did) != null;
        v.addProperty("hasLike", liked);
        v.addProperty("isLike", liked ? 1 : 0);
        v.addProperty("isCollect", collected ? 1 : 0);
        if (!v.has("sortTime")) {
            v.addProperty("sortTime", String.valueOf(Rows.l(d, "updTime")));
        }
        return v;
    }

    static JsonArray doctors(Store st, Req r, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject d : rows) {
            out.add(doctorView(st, d, r.user()));
        }
        return out;
    }

    static JsonObject articleView(Store st, JsonObject a, JsonObject user) {
        JsonObject v = Rows.copy(a);
        String id = Rows.s(a, "id");
        if (!v.has("dataType")) {
            v.addProperty("dataType", 2);
        }
        v.addProperty("displayTime", Rows.l(a, "sortTime"));
        JsonObject d = st.find("doctors", "did", Rows.s(a, "did"));
        if (d != null) {
            v.add("doctor", doctorView(st, d, null));
        }
        JsonObject h = st.find("hospitals", "hid", Rows.s(a, "hid"));
        if (h != null) {
            v.add("hospital", Rows.copy(h));
        }
        v.addProperty("commentNum", InteractApi.commentCount(st, "article", id));
        v.addProperty("lNum", InteractApi.likeCount(st, 2, id));
        return v;
    }

    static JsonArray articles(Store st, Req r, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject a : rows) {
            out.add(articleView(st, a, r.user()));
        }
        return out;
    }

    /** A live's state from its air time and length: 2 coming, 1 on air, 3 over (replay). */
    static int liveState(Store st, JsonObject v) {
        long now = System.currentTimeMillis();
        long air = Rows.l(v, "airTime");
        long minutes = v.has("minutes") ? Rows.l(v, "minutes") : 60;
        return now < air ? 2 : now < air + minutes * 60000L ? 1 : 3;
    }

    static JsonObject videoView(Store st, JsonObject x, JsonObject user) {
        JsonObject v = Rows.copy(x);
        v.addProperty("state", liveState(st, x));
        JsonArray docs = new JsonArray();
        for (String did : ids(x, "dids")) {
            JsonObject d = st.find("doctors", "did", did);
            if (d != null) {
                docs.add(doctorView(st, d, null));
            }
        }
        v.add("doctors", docs);
        if (!ids(x, "dids").isEmpty()) {
            v.addProperty("did", ids(x, "dids").get(0));
        }
        JsonArray dis = new JsonArray();
        for (String id : ids(x, "disIds")) {
            JsonObject d = st.find("diseases", "disId", id);
            if (d != null) {
                dis.add(d);
            }
        }
        v.add("diseaseList", dis);
        boolean booked = user != null && st.first("bookings", "uid", Rows.l(user, "uid"), "vid", Rows.s(x, "vid")) != null;
        v.addProperty("resed", booked ? 1 : -1);
        v.addProperty("lNum", InteractApi.likeCount(st, 1, Rows.s(x, "vid")));
        return v;
    }

    static JsonArray videos(Store st, Req r, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject v : rows) {
            out.add(videoView(st, v, r.user()));
        }
        return out;
    }

    /**
     * Lives in the app's order — on air, then coming (soonest first), then replays (newest first) —
     * after the (state, key) of the last one the request carries. The key is the field the caller pages
     * by: airTime (a circle's lives; the first page sends 0), sortTime (the doctor-side search; the first
     * page leaves it out) or updTime (the patient search, which counts down from the current time on its
     * first page: there every state is newest first).
     */
    static List<JsonObject> livePage(final Store st, List<JsonObject> rows, Req r) {
        final String key = r.has("updTime") ? "updTime" : r.has("airTime") ? "airTime" : "sortTime";
        final boolean newestFirst = key.equals("updTime");
        final Comparator<long[]> order = (a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0])
                : a[0] == 3 || newestFirst ? Long.compare(b[1], a[1]) : Long.compare(a[1], b[1]);
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> order.compare(new long[]{liveState(st, a), Rows.l(a, key)},
                new long[]{liveState(st, b), Rows.l(b, key)}));
        long at = r.l(key, 0);
        long[] cursor = {r.l("state", 1), at};
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : sorted) {
            if (out.size() < r.pageSize()
                    && (at <= 0 || order.compare(new long[]{liveState(st, v), Rows.l(v, key)}, cursor) > 0)) {
                out.add(v);
            }
        }
        return out;
    }

    static JsonObject shortVideoView(Store st, JsonObject x, JsonObject user) {
        JsonObject v = Rows.copy(x);
        String vid = Rows.s(x, "vid");
        List<String> dids = ids(x, "dids");
        JsonObject d = st.find("doctors", "did", dids.isEmpty() ? Rows.s(x, "did") : dids.get(0));
        if (d != null) {
            JsonObject dv = doctorView(st, d, null);
            v.add("doctor", dv);
            v.addProperty("did", Rows.s(d, "did"));
            v.addProperty("dname", Rows.s(d, "dname"));
            v.addProperty("avatarUrl", Rows.s(d, "avatarUrl"));
            v.addProperty("titleCode", Rows.i(d, "titleCode"));
            v.addProperty("hname", Rows.s(dv, "hname"));
        }
        long likes = InteractApi.likeCount(st, 7, vid);
        v.addProperty("lNum", likes);
        v.addProperty("lnum", likes);
        v.addProperty("rnum", Rows.l(x, "rNum"));
        v.addProperty("commentNum", InteractApi.commentCount(st, "short_video", vid));
        v.addProperty("hasLike", user != null && InteractApi.likeOf(st, user, 7, vid, null) != null);
        JsonObject collect = user == null ? null : InteractApi.collectOf(st, user, 7, vid);
        v.addProperty("hasCollect", collect != null);
        if (collect != null) {
            v.addProperty("cid", Rows.s(collect, "id"));
        } else {
            v.remove("cid");
        }
        if (!v.has("vlink")) {
            v.addProperty("vlink", Rows.s(x, "vLink"));
        }
        return v;
    }

    static JsonArray shortVideos(Store st, Req r, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject v : rows) {
            out.add(shortVideoView(st, v, r.user()));
        }
        return out;
    }

    // ---- helpers ----

    /** Written articles count once reviewed (shelved 1); seed rows without the field are out already. */
    static boolean published(JsonObject a) {
        return !a.has("shelved") || Rows.i(a, "shelved") == 1;
    }

    static List<String> ids(JsonObject row, String field) {
        return Rows.ids(row, field);
    }

    static boolean overlaps(List<String> a, List<String> b) {
        for (String x : a) {
            if (b.contains(x)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hospitalMatches(Store st, JsonObject d, String keyword) {
        JsonObject h = st.find("hospitals", "hid", Rows.s(d, "hid"));
        return h != null && keyword != null && !keyword.trim().isEmpty() && Rows.like(h, keyword, "hname");
    }

    /** Rows of a table that belong to special-topic columns (csId, comma-separated) or, without one, to a hospital (hid). */
    private static List<JsonObject> pick(Store st, String table, String csId, long hid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.t(table)) {
            if (!published(x)) {
                continue;
            }
            if (csId != null && !csId.isEmpty() ? overlaps(ids(x, "csIds"), java.util.Arrays.asList(csId.split(",")))
                    : hid > 0 && Rows.l(x, "hid") == hid) {
                out.add(x);
            }
        }
        return out;
    }

    /** Newest first by sortTime, after the cursor sent under the given key (-1/0/absent: from the top). */
    private static List<JsonObject> cut(Req r, String cursorKey, List<JsonObject> rows) {
        long cursor = r.l(cursorKey, -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Rows.desc(rows, "sortTime")) {
            if ((cursor <= 0 || Rows.l(x, "sortTime") < cursor) && out.size() < r.pageSize()) {
                out.add(x);
            }
        }
        return out;
    }
}
