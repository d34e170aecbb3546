/*
 * Stand-in for the backend's property-service endpoints: repairs and complaints,
 * daily cleaning, shop orders after purchase, parking (and the parking gateway on :8080), cars,
 * month cards, parcels and decorations. Everything to pay is created unpaid and stays unpaid.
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

class PropertyEndpoints {
    static final String[] REPAIR_STATUS = {"已取消", "待处理", "已派单", "已接单", "处理中", "办理完成"};

    static Map<String, Object> mine(Backend b, Backend.Req r, String table, String key, String param) {
        Map<String, Object> row = b.must(table, key, r.need(param));
        if (!same(row.get("userId"), r.uid())) throw new Fail(2, "记录不存在");
        return row;
    }

    static Map<String, Object> orderJson(Backend b, Map<String, Object> o) {
        Map<String, Object> s = b.find("stores", "storeId", o.get("storeId"));
        Map<String, Object> j = pick(o, "orderId", "orderSn", "goodId", "propertyStatus", "dateLineStr", "type", "userName", "mobile", "address", "storeId");
        j.putAll(m("log", s.get("log"), "login", s.get("login"), "startTime", s.get("startTime"), "endTime", s.get("endTime"),
                "storeAddress", s.get("address"), "pic", s.get("pic"), "title", s.get("storeTitle"), "count", s.get("count"),
                "level", s.get("level"), "express", s.get("express"), "sendingPrice", s.get("sendingPrice"), "goodsOrders", o.get("goods")));
        return j;
    }

    static Map<String, Object> pay(Backend b, String kind, Object ref, Object uid, Object amount, int payType, String subject) {
        String sn = b.sn();
        b.table("payOrders").add(m("orderSn", sn, "kind", kind, "refId", ref, "userId", uid, "amount", amount, "payType", payType, "paid", false));
        return payType == 2 ? ok("WechatBean", Backend.wechat(sn)) : ok("orderSn", sn, "order", Backend.alipay(sn, amount, subject));
    }

    /** What a cleaning booking costs at ordering, as getPrice tells the app. */
    static final double PRICE = 35.0;

    /** The "pay" object of the cleaning service: an Alipay body for pay_type 1, WeChat fields otherwise. */
    static Map<String, Object> cleanPay(String sn, int payType, Object amount) {
        if (payType == 1) return m("body", Backend.alipay(sn, amount, "日常保洁"));
        Map<String, Object> w = Backend.wechat(sn);
        return m("appid", w.get("appId"), "partnerid", w.get("partnerId"), "prepayid", w.get("prepayId"), "packagename", w.get("packageValue"),
                "noncestr", w.get("nonceStr"), "timeStamp", w.get("timeStamp"), "sign", w.get("sign"));
    }

    static void register(Backend b) {
        b.on("/aibilin/repair/owner", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : b.where("repairs", "userId", r.uid(), "kind", r.i("inquireType"))) {
                out.add(0, m("repairId", x.get("repairId"), "repairTitle", x.get("typeName"), "repairContent", x.get("content"),
                        "datelineStr", x.get("dateLineStr"), "statusStr", REPAIR_STATUS[Math.max(0, num(x.get("status")))], "status", x.get("status")));
            }
            return ok("propertyListList", out);
        });
        b.on("/aibilin/repair/info", r -> {
            Map<String, Object> x = mine(b, r, "repairs", "repairId", "repairId");
            Map<String, Object> o = pick(x, "typeName", "status", "linkName", "linkMobile", "dateLineStr", "content", "requirement", "mapList",
                    "resolver", "resolve", "commentStatus", "comment");
            o.put("statusStr", REPAIR_STATUS[Math.max(0, num(x.get("status")))]);
            return ok("propertyRepairInfos", o);
        });
        b.on("/aibilin/repair/status", r -> {
            Map<String, Object> x = mine(b, r, "repairs", "repairId", "infoId");
            if (num(x.get("status")) != 1) throw new Fail(2, "已受理的报修不能取消");
            x.put("status", r.i("status"));
            return ok();
        });
        b.on("/aibilin/advice/comment", r -> {
            Map<String, Object> x = mine(b, r, "repairs", "repairId", "id");
            if (num(x.get("status")) != 5) throw new Fail(2, "办理完成后才能评价");
            if (num(x.get("commentStatus")) == 1) throw new Fail(2, "您已评价");
            x.put("comment", r.need("comment"));
            x.put("commentStatus", 1);
            return ok();
        });
        b.on("/app/repair/type", r -> ok("communityTypeList", b.where("repairTypes", "type", r.i("type"))));
        b.on("/app/repair/upload", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = b.must("repairTypes", "typeId", r.need("typeId"));
            b.table("repairs").add(m("repairId", b.id(), "userId", u.get("userId"), "kind", r.i("type"),
                    "typeId", t.get("typeId"), "typeName", t.get("typeName"), "content", r.need("content"), "requirement", r.s("requirement"),
                    "linkName", r.need("linkName"), "linkMobile", r.need("linkMobile"), "dateLineStr", Backend.now(), "status", 1,
                    "mapList", Backend.wrap(b.savePics(r.s("file")), "pic"), "resolver", "", "resolve", "", "commentStatus", 0, "comment", "",
                    "villageId", u.get("villageId")));
            return ok();
        });

        // daily cleaning (the "/service/out" service)
        b.on("/service/out/user/getAddressList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : b.where("cleanAddresses", "userId", r.uid())) {
                Map<String, Object> o = pick(a, "addressid", "rname", "phone", "addressdetail");
                o.put("validate", true);
                o.put("now", num(a.get("isdefault")) == 1);
                if (num(a.get("isdefault")) == 1) out.add(0, o);
                else out.add(o);
            }
            return ok("data", m("addressList", out));
        });
        b.on("/service/out/user/delAddress", r -> {
            b.table("cleanAddresses").remove(mine(b, r, "cleanAddresses", "addressid", "addressid"));
            return ok();
        });
        b.on("/aibilin/out/user/addAddress", r -> {
            Object uid = r.uid();
            boolean def = r.i("isdefault") == 1 || b.where("cleanAddresses", "userId", uid).isEmpty();
            if (def) for (Map<String, Object> a : b.where("cleanAddresses", "userId", uid)) a.put("isdefault", 0);
            b.table("cleanAddresses").add(m("addressid", String.valueOf(b.id()), "userId", uid, "rname", r.need("rname"), "phone", r.need("phone"),
                    "addressdetail", r.need("addressdetail"), "sex", r.s("sex"), "isdefault", def ? 1 : 0, "province", r.s("province"),
                    "city", r.s("city"), "area", r.s("area")));
            return ok();
        });
        b.on("/service/out/order/getExceptTime", r -> ok("data", m("except_time", 4)));
        b.on("/service/out/order/getPrice", r -> ok("data", m("serprice", PRICE)));
        b.on("/service/out/order/booking", r -> {
            Map<String, Object> a = mine(b, r, "cleanAddresses", "addressid", "addressid");
            int tempid = b.id();
            b.table("cleanBookings").add(m("tempid", tempid, "userId", a.get("userId"), "timetitle", r.need("server_time"),
                    "expect_time", r.need("expect_time"), "address", a.get("addressdetail"), "phone", a.get("phone")));
            return ok("data", m("orderInfo", m("tempid", String.valueOf(tempid))));
        });
        b.on("/app/out/order/order", r -> {
            Map<String, Object> t = mine(b, r, "cleanBookings", "tempid", "tempid");
            int id = b.id();
            int hours = num(t.get("expect_time"));
            b.table("cleanOrders").add(m("orderid", id, "userId", t.get("userId"), "ordernum", b.sn(), "state", 0, "addtime", Backend.now(),
                    "address", t.get("address"), "phone", t.get("phone"), "timetitle", t.get("timetitle"), "expect_time", t.get("expect_time"),
                    "actualtime", "", "deposit", PRICE, "estimate_price", String.valueOf(35 * Math.max(1, hours))));
            b.table("payOrders").add(m("orderSn", String.valueOf(id), "kind", "cleanDeposit", "refId", id, "userId", t.get("userId"),
                    "amount", PRICE, "payType", r.i("pay_type"), "paid", false));
            return ok("data", m("orderid", String.valueOf(id), "pay", cleanPay(String.valueOf(id), r.i("pay_type"), PRICE)));
        });
        b.on("/service/out/order/orderList", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> o : b.where("cleanOrders", "userId", r.uid())) {
                boolean done = java.util.Arrays.asList(6, 7, 8, 9).contains(num(o.get("state")));
                if (done == (r.i("type") == 2)) all.add(0, pick(o, "orderid", "ordernum", "state", "addtime", "address"));
            }
            int size = 10, pageNo = Math.max(1, r.i("page"));
            int from = Math.min(all.size(), (pageNo - 1) * size), to = Math.min(all.size(), from + size);
            return ok("data", m("havemore", to < all.size() ? 1 : 0, "orderlists", new ArrayList<>(all.subList(from, to))));
        });
        b.on("/service/out/order/orderDetail", r -> ok("data", m("orderInfo", pick(mine(b, r, "cleanOrders", "orderid", "orderid"),
                "orderid", "phone", "timetitle", "expect_time", "address", "actualtime", "deposit", "estimate_price", "state"))));
        b.on("/service/out/order/pay", r -> {
            Map<String, Object> o = mine(b, r, "cleanOrders", "orderid", "orderid");
            if (num(o.get("state")) != 5) throw new Fail(2, "当前订单无需支付");
            String sn = b.sn();
            b.table("payOrders").add(m("orderSn", sn, "kind", "cleanBalance", "refId", o.get("orderid"), "userId", o.get("userId"),
                    "amount", o.get("estimate_price"), "payType", r.i("pay_type"), "paid", false));
            return ok("data", m("pay", cleanPay(sn, r.i("pay_type"), o.get("estimate_price"))));
        });
        Backend.Route cleanPaid = r -> {
            r.user();
            b.must("payOrders", "orderSn", r.need("orderSn"));
            return ok();
        };
        b.on("/app/property/xiugai", cleanPaid);
        b.on("/app/wei/notify", cleanPaid);

        // shop orders
        b.on("/app/property/order", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : b.where("orders", "userId", r.uid(), "type", r.i("status"))) out.add(0, orderJson(b, o));
            return ok("orderListList", out);
        });
        b.on("/aibilin/property/orderInfo", r -> {
            List<Object> one = new ArrayList<>();
            one.add(orderJson(b, mine(b, r, "orders", "orderSn", "orderSn")));
            return ok("orderListList", one);
        });
        Backend.Route orderPay = r -> {
            Map<String, Object> o = mine(b, r, "orders", "orderSn", "orderSn");
            if (num(o.get("type")) != 1) throw new Fail(2, "订单不是待付款状态");
            boolean wx = r.path.endsWith("produce");
            b.table("payOrders").add(m("orderSn", o.get("orderSn"), "kind", "shop", "refId", o.get("orderId"), "userId", o.get("userId"),
                    "amount", o.get("total"), "payType", wx ? 2 : 1, "paid", false));
            String sn = String.valueOf(o.get("orderSn"));
            return wx ? ok("WechatBean", Backend.wechat(sn)) : ok("orderSn", sn, "order", Backend.alipay(sn, o.get("total"), "商城订单"));
        };
        b.on("/aibilin/property/pay", orderPay);
        b.on("/aibilin/property/produce", orderPay);
        b.on("/aibilin/property/clean", r -> {
            Map<String, Object> o = mine(b, r, "orders", "orderSn", "orderSn");
            if (num(o.get("type")) != 1 && num(o.get("type")) != 5) throw new Fail(2, "该订单不能取消");
            b.table("orders").remove(o);
            return ok();
        });
        b.on("/aibilin/property/finish", r -> {
            Map<String, Object> o = mine(b, r, "orders", "orderSn", "orderSn");
            if (num(o.get("type")) != 3) throw new Fail(2, "订单未在配送中");
            o.put("type", 4);
            return ok();
        });
        b.on("/app/shop/back", r -> {
            Map<String, Object> o = mine(b, r, "orders", "orderSn", "orderSn");
            if (num(o.get("type")) != 2 && num(o.get("type")) != 3) throw new Fail(2, "该订单不能退货");
            o.put("backReason", r.need("backReason"));
            o.put("deliveryNum", r.s("deliveryNum"));
            o.put("type", 6);
            return ok();
        });

        // parking, cars, month cards
        b.on("/aibilin/key/open", r -> {
            Map<String, Object> u = r.user();
            String car = r.need("carNum").replace("-", "");
            r.need("name");
            r.need("phone");
            Map<String, Object> parked = b.find("parkedCars", "carNo", car);
            if (parked == null) throw new Fail(2, "此车未入场!");
            int payType = r.i("payType");
            Map<String, Object> reply = pay(b, "parking", car, u.get("userId"), parked.get("fee"), payType, "临时停车");
            String sn = payType == 2 ? String.valueOf(((Map<?, ?>) reply.get("WechatBean")).get("oderNo")) : String.valueOf(reply.get("orderSn"));
            Map<String, Object> park = m("orderNo", sn, "carNo", car, "area", parked.get("parkName"), "startTime", parked.get("startTime"),
                    "endTime", Backend.now(), "fee", parked.get("fee"));
            b.table("parkOrders").add(m("id", b.id(), "userId", u.get("userId"), "orderSn", sn, "carNo", car, "area", parked.get("parkName"),
                    "payMethod", payType == 2 ? "微信（未支付）" : "支付宝（未支付）", "payTime", "", "startTime", parked.get("startTime"),
                    "endTime", park.get("endTime"), "money", parked.get("fee")));
            reply.put("parkAlipay", park);
            return reply;
        });
        b.on("/aibilin/key/order", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : b.where("parkOrders", "userId", r.uid())) out.add(0, o);
            return ok("parkCarList", out);
        });
        b.on("/aibilin/key/alter", r -> {
            r.user();
            b.must("payOrders", "orderSn", r.need("orderSn"));
            return ok();
        });
        b.on("/createOrder.do", r -> {
            Map<String, Object> parked = b.find("parkedCars", "carNo", r.s("attributes.carNo").replace("-", ""));
            if (parked == null) return m("status", 2, "msg", "此车未入场!");
            return m("status", 0, "msg", "成功", "data", m("orderNo", b.sn(), "parkName", parked.get("parkName"),
                    "startTime", parked.get("startTime"), "endTime", Backend.now(), "serviceFee", num(parked.get("fee")) / 100.0));
        });
        b.on("/queryPayResult.do", r -> m("status", 0, "msg", "成功", "data", m("orderNo", r.s("attributes.orderNo"))));
        b.on("/aibilin/car/commit", r -> {
            Map<String, Object> u = r.user();
            String car = r.need("carNum");
            if (!b.where("cars", "userId", u.get("userId"), "carNum", car).isEmpty()) throw new Fail(2, "该车辆已申请");
            b.table("cars").add(m("carInfoId", b.id(), "userId", u.get("userId"), "carNum", car, "userName", r.need("userName"),
                    "mobile", r.need("mobile"), "villageName", u.get("regionTitle"), "carLocation", "", "startTimeStr", "", "endTimeStr", "",
                    "carStatus", 0, "carStatusStr", "审核中"));
            return ok();
        });
        b.on("/aibilin/car/show", r -> ok("carInfoList", b.where("cars", "userId", r.uid())));
        b.on("/service/month/show", r -> ok("monthCards", b.where("monthCards", "userId", r.uid())));
        b.on("/service/month/order", r -> {
            Map<String, Object> c = mine(b, r, "monthCards", "id", "parkId");
            int months = r.i("amountMonth");
            if (months <= 0) throw new Fail(2, "请选择续费月数");
            return pay(b, "monthCard", c.get("id"), c.get("userId"), num(c.get("fee")) * months, r.i("payType"), "月卡续费");
        });
        b.on("/app/express/show", r -> ok("expressList", b.where("parcels", "userId", r.uid(), "status", r.i("status"))));

        // decorations
        b.on("/service/decorate/show", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : b.where("decorations", "userId", r.uid())) {
                if (!r.s("region").isEmpty() && !r.s("region").equals(d.get("region"))) continue;
                out.add(0, m("id", d.get("id"), "houseid", d.get("room"), "region", d.get("region"), "startTimeStr", d.get("starttime"),
                        "endTimeStr", d.get("endtime"), "status", d.get("status")));
            }
            return ok("decorateVoList", out);
        });
        b.on("/service/decorate/showinfo", r -> {
            Map<String, Object> d = mine(b, r, "decorations", "id", "id");
            Map<String, Object> o = pick(d, "avatar", "trueName", "area", "status", "mapList", "mobile", "depositcompany", "starttime", "endtime",
                    "prcie", "remark", "reply");
            o.put("regionid", String.valueOf(d.get("region")));
            o.put("houseid", String.valueOf(d.get("room")));
            return ok("decorateInfoVo", o);
        });
        b.on("/service/repair/status", r -> {
            Map<String, Object> d = mine(b, r, "decorations", "id", "infoId");
            if (num(d.get("status")) > 1) throw new Fail(2, "当前状态不能取消");
            d.put("status", r.i("status") == -1 ? 4 : r.i("status"));
            return ok();
        });
        b.on("/portal/decorate/showdeposit", r -> ok("deposit", b.table("config").get(0).get("decorateDeposit")));
        b.on("/portal/decorate/showregiond", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> bind : b.where("bindings", "userId", r.uid())) {
                out.add(m("id", bind.get("villageId"), "title", b.must("villages", "villageId", bind.get("villageId")).get("regionTitle")));
            }
            return ok("region", out);
        });
        b.on("/portal/decorate/showhouse", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> bind : b.where("bindings", "userId", r.uid(), "villageId", r.need("regionid"))) {
                out.add(m("id", bind.get("houseId"), "title", bind.get("building") + "-" + bind.get("unit") + "-" + bind.get("door")));
            }
            return ok("house", out);
        });
        Backend.Route decorate = r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> v = b.find("villages", "villageId", r.need("region"));
            Map<String, Object> h = b.find("houses", "houseId", r.need("room"));
            long start = Long.parseLong(r.need("startTime")), end = Long.parseLong(r.need("endTime"));
            if (end <= start) throw new Fail(2, "装修结束时间必须大于开始时间！");
            boolean free = r.path.endsWith("/commit");
            int deposit = r.i("deposit");
            Map<String, Object> d = m("id", b.id(), "userId", u.get("userId"), "avatar", u.get("avatar"), "trueName", r.need("userName"),
                    "region", v == null ? r.s("region") : v.get("regionTitle"),
                    "room", h == null ? r.s("room") : h.get("building") + "-" + h.get("unit") + "-" + h.get("door"),
                    "area", r.i("area"), "status", free ? 1 : 0, "mapList", Backend.wrap(b.savePics(r.s("file")), "pic"),
                    "mobile", r.need("mobile"), "depositcompany", r.need("company"), "starttime", Backend.day(start), "endtime", Backend.day(end),
                    "prcie", deposit, "remark", r.s("remark"), "reply", "");
            b.table("decorations").add(d);
            if (free) return ok("description", "提交成功");
            return pay(b, "decorate", d.get("id"), u.get("userId"), deposit, r.path.endsWith("weixin") ? 2 : 1, "装修押金");
        };
        b.on("/portal/decorate/commit", decorate);
        b.on("/portal/decorate/commitpay", decorate);
        b.on("/portal/decorate/commitweixin", decorate);
    }
}
