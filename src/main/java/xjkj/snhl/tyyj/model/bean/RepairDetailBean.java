/*
 * Holds the detail of one repair record: phone, userName, content, type, time, a list of picture
 * strings, an int status with a separate statusStr text, and comment, suggest, recall, result and
 * an int commentStatus. Like MountDetailBean it has no id field and does not implement
 * Serializable. Setters store and getters return values unchanged, with no logic linking one field
 * to another.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailBean {

    private String phone;
    private String content;
    /**
     * status and statusStr are independent: nothing here turns the int into text, so updating one
     * leaves the other as it was.
     */
    private int status;
    private String userName;
    private String time;
    private String comment;
    /**
     * type is held as a String with no conversion or check.
     */
    private String type;
    /**
     * pics starts as an empty ArrayList, so getPics is non-null unless setPics was given null; the
     * getter exposes the live list.
     */
    private List<String> pics = new ArrayList<>();
    private String statusStr;
    private String suggest;
    private String recall;
    private String result;
    /**
     * commentStatus is an int separate from the comment string. It reads 0 when unset and is not
     * derived from whether comment is null.
     */
    private int commentStatus;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getRecall() {
        return recall;
    }

    public void setRecall(String recall) {
        this.recall = recall;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }
}
