/*
 * Holds its view only; it owns no model or request, so clear has nothing to cancel.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.view.IKeyDetailView;

public class KeyDetailPresenter implements IBasePresenter {

    private IKeyDetailView mView;

    public KeyDetailPresenter(IKeyDetailView mView) {
        this.mView = mView;
    }

    @Override
    public void clear() {

    }
}
