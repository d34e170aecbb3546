/*
 * Binds the IAfficheView to an AfficheModel created in the constructor. Both fields are final, and
 * clear() has no request to cancel.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.AfficheModel;
import xjkj.snhl.tyyj.view.IAfficheView;

public class AfficheListPresenter implements IBasePresenter {

    private final IAfficheView mView;
    private final AfficheModel mModel;

    public AfficheListPresenter(IAfficheView view) {
        this.mView = view;
        mModel = new AfficheModel();
    }

    @Override
    public void clear() {

    }
}
