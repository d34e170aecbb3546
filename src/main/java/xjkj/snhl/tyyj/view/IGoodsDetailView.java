/*
 * Splits a goods page into separate inputs: the GoodsDetailBean itself, string lists for banner
 * and goods images, CommentBean items, and a StoreListBean from the lookup of whether the goods
 * belong to a steward or a service station. onRefreshComplete ends a refresh independently of
 * these setters.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.CommentBean;
import xjkj.snhl.tyyj.model.bean.GoodsDetailBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;

public interface IGoodsDetailView extends IBaseView {
    /**
     * 设置商品详情
     *
     * @param info
     */
    void setInfo(GoodsDetailBean info);

    /**
     * 设置轮播图片
     *
     * @param picList
     */
    void setBanner(List<String> picList);

    /**
     * 设置商品图片列表
     *
     * @param imgList
     */
    void setGoodsImg(List<String> imgList);

    /**
     * 刷新完成
     */
    void onRefreshComplete();

    /**
     * 设置评论
     * @param list
     */
    void setComment(List<CommentBean> list);

    /**
     * 查询管家还是服务站成功
     */
    void requestStoreInfoSuccess(StoreListBean storeListBean);
}
