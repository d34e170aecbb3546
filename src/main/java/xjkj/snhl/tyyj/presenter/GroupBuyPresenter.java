/*
 * Loads the group-buy item list for an IGroupBuyView through a GroupBuyModel. The loading dialog
 * opens before the request and closes after it, and errors map to toasts or tokenError. clear
 * cancels the model's request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.GroupBuyModel;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.view.IGroupBuyView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class GroupBuyPresenter implements IBasePresenter {

    private IGroupBuyView mView;

    private GroupBuyModel mModel;

    public GroupBuyPresenter(IGroupBuyView view) {
        mView = view;
        mModel = new GroupBuyModel();
    }

    public void requestGroupBuyList(){
        mModel.requestGroupBuy(new HttpRequestListener<List<GroupBuyListBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onResponseSuccess(int resultCode, List<GroupBuyListBean> items) {
                // Only a non-empty list reaches setListView. A null or empty result leaves the
                // view's current list in place, and, unlike the order-list presenter, no
                // refresh-complete call is made.
                if (items!=null && items.size()>0){
                    mView.setListView(items);
                }
            }

            @Override
            public void onResponseError(int resultCode, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onTokenError(int resultCode, String desc) {
                mView.tokenError();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
