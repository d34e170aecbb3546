/*
 * Fetches the vehicle list as CarListBean items through CarListModel and hands it to the view. The
 * listener opens the loading dialog only when requested, and onPostExecute cancels the dialog and
 * stops the refresh indicator. Server text, token failures and network failures go to their
 * matching view handlers. clear() cancels the model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CarListModel;
import xjkj.snhl.tyyj.model.bean.CarListBean;
import xjkj.snhl.tyyj.view.ICarListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CarListPresenter implements IBasePresenter {
    private ICarListView mView;
    private CarListModel mModel;

    public CarListPresenter(ICarListView view) {
        this.mView = view;
        mModel = new CarListModel();
    }

    /**
     * 请求车辆列表
     */
    public void requestList(final boolean needLoading) {
        // needLoading only decides whether the dialog opens. onPostExecute cancels the dialog and
        // calls onRefreshComplete in both cases, so a silent refresh still ends.
        mModel.requestList(new HttpRequestListener<List<CarListBean>>() {
            @Override
            public void onPerExecute() {
                if(needLoading) {
                    mView.showLoadingDialog();
                }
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
            public void onResponseSuccess(int code, List<CarListBean> items) {
                // No paging: every call fetches the whole list and passes it to setList unchecked,
                // so a null or empty result reaches the view as is.
                mView.setList(items);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
