/*
 * Loads the integral page detail on each requestInfo call and spreads the one IntegralBean over
 * three view setters: banner pictures, goods list and rule text. Errors go to the toast, token or
 * network handlers, and the refresh indicator is ended when the request finishes.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.IntegralModel;
import xjkj.snhl.tyyj.model.bean.IntegralBean;
import xjkj.snhl.tyyj.view.IIntegralView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class IntegralPresenter implements IBasePresenter {

    private IIntegralView mView;
    private IntegralModel mModel;

    public IntegralPresenter(IIntegralView mView) {
        this.mView = mView;
        mModel = new IntegralModel();
    }

    public void requestInfo() {
        mModel.requestDetail(new HttpRequestListener<IntegralBean>() {
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, IntegralBean items) {
                // A null or empty picture or goods list skips its setter, so the view keeps what
                // it showed before, while the rule is passed on in every case, null included.
                if (items.getPicList() != null && items.getPicList().size() > 0) {
                    mView.setBanner(items.getPicList());
                }
                if (items.getGoodsList() != null && items.getGoodsList().size() > 0) {
                    mView.setList(items.getGoodsList());
                }
                mView.setIntegralRule(items.getIntegralRule());
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
