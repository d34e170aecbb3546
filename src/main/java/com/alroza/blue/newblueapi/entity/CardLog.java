/*
 * Plain bean of five strings with matching accessors; no value is checked or converted.
 */
package com.alroza.blue.newblueapi.entity;

public class CardLog {

    /**
     * Fields are public, so code may read or write them directly and bypass the accessors; all
     * start null.
     */
    public String Count;
    public String Type;
    public String PhoneMac;
    public String CardTime;
    public String code;

    public String getCardTime() {
        return CardTime;
    }


    public String getCode() {
        return code;
    }

    public String getCount() {
        return Count;
    }

    public String getPhoneMac() {
        return PhoneMac;
    }

    public String getType() {
        return Type;
    }

    public void setCardTime(String cardTime) {
        CardTime = cardTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setPhoneMac(String phoneMac) {
        PhoneMac = phoneMac;
    }

    public void setType(String type) {
        Type = type;
    }
}
