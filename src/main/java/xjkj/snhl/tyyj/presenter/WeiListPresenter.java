/*
 * Loads one unpaged list of items filtered by an int type through WeiListModel and pushes each
 * successful result to the view in a single setList call. Unlike ThirdTabPresenter, the
 * before-request hook starts the view's refresh indicator instead of a loading dialog. The
 * after-request hook cancels the dialog and ends the refresh. clear cancels outstanding requests.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.WeiListModel;
import xjkj.snhl.tyyj.model.bean.WeiListBean;
import xjkj.snhl.tyyj.view.IWeiListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

//网后台交互的控制器
public class WeiListPresenter implements IBasePresenter {
    //和View的交互
    private IWeiListView mView;
    //获取数据
    private WeiListModel mModel;


    public WeiListPresenter(IWeiListView mView) {
        this.mView = mView;//通过构造方法，需要传进来一个实例
        mModel = new WeiListModel();
    }

    /**
     * Every success replaces the whole list, even with null or empty items, because they reach
     * setList unchecked; needLoading false skips only onRefreshStart.
     */
    public void requestList(int type,final boolean needLoading){
        mModel.requestList(type, new HttpRequestListener<List<WeiListBean>>() {
            @Override
            public void onPerExecute() {//向服务器发送请求之前
                if (needLoading) {
                    mView.onRefreshStart();
                }
            }

            @Override
            public void onPostExecute() {//向服务器发送请求之后
                mView.cancelLoadingDialog();
                mView.onRefreshComplete(); //刷新完成
            }

            @Override
            public void onResponseError(int code, String desc) {//响应错误回调
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc) {//token错误回调
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {//网络错误回调
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<WeiListBean> items) {
                mView.setList(items);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
