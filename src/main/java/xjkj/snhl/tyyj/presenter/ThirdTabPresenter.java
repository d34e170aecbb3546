/*
 * Drives two separately paged lists on the third tab, notices and news, by asking ThirdTabModel
 * for one page at a time and turning each HttpRequestListener callback into a call on the view.
 * Each list keeps its own page number, which starts at 1, goes up by one after every non-empty
 * page, and goes back to 1 only through the matching reset method, so a caller reloading from the
 * top must reset before requesting. A first page replaces the view's list, while later pages are
 * appended to it. clear cancels the model's outstanding requests.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.ArrayList;
import java.util.List;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.ThirdTabModel;
import xjkj.snhl.tyyj.model.bean.NewsListBean;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.view.IThirdTabView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

//网后台交互的控制器
public class ThirdTabPresenter implements IBasePresenter {
    //和View的交互
    private IThirdTabView mView;
    //获取数据
    private ThirdTabModel mModel;

    /**
     * Notices are fetched five per page, and this size goes to the model together with the current
     * page number.
     */
    private int pageSizeNotice = 5;
    private int pageNoNotice = 1;

    /**
     * News pages hold eight items, and pageNoNews is kept apart from pageNoNotice so each list
     * pages on its own.
     */
    private int pageSizeNews = 8;
    private int pageNoNews = 1;

    public ThirdTabPresenter(IThirdTabView mView) {
        this.mView = mView;//通过构造方法，需要传进来一个实例
        mModel = new ThirdTabModel();
    }

    /**
     * Call this before requestNoticeList to reload from the start, so the next non-empty response
     * replaces the list instead of appending to it.
     */
    public void resetPageNoNotice(){
        this.pageNoNotice = 1;
    }
    public void resetPageNoNews(){
        this.pageNoNews = 1;
    }

    /**
     * needLoading only decides whether a loading dialog is shown before the request; onPostExecute
     * cancels the dialog and ends the refresh whatever its value.
     */
    public void requestNoticeList(final boolean needLoading){
        mModel.requestNoticeList(pageSizeNotice, pageNoNotice, new HttpRequestListener<List<NoticeListBean>>() {
            @Override
            public void onPerExecute() {//向服务器发送请求之前
                if (needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {//向服务器发送请求之后
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();   // 刷新完成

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
            public void onResponseSuccess(int code, List<NoticeListBean> items) {
                // Example: at pageNoNotice 1, five items replace the list and the counter moves to
                // 2, and the next non-empty page is appended and moves it to 3. A null or empty
                // page after page 1 changes nothing, so the counter stays where it is and the same
                // page is asked for again.
                if (items != null && items.size() > 0) {
                    if (pageNoNotice == 1) {
                        mView.setNoticeList(items);  //重新跟新数据进来
                    } else {
                        mView.appendNoticeList(items);  //追加请求的
                    }
                    pageNoNotice ++;
                } else if (pageNoNotice == 1) {
                    mView.setNoticeList(new ArrayList<NoticeListBean>());  //清空旧数据
                }
            }
        });
    }

    /**
     * Follows the same paging rules as requestNoticeList, applied to pageNoNews with eight items
     * per page.
     */
    public void requestNewsList(final boolean needLoading){
        mModel.requestNewsList(pageSizeNews, pageNoNews, new HttpRequestListener<List<NewsListBean>>() {
            @Override
            public void onPerExecute() {//向服务器发送请求之前
                if (needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {//向服务器发送请求之后
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();   // 刷新完成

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
            public void onResponseSuccess(int code, List<NewsListBean> items) {
                // Every successful news response lowers the shared AppInfo.FLAG_THIRD_TAB before
                // the list is handled, even when it brings no items.
                AppInfo.FLAG_THIRD_TAB = false;
                if (items != null && items.size() > 0) {
                    if (pageNoNews == 1) {
                        mView.setNewsList(items);  //重新跟新数据进来
                    } else {
                        mView.appendNewsList(items);  //追加请求的
                    }
                    pageNoNews ++;
                } else if (pageNoNews == 1) {
                    mView.setNewsList(new ArrayList<NewsListBean>());  //清空旧数据
                }
            }
        });

    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
