/*
 * Bundles a picture list and an activity list that are returned together for one activities
 * screen.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.List;

public class CommunityActivitiesListBean {

    private List<AutoPicBean> picList;
    private List<CommunityDetailBean> CommunityDetailList;

    public List<AutoPicBean> getPicList() {
        return picList;
    }

    public void setPicList(List<AutoPicBean> picList) {
        this.picList = picList;
    }

    public List<CommunityDetailBean> getCommunityDetailList() {
        return CommunityDetailList;
    }

    public void setCommunityDetailList(List<CommunityDetailBean> communityDetailList) {
        // The capitalized field differs from the parameter only by case, so the parameter does not
        // shadow it and no this is needed.
        CommunityDetailList = communityDetailList;
    }
}
