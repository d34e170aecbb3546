/*
 * Stand-in for the backend's shop endpoints: stores, goods and their comments,
 * ordering the cart (created unpaid), group buys and the points mall.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend.Fail;

import static backend.Backend.m;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.pick;
import static backend.Backend.same;

class ShopEndpoints {

    static Map<String, Object> storeJson(Map<String, Object> s, boolean detail) {
        Map<String, Object> o = pick(s, "storeId", "log", "login", "address", "pic", "storeTitle", "count", "level", "express", "sendingPrice");
        if (detail) {
            o.put("startTimeStr", s.get("startTime"));
            o.put("endTimeStr", s.get("endTime"));
        } else {
            o.put("startTime", s.get("startTime"));
            o.put("endTime", s.get("endTime"));
        }
        return o;
    }

    /** Creates the shop order, unpaid (type 1), from the cart. */
    static Map<String, Object> createOrder(Backend b, Backend.Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> s = b.must("stores", "storeId", r.need("storeId"));
        List<Map<String, Object>> lines = new ArrayList<>();
        int sum = 0;
        for (Object o : Backend.jsonList(r.need("goodList"))) {
            Map<?, ?> line = (Map<?, ?>) o;
            Map<String, Object> g = b.must("goods", "goodId", line.get("goodsId"));
            if (!same(g.get("storeId"), s.get("storeId"))) throw new Fail(2, "商品不属于该店铺");
            int n = num(line.get("amount"));
            if (n <= 0) continue;
            sum += num(g.get("price")) * n;
            lines.add(m("goodsId", g.get("goodId"), "thumb", g.get("thumb"), "title", g.get("goodTitle"),
                    "price", String.valueOf(g.get("price")), "num", String.valueOf(n)));
        }
        if (lines.isEmpty()) throw new Fail(2, "请选择商品");
        if (sum < num(s.get("sendingPrice"))) throw new Fail(2, "未达到起送价");
        String sn = b.sn();
        int total = sum + num(s.get("express"));
        b.table("orders").add(m("orderId", b.id(), "orderSn", sn, "userId", u.get("userId"), "storeId", s.get("storeId"),
                "goodId", String.valueOf(lines.get(0).get("goodsId")), "propertyStatus", "0", "dateLineStr", Backend.now(), "type", 1,
                "userName", r.need("userName"), "mobile", r.need("mobile"), "address", r.need("address"), "goods", lines, "total", total));
        b.table("payOrders").add(m("orderSn", sn, "kind", "shop", "userId", u.get("userId"), "amount", total,
                "payType", r.path.endsWith("generate") ? 2 : 1, "paid", false));
        return r.path.endsWith("generate") ? ok("WechatBean", Backend.wechat(sn)) : ok("orderSn", sn, "order", Backend.alipay(sn, total, "商城订单"));
    }

    static Map<String, Object> joinTuan(Backend b, Backend.Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> t = b.must("groupBuys", "tuanId", r.need("tuanId"));
        if (!b.where("groupJoins", "tuanId", t.get("tuanId"), "userId", u.get("userId")).isEmpty()) throw new Fail(6, "您已参加过该团购");
        String sn = b.sn();
        String share = Backend.PIC + "tuan" + sn + ".html";
        b.table("groupJoins").add(m("tuanSn", sn, "tuanId", t.get("tuanId"), "userId", u.get("userId"), "avatar", u.get("avatar"),
                "nickName", AccountEndpoints.name(u), "datelineStr", Backend.now(), "mobile", r.need("mobile"), "userName", r.need("userName"),
                "address", r.need("address"), "pay_url", share, "delivery", "", "deliveryNum", "", "paid", false));
        b.table("payOrders").add(m("orderSn", sn, "kind", "groupBuy", "refId", t.get("tuanId"), "userId", u.get("userId"),
                "amount", t.get("marketPrice"), "payType", r.i("payType"), "paid", false));
        if (r.path.endsWith("wexin")) return ok("WechatBean", Backend.wechat(sn), "shareUrl", share);
        if (r.path.endsWith("jilu")) return ok("balance", 0, "orderSn", sn, "pay_url", share);
        return ok("orderSn", sn, "order", Backend.alipay(sn, t.get("marketPrice"), "团购"), "shareUrl", share);
    }

    static void register(Backend b) {
        b.on("/app/store/show", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : b.table("stores")) out.add(storeJson(s, false));
            return ok("storeList", out);
        });
        b.on("/app/store/info", r -> {
            Map<String, Object> s = b.must("stores", "storeId", r.need("storeId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : b.where("categories", "storeId", s.get("storeId"))) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Map<String, Object> g : b.where("goods", "categoryId", c.get("categoryId"))) {
                    goods.add(pick(g, "goodId", "thumb", "goodTitle", "description", "price", "label1", "label2"));
                }
                out.add(m("categoryId", c.get("categoryId"), "categoryName", c.get("categoryName"), "goodList", goods));
            }
            return ok("categoryList", out);
        });
        b.on("/app/store/details", r -> {
            Map<String, Object> g = b.must("goods", "goodId", r.need("id"));
            List<Map<String, Object>> cs = new ArrayList<>();
            for (Map<String, Object> c : b.where("goodsComments", "goodsId", g.get("goodId"))) {
                cs.add(0, pick(c, "userId", "userHeadImage", "userPhone", "level", "comment", "commentTime"));
            }
            return ok("data", m("id", g.get("goodId"), "title", g.get("goodTitle"), "label", g.get("label1"), "price", g.get("price"),
                    "contentText", g.get("description"), "bannerImages", g.get("bannerImages"), "commentList", cs,
                    "contentImages", g.get("contentImages")));
        });
        b.on("/app/store/storeDetails", r -> {
            Map<String, Object> g = b.find("goods", "goodId", r.need("id"));
            Map<String, Object> s = b.must("stores", "storeId", g != null ? g.get("storeId") : r.s("id"));
            return ok("storeData", storeJson(s, true));
        });
        b.on("/app/property/create", r -> createOrder(b, r));
        b.on("/app/property/generate", r -> createOrder(b, r));
        b.on("/app/goods/comment", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = b.must("orders", "orderSn", r.need("orderNo"));
            if (!same(o.get("userId"), u.get("userId"))) throw new Fail(2, "记录不存在");
            if (num(o.get("type")) != 4) throw new Fail(2, "订单完成后才能评价");
            if ("1".equals(o.get("propertyStatus"))) throw new Fail(2, "您已评价");
            List<Object> items = Backend.jsonList(r.need("goodsListArray"));
            for (Object x : items) {
                Map<?, ?> it = (Map<?, ?>) x;
                if (String.valueOf(it.get("commentDesc")).trim().isEmpty()) throw new Fail(2, "请填写评价内容");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> lines = (List<Map<String, Object>>) o.get("goods");
            for (int i = 0; i < items.size(); i++) {
                Map<?, ?> it = (Map<?, ?>) items.get(i);
                // The order screens keep no goods id, so a 0 falls back to the order's line at that place.
                int goodsId = num(it.get("goodsId")) != 0 ? num(it.get("goodsId"))
                        : i < lines.size() ? num(lines.get(i).get("goodsId")) : num(r.s("goodID"));
                List<String> pics = new ArrayList<>();
                for (String p : String.valueOf(it.get("commentImg") == null ? "" : it.get("commentImg")).split(",")) {
                    if (!p.isEmpty()) pics.add(b.savePic(p));
                }
                b.table("goodsComments").add(m("goodsId", goodsId, "userId", u.get("userId"), "userHeadImage", u.get("avatar"),
                        "userPhone", u.get("phone"), "level", num(it.get("level")), "comment", it.get("commentDesc"), "commentTime", Backend.now(),
                        "images", pics, "orderSn", o.get("orderSn"), "speedLevel", r.i("speedLevel"), "serviceLevel", r.i("serviceLever")));
            }
            o.put("propertyStatus", "1");
            return ok();
        });

        // group buys
        b.on("/aibilin/groupon/show", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : b.table("groupBuys")) {
                out.add(pick(t, "tuanId", "thumb", "title", "description", "num", "endTimeStr", "marketPrice", "productPrice"));
            }
            return ok("cXcommunityTuans", out);
        });
        b.on("/aibilin/groupon/detail", r -> {
            Map<String, Object> t = b.must("groupBuys", "tuanId", r.need("tuanId"));
            Map<String, Object> o = pick(t, "tuanId", "num", "title", "thumb", "description", "endTimeStr", "marketPrice", "productPrice", "slideList");
            o.put("paynum", b.where("groupJoins", "tuanId", t.get("tuanId"), "paid", true).size());
            return ok("xcommunityTuan", o);
        });
        b.on("/aibilin/groupon/all/wexin", r -> joinTuan(b, r));
        b.on("/aibilin/groupon/all/pay", r -> joinTuan(b, r));
        b.on("/aibilin/nauriBin/jilu", r -> joinTuan(b, r));
        b.on("/aibilin/nauriBin/xiugaizhuangtai", r -> {
            r.user();
            b.must("groupJoins", "tuanSn", r.need("orderSn"));
            return ok();
        });
        b.on("/aibilin/groupon/showUser", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> j : b.where("groupJoins", "userId", r.uid())) {
                Map<String, Object> t = b.must("groupBuys", "tuanId", j.get("tuanId"));
                Map<String, Object> o = pick(t, "thumb", "title", "marketPrice", "num");
                o.putAll(pick(j, "tuanSn", "pay_url", "delivery", "deliveryNum"));
                out.add(0, o);
            }
            return ok("xcommunityTuans", out);
        });
        b.on("/aibilin/nauriBin/clean", r -> {
            Map<String, Object> j = b.must("groupJoins", "tuanSn", r.need("orderSn"));
            if (!same(j.get("userId"), r.uid())) throw new Fail(2, "记录不存在");
            b.table("groupJoins").remove(j);
            return ok();
        });
        b.on("/aibilin/groupon/showInfo", r -> {
            Map<String, Object> j = b.must("groupJoins", "tuanSn", r.need("tuanSn"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : b.where("groupJoins", "tuanId", j.get("tuanId"))) out.add(pick(x, "avatar", "nickName", "datelineStr"));
            return ok("xcommunityTuans", out);
        });

        // points mall
        b.on("/community/mall/points/home", r -> ok("data", m("picList", b.table("pointsPics"), "goodsList", b.table("pointsGoods"),
                "goodsUrl", b.table("config").get(0).get("pointsRuleUrl"))));
        b.on("/community/mall/points/order", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> g = b.must("pointsGoods", "id", r.need("productId"));
            String name = r.need("name"), phone = r.need("phone"), address = r.need("address");
            int left = num(u.get("integral")) - num(g.get("integral"));
            if (left < 0) throw new Fail(2, "积分不足");
            u.put("integral", left);
            b.table("pointsOrders").add(m("id", b.id(), "userId", u.get("userId"), "orderNo", b.sn(), "createTime", Backend.now(),
                    "goodsImg", g.get("url"), "goodsTitle", g.get("goodsTitle"), "goodsIntegral", g.get("integral"),
                    "name", name, "phone", phone, "address", address));
            return ok("data", m("integeral", left));
        });
        b.on("/community/mall/points/order/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : b.where("pointsOrders", "userId", r.uid())) {
                out.add(0, pick(o, "id", "orderNo", "createTime", "goodsImg", "goodsTitle", "goodsIntegral", "name", "phone", "address"));
            }
            return ok("data", out);
        });
    }
}
