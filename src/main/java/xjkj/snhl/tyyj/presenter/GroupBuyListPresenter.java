/*
 * Lists group-buy orders on an IGroupBuyListView and deletes one by order number, both through a
 * GroupBuyListModel. A successful delete shows a toast and calls requestList again, so the list
 * reloads from the server instead of the row being removed locally. Each request opens the loading
 * dialog first and closes it afterward. Error text, token errors and network failures go to the
 * matching view calls.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.GroupBuyListModel;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.view.IGroupBuyListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class GroupBuyListPresenter implements IBasePresenter {

    private IGroupBuyListView mView;

    private GroupBuyListModel mModel;

    public GroupBuyListPresenter(IGroupBuyListView view) {
        mView = view;
        mModel = new GroupBuyListModel();
    }

    /**
     * 请求列表
     */
    public void requestList(){
        mModel.requestList(new HttpRequestListener<List<GroupBuyListBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                // Only the list request ends the pull-to-refresh here; the delete request just
                // closes the dialog.
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int resultCode, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int resultCode, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int resultCode, List<GroupBuyListBean> items) {
                // Only null is filtered. An empty list is still passed to setList, so the view can
                // show that no orders remain after a delete.
                if (items!=null){
                    mView.setList(items);
                }
            }
        });
    }

    //删除订单
    public void deleteOrder(String orderSn){
        mModel.deleteOreder(orderSn, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();				
            }
            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();				
            }			
            @Override
            public void onResponseError(int resultCode, String desc) {
                mView.showToast(desc);				
            }
            @Override
            public void onTokenError(int resultCode, String desc) {
                mView.tokenError();				
            }			
            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();				
            }
            @Override
            public void onResponseSuccess(int resultCode, String items) {
                mView.showToast("删除成功");
                // The reload starts a second request on the same model from inside the delete's
                // success callback. Its own onPostExecute then ends the refresh.
                requestList();//删除成功后刷新列表				
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
