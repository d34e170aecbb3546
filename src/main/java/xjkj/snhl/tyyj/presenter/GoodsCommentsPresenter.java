/*
 * Keeps the goods-comments view given by its screen, as IBasePresenter requires. It has no model
 * and sends no requests, so clear is empty with nothing to cancel.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.view.IGoodsCommentsView;

public class GoodsCommentsPresenter implements IBasePresenter {
    private IGoodsCommentsView mView;

    //--------------------------------------------------
    //构造函数，参数传递
    //--------------------------------------------------
    public GoodsCommentsPresenter(IGoodsCommentsView view) {
        mView = view;
    }

    //--------------------------------------------------
    //清除资源
    //--------------------------------------------------
    @Override
    public void clear() {
    }
}
