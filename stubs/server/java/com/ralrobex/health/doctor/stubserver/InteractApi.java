// Stand-in for the app's server, interaction area: likes (ZanBean), tag likes, collects, comments and
// replies (AnserAndReplyData), comment likes, live bookings, contest votes (10 a day, open from the
// item's shelveTime for 7 days), shares, the live room's chat and questions (also posted into the live's
// chat room on the IM stand-in, com.hyphenate, in this process), and the health-value
// points (awards, today's tasks). All writes need a session (code 2 without one) and are kept in the
// store, so what a later request reads back is what was written.
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

final class InteractApi {
    static final int SIGN = 9;
    static final int COLLECT = 10;
    static final int COMMENT = 11;
    static final int LIKE = 12;
    static final int OPEN_HH = 13;
    static final int POST = 14;
    static final int WATCH = 15;
    static final int SHARE = 4;
    /** The app's daily vote allowance (VoteResultDialog: "10 - tdLNum left"). */
    static final int VOTES_A_DAY = 10;
    static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    private InteractApi() {
    }

    static void register(StubServer s) {
        final Store st = s.store();

        // likes of content (dataType, dataId) and of a tag on it (tagId)
        s.on("service/isLiked", r -> zanBean(st, r.user(), r.i("dataType", 0), r.s("dataId"), r.s("tagId")));
        s.on("service/like/1", r -> {
            JsonObject u = r.login();
            int type = r.i("dataType", 0);
            String dataId = r.s("dataId");
            requireContent(st, type, dataId);
            if (likeOf(st, u, type, dataId, r.s("tagId")) == null) {
                st.add("likes", "lkId", Rows.o("uid", Rows.l(u, "uid"), "dataType", type, "dataId", dataId,
                        "tagId", r.s("tagId", ""), "insTime", st.clock()));
            }
            return zanBean(st, u, type, dataId, r.s("tagId"));
        });
        StubServer.Handler unlike = r -> {
            JsonObject u = r.login();
            int type = r.i("dataType", 0);
            String dataId = r.s("dataId");
            JsonObject like = r.has("id") ? st.first("likes", "lkId", r.s("id"), "uid", Rows.l(u, "uid"))
                    : likeOf(st, u, type, dataId, r.s("tagId"));
            if (like != null) {
                st.remove("likes", like);
                type = Rows.i(like, "dataType");
                dataId = Rows.s(like, "dataId");
            }
            return zanBean(st, u, type, dataId, r.s("tagId"));
        };
        s.on("service/delLike", unlike);
        s.on("service/delLike/1", unlike);
        s.on("service/likeTagListByType", r -> {
            JsonObject u = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject tag : st.where("tags", "tagType", r.i("tagType", 8))) {
                JsonObject v = Rows.copy(tag);
                v.addProperty("lNum", st.count("likes", "dataId", r.s("dataId"), "tagId", Rows.s(tag, "tagId")));
                v.addProperty("hasLike", u != null && st.first("likes", "uid", Rows.l(u, "uid"), "dataId", r.s("dataId"),
                        "tagId", Rows.s(tag, "tagId")) != null);
                out.add(v);
            }
            return out;
        });

        // collects
        s.on("service/collect", r -> {
            JsonObject u = r.login();
            int type = r.i("dataType", 0);
            String dataId = r.s("dataId");
            requireContent(st, type, dataId);
            JsonObject c = collectOf(st, u, type, dataId);
            if (c == null) {
                c = st.add("collects", "id", Rows.o("uid", Rows.l(u, "uid"), "dataType", type, "dataId", dataId,
                        "insTime", st.clock()));
            }
            return Rows.o("id", Rows.l(c, "id"), "dataType", type, "dataId", dataId);
        });
        StubServer.Handler collected = r -> {
            JsonObject u = r.user();
            JsonObject c = u == null ? null : collectOf(st, u, r.i("dataType", 0), r.s("dataId"));
            return c == null ? null : Rows.l(c, "id");
        };
        s.on("service/isCollected", collected);
        s.on("service/delCollect", r -> {
            JsonObject u = r.login();
            st.removeWhere("collects", "id", r.s("id"), "uid", Rows.l(u, "uid"));
            return null;
        });
        s.on("service/cancelCollect", r -> {
            JsonObject u = r.login();
            st.removeWhere("collects", "uid", Rows.l(u, "uid"), "dataType", r.i("dataType", 0), "dataId", r.s("dataId"));
            return null;
        });
        s.on("service/collectionArticles/1", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : collectedRows(st, r.login(), 2, "articles", "id")) {
                rows.add(a);
            }
            for (JsonObject a : collectedRows(st, r.login(), 13, "articles", "id")) {
                rows.add(a);
            }
            return ContentApi.articles(st, r, Rows.page(rows, r, "updTime"));
        });
        s.on("service/collectionDoctors", r ->
                ContentApi.doctors(st, r, Rows.page(collectedRows(st, r.login(), 3, "doctors", "did"), r, "updTime")));
        s.on("service/collectionVideos", r ->
                ContentApi.videos(st, r, Rows.page(collectedRows(st, r.login(), 1, "videos", "vid"), r, "updTime")));

        // live bookings
        s.on("service/resNewVideo", r -> {
            JsonObject u = r.login();
            JsonObject v = Fail.found(st.find("videos", "vid", r.s("vid")), "直播");
            if (ContentApi.liveState(st, v) == 3) {
                throw new Fail(14, "直播已结束，无法预约");
            }
            JsonObject b = st.first("bookings", "uid", Rows.l(u, "uid"), "vid", r.s("vid"));
            if (b == null) {
                b = st.add("bookings", "id", Rows.o("uid", Rows.l(u, "uid"), "vid", r.s("vid"), "insTime", st.clock()));
            }
            JsonObject out = Rows.copy(v);
            out.addProperty("id", Rows.l(b, "id"));
            out.addProperty("state", ContentApi.liveState(st, v));
            out.addProperty("insTime", Rows.l(b, "insTime"));
            return out;
        });
        s.on("service/delResVideo", r -> {
            JsonObject u = r.login();
            st.removeWhere("bookings", "uid", Rows.l(u, "uid"), "vid", r.s("vid"));
            return r.s("vid");
        });
        s.on("service/resVideo", r -> {
            JsonObject u = r.user();
            return u != null && st.first("bookings", "uid", Rows.l(u, "uid"), "vid", r.s("vid")) != null ? 1 : 0;
        });

        // comments
        s.on("service/listComments", r -> {
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject c : st.where("comments", "bizName", r.s("bizName"), "bizId", r.s("bizId"))) {
                if (!has(c, "pid")) {
                    top.add(c);
                }
            }
            List<JsonObject> page = Rows.page(sortComments(top, r.i("sort", -1)), r, null);
            JsonArray list = new JsonArray();
            for (JsonObject c : page) {
                list.add(commentView(st, c, r.user(), true));
            }
            return Rows.o("total", top.size(), "data", list);
        });
        s.on("service/hotComments", r -> {
            String biz = bizName(r.i("dataType", 0));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.where("comments", "bizName", biz, "bizId", r.s("dataId"))) {
                if (!has(c, "pid")) {
                    rows.add(c);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : Rows.desc(rows, "lkNum")) {
                if (out.size() < 5 && Rows.l(c, "lkNum") > 0) {
                    out.add(Rows.o("id", Rows.s(c, "id"), "comment", Rows.s(c, "comments"), "lkNum", Rows.l(c, "lkNum")));
                }
            }
            return out;
        });
        s.on("service/saveComment", r -> {
            JsonObject u = r.login();
            commentable(st);
            requireContent(st, dataType(r.s("bizName")), r.s("bizId"));
            JsonObject c = st.add("comments", "id", comment(st, u, r));
            c.addProperty("id", Rows.s(c, "id"));
            return Rows.s(c, "id");
        });
        s.on("service/updateComment", r -> {
            JsonObject u = r.login();
            commentable(st);
            JsonObject parent = Fail.found(st.find("comments", "id", r.s("id")), "评论");
            JsonObject c = comment(st, u, r);
            c.addProperty("pid", Rows.s(parent, "id"));
            c.addProperty("bizName", Rows.s(parent, "bizName"));
            c.addProperty("bizId", Rows.s(parent, "bizId"));
            c.addProperty("sourceId", r.s("sourceId", Rows.s(parent, "id")));
            c.addProperty("targetId", r.s("targetId", Rows.s(parent, "replyId")));
            c.addProperty("targetName", r.s("targetName", Rows.s(parent, "replyName")));
            st.add("comments", "id", c);
            c.addProperty("id", Rows.s(c, "id"));
            return Rows.s(c, "id");
        });
        s.on("service/delComment", r -> {
            JsonObject u = r.login();
            JsonObject c = Fail.found(st.find("comments", "id", r.s("id")), "评论");
            if (Rows.l(c, "replyId") != Rows.l(u, "uid")) {
                throw new Fail(15, "只能删除自己的评论");
            }
            st.remove("comments", c);
            st.removeWhere("comments", "pid", Rows.s(c, "id"));
            return null;
        });
        s.on("service/childComments", r -> {
            List<JsonObject> rows = st.where("comments", "pid", r.s("id"));
            JsonArray out = new JsonArray();
            for (JsonObject c : Rows.page(sortComments(rows, r.i("sort", 1)), r, null)) {
                out.add(commentView(st, c, r.user(), false));
            }
            return out;
        });
        s.on("/mgdb/getCommentById", r -> {
            JsonObject c = Fail.found(st.find("comments", "id", r.s("id")), "评论");
            return commentView(st, c, r.user(), true);
        });
        s.on("service/likeComment", r -> {
            JsonObject u = r.login();
            JsonObject c = Fail.found(st.find("comments", "id", r.s("id")), "评论");
            if (st.first("commentLikes", "uid", Rows.l(u, "uid"), "cid", r.s("id")) == null) {
                st.add("commentLikes", "id", Rows.o("uid", Rows.l(u, "uid"), "cid", r.s("id"), "insTime", st.clock()));
                c.addProperty("lkNum", Rows.l(c, "lkNum") + 1);
            }
            return Rows.l(c, "lkNum");
        });
        s.on("service/cancelLike", r -> {
            JsonObject u = r.login();
            JsonObject c = Fail.found(st.find("comments", "id", r.s("id")), "评论");
            if (st.removeWhere("commentLikes", "uid", Rows.l(u, "uid"), "cid", r.s("id")) > 0) {
                c.addProperty("lkNum", Math.max(0, Rows.l(c, "lkNum") - 1));
            }
            return Rows.l(c, "lkNum");
        });

        // contest votes
        s.on("service/vote/getVotesNo", r -> Rows.o("votes", st.count("votes", "dataType", r.i("dataType", 0), "dataId", r.s("dataId"))));
        s.on("service/vote/vote", r -> {
            JsonObject u = r.login();
            int type = r.i("dataType", 0);
            String dataId = r.s("dataId");
            JsonObject item = requireContent(st, type, dataId);
            long start = Rows.l(item, "shelveTime");
            long now = System.currentTimeMillis();
            if (Rows.i(item, "actType") <= 0 || now < start) {
                throw new Fail(26, "活动还未开始");
            }
            if (now > start + WEEK) {
                throw new Fail(25, "活动已结束");
            }
            if (today(st, "votes", u) >= VOTES_A_DAY) {
                throw new Fail(13, "您今天的点赞次数已用尽");
            }
            st.add("votes", "id", Rows.o("uid", Rows.l(u, "uid"), "dataType", type, "dataId", dataId, "insTime", st.clock()));
            return Rows.o("lNum", st.count("votes", "dataType", type, "dataId", dataId), "tdLNum", today(st, "votes", u),
                    "hasLike", true, "dataType", type, "dataId", dataId, "shelveTime", start);
        });

        // shares
        s.on("service/share", r -> {
            JsonObject u = r.user();
            st.add("shares", "id", Rows.o("uid", u == null ? -1 : Rows.l(u, "uid"), "dataType", r.i("dataType", 0),
                    "dataId", r.s("dataId", ""), "platform", r.s("platform", ""), "insTime", st.clock()));
            return null;
        });
        s.on("service/shareConfig", r -> {
            JsonObject conf = Fail.found(st.find("shareConfigs", "dataType", r.s("dataType")), "分享配置");
            JsonObject v = Rows.copy(conf);
            v.addProperty("dataId", r.s("dataId", ""));
            v.addProperty("shareLink", Rows.s(conf, "shareLink") + r.s("dataId", ""));
            return v;
        });

        // live room
        s.on("service/roomMsgList", r -> {
            List<JsonObject> msgs = st.where("chat", "to", r.s("vid"));
            long cursor = r.l("insTime", 0);
            boolean replay = r.i("videoState", 0) == 3;
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> sorted = Rows.desc(msgs, "insTime");
            if (replay) {
                java.util.Collections.reverse(sorted);
            }
            for (JsonObject m : sorted) {
                long t = Rows.l(m, "insTime");
                boolean after = replay ? t > cursor : cursor <= 0 || t < cursor;
                if (after && out.size() < r.pageSize()) {
                    out.add(chatView(st, m));
                }
            }
            out.sort(Comparator.comparingLong(m -> Rows.l(m, "insTime")));
            return Rows.array(out);
        });
        s.on("service/chatToRoom", r -> {
            JsonObject u = r.login();
            JsonObject video = Fail.found(st.find("videos", "vid", r.s("to")), "直播");
            String text = r.s("text", "");
            if (text.trim().isEmpty()) {
                throw new Fail(12, "内容不能为空");
            }
            if (r.i("nature", 2) == 2) {
                // nature 2: a question for the live's question wall (VideoActivity "发布提问")
                JsonObject q = st.add("liveQuestions", "qid", Rows.o("vid", r.s("to"), "uid", Rows.l(u, "uid"), "text", text,
                        "rNum", 0, "state", 0, "insTime", st.clock()));
                toRoom(video, Rows.l(u, "uid"), r.i("fromType", 1), 2, text);
                return Rows.l(q, "qid");
            }
            JsonObject m = st.add("chat", "id", Rows.o("fromId", Rows.l(u, "uid"), "fromType", r.i("fromType", 1), "to", r.s("to"),
                    "contentType", r.i("contentType", 1), "text", text, "nature", r.i("nature", 1), "insTime", st.clock()));
            toRoom(video, Rows.l(u, "uid"), r.i("fromType", 1), r.i("nature", 1), text);
            return chatView(st, m);
        });
        s.on("service/person", r -> {
            JsonObject u = st.find("users", "uid", r.s("fromId"));
            if (r.i("fromType", 1) == 2 || u == null) {
                JsonObject d = st.find("doctors", "did", r.s("fromId"));
                if (d == null && u == null) {
                    throw Fail.notFound("用户");
                }
                if (d != null) {
                    return Rows.o("fromId", Rows.l(d, "did"), "nickname", Rows.s(d, "dname"), "avatarUrl", Rows.s(d, "avatarUrl"));
                }
            }
            return Rows.o("fromId", Rows.l(u, "uid"), "nickname", Rows.s(u, "nickname"), "avatarUrl", Rows.s(u, "avatarUrl"));
        });
        s.on("service/questionList", r -> {
            // the wall reads oldest first and pages on after the last question's insTime (0: from the start),
            // so a question that comes in through the chat room is fetched as the next page
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : Rows.desc(st.where("liveQuestions", "vid", r.s("vid")), "insTime")) {
                if (Rows.l(q, "insTime") > r.l("insTime", 0)) {
                    rows.add(0, q);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject q : rows.subList(0, Math.min(rows.size(), r.pageSize()))) {
                JsonObject v = Rows.copy(q);
                JsonObject u = st.find("users", "uid", Rows.s(q, "uid"));
                if (u != null) {
                    v.addProperty("nickname", Rows.s(u, "nickname"));
                    v.addProperty("avatarUrl", Rows.s(u, "avatarUrl"));
                }
                out.add(v);
            }
            return out;
        });

        // health value (points)
        s.on("service/award", r -> award(st, r));
        s.on("service/awardTodayRecord", r -> {
            JsonObject u = r.login();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.where("awards", "uid", Rows.l(u, "uid"))) {
                if (Rows.l(a, "insTime") >= dayStart()) {
                    out.add(a);
                }
            }
            return Rows.array(out);
        });
        s.on("service/awardRecord", r -> Rows.array(Rows.page(st.where("awards", "uid", Rows.l(r.login(), "uid")), r, "insTime")));
        s.on("service/getUserTaskToday", r -> {
            JsonObject u = r.login();
            long uid = Rows.l(u, "uid");
            JsonObject out = new JsonObject();
            out.addProperty("signStatus", claimed(st, uid, SIGN) ? 2 : 0);
            out.addProperty("colStatus", status(st, uid, COLLECT, today(st, "collects", u) > 0));
            out.addProperty("likeStatus", status(st, uid, LIKE, today(st, "likes", u) > 0));
            out.addProperty("comStatus", status(st, uid, COMMENT, todayComments(st, uid) > 0));
            out.addProperty("postStatus", status(st, uid, POST, today(st, "posts", u, "authorId") > 0));
            out.addProperty("shareStatus", status(st, uid, SHARE, today(st, "shares", u) > 0));
            // the health card is the paid video-doctor product, which no account has opened here
            out.addProperty("openStatus", 0);
            int watched = 0;
            for (JsonObject a : st.where("awards", "uid", uid, "type", WATCH)) {
                watched += Rows.l(a, "insTime") >= dayStart() ? Rows.i(a, "num") : 0;
            }
            out.addProperty("watchtime", watched);
            out.addProperty("signCount", signRun(st, uid));
            return out;
        });
    }

    // ---- likes and collects ----

    static JsonObject likeOf(Store st, JsonObject u, int type, String dataId, String tagId) {
        for (JsonObject like : st.where("likes", "uid", Rows.l(u, "uid"), "dataType", type, "dataId", dataId)) {
            if ((tagId == null || tagId.isEmpty()) == (!has(like, "tagId")) && (tagId == null || tagId.isEmpty()
                    || tagId.equals(Rows.s(like, "tagId")))) {
                return like;
            }
        }
        return null;
    }

    /** Likes of an item: the count it came with (its lNum in the seed) plus those made here. */
    static long likeCount(Store st, int type, String dataId) {
        JsonObject item = content(st, type, dataId);
        long n = item == null ? 0 : Rows.l(item, "lNum");
        for (JsonObject like : st.where("likes", "dataType", type, "dataId", dataId)) {
            n += has(like, "tagId") ? 0 : 1;
        }
        return n;
    }

    static JsonObject collectOf(Store st, JsonObject u, int type, String dataId) {
        return st.first("collects", "uid", Rows.l(u, "uid"), "dataType", type, "dataId", dataId);
    }

    private static JsonObject zanBean(Store st, JsonObject u, int type, String dataId, String tagId) {
        JsonObject like = u == null ? null : likeOf(st, u, type, dataId, tagId);
        JsonObject out = Rows.o("dataType", type, "dataId", dataId, "lNum", likeCount(st, type, dataId),
                "hasLike", like != null, "lkId", like == null ? "" : Rows.s(like, "lkId"),
                "tdLNum", u == null ? 0 : today(st, "votes", u));
        if (tagId != null && !tagId.isEmpty()) {
            out.addProperty("tagId", tagId);
        }
        if (type == 2 || type == 7) {
            JsonObject item = content(st, type, dataId);
            if (item != null) {
                out.addProperty("shelveTime", Rows.l(item, "shelveTime"));
                out.addProperty("lNum", Rows.i(item, "actType") > 0
                        ? st.count("votes", "dataType", type, "dataId", dataId) : likeCount(st, type, dataId));
            }
        }
        return out;
    }

    private static List<JsonObject> collectedRows(Store st, JsonObject u, int type, String table, String idKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("collects", "uid", Rows.l(u, "uid"), "dataType", type)) {
            JsonObject row = st.find(table, idKey, Rows.s(c, "dataId"));
            if (row != null) {
                JsonObject v = Rows.copy(row);
                // the collection lists page on updTime: now for a refresh, then the last row's
                v.addProperty("updTime", Rows.l(c, "insTime"));
                out.add(v);
            }
        }
        return out;
    }

    // ---- content lookups by dataType ----

    static JsonObject content(Store st, int type, String id) {
        switch (type) {
            case 1:
                return st.find("videos", "vid", id);
            case 2:
                return st.find("articles", "id", id);
            case 13:
                return st.find("subjects", "subjectId", id);
            case 3:
                return st.find("doctors", "did", id);
            case 5:
                return st.find("posts", "pid", id);
            case 6:
                // a circle's content (SubjectData from contentList), kept with the articles
                return st.find("articles", "id", id);
            case 7:
                return st.find("shortVideos", "vid", id);
            default:
                return null;
        }
    }

    static JsonObject requireContent(Store st, int type, String id) {
        return Fail.found(content(st, type, id), "内容");
    }

    static String bizName(int dataType) {
        return dataType == 5 ? "post" : dataType == 7 ? "short_video" : dataType == 1 ? "video" : "article";
    }

    static int dataType(String bizName) {
        return "post".equals(bizName) ? 5 : "short_video".equals(bizName) ? 7 : "video".equals(bizName) ? 1 : 2;
    }

    // ---- comments ----

    static long commentCount(Store st, String bizName, String bizId) {
        return st.count("comments", "bizName", bizName, "bizId", bizId);
    }

    private static void commentable(Store st) {
        JsonObject conf = st.obj("config");
        if (conf.has("commentable") && !conf.get("commentable").getAsBoolean()) {
            throw new Fail(16, "功能优化中，暂时不可评论");
        }
    }

    private static JsonObject comment(Store st, JsonObject u, Req r) {
        String text = r.s("comments", "");
        if (text.trim().isEmpty()) {
            throw new Fail(12, "评论内容不能为空");
        }
        return Rows.o("bizName", r.s("bizName"), "bizId", r.s("bizId"), "comments", text, "type", r.l("type", 1),
                "replyId", Rows.s(u, "uid"), "replyName", Rows.s(u, "nickname"), "avatarUrl", Rows.s(u, "avatarUrl"),
                "images", r.s("images", ""), "lkNum", 0, "insTime", st.clock(), "clientType", 1);
    }

    private static List<JsonObject> sortComments(List<JsonObject> rows, int sort) {
        List<JsonObject> out = Rows.desc(rows, "insTime");
        if (sort > 0) {
            java.util.Collections.reverse(out);
        }
        return out;
    }

    static JsonObject commentView(Store st, JsonObject c, JsonObject user, boolean withReplies) {
        JsonObject v = Rows.copy(c);
        JsonObject author = st.find("users", "uid", Rows.s(c, "replyId"));
        if (author != null) {
            v.addProperty("replyName", Rows.s(author, "nickname"));
            v.addProperty("avatarUrl", Rows.s(author, "avatarUrl"));
        }
        v.addProperty("isLike", user != null && st.first("commentLikes", "uid", Rows.l(user, "uid"), "cid", Rows.s(c, "id")) != null ? 1 : 0);
        if (withReplies) {
            List<JsonObject> replies = Rows.desc(st.where("comments", "pid", Rows.s(c, "id")), "insTime");
            java.util.Collections.reverse(replies);
            JsonArray rs = new JsonArray();
            for (JsonObject x : replies.subList(0, Math.min(2, replies.size()))) {
                rs.add(commentView(st, x, user, false));
            }
            v.add("replies", rs);
            v.addProperty("totalReplysCount", replies.size());
            v.addProperty("replySize", replies.size());
        }
        return v;
    }

    private static boolean has(JsonObject row, String key) {
        String v = Rows.s(row, key);
        return v != null && !v.isEmpty() && !"0".equals(v);
    }

    /**
     * The app server posts each message of a live into the live's chat room (chid) on the IM service, as
     * the sender, with its nature (1 chat, 2 question) and fromType; the app in the room receives it.
     */
    private static void toRoom(JsonObject video, long fromId, int fromType, int nature, String text) {
        String room = Rows.s(video, "chid");
        if (room == null || room.isEmpty()) {
            return;
        }
        try {
            EMMessage m = EMMessage.createTxtSendMessage(text, room);
            m.setChatType(EMMessage.ChatType.ChatRoom);
            m.setFrom(String.valueOf(fromId));
            m.setAttribute("nature", (long) nature);
            m.setAttribute("fromType", (long) fromType);
            EMClient.getInstance().chatManager().sendMessage(m);
        } catch (RuntimeException | LinkageError e) {
            // run on its own (main), without the app in this process: nobody is in the room
        }
    }

    /** A chat message with its sender's name and avatar (fromType 2: the doctor hosting, else a user). */
    private static JsonObject chatView(Store st, JsonObject m) {
        JsonObject v = Rows.copy(m);
        boolean doctor = Rows.i(m, "fromType") == 2;
        JsonObject from = st.find(doctor ? "doctors" : "users", doctor ? "did" : "uid", Rows.s(m, "fromId"));
        if (from != null) {
            v.addProperty("nickname", Rows.s(from, doctor ? "dname" : "nickname"));
            v.addProperty("avatarUrl", Rows.s(from, "avatarUrl"));
        }
        return v;
    }

    // ---- points ----

    static long dayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static int today(Store st, String table, JsonObject u) {
        return today(st, table, u, "uid");
    }

    private static int today(Store st, String table, JsonObject u, String uidKey) {
        int n = 0;
        for (JsonObject row : st.where(table, uidKey, Rows.l(u, "uid"))) {
            n += Rows.l(row, "insTime") >= dayStart() ? 1 : 0;
        }
        return n;
    }

    private static int todayComments(Store st, long uid) {
        int n = 0;
        for (JsonObject row : st.where("comments", "replyId", uid)) {
            n += Rows.l(row, "insTime") >= dayStart() ? 1 : 0;
        }
        return n;
    }

    private static boolean claimed(Store st, long uid, int type) {
        for (JsonObject a : st.where("awards", "uid", uid, "type", type)) {
            if (Rows.l(a, "insTime") >= dayStart()) {
                return true;
            }
        }
        return false;
    }

    /** 0 task not done, 1 done and claimable, 2 claimed today. */
    private static int status(Store st, long uid, int type, boolean done) {
        return claimed(st, uid, type) ? 2 : done ? 1 : 0;
    }

    private static int signRun(Store st, long uid) {
        int run = 0;
        long day = dayStart();
        while (true) {
            boolean signed = false;
            for (JsonObject a : st.where("awards", "uid", uid, "type", SIGN)) {
                long t = Rows.l(a, "insTime");
                signed |= t >= day && t < day + 24L * 3600 * 1000;
            }
            if (!signed) {
                return run;
            }
            run++;
            day -= 24L * 3600 * 1000;
        }
    }

    /**
     * Grants points: the daily tasks (sign in, collect, like, comment, post, share) once a day with
     * the task done first and at their fixed amounts; watching up to 50 a day; opening the health
     * card only with the paid product, which nobody has here; anything else once a day per item.
     */
    private static JsonObject award(Store st, Req r) {
        JsonObject u = r.login();
        long uid = Rows.l(u, "uid");
        int type = r.i("type", 0);
        int num = r.i("num", 0);
        if (type == OPEN_HH) {
            throw new Fail(20, "尚未开通保健卡");
        }
        if (type == WATCH) {
            int watched = 0;
            for (JsonObject a : st.where("awards", "uid", uid, "type", WATCH)) {
                watched += Rows.l(a, "insTime") >= dayStart() ? Rows.i(a, "num") : 0;
            }
            num = Math.min(Math.max(num, 0), 50 - watched);
            if (num <= 0) {
                throw new Fail(13, "今日观看奖励已领完");
            }
        } else if (type == SIGN || type == COLLECT || type == LIKE || type == COMMENT || type == POST || type == SHARE) {
            if (claimed(st, uid, type)) {
                throw new Fail(13, "今日已领取");
            }
            boolean done = type == SIGN || type == COLLECT && today(st, "collects", u) > 0
                    || type == LIKE && today(st, "likes", u) > 0 || type == COMMENT && todayComments(st, uid) > 0
                    || type == POST && today(st, "posts", u, "authorId") > 0 || type == SHARE && today(st, "shares", u) > 0;
            if (!done) {
                throw new Fail(17, "任务尚未完成");
            }
            num = type == SIGN ? 2 : type == COMMENT ? 2 : type == POST ? 5 : type == SHARE ? 10 : 1;
        } else {
            for (JsonObject a : st.where("awards", "uid", uid, "type", type, "dataId", r.s("dataId", ""))) {
                if (Rows.l(a, "insTime") >= dayStart()) {
                    throw new Fail(13, "今日已领取");
                }
            }
            num = Math.max(0, Math.min(num, 10));
        }
        JsonObject a = st.add("awards", "id", Rows.o("uid", String.valueOf(uid), "type", type, "num", num,
                "dataId", r.s("dataId", ""), "dataType", r.i("dataType", 0), "insTime", st.clock()));
        u.addProperty("gold", Rows.l(u, "gold") + num);
        return Rows.without(a, "id");
    }
}
