/*
 * Groups four lists into one object: community details, pictures, notices and stores. Each list
 * holds a bean type from this same package, since none of those types is imported. Each list
 * starts as an empty ArrayList, so its getter returns a non-null list unless the setter was called
 * with null.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.ArrayList;
import java.util.List;

public class MainBean {

    /**
     * Getters hand back the live list, so adding to a returned list changes this bean. Setters
     * keep the caller's list reference rather than copying it.
     */
    private List<CommunityDetailBean> communityDetailList = new ArrayList<>();
    private List<AutoPicBean> picList = new ArrayList<>();
    private List<NoticeListBean> noticeList = new ArrayList<>();
    private List<StoreListBean> storeList = new ArrayList<>();

    public List<CommunityDetailBean> getCommunityDetailList() {
        return communityDetailList;
    }

    public void setCommunityDetailList(List<CommunityDetailBean> communityDetailList) {
        this.communityDetailList = communityDetailList;
    }

    public List<AutoPicBean> getPicList() {
        return picList;
    }

    public void setPicList(List<AutoPicBean> picList) {
        this.picList = picList;
    }

    public List<NoticeListBean> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeListBean> noticeList) {
        this.noticeList = noticeList;
    }

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreListBean> storeList) {
        this.storeList = storeList;
    }
}
