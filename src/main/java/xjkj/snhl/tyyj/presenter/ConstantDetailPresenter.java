/*
 * Holds a detail view to meet the IBasePresenter contract but makes no requests, so clear() has
 * nothing to cancel.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.view.IConstantDetailView;

public class ConstantDetailPresenter implements IBasePresenter
{
    private IConstantDetailView mView;
    public ConstantDetailPresenter(IConstantDetailView view)
    {
        mView = view;
    }
    @Override
    public void clear()
    {

    }
}
