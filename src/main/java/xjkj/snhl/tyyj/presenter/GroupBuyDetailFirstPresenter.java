/*
 * Loads the first page of a group-buy detail and keeps the returned GroupBuyDetailFirstBean so
 * that later steps can read the group-buy item from it through getBean. The loading dialog opens
 * in onPerExecute and closes in onPostExecute. Errors map to toasts or tokenError, as in the other
 * presenters.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.GroupBuyDetailModel;
import xjkj.snhl.tyyj.model.bean.GroupBuyDetailFirstBean;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.view.IGroupBuyDetailFirstView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class GroupBuyDetailFirstPresenter implements IBasePresenter {

    private IGroupBuyDetailFirstView mView;

    private GroupBuyDetailModel mModel;

    /**
     * Null until requestDetailInfo gets a successful response, and replaced on each later success.
     */
    private GroupBuyDetailFirstBean bean;

    public GroupBuyDetailFirstPresenter(IGroupBuyDetailFirstView view) {
        mView = view;
        mModel = new GroupBuyDetailModel();
    }

    /**
     * Dereferences bean directly, so a caller may use it only after requestDetailInfo has
     * succeeded at least once.
     */
    public GroupBuyListBean getBean(){
        return bean.getBean();
    }

    /**
     * 请求团购详情
     * @param id  商品id
     */
    public void requestDetailInfo(int id){
        mModel.requestFirs(id, new HttpRequestListener<GroupBuyDetailFirstBean>() {
            @Override
            public void onPerExecute() {
              mView.showLoadingDialog();
            }

            @Override
            public void onResponseSuccess(int resultCode, GroupBuyDetailFirstBean items) {
                // The pager is filled only for a non-empty URL list. initUI always runs, and the
                // bean is stored only after the view has been updated.
                if (items.getUrls()!=null && items.getUrls().size()>0){
                    mView.initViewPager(items.getUrls());
                }
                mView.initUI(items);
                bean=items;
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
