/*
 * Serializable record with an id, content text, a list of picture strings, a show time, an int
 * responseStatus and a response string.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilmingListBean implements Serializable {

    private int id;
    private String content;
    /**
     * Starts as an empty ArrayList and is returned by reference from getPicList, so edits to the
     * returned list change this record.
     */
    private List<String> picList = new ArrayList<>();
    private String showTime;
    /**
     * responseStatus and response are set separately, and setting one leaves the other unchanged;
     * a status can therefore exist alongside a null response text.
     */
    private int responseStatus;
    private String response;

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

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
