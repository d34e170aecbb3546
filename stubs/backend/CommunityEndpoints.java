/*
 * Stand-in for the backend's community endpoints: activities and enrolment,
 * neighbour posts, likes, comments and replies, follows, news threads, snapshots, property fees,
 * announcements and questionnaires.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Backend.Fail;

import static backend.Backend.m;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.pick;
import static backend.Backend.same;

/**
 * Registers handlers for the community routes on a Backend; each handler reads request parameters
 * and reads or changes tables such as activities, enrolls, posts, likes, comments, follows, news,
 * snapshots, fees, payOrders, announces and questionnaires. activityJson lists only enrolments
 * marked paid, and actStatus derives the status text by comparing the current time with the
 * activity's end times and the joined count with its limit. Enrolment and fee routes add an unpaid
 * payOrders row and answer with a WeChat or Alipay order built from the same order number.
 * Comments with parent 0 carry their replies. A comment or reply aimed at another user adds a news
 * row with status 0, which /aibilin/news/info sets to 1. The /app questionnaire routes always use
 * the first questionnaire, and the chart counts, for each option, the answers whose content
 * contains it.
 */
class CommunityEndpoints {

    static String actStatus(Backend b, Map<String, Object> a) {
        String now = Backend.now();
        if (now.compareTo(String.valueOf(a.get("actEndTime"))) > 0) return "活动已结束";
        if (now.compareTo(String.valueOf(a.get("endTime"))) > 0) return "报名已截止";
        if (joined(b, a).size() >= num(a.get("limitNum"))) return "活动人数已满";
        return "活动进行中";
    }

    /** Enrolments that count: free ones and paid ones (never, here: nothing marks them paid). */
    static List<Map<String, Object>> joined(Backend b, Map<String, Object> a) {
        return b.where("enrolls", "activityId", a.get("id"), "paid", true);
    }

    static Map<String, Object> activityJson(Backend b, Map<String, Object> a, Object uid) {
        Map<String, Object> o = pick(a, "id", "imgUrl", "title", "actAddress", "endTime", "actStartTime", "actEndTime", "limitNum",
                "content", "actMode", "initiator", "price", "typeid", "refuse", "shareUrl");
        List<Map<String, Object>> heads = new ArrayList<>(), enrolls = new ArrayList<>(), mine = new ArrayList<>();
        boolean me = false;
        for (Map<String, Object> e : joined(b, a)) {
            Map<String, Object> row = pick(e, "realname", "mobile", "avatar", "createtimeStr");
            heads.add(m("avatar", e.get("avatar")));
            enrolls.add(row);
            if (uid != null && same(e.get("userId"), uid)) {
                if (Boolean.TRUE.equals(e.get("forOther"))) mine.add(row);
                else me = true;
            }
        }
        o.put("currentNum", enrolls.size());
        o.put("activityUserList", heads);
        o.put("enrollList", enrolls);
        o.put("myEnrollList", mine);
        o.put("actStatus", actStatus(b, a));
        o.put("status", me ? 1 : 0);
        return o;
    }

    static Object uidOrNull(Backend b, Backend.Req r) {
        Map<String, Object> u = b.find("users", "accessToken", r.header("accessToken"));
        return r.header("accessToken").isEmpty() || u == null ? null : u.get("userId");
    }

    /** Enrols the user (or the people in jsonList); free ones count at once, paid ones wait for a payment. */
    static Map<String, Object> enrol(Backend b, Backend.Req r, boolean others) {
        Map<String, Object> u = r.user();
        Map<String, Object> a = b.must("activities", "id", r.need("activity"));
        if (!"活动进行中".equals(actStatus(b, a))) throw new Fail(2, actStatus(b, a));
        int payType = r.i("paytype");
        double price = a.get("price") instanceof Number ? ((Number) a.get("price")).doubleValue() : 0;
        List<Map<String, Object>> people = new ArrayList<>();
        if (others) {
            for (Object o : Backend.jsonList(r.need("jsonList"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> p = o instanceof Map ? (Map<String, Object>) o : m();
                people.add(m("realname", p.get("name"), "mobile", p.get("mobile"), "avatar", ""));
            }
            if (people.isEmpty()) throw new Fail(2, "请填写报名人员");
        } else {
            if (!b.where("enrolls", "activityId", a.get("id"), "userId", u.get("userId"), "forOther", false, "paid", true).isEmpty()) {
                throw new Fail(2, "您已参加");
            }
            people.add(m("realname", AccountEndpoints.name(u), "mobile", u.get("phone"), "avatar", u.get("avatar")));
        }
        if (price > 0 && payType == 0) throw new Fail(2, "请选择支付方式");
        String sn = b.sn();
        for (Map<String, Object> p : people) {
            p.putAll(m("activityId", a.get("id"), "userId", u.get("userId"), "forOther", others, "createtimeStr", Backend.now(),
                    "paid", price <= 0, "orderSn", sn));
            b.table("enrolls").add(p);
        }
        if (price > 0) {
            double total = price * people.size();
            b.table("payOrders").add(m("orderSn", sn, "kind", "activity", "refId", a.get("id"), "userId", u.get("userId"),
                    "amount", total, "payType", payType, "paid", false));
            if (payType == 2) return ok("WechatBean", Backend.wechat(sn));
            return ok("orderSn", sn, "order", Backend.alipay(sn, total, "活动报名"));
        }
        return ok();
    }

    static Map<String, Object> postJson(Backend b, Map<String, Object> p, Object uid) {
        Map<String, Object> author = b.find("users", "userId", p.get("userid"));
        Map<String, Object> o = pick(p, "snsId", "userid", "createTimeStr", "content", "regionTitle");
        o.put("avatar", author == null ? "" : author.get("avatar"));
        o.put("trueName", author == null ? "" : AccountEndpoints.name(author));
        o.put("good", b.where("likes", "snsId", p.get("snsId")).size());
        o.put("comment", b.where("comments", "snsId", p.get("snsId")).size());
        o.put("like", !b.where("likes", "snsId", p.get("snsId"), "userId", uid).isEmpty());
        @SuppressWarnings("unchecked")
        List<String> pics = (List<String>) p.get("pics");
        o.put("picList", Backend.wrap(pics, "pic"));
        o.put("attention", same(p.get("userid"), uid) || !b.where("follows", "userId", uid, "targetId", p.get("userid")).isEmpty() ? 1 : 0);
        return o;
    }

    static Map<String, Object> commentJson(Backend b, Map<String, Object> c) {
        Map<String, Object> author = b.find("users", "userId", c.get("userId"));
        Map<String, Object> o = m("id", c.get("id"), "b_snsid", c.get("parentId"), "r_userid", c.get("userId"),
                "avatar", author == null ? "" : author.get("avatar"), "trueName", replyName(b, c),
                "content", c.get("content"), "createTimeStr", c.get("createTimeStr"));
        if (num(c.get("parentId")) == 0) {
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> x : b.where("comments", "parentId", c.get("id"))) replies.add(commentJson(b, x));
            o.put("commentInfoList", replies);
        }
        return o;
    }

    /** A comment's author; a reply's reads "A 回复了 B", which the screens split at " 回复了 ". */
    static String replyName(Backend b, Map<String, Object> c) {
        Map<String, Object> author = b.find("users", "userId", c.get("userId"));
        Map<String, Object> to = b.find("users", "userId", c.get("toUserId"));
        String name = author == null ? "" : AccountEndpoints.name(author);
        return num(c.get("parentId")) == 0 || to == null ? name : name + " 回复了 " + AccountEndpoints.name(to);
    }

    /** Adds a comment (parent 0) or a reply, and a news row for the one it answers. */
    static Map<String, Object> comment(Backend b, Map<String, Object> u, Object snsId, int parentId, Object toUser, String content,
                                       String answered) {
        Map<String, Object> c = m("id", b.id(), "snsId", num(snsId), "parentId", parentId, "userId", u.get("userId"), "toUserId", num(toUser),
                "content", content, "createTimeStr", Backend.now());
        b.table("comments").add(c);
        if (num(toUser) != 0 && !same(toUser, u.get("userId"))) {
            b.table("news").add(m("s_id", b.id(), "userId", num(toUser), "id", parentId == 0 ? c.get("id") : parentId,
                    "snsId", num(snsId), "b_snsid", parentId == 0 ? c.get("id") : parentId, "c_snsid", c.get("id"),
                    "avatar", u.get("avatar"), "trueName", AccountEndpoints.name(u), "content", content, "b_content", answered, "status", 0));
        }
        return c;
    }

    static List<Map<String, Object>> questions(Map<String, Object> q) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> l = (List<Map<String, Object>>) q.get("questions");
        return l;
    }

    static boolean answered(Backend b, Map<String, Object> q, Object uid) {
        return !b.where("answers", "questionnaireId", q.get("id"), "userId", uid).isEmpty();
    }

    static void answer(Backend b, Map<String, Object> q, Backend.Req r) {
        Object uid = r.uid();
        if (answered(b, q, uid)) throw new Fail(2, "您已提交过问卷");
        List<Object> list = Backend.jsonList(r.need("contentArr"));
        for (Object o : list) {
            @SuppressWarnings("unchecked")
            Map<String, Object> a = (Map<String, Object>) o;
            if (String.valueOf(a.get("content")).isEmpty()) throw new Fail(2, "请回答所有问题");
            b.table("answers").add(m("questionnaireId", q.get("id"), "userId", uid, "questionId", a.get("questionId"), "content", a.get("content")));
        }
    }

    static List<Map<String, Object>> chart(Backend b, Map<String, Object> q, Object uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> question : questions(q)) {
            Map<String, Object> o = pick(question, "questionId", "title", "content");
            List<Map<String, Object>> pop = new ArrayList<>();
            String mine = "";
            for (String opt : String.valueOf(question.get("content")).split("_")) {
                int n = 0;
                for (Map<String, Object> a : b.where("answers", "questionnaireId", q.get("id"), "questionId", question.get("questionId"))) {
                    if (java.util.Arrays.asList(String.valueOf(a.get("content")).split("[_,]")).contains(opt)) n++;
                    if (same(a.get("userId"), uid)) mine = String.valueOf(a.get("content")).replace(',', '_');
                }
                pop.add(m("number", n));
            }
            o.put("population", pop);
            o.put("userchoose", mine);
            out.add(o);
        }
        return out;
    }

    static void register(Backend b) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        b.on("/app/activity/show", r -> {
            Object uid = uidOrNull(b, r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : b.table("activities")) if (num(a.get("typeid")) == 0) out.add(0, activityJson(b, a, uid));
            return ok("outPicList", b.table("banners"), "activityPojos", page(out, r));
        });
        b.on("/app/activity/detail", r -> {
            List<Object> l = new ArrayList<>();
            l.add(activityJson(b, b.must("activities", "id", r.need("activity")), uidOrNull(b, r)));
            return ok("activityPojos", l);
        });
        b.on("/app/activity/attendActivity", r -> enrol(b, r, false));
        b.on("/app/activity/enrollOthers", r -> enrol(b, r, true));
        b.on("/app/activity/createActivity", r -> {
            Map<String, Object> u = r.user();
            List<String> pics = b.savePics(r.s("picurl"));
            int id = b.id();
            b.table("activities").add(m("id", id, "imgUrl", pics.isEmpty() ? "" : pics.get(0), "title", r.need("title"),
                    "actAddress", r.need("place"), "actStartTime", f.format(new Date(Long.parseLong(r.need("starttime")) * 1000)),
                    "actEndTime", f.format(new Date(Long.parseLong(r.need("endtime")) * 1000)),
                    "endTime", f.format(new Date(Long.parseLong(r.need("enddate")) * 1000)), "limitNum", r.i("number"),
                    "content", r.need("content"), "actMode", r.s("remark"), "initiator", AccountEndpoints.name(u), "initiatorId", u.get("userId"),
                    "price", Double.parseDouble(r.s("price").isEmpty() ? "0" : r.s("price")), "typeid", 1, "refuse", "",
                    "shareUrl", Backend.PIC + "activity" + id + ".html", "villageId", u.get("villageId")));
            return ok();
        });
        b.on("/aibilin/activity/myReleaseOrPartake", r -> {
            Object uid = r.uid();
            int type = r.i("type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : b.table("activities")) {
                boolean in = type == 1 ? same(a.get("initiatorId"), uid)
                        : !b.where("enrolls", "activityId", a.get("id"), "userId", uid, "forOther", type == 3, "paid", true).isEmpty();
                if (in) out.add(0, activityJson(b, a, uid));
            }
            return ok("outPicList", b.table("banners"), "activityPojos", page(out, r));
        });
        b.on("/aibilin/social/show", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : b.table("posts")) {
                if (r.i("inquireType") == 1 && !same(p.get("villageId"), u.get("villageId"))) continue;
                if (r.i("type") == 1 && b.where("follows", "userId", u.get("userId"), "targetId", p.get("userid")).isEmpty()) continue;
                out.add(0, postJson(b, p, u.get("userId")));
            }
            return ok("outPicList", b.table("banners"), "socialList", page(out, r));
        });
        b.on("/aibilin/social/info", r -> {
            Object uid = r.uid();
            Map<String, Object> p = b.must("posts", "snsId", r.need("snsId"));
            List<Object> one = new ArrayList<>();
            one.add(postJson(b, p, uid));
            List<Map<String, Object>> cs = new ArrayList<>();
            for (Map<String, Object> c : b.where("comments", "snsId", p.get("snsId"), "parentId", 0)) cs.add(0, commentJson(b, c));
            return ok("socialList", one, "commentList", page(cs, r));
        });
        b.on("/aibilin/social/like", r -> {
            Object uid = r.uid();
            Map<String, Object> p = b.must("posts", "snsId", r.need("snsId"));
            List<Map<String, Object>> mine = b.where("likes", "snsId", p.get("snsId"), "userId", uid);
            if (mine.isEmpty()) b.table("likes").add(m("snsId", p.get("snsId"), "userId", uid, "status", 0));
            else b.table("likes").removeAll(mine);
            return ok();
        });
        b.on("/aibilin/social/publish", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = b.must("posts", "snsId", r.need("snsId"));
            comment(b, u, p.get("snsId"), 0, p.get("userid"), r.need("content"), String.valueOf(p.get("content")));
            return ok();
        });
        b.on("/aibilin/social/MessageComment", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> parent = b.must("comments", "id", r.need("b_snsid"));
            Map<String, Object> answered = b.find("comments", "id", r.s("c_snsid"));
            Object to = r.s("b_userid").isEmpty() ? (answered == null ? parent : answered).get("userId") : r.s("b_userid");
            Map<String, Object> c = comment(b, u, parent.get("snsId"), num(parent.get("id")), to, r.need("content"),
                    String.valueOf((answered == null ? parent : answered).get("content")));
            return ok("socialInfo", m("id", c.get("id"), "r_userid", u.get("userId"), "trueName", replyName(b, c), "createTimeStr", Backend.now(),
                    "content", r.s("content"), "avatar", u.get("avatar")));
        });
        b.on("/aibilin/social/commit", r -> {
            Map<String, Object> u = r.user();
            String content = r.need("content");
            b.table("posts").add(m("snsId", b.id(), "userid", u.get("userId"), "createTimeStr", Backend.now(), "content", content,
                    "villageId", u.get("villageId"), "regionTitle", u.get("regionTitle"), "pics", b.savePics(r.s("file"))));
            return ok();
        });
        b.on("/aibilin/news/info", r -> {
            Object uid = r.uid();
            for (Map<String, Object> n : b.where("news", "s_id", r.s("s_id"), "userId", uid)) n.put("status", 1);
            return ok("comment", commentJson(b, b.must("comments", "id", r.need("id"))));
        });
        b.on("/aibilin/social/myattention", r -> {
            Object uid = r.uid();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> fo : b.where("follows", "userId", uid)) {
                boolean mutual = !b.where("follows", "userId", fo.get("targetId"), "targetId", uid).isEmpty();
                if (r.i("status") == 1 && !mutual) continue;
                Map<String, Object> t = b.find("users", "userId", fo.get("targetId"));
                if (t == null) continue;
                out.add(m("id", t.get("userId"), "nickname", AccountEndpoints.name(t), "title", t.get("regionTitle"), "avatar", t.get("avatar"),
                        "statusStr", mutual ? 1 : 0));
            }
            return ok("userAttentionList", out, "userIdCount", out.size());
        });
        b.on("/aibilin/social/attention", r -> {
            Object uid = r.uid();
            Map<String, Object> t = b.must("users", "userId", r.need("userid"));
            if (same(t.get("userId"), uid)) throw new Fail(2, "不能关注自己");
            if (b.where("follows", "userId", uid, "targetId", t.get("userId")).isEmpty()) {
                b.table("follows").add(m("userId", uid, "targetId", t.get("userId")));
            }
            return ok();
        });
        b.on("/aibilin/social/delAttention", r -> {
            b.table("follows").removeAll(b.where("follows", "userId", r.uid(), "targetId", r.need("userid")));
            return ok();
        });
        b.on("/app/picture/post", r -> {
            Object uid = r.uid();
            b.table("snapshots").add(m("id", b.id(), "userId", uid, "showTime", Backend.now(), "content", r.need("content"),
                    "responsestatus", 0, "response", "", "picMap", Backend.wrap(b.savePics(r.s("file")), "url")));
            return ok();
        });
        b.on("/app/picture/show", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : b.where("snapshots", "userId", r.uid())) out.add(0, s);
            return ok("SnapShotInfo", page(out, r));
        });
        b.on("/app/property/show", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> fee : b.where("fees", "userId", r.uid(), "status", r.i("status"))) {
                out.add(pick(fee, "propertyId", "houseNum", "price", "payMsg", "status"));
            }
            return ok("propertyPayList", out);
        });
        b.on("/app/property/info", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> fee = b.must("fees", "propertyId", r.need("propertyPayId"));
            Map<String, Object> o = pick(fee, "yearStr", "payMsg", "perMonth", "untilPrice", "price", "revenuePriceInt", "remark");
            o.putAll(m("avatar", u.get("avatar"), "realName", AccountEndpoints.name(u), "mobile", u.get("phone"), "address", fee.get("houseNum")));
            return ok("propertyPayInfo", o);
        });
        Backend.Route feePay = r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> fee = b.must("fees", "propertyId", r.need("propertyId"));
            if (num(fee.get("status")) == 1) throw new Fail(2, "该账单已缴费");
            String sn = b.sn();
            boolean wx = r.path.endsWith("weixin");
            b.table("payOrders").add(m("orderSn", sn, "kind", "fee", "refId", fee.get("propertyId"), "userId", u.get("userId"),
                    "amount", fee.get("price"), "payType", wx ? 2 : 1, "paid", false));
            return wx ? ok("WechatBean", Backend.wechat(sn)) : ok("orderSn", sn, "order", Backend.alipay(sn, fee.get("price"), "物业费"));
        };
        b.on("/app/property/alipay", feePay);
        b.on("/app/property/weixin", feePay);
        b.on("/app/property/alter", r -> {
            r.user();
            b.must("payOrders", "orderSn", r.need("orderSn"));
            return ok();
        });
        b.on("/aibilin/announce/show", r -> ok("announceList", page(AccountEndpoints.announces(b, r, "announceId"), r)));
        b.on("/aibilin/announce/status", r -> {
            Object uid = r.uid();
            @SuppressWarnings("unchecked")
            List<Object> readBy = (List<Object>) b.must("announces", "announceId", r.need("announceId")).get("readBy");
            if (!readBy.contains(uid)) readBy.add(uid);
            return ok();
        });
        b.on("/app/questionnaire/show", r -> {
            Map<String, Object> q = b.table("questionnaires").get(0);
            if (answered(b, q, r.uid())) return ok("type", 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : questions(q)) out.add(pick(x, "questionId", "title", "content"));
            return ok("type", 0, "questionnaireList", out);
        });
        b.on("/app/questionnaire/commit", r -> {
            answer(b, b.table("questionnaires").get(0), r);
            return ok();
        });
        b.on("/app/questionnaire/showBarChart", r -> ok("questionnaireList", chart(b, b.table("questionnaires").get(0), r.uid())));
        b.on("/aibilin/questionnaire/list", r -> {
            Object uid = r.uid();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : b.table("questionnaires")) {
                Map<String, Object> o = pick(q, "id", "name", "img", "createtime");
                o.put("type", answered(b, q, uid) ? 1 : 0);
                out.add(o);
            }
            return ok("anQuestionList", out);
        });
        b.on("/aibilin/questionnaire/info", r -> {
            Map<String, Object> q = b.must("questionnaires", "id", r.need("infoId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : questions(q)) out.add(pick(x, "questionId", "title", "status", "content"));
            return ok("type", answered(b, q, r.uid()) ? 1 : 0, "questionnaireList", out);
        });
        b.on("/aibilin/questionnaire/commit", r -> {
            answer(b, b.must("questionnaires", "id", r.need("anquestionid")), r);
            return ok();
        });
        b.on("/aibilin/questionnaire/showBarChart", r -> ok("questionnaireList", chart(b, b.must("questionnaires", "id", r.need("infoId")), r.uid())));
    }
}
