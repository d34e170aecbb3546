/*
 * Serializable record for one comment: a user id, head-image and phone strings, an int level, the
 * comment text and its time string. GoodsDetailBean keeps a list of these.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {

    private int userId;
    private String userHeadImage;
    private String userPhone;
    /**
     * setLevel accepts any int; no range is enforced here, so negative or very large values are
     * stored as given.
     */
    private int level;
    private String comment;
    private String commentTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
