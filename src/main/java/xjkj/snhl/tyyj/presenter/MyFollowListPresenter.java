/*
 * Presenter for a followed-users screen: it loads the follow list and its count for a given type,
 * and sends follow and unfollow requests through MyFollowListModel, reporting outcomes to
 * IMyFollowListView. requestList drives the loading dialog and refresh completion. follow and
 * cancelFollow leave onPerExecute and onPostExecute empty, so those two run without any dialog.
 * All three methods turn response errors into a toast, token errors into tokenError and network
 * failures into the network-error toast.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.MyFollowListModel;
import xjkj.snhl.tyyj.model.bean.MyFollowBean;
import xjkj.snhl.tyyj.view.IMyFollowListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class MyFollowListPresenter implements IBasePresenter{
    private IMyFollowListView mView;
    private MyFollowListModel mModel;

    public MyFollowListPresenter(IMyFollowListView view){
        mView = view;
        mModel = new MyFollowListModel();
    }

    /** 获取我关注详细信息列表 */
    public void requestList(int type,boolean needLoading){
        // type is forwarded unchanged; needLoading only controls whether the dialog opens at the
        // start, while onPostExecute always cancels it and signals onRefreshComplete.
        mModel.requestMyFollowList(type, new HttpRequestListener<MyFollowBean>() {
            @Override
            public void onPerExecute() {
                if(needLoading)
                    mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int status, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int status, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int status, MyFollowBean items) {
                // Count and list are read from the same MyFollowBean, so both reflect one reply;
                // the count is set before the list.
                mView.setCount(items.getFollowCount());
                mView.setList(items.getMyFollowList());
            }
        });
    }

    /** 取消关注 */
    public void cancelFollow(int userId){
        // Takes a userId, whereas follow takes a submitterId; both ids are sent as given and the
        // String reply payload is not read.
        mModel.cancelFollow(userId, new HttpRequestListener<String>() {
            // Empty, like onPostExecute below, so unfollowing shows no loading dialog and never
            // calls cancelLoadingDialog.
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
            }

            @Override
            public void onResponseError(int status, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int status, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int status, String items) {
                // Only the success signal reaches the view; this presenter does not reload the
                // follow list or count itself.
                mView.cancelFollowSuccess();
            }
        });
    }

    /** 关注 */
    public void follow(int submitterId){
        // Mirrors cancelFollow: no dialog, the same error mapping, and the reply payload is
        // ignored.
        mModel.follow(submitterId, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
            }

            @Override
            public void onResponseError(int status, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int status, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int status, String items) {
                // Reports success only; any refresh of the list after following is not triggered
                // here.
                mView.followSuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Delegates to the model's cancelRequest.
        mModel.cancelRequest();
    }
}
