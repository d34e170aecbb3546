/*
 * Groups an id, a status and a title with three string arrays and two lists, one of Integer counts
 * and one of Android ImageView objects. Both lists start empty rather than null. Every getter
 * returns the stored array or list itself, so callers that modify the result change this object.
 * Unlike several sibling beans, it does not implement Serializable.
 */
package xjkj.snhl.tyyj.model.bean;

import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;

public class AskBean {

    private int id;
    /**
     * content, userchoose and mNowContent are independent arrays; nothing here keeps their lengths
     * matched to each other or to the two lists.
     */
    private String[] content;
    private int status;
    private String title;
    private String[] userchoose;
    /**
     * Starts as an empty ArrayList; setmPeopleNum replaces the reference, and after
     * setmPeopleNum(null) the getter returns null.
     */
    private List<Integer> mPeopleNum = new ArrayList<>();
    private String[] mNowContent;
    private List<ImageView> imgList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getUserchoose() {
        return userchoose;
    }

    public void setUserchoose(String[] userchoose) {
        this.userchoose = userchoose;
    }

    public List<Integer> getmPeopleNum() {
        return mPeopleNum;
    }

    public void setmPeopleNum(List<Integer> mPeopleNum) {
        this.mPeopleNum = mPeopleNum;
    }

    public String[] getmNowContent() {
        return mNowContent;
    }

    public void setmNowContent(String[] mNowContent) {
        this.mNowContent = mNowContent;
    }

    public List<ImageView> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImageView> imgList) {
        this.imgList = imgList;
    }
}
