/*
 * Describes one community activity: its schedule, place, capacity, fee, mode and status codes, its
 * joiner lists and its joined images. It is a serializable holder with plain getters and setters,
 * so every rule about these values lives in the code that reads them. Unset numbers stay 0, and
 * unset strings and lists stay null.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;
import java.util.List;

public class CommunityDetailBean implements Serializable{

    /**
     * 【id:活动id,
     * title:活动标题,
     * actStartTime:活动开始时间,
     * actEndTime:活动结束时间
     * endTime:活动截止时间,
     * actAddress:活动地址,
     * limitNum:活动限制人数,
     * content:活动内容,
     * actMode:活动模式1=免费，2=线上付费,3=线下付费',
     * imgUrl:活动详情的背景图片
     * price:活动费用,
     * initiator:活动发起人,
     * currentNum:已参加人数,
     * actStatus:活动状态1=即将开始，2=进行中，3=已结束
     * status: 活动状态,-1: 创建中, 0: 待审核, 1: 已通过, 2: 已拒绝
     * shareUrl : 分享的url
     * communityJoinerList:[
     * 		{
     * 			userId:用户id
     * 			headUrl:参加人头像
     * 			name:参加人姓名
     * 			}
     * 		]
     * myCommunityJoinerList:[
     * 		{
     * 			userId:用户id
     * 			headUrl:参加人头像
     * 			name:参加人姓名
     * 		}
     * 	]
     * 	joinImages:['xx.png','xx.png']
     * 】
     */

    private int id;
    private String title;
    private String actStartTime;
    private String actEndTime;
    /**
     * endTime is kept apart from actStartTime and actEndTime. All three are unparsed strings, so
     * comparing or ordering them is left to the reader.
     */
    private String endTime;
    private String actAddress;
    /**
     * Nothing here keeps currentNum at or below limitNum. A full activity can only be detected by
     * comparing the two where they are read.
     */
    private int limitNum;
    private String content;
    /**
     * The mode codes 1, 2 and 3 listed above arrive as text, so they must be compared as strings
     * such as "1", not as ints.
     */
    private String actMode;
    private String imgUrl;
    /**
     * refuseReason and typeId do not appear in the field list above, and nothing here ties
     * refuseReason to the refused value of status.
     */
    private String refuseReason;
    /**
     * price is a double, so fee amounts are binary floating point and may not hold decimal cents
     * exactly.
     */
    private double price;
    private String initiator;
    private int currentNum;
    /**
     * actStatus holds the timing codes as text, while status holds the review codes as an int from
     * -1 to 2, so the two are compared in different ways.
     */
    private String actStatus;
    private int status;
    private String shareUrl;
    private int typeId;
    /**
     * Both joiner lists use the same element type. The getters return the stored lists themselves,
     * so changes made through them alter this bean.
     */
    private List<CommunityJoinerBean> communityJoinerList;
    private List<CommunityJoinerBean> myCommunityJoinerList;
    /**
     * joinImages holds image names as plain strings, as in the example above.
     */
    private List<String> joinImages;

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public List<CommunityJoinerBean> getMyCommunityJoinerList() {
        return myCommunityJoinerList;
    }

    public void setMyCommunityJoinerList(List<CommunityJoinerBean> myCommunityJoinerList) {
        this.myCommunityJoinerList = myCommunityJoinerList;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<CommunityJoinerBean> getCommunityJoinerList() {
        return communityJoinerList;
    }

    public void setCommunityJoinerList(List<CommunityJoinerBean> communityJoinerList) {
        this.communityJoinerList = communityJoinerList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<String> getJoinImages() {
        return joinImages;
    }

    public void setJoinImages(List<String> joinImages) {
        this.joinImages = joinImages;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActMode() {
        return actMode;
    }

    public void setActMode(String actMode) {
        this.actMode = actMode;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public String getActStatus() {
        return actStatus;
    }

    public void setActStatus(String actStatus) {
        this.actStatus = actStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
