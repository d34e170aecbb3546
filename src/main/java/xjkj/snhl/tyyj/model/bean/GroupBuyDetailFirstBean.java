/*
 * Pairs a list of URLs with one group-buy list entry. The no-argument constructor leaves both
 * fields null, and the two-argument one stores the given references as they are.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.List;

public class GroupBuyDetailFirstBean {
    private List<String> urls;
    private GroupBuyListBean bean;

    public GroupBuyDetailFirstBean() {
    }

    public GroupBuyDetailFirstBean(List<String> urls, GroupBuyListBean bean) {
        this.urls = urls;
        this.bean = bean;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public GroupBuyListBean getBean() {
        return bean;
    }

    public void setBean(GroupBuyListBean bean) {
        this.bean = bean;
    }


}
