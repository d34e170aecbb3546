package xjkj.snhl.tyyj.model.bean;

import java.util.List;

public class FilmingBean {

    /**
     * 【标题id	id	int		10
     * 标题    title	String		30
     * 电影id		int		10
     * 电影名称		String		30
     * 图片    imgUrl	String		30
     * 播放时间	playingTime	String		30
     * 总点赞数	thumbsUpNum	int		10
     * 总评论数	commentNum	String		10
     * 当前是否点赞	isPraise	int		10】
     */
    private List<FilmingListBean> listBeen;
    private List<AutoPicBean> picList;

    public List<AutoPicBean> getPicList() {
        return picList;
    }

    public void setPicList(List<AutoPicBean> picList) {
        this.picList = picList;
    }

    public List<FilmingListBean> getListBeen() {
        return listBeen;
    }

    public void setListBeen(List<FilmingListBean> listBeen) {
        this.listBeen = listBeen;
    }
}
