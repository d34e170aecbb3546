/*
 * Holds only the express-detail view passed in by its screen, as IBasePresenter requires. It
 * creates no model and starts no request, so clear has nothing to cancel and does nothing.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.view.IExpressDetailView;

public class ExpressDetailPresenter implements IBasePresenter {
    private IExpressDetailView mView;

    //--------------------------------------------------
    //构造函数，参数传递
    //--------------------------------------------------
    public ExpressDetailPresenter(IExpressDetailView view) {
        mView = view;
    }

    //--------------------------------------------------
    //清除资源
    //--------------------------------------------------
    @Override
    public void clear() {
    }
}
