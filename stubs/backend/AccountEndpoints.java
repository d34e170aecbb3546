/*
 * Stand-in for the backend's account, region, home and message endpoints:
 * verify codes, login/register, profile binding, villages, addresses, notices, news, staff, hot lines.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend.Fail;

import static backend.Backend.m;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.pick;
import static backend.Backend.same;

class AccountEndpoints {
    static final String[] USER = {"accessToken", "userId", "avatar", "nickName", "trueName", "phone", "idCard", "weiId",
            "weiName", "villageId", "regionTitle", "houseId", "building", "unit", "door", "integral", "isValidate", "houseArea"};
    static final String[] BACKDOOR = {"13800000001", "13800000002", "13800000003"};

    /** The user as the login replies carry it; a user without a token gets one. */
    static Map<String, Object> userJson(Backend b, Map<String, Object> u) {
        if (String.valueOf(u.get("accessToken")).isEmpty() || u.get("accessToken") == null) {
            u.put("accessToken", "token-" + u.get("phone") + "-" + b.id());
        }
        return pick(u, USER);
    }

    static Map<String, Object> newUser(Backend b, String phone) {
        Map<String, Object> u = m("userId", b.id(), "accessToken", "", "avatar", "", "nickName", phone, "trueName", "",
                "phone", phone, "idCard", "", "weiId", 0, "weiName", "", "villageId", 0, "regionTitle", "", "houseId", 0,
                "building", "", "unit", "", "door", "", "integral", 0, "isValidate", 0, "houseArea", "", "openId", "");
        b.table("users").add(u);
        return u;
    }

    static void checkCode(Backend b, String phone, String code) {
        boolean backdoor = "000000".equals(code) && java.util.Arrays.asList(BACKDOOR).contains(phone);
        if (!backdoor && (code.isEmpty() || !code.equals(b.codes.get(phone)))) throw new Fail(2, "验证码错误");
    }

    static String name(Map<String, Object> u) {
        String n = String.valueOf(u.get("trueName"));
        return n.isEmpty() || n.equals("null") ? String.valueOf(u.get("nickName")) : n;
    }

    /** Moves the user onto a bound house (a row of "bindings"). */
    static void applyBinding(Backend b, Map<String, Object> u, Map<String, Object> bind) {
        Map<String, Object> v = b.must("villages", "villageId", bind.get("villageId"));
        Map<String, Object> h = b.find("houses", "houseId", bind.get("houseId"));
        u.put("villageId", v.get("villageId"));
        u.put("regionTitle", v.get("regionTitle"));
        u.put("weiId", v.get("weiId"));
        u.put("weiName", v.get("weiName"));
        u.put("houseId", bind.get("houseId"));
        u.put("building", bind.get("building"));
        u.put("unit", bind.get("unit"));
        u.put("door", bind.get("door"));
        u.put("houseArea", h == null ? "" : String.valueOf(h.get("area")));
        u.put("isValidate", bind.get("verification"));
    }

    static List<Map<String, Object>> distinct(List<Map<String, Object>> rows, String key, String as) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (!seen.contains(r.get(key))) {
                seen.add(r.get(key));
                out.add(m(as, r.get(key)));
            }
        }
        return out;
    }

    static List<Map<String, Object>> search(List<Map<String, Object>> rows, Backend.Req r, String key, String param) {
        if (r.i("inquireType") != 1) return rows;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (String.valueOf(row.get(key)).contains(r.s(param))) out.add(row);
        return out;
    }

    static List<Map<String, Object>> announces(Backend b, Backend.Req r, String idKey) {
        Map<String, Object> u = r.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : b.table("announces")) {
            if (!same(a.get("villageId"), u.get("villageId")) && num(a.get("villageId")) != 0) continue;
            Map<String, Object> row = pick(a, "announceTitle", "createTimeStr", "announceContent", "contentUrlStr");
            row.put(idKey, a.get("announceId"));
            row.put("read", ((List<?>) a.get("readBy")).contains(u.get("userId")));
            out.add(row);
        }
        return out;
    }

    static void register(Backend b) {
        Backend.Route version = r -> ok("version", pick(b.table("version").get(0), "version", "versionCode", "versionDesc", "appLocation", "dateLineStr"));
        b.on("/community/user/version", version);
        b.on("/app/user/version", version);
        Backend.Route sendCode = r -> {
            String phone = r.need("mobile");
            if (!phone.matches("1\\d{10}")) throw new Fail(2, "手机号格式不正确");
            String code = String.format("%06d", b.random.nextInt(1000000));
            b.codes.put(phone, code);
            return ok("verifyCode", code);
        };
        b.on("/community/user/post", sendCode);
        b.on("/app/user/post", sendCode);
        b.on("/community/user/login", r -> {
            String phone = r.need("mobile");
            checkCode(b, phone, r.s("code"));
            Map<String, Object> u = b.find("users", "phone", phone);
            if (u == null) u = newUser(b, phone);
            u.put("pushId", r.s("pushId"));
            return ok("user", userJson(b, u));
        });
        b.on("/community/user/verify", r -> {
            Map<String, Object> u = b.find("users", "openId", r.need("openId"));
            return u == null ? ok("status", false) : ok("status", true, "user", userJson(b, u));
        });
        b.on("/community/user/register", r -> {
            String phone = r.need("mobile");
            if (r.p.containsKey("code")) checkCode(b, phone, r.s("code"));
            Map<String, Object> u = b.find("users", "phone", phone);
            if (u == null) u = newUser(b, phone);
            u.put("openId", r.need("openId"));
            if (String.valueOf(u.get("avatar")).isEmpty()) u.put("avatar", r.s("avatar"));
            if (same(u.get("nickName"), phone) && !r.s("nickName").isEmpty()) u.put("nickName", r.s("nickName"));
            return ok("user", userJson(b, u));
        });
        b.on("/app/user/mobile", r -> {
            Map<String, Object> u = r.user();
            String phone = r.need("mobile");
            checkCode(b, phone, r.s("code"));
            Map<String, Object> other = b.find("users", "phone", phone);
            if (other != null && other != u) throw new Fail(2, "该手机号已被使用");
            u.put("phone", phone);
            return ok();
        });
        b.on("/app/user/name", r -> {
            r.user().put("trueName", r.need("trueName"));
            return ok();
        });
        b.on("/app/user/out", r -> {
            r.user().put("accessToken", "");
            return ok();
        });
        b.on("/aibilin/user/uploadImg", r -> {
            Map<String, Object> u = r.user();
            byte[] img = r.files.get("headImg");
            if (img == null && r.p.containsKey("headImg")) img = r.s("headImg").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            if (img == null || img.length == 0) throw new Fail(2, "请选择头像");
            u.put("avatar", b.savePic(img));
            return ok("headImgUrl", u.get("avatar"));
        });
        b.on("/aibilin/user/judgeCity", r -> {
            boolean known = !b.where("areas", "cityName", r.s("city"), "areaName", r.s("districtAndCounty")).isEmpty();
            return ok("status", known ? 1 : 0);
        });
        b.on("/aibilin/user/province", r -> ok("districtList", search(b.table("provinces"), r, "provinceName", "provinceName")));
        b.on("/aibilin/user/city", r -> ok("cityList", search(b.where("cities", "provinceName", r.s("provinceName")), r, "cityName", "cityName")));
        b.on("/aibilin/user/area", r -> ok("areaList", search(b.where("areas", "cityName", r.s("cityName")), r, "areaName", "areaName")));
        b.on("/aibilin/user/newRegion", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : search(b.where("villages", "areaName", r.s("districtAndCounty")), r, "regionTitle", "regionTitle")) {
                out.add(pick(v, "villageId", "regionTitle"));
            }
            return ok("regionList", out);
        });
        b.on("/aibilin/user/building", r -> ok("buildingList", distinct(b.where("houses", "villageId", r.need("villageId")), "building", "building")));
        b.on("/aibilin/user/location", r -> ok("locationList",
                distinct(b.where("houses", "villageId", r.need("villageId"), "building", r.need("building")), "unit", "location")));
        b.on("/aibilin/user/house", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : b.where("houses", "villageId", r.need("villageId"), "building", r.need("building"), "unit", r.need("location"))) {
                out.add(m("houseId", h.get("houseId"), "house", h.get("door")));
            }
            return ok("houseList", out);
        });
        b.on("/aibilin/user/phone", r -> {
            List<Map<String, Object>> hs = b.where("houses", "villageId", r.need("villageId"), "building", r.need("building"),
                    "unit", r.need("unit"), "door", r.need("door"));
            String mobile = hs.isEmpty() || String.valueOf(hs.get(0).get("mobile")).isEmpty() ? "-1" : String.valueOf(hs.get(0).get("mobile"));
            List<Object> data = new ArrayList<>();
            data.add(m("mobile", mobile));
            return ok("data", data);
        });
        b.on("/aibilin/user/sound", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> h = b.must("houses", "houseId", r.need("houseId"));
            u.put("trueName", r.need("trueName"));
            u.put("idCard", r.s("identity"));
            boolean owner = r.i("type") == 1 && !String.valueOf(h.get("mobile")).isEmpty();
            Map<String, Object> bind = null;
            for (Map<String, Object> x : b.where("bindings", "userId", u.get("userId"), "houseId", h.get("houseId"))) bind = x;
            if (bind == null) {
                bind = m("commitId", b.id(), "userId", u.get("userId"), "villageId", h.get("villageId"), "houseId", h.get("houseId"),
                        "building", h.get("building"), "unit", h.get("unit"), "door", h.get("door"), "verification", 0,
                        "personType", r.i("persontype"));
                b.table("bindings").add(bind);
            }
            if (owner) bind.put("verification", 1);
            applyBinding(b, u, bind);
            return ok("userInfo", userJson(b, u));
        });
        b.on("/aibilin/user/list", r -> {
            Map<String, Object> u = r.user();
            if (r.i("inquireType") == 0) {
                Map<String, Object> bind = b.must("bindings", "commitId", r.need("commitId"));
                if (!same(bind.get("userId"), u.get("userId"))) throw new Fail(2, "记录不存在");
                applyBinding(b, u, bind);
                return ok("userInfo", userJson(b, u));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> bind : b.where("bindings", "userId", u.get("userId"))) {
                Map<String, Object> v = b.must("villages", "villageId", bind.get("villageId"));
                out.add(m("commitId", bind.get("commitId"), "villageId", bind.get("villageId"), "regionTitle", v.get("regionTitle"),
                        "buildingInfo", bind.get("building") + "栋" + bind.get("unit") + "单元" + bind.get("door"),
                        "verification", bind.get("verification")));
            }
            return ok("regionLists", out);
        });
        b.on("/app/property/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : b.where("addresses", "userId", r.uid())) {
                Map<String, Object> row = pick(a, "addressId", "receiveName", "mobile", "receiveAddress", "now");
                row.put("validate", true);
                out.add(row);
            }
            return ok("userAddressList", out);
        });
        b.on("/app/property/modify", r -> {
            int uid = r.uid();
            Map<String, Object> a = b.must("addresses", "addressId", r.need("addressId"));
            if (!same(a.get("userId"), uid)) throw new Fail(2, "记录不存在");
            // The app's delete: the address goes, and the first one left becomes the current one.
            b.table("addresses").remove(a);
            List<Map<String, Object>> left = b.where("addresses", "userId", uid);
            if (Boolean.TRUE.equals(a.get("now")) && !left.isEmpty()) left.get(0).put("now", true);
            return ok();
        });
        b.on("/app/property/add", r -> {
            int uid = r.uid();
            boolean first = b.where("addresses", "userId", uid).isEmpty();
            b.table("addresses").add(m("addressId", b.id(), "userId", uid, "receiveName", r.need("name"), "mobile", r.need("mobile"),
                    "receiveAddress", r.need("address"), "now", first));
            return ok();
        });
        b.on("/app/property/now", r -> {
            for (Map<String, Object> a : b.where("addresses", "userId", r.uid(), "now", true)) {
                Map<String, Object> row = pick(a, "addressId", "receiveName", "mobile", "receiveAddress", "now");
                row.put("validate", true);
                return ok("userAddress", row);
            }
            return ok();
        });
        b.on("/app/announce/show", r -> ok("announceList", page(announces(b, r, "announceId"), r)));
        b.on("/community/news/showCount", r -> ok("number", String.valueOf(b.where("news", "userId", r.uid(), "status", 0).size())));
        b.on("/app/news/show", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : b.where("news", "userId", r.uid())) {
                out.add(0, pick(n, "id", "s_id", "c_snsid", "b_snsid", "snsId", "avatar", "trueName", "content", "b_content", "status"));
            }
            return ok("newsList", page(out, r));
        });
        b.on("/app/news/showThumbs", r -> {
            int uid = r.uid();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> like : b.table("likes")) {
                Map<String, Object> post = b.find("posts", "snsId", like.get("snsId"));
                if (post == null || !same(post.get("userid"), uid) || same(like.get("userId"), uid)) continue;
                Map<String, Object> liker = b.find("users", "userId", like.get("userId"));
                out.add(0, m("sns_id", like.get("snsId"), "b_userid", like.get("userId"), "avatar", liker == null ? "" : liker.get("avatar"),
                        "realname", liker == null ? "" : name(liker), "content", post.get("content"), "status", like.get("status")));
            }
            return ok("thumbsList", page(out, r));
        });
        b.on("/app/news/thumbStatus", r -> {
            r.user();
            for (Map<String, Object> like : b.where("likes", "snsId", r.need("sns_id"), "userId", r.need("b_userid"))) like.put("status", 1);
            return ok();
        });
        b.on("/app/building/show", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : b.table("staff")) {
                if (r.i("infoType") == 1 || String.valueOf(s.get("realName")).contains(r.s("userName"))) out.add(s);
            }
            return ok("keepMapperList", out, "housekeeperList", out);
        });
        b.on("/app/community/show", r -> ok("outPicList", b.table("banners"), "communityList", page(b.table("communityNews"), r)));
        b.on("/app/hot/show", r -> ok("hotLineList", b.table("hotlines")));
        b.on("/community/home/show", r -> {
            List<Map<String, Object>> acts = new ArrayList<>();
            for (Map<String, Object> a : b.table("activities")) if (num(a.get("typeid")) == 0) acts.add(CommunityEndpoints.activityJson(b, a, CommunityEndpoints.uidOrNull(b, r)));
            List<Map<String, Object>> stores = new ArrayList<>();
            for (Map<String, Object> s : b.table("stores")) stores.add(ShopEndpoints.storeJson(s, false));
            Map<String, Object> reply = ok("outPicList", b.table("banners"), "activitiesList", acts, "stores", stores);
            String token = r.header("accessToken");
            reply.put("announceList", token.isEmpty() || b.find("users", "accessToken", token) == null
                    ? new ArrayList<>() : announces(b, r, "announcementId"));
            return reply;
        });
        b.on("/community/out/order/getPreOrderPage", r -> ok("data", m("content", Backend.PIC + "housekeeping.html?city=" + r.s("city"))));
        b.on("/community/out/user/login", r -> {
            Map<String, Object> u = r.user();
            if (num(u.get("uncleUserId")) == 0) u.put("uncleUserId", b.id());
            return ok("data", m("userinfo", m("userid", u.get("uncleUserId"))));
        });
    }
}
