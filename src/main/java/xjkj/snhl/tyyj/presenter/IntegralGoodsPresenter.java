/*
 * Holds an IIntegerGoodsView but makes no requests; it has no model, so clear has nothing to
 * cancel.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.view.IIntegerGoodsView;

public class IntegralGoodsPresenter implements IBasePresenter {

    private IIntegerGoodsView mView;


    public IntegralGoodsPresenter(IIntegerGoodsView view) {
        mView = view;

    }
    @Override
    public void clear() {

    }
}
