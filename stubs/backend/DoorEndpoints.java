/*
 * Stand-in for the backend's door, elevator and face endpoints: the user's door
 * keys and open records, key sharing (203.0.113.11:8080/home/connection), key and elevator requests,
 * elevator keys, and the face service on :1004 (/face/save stores, /face/hasFace returns).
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

/**
 * Registers door, elevator and face routes that read and change the keys, openRecords, keyShares,
 * keyRequests, elevators, elevatorRequests and faces tables. mine loads a row and fails with code
 * 2 unless its userId matches the caller, so recording, deleting and renaming keys and elevators
 * acts only on the caller's rows. The face routes take userId as a request parameter rather than
 * from the caller. /face/save answers with its own code, description and data map instead of ok.
 */
class DoorEndpoints {
    static final String[] KEY = {"doorMessageId", "lockName", "validityStr", "mac", "pcode", "default_status", "type", "userRoom"};

    static Map<String, Object> mine(Backend b, Backend.Req r, String table, String key, String param) {
        Map<String, Object> row = b.must(table, key, r.need(param));
        if (!same(row.get("userId"), r.uid())) throw new Fail(2, "记录不存在");
        return row;
    }

    static void register(Backend b) {
        b.on("/community/gate/info/key", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> k : b.where("keys", "userId", r.uid())) out.add(pick(k, KEY));
            return ok("doorMessages", out);
        });
        b.on("/community/user/doorMessage", r -> {
            List<Map<String, Object>> keys = b.where("keys", "userId", r.uid());
            for (Map<String, Object> k : keys) if (num(k.get("default_status")) == 1) return ok("doorMessage", pick(k, KEY));
            return keys.isEmpty() ? ok() : ok("doorMessage", pick(keys.get(0), KEY));
        });
        b.on("/community/gate/info/jiluyaoshi", r -> {
            Map<String, Object> k = mine(b, r, "keys", "doorMessageId", "openId");
            b.table("openRecords").add(m("userId", k.get("userId"), "doorMessageId", k.get("doorMessageId"), "status", r.i("status"),
                    "remark", r.s("remark"), "time", Backend.now()));
            return ok();
        });
        b.on("/community/gate/info/shanchu", r -> {
            b.table("keys").remove(mine(b, r, "keys", "doorMessageId", "openId"));
            return ok();
        });
        b.on("/community/gate/info/gengxindoor", r -> {
            Map<String, Object> k = mine(b, r, "keys", "doorMessageId", "openId");
            k.put("lockName", r.need("alias"));
            if (r.i("status") == 1) for (Map<String, Object> x : b.where("keys", "userId", k.get("userId"))) x.put("default_status", 0);
            k.put("default_status", r.i("status") == 1 ? 1 : 0);
            return ok();
        });
        b.on("/home/connection", r -> {
            Object uid = CommunityEndpoints.uidOrNull(b, r);
            b.table("keyShares").add(m("userId", uid, "connection", r.need("connection"), "mobile", r.need("mobile"), "time", Backend.now()));
            return ok();
        });
        b.on("/community/key/commit", r -> {
            Object uid = r.uid();
            String mobile = r.need("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail(2, "手机号格式不正确");
            b.table("keyRequests").add(m("id", b.id(), "userId", uid, "userName", r.need("userName"), "mobile", mobile, "time", Backend.now()));
            return ok();
        });
        b.on("/community/gate/rideElevator", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : b.where("elevators", "userId", r.uid())) {
                out.add(pick(e, "id", "floor", "calltype", "qrpasswd", "endtime", "iosmac", "androidmac", "name"));
            }
            return ok("elevatorCommit", out);
        });
        b.on("/community/gate/deleteElevator", r -> {
            b.table("elevators").remove(mine(b, r, "elevators", "id", "id"));
            return ok();
        });
        b.on("/app/gate/updateElevator", r -> {
            mine(b, r, "elevators", "id", "id").put("name", r.need("name"));
            return ok();
        });
        b.on("/community/gate/apply", r -> {
            Object uid = r.uid();
            b.table("elevatorRequests").add(m("id", b.id(), "userId", uid, "mobile", r.need("mobile"), "time", Backend.now()));
            return ok();
        });
        b.on("/face/hasFace", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : b.where("faces", "userId", r.need("userId"))) {
                out.add(pick(f, "name", "idnumber", "tailNumber", "userType", "img"));
            }
            return ok("data", m("list", out));
        });
        b.on("/face/save", r -> {
            String user = r.need("userId");
            if (b.find("users", "userId", user) == null || r.s("file").isEmpty() || r.s("name").isEmpty()) {
                return m("code", 2, "description", "参数错误", "data", 0);
            }
            b.table("faces").add(m("userId", num(user), "name", r.s("name"), "idnumber", r.s("idnumber"), "tailNumber", r.s("tailNumber"),
                    "userType", r.i("userType"), "img", b.savePic(r.s("file")), "weid", r.s("weid"), "villageId", r.s("villageId"),
                    "villageName", r.s("villageName"), "building", r.s("building"), "unit", r.s("unit"), "room", r.s("room")));
            return m("code", 0, "description", "成功", "data", 1);
        });
    }
}
