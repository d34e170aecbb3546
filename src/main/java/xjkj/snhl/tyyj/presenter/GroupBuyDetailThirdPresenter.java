/*
 * Fetches the detail list for one group-buy record, identified by a String, and shows it on an
 * IGroupBuyDetailThirdView through a GroupBuyDetailModel. The loading dialog wraps the request.
 * Error text, token errors and network failures go to the matching view calls, and clear cancels
 * the model's request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.GroupBuyDetailModel;
import xjkj.snhl.tyyj.model.bean.GroupBuyDetailBean;
import xjkj.snhl.tyyj.view.IGroupBuyDetailThirdView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class GroupBuyDetailThirdPresenter implements IBasePresenter {

    private IGroupBuyDetailThirdView mView;

    private GroupBuyDetailModel mModel;

    public GroupBuyDetailThirdPresenter(IGroupBuyDetailThirdView view) {
        mView = view;
        mModel = new GroupBuyDetailModel();
    }

    /**
     * 查看详情
     * @param no   详情id
     */
    public void requestDetail(String no){
        // The id is passed to the model unchanged as text; empty strings are not filtered here.
        mModel.requestDetail(no, new HttpRequestListener<List<GroupBuyDetailBean>>() {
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
            public void onResponseSuccess(int resultCode, List<GroupBuyDetailBean> items) {
                // A null or empty list is dropped silently, so the view keeps its previous content
                // and gets no empty-state call.
                if (items!=null && items.size()>0){
                    mView.initFirth(items);
                }
            }
        });
    }


    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
