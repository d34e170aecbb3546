// Stand-in for the alroza BLE library's entity NewBackEntity (not served by any registry): a new
// device's reply as LeProxy reads it.
package com.alroza.blue.newblueapi.entity;

public class NewBackEntity {

    private String code;
    private String type;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }
}
