/*
 * Bundles a picture list with a community list that are loaded together. Both stay null until
 * their setters run, and the getters return the stored references.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.List;

public class CommunityFragmentBean {

    private List<AutoPicBean> picList;
    private List<CommunityListBean> listBean;

    public List<AutoPicBean> getPicList() {
        return picList;
    }

    public void setPicList(List<AutoPicBean> picList) {
        this.picList = picList;
    }

    public List<CommunityListBean> getListBean() {
        return listBean;
    }

    public void setListBean(List<CommunityListBean> listBean) {
        this.listBean = listBean;
    }
}
