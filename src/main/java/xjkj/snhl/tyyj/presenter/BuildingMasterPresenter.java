/*
 * Satisfies IBasePresenter with an empty clear(); it holds no view, model or request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;

public class BuildingMasterPresenter implements IBasePresenter {
    @Override
    public void clear() {

    }
}
