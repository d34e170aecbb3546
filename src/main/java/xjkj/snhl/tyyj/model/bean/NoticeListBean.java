/*
 * Holds one notice, as a Serializable holder with plain accessors: id, title, content, time, a url
 * and a read flag.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class NoticeListBean implements Serializable {

    private int id;
    private String content;
    private String title;
    private String time;
    private String url;
    /**
     * read defaults to false, so a new notice counts as unread until setRead(true) is called; its
     * accessors are isRead and setRead.
     */
    private boolean read;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
