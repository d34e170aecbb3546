/*
 * Serializable entry carrying an id, content, a title, an int typeId, a time, a url, an author and
 * a list of AutoPicBean pictures. AutoPicBean is also Serializable, so the picture list can be
 * written with the entry, provided the list set in is itself a serializable implementation.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityListBean implements Serializable {

    private int id;
    private String content;
    private String title;
    private int typeId;
    private String time;
    /**
     * Starts as an empty ArrayList, so reading it before any set never yields null. getUrlPicList
     * returns this same list, so adding to the result changes the entry. After
     * setUrlPicList(null), the getter returns null.
     */
    private List<AutoPicBean> urlPicList = new ArrayList<>();
    private String url;
    private String author;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<AutoPicBean> getUrlPicList() {
        return urlPicList;
    }

    public void setUrlPicList(List<AutoPicBean> urlPicList) {
        this.urlPicList = urlPicList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
