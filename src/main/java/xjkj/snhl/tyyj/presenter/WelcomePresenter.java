/*
 * Presenter for a welcome screen that holds no model and makes no requests, so clear has nothing
 * to cancel.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.view.IWelcomeView;

//网后台交互的控制器
public class WelcomePresenter implements IBasePresenter {
    //和View的交互
    private IWelcomeView mView;

    @Override
    public void clear() {
    }
}
