// Stand-in for the app's server, patient-circle area: circles (the Expert / AttentionData beans:
// templateType 1 patient circle, 2 expert circle), following them, their doctors, and posts
// (MainCardData) — lists by circle, by followed circles, latest or hottest, by author — with writing
// (multipart, images under "file") and deleting one's own posts.
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CircleApi {
    private CircleApi() {
    }

    static void register(StubServer s) {
        final Store st = s.store();
        s.on("service/circleHomePage", r -> circleView(st, circle(st, r.s("id")), r.user()));
        s.on("service/circleHomePage/1", r -> circleView(st, circle(st, r.s("id")), r.user()));
        s.on("service/circleInfo", r -> circleView(st, circle(st, r.s("id")), r.user()));
        s.on("service/isAttentionCircle", r -> {
            JsonObject c = circle(st, r.s("id"));
            return circleView(st, c, r.user());
        });
        s.on("service/attentionCircle", r -> {
            JsonObject u = r.login();
            JsonObject c = circle(st, r.s("cid"));
            if (st.first("follows", "uid", Rows.l(u, "uid"), "cid", Rows.s(c, "id")) == null) {
                st.add("follows", "id", Rows.o("uid", Rows.l(u, "uid"), "cid", Rows.s(c, "id"), "insTime", st.clock()));
            }
            return Rows.o("cid", Rows.l(c, "id"), "attention", true, "attentionNum", followers(st, c));
        });
        s.on("service/unfollowCircle", r -> {
            JsonObject u = r.login();
            JsonObject c = circle(st, r.s("cid"));
            st.removeWhere("follows", "uid", Rows.l(u, "uid"), "cid", Rows.s(c, "id"));
            return Rows.o("cid", Rows.l(c, "id"), "attention", false, "attentionNum", followers(st, c));
        });
        s.on("service/getAttentionCircle", r -> {
            JsonObject u = r.login();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : st.where("follows", "uid", Rows.l(u, "uid"))) {
                JsonObject c = st.find("circles", "id", Rows.s(f, "cid"));
                if (c != null) {
                    JsonObject v = Rows.copy(c);
                    v.addProperty("sortTime", Rows.l(f, "insTime"));
                    rows.add(v);
                }
            }
            return circles(st, r, Rows.page(rows, r, "sortTime"));
        });
        s.on("service/circleList/1", r -> circles(st, r, Rows.page(st.t("circles"), r, "sortTime")));
        s.on("service/circleList/2", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.t("circles")) {
                if (u == null || st.first("follows", "uid", Rows.l(u, "uid"), "cid", Rows.s(c, "id")) == null) {
                    rows.add(c);
                }
            }
            return circles(st, r, Rows.page(rows, r, "sortTime"));
        });
        StubServer.Handler search = r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.t("circles")) {
                if (Rows.like(c, r.s("searchStr"), "name", "intro")) {
                    rows.add(c);
                }
            }
            return circles(st, r, Rows.page(rows, r, "sortTime"));
        };
        s.on("service/getCircleByStr/1", search);
        s.on("service/getCircleByStr/2", search);
        s.on("service/circleDoctor/1", r -> {
            JsonObject c = circle(st, r.s("id"));
            List<JsonObject> rows = new ArrayList<>();
            for (String did : Rows.ids(c, "dids")) {
                JsonObject d = st.find("doctors", "did", did);
                if (d != null) {
                    rows.add(d);
                }
            }
            return ContentApi.doctors(st, r, Rows.page(rows, r, "sortTime"));
        });

        // posts
        s.on("service/getPost", r -> {
            JsonObject p = Fail.found(st.find("posts", "pid", r.s("pid")), "帖子");
            p.addProperty("readNum", Rows.l(p, "readNum") + 1);
            return postView(st, p, r.user());
        });
        s.on("service/postsOfCircle", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.where("posts", "cid", r.s("cid"))) {
                if ((!r.has("authorType") || Rows.i(p, "authorType") == r.i("authorType", 0))
                        && Rows.like(p, r.s("title"), "title", "content")) {
                    rows.add(withActivity(st, p));
                }
            }
            return posts(st, r, Rows.page(rows, r, "commentTime"));
        });
        s.on("service/postsOfMyCircles", r -> {
            JsonObject u = r.login();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : st.where("follows", "uid", Rows.l(u, "uid"))) {
                rows.addAll(st.where("posts", "cid", Rows.s(f, "cid")));
            }
            // the app pages on with the last post's insTime under "commentTime"
            List<JsonObject> sorted = Rows.desc(rows, "insTime");
            long cursor = r.l("commentTime", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : sorted) {
                if ((cursor <= 0 || Rows.l(p, "insTime") < cursor) && out.size() < r.pageSize()) {
                    out.add(p);
                }
            }
            return posts(st, r, out);
        });
        s.on("/service/postList/1", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.t("posts")) {
                if (!r.has("authorId") || r.s("authorId").equals(Rows.s(p, "authorId"))) {
                    rows.add(withActivity(st, p));
                }
            }
            if (!r.has("hotNum")) {
                return posts(st, r, Rows.page(rows, r, "insTime"));
            }
            // hottest first, then newest; the cursor is the last post's (hotNum, insTime), hotNum 0 for the top
            rows.sort((a, b) -> Rows.l(a, "hotNum") != Rows.l(b, "hotNum") ? Long.compare(Rows.l(b, "hotNum"), Rows.l(a, "hotNum"))
                    : Long.compare(Rows.l(b, "insTime"), Rows.l(a, "insTime")));
            long hot = r.l("hotNum", 0);
            long ins = r.l("insTime", Long.MAX_VALUE);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : rows) {
                boolean after = hot <= 0 || Rows.l(p, "hotNum") < hot || Rows.l(p, "hotNum") == hot && Rows.l(p, "insTime") < ins;
                if (after && out.size() < r.pageSize()) {
                    out.add(p);
                }
            }
            return posts(st, r, out);
        });
        s.on("service/getRecPosts", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.where("posts", "isFine", 1)) {
                rows.add(withActivity(st, p));
            }
            return posts(st, r, Rows.page(rows, r, "commentTime"));
        });
        s.on("service/myCollectedPosts", r -> {
            JsonObject u = r.login();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.where("collects", "uid", Rows.l(u, "uid"), "dataType", 5)) {
                JsonObject p = st.find("posts", "pid", Rows.s(c, "dataId"));
                if (p != null) {
                    JsonObject v = Rows.copy(p);
                    v.addProperty("collectTime", Rows.l(c, "insTime"));
                    rows.add(v);
                }
            }
            return posts(st, r, Rows.page(rows, r, "collectTime"));
        });
        s.on("service/addPost/1", r -> {
            JsonObject u = r.login();
            JsonObject c = circle(st, r.s("cid"));
            String content = r.s("content", "").trim();
            if (content.isEmpty()) {
                throw new Fail(12, "帖子内容不能为空");
            }
            List<String> images = new ArrayList<>();
            List<Req.Upload> files = r.files.get("file");
            if (files != null) {
                for (Req.Upload f : files) {
                    images.add(FileApi.keep(st, Rows.l(u, "uid"), f));
                }
            }
            long now = st.clock();
            JsonObject doctor = AccountApi.userView(st, u).getAsJsonObject("doctor");
            JsonObject p = st.add("posts", "pid", Rows.o("cid", Rows.l(c, "id"), "title", r.s("title", ""), "content", content,
                    "authorId", Rows.s(u, "uid"), "authorType", doctor == null ? 0 : 1, "isAnon", r.i("isAnon", 0),
                    "templateType", r.i("templateType", 1), "images", String.join(",", images), "isFine", 0,
                    "readNum", 0, "insTime", now, "clientType", 1));
            return Rows.l(p, "pid");
        });
        s.on("service/deletePost", r -> {
            JsonObject u = r.login();
            JsonObject p = Fail.found(st.find("posts", "pid", r.s("pid")), "帖子");
            if (!Rows.s(u, "uid").equals(Rows.s(p, "authorId"))) {
                throw new Fail(15, "只能删除自己的帖子");
            }
            st.remove("posts", p);
            st.removeWhere("comments", "bizName", "post", "bizId", Rows.s(p, "pid"));
            return null;
        });
    }

    static JsonObject circle(Store st, String id) {
        return Fail.found(st.find("circles", "id", id), "圈子");
    }

    private static int followers(Store st, JsonObject c) {
        return Rows.i(c, "attentionNum") + st.count("follows", "cid", Rows.s(c, "id"));
    }

    /** A circle as Expert / AttentionData: follower and post counts, the caller's follow, doctors, fine posts. */
    static JsonObject circleView(Store st, JsonObject c, JsonObject user) {
        JsonObject v = Rows.copy(c);
        String id = Rows.s(c, "id");
        v.addProperty("attentionNum", String.valueOf(followers(st, c)));
        v.addProperty("postNum", String.valueOf(st.count("posts", "cid", id)));
        v.addProperty("attention", user != null && st.first("follows", "uid", Rows.l(user, "uid"), "cid", id) != null);
        v.addProperty("cid", id);
        JsonArray docs = new JsonArray();
        for (String did : Rows.ids(c, "dids")) {
            JsonObject d = st.find("doctors", "did", did);
            if (d != null) {
                docs.add(ContentApi.doctorView(st, d, null));
            }
        }
        v.add("doctors", docs);
        JsonArray fine = new JsonArray();
        for (JsonObject p : Rows.desc(st.where("posts", "cid", id, "isFine", 1), "insTime")) {
            fine.add(Rows.o("pid", Rows.l(p, "pid"), "title", Rows.s(p, "title"), "content", Rows.s(p, "content"), "isFine", 1));
        }
        v.add("finePosts", fine);
        return v;
    }

    static JsonArray circles(Store st, Req r, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject v = circleView(st, c, r.user());
            if (c.has("sortTime")) {
                v.add("sortTime", c.get("sortTime"));
            }
            out.add(v);
        }
        return out;
    }

    /** A post with its computed commentTime (last comment, else written) and hotNum (reads + 3 per comment). */
    private static JsonObject withActivity(Store st, JsonObject p) {
        JsonObject v = Rows.copy(p);
        long last = Rows.l(p, "insTime");
        int comments = 0;
        for (JsonObject c : st.where("comments", "bizName", "post", "bizId", Rows.s(p, "pid"))) {
            last = Math.max(last, Rows.l(c, "insTime"));
            comments++;
        }
        v.addProperty("commentTime", last);
        v.addProperty("hotNum", Rows.l(p, "readNum") + 3L * comments);
        return v;
    }

    static JsonObject postView(Store st, JsonObject p, JsonObject user) {
        JsonObject v = withActivity(st, p);
        v.addProperty("commentNum", InteractApi.commentCount(st, "post", Rows.s(p, "pid")));
        JsonObject author = st.find("users", "uid", Rows.s(p, "authorId"));
        JsonObject doctor = author == null ? st.find("doctors", "did", Rows.s(p, "authorId")) : null;
        if (Rows.i(p, "isAnon") == 1) {
            v.addProperty("authorName", "匿名用户");
            v.addProperty("avatarUrl", "");
        } else if (author != null) {
            v.addProperty("authorName", Rows.s(author, "nickname"));
            v.addProperty("avatarUrl", Rows.s(author, "avatarUrl"));
        } else if (doctor != null) {
            v.addProperty("authorName", Rows.s(doctor, "dname"));
            v.addProperty("avatarUrl", Rows.s(doctor, "avatarUrl"));
            v.addProperty("titleCode", Rows.i(doctor, "titleCode"));
            v.addProperty("hdname", Rows.s(doctor, "hdname"));
        }
        JsonObject c = st.find("circles", "id", Rows.s(p, "cid"));
        if (c != null) {
            v.addProperty("cname", Rows.s(c, "name"));
            v.addProperty("circleName", Rows.s(c, "name"));
            v.add("circle", Rows.o("id", Rows.s(c, "id"), "name", Rows.s(c, "name"), "homeImg", Rows.s(c, "homeImg"),
                    "cType", Rows.i(c, "cType"), "templateType", Rows.i(c, "templateType")));
        }
        v.addProperty("isCollected", user != null && InteractApi.collectOf(st, user, 5, Rows.s(p, "pid")) != null ? 1 : 0);
        return v;
    }

    static JsonArray posts(Store st, Req r, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject p : rows) {
            out.add(postView(st, p, r.user()));
        }
        return out;
    }
}
