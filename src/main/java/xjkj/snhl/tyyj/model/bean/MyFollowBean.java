/*
 * Holds a followed-user list and a follow count that are returned side by side.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.List;

public class MyFollowBean {

    /**
     * 【"myFollowList": [
     * 	{
     * 	userId : ,
     * 	headUrl:,
     * 	name;
     * 	followType:1=电影 2=邻里
     * 	}
     * 	],
     * 	"followCount":关注人数】
     */

    private List<MyFollowListBean> myFollowList;
    /**
     * followCount is stored on its own and is not derived from myFollowList, so the two can
     * disagree and nothing here checks them.
     */
    private int followCount;

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public List<MyFollowListBean> getMyFollowList() {
        return myFollowList;
    }

    public void setMyFollowList(List<MyFollowListBean> myFollowList) {
        this.myFollowList = myFollowList;
    }
}
