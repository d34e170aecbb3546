/*
 * Pages through two separate cleaning order lists, unfinished and history, each with its own page
 * number and page size kept in this presenter. A request sends the current page. On a non-empty
 * result the view's list is set when on page one and appended otherwise, and then the page number
 * moves forward. Callers reset the counter with resetPageNoGoon or resetPageNoHistory before
 * reloading from the start; without a reset the next call fetches the following page. After each
 * successful reply the view also gets the server's havemore flag.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CleaningOrderListModel;
import xjkj.snhl.tyyj.model.bean.CleaningOrderBean;
import xjkj.snhl.tyyj.view.ICleaningOrderListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CleaningOrderListPresenter implements IBasePresenter {

    /*未完成的订单页码*/
    private int pageSizeGoon = 10;
    /**
     * Next page to fetch for unfinished orders; starts at 1 and goes up by one only after a
     * non-empty page.
     */
    private int pageNoGoon = 1;
    /*历史的订单页码*/
    private int pageSizeHistory = 10;
    /**
     * Same rule as pageNoGoon, for the history list; the two counters never affect each other.
     */
    private int pageNoHistory = 1;


    private ICleaningOrderListView mView;
    private CleaningOrderListModel mModel;

    public CleaningOrderListPresenter(ICleaningOrderListView mView) {
        this.mView = mView;
        this.mModel = new CleaningOrderListModel();
    }

    //重置未完成订单页码
    public void resetPageNoGoon(){
        // Without this reset, a refresh would request the page after the last one loaded and
        // append it instead of replacing the list.
        pageNoGoon = 1;
    }

    //重置历史订单页码
    public void resetPageNoHistory(){
        pageNoHistory = 1;
    }

    /*获取未完成预约列表*/
    public void requestGoonCleaningOrderList(boolean needLoading){
        // Example: from page 1, a reply of 10 orders calls setGoonList and moves to page 2. The
        // next call appends page 2 and moves to page 3. If page 3 comes back empty, nothing is
        // appended, the counter stays at 3, and setGoonMore reports the server's flag.
        mModel.requestCleaningGoonOrderList(pageSizeGoon, pageNoGoon, new HttpRequestListener<CleaningOrderBean>() {
            @Override
            public void onPerExecute() {
                if (needLoading) {
                    if (needLoading) {
                        mView.showLoadingDialog();
                    }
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
            public void onResponseSuccess(int code, CleaningOrderBean items) {

                if (items.getOrderList() != null && items.getOrderList().size() != 0) {
                    if (pageNoGoon == 1) {
                        mView.setGoonList(items.getOrderList());
                    } else {
                        mView.appendGoonList(items.getOrderList());
                    }
                    pageNoGoon ++;
                } else if (pageNoGoon == 1 && items.getOrderList() != null) {
                    mView.setGoonList(items.getOrderList());
                }
                // Runs after every successful reply, even an empty or null page, so the view's
                // load-more state follows the server each time.
                mView.setGoonMore(items.getHavemore());
            }
        });
    }

    /*获取历史预约列表*/
    public void requestHistoryCleaningOrderList(boolean needLoading){
        // History counterpart of requestGoonCleaningOrderList, using pageSizeHistory and
        // pageNoHistory and the setHistoryList, appendHistoryList and setHistoryMore callbacks.
        mModel.requestCleaningHistoryOrderList(pageSizeHistory, pageNoHistory, new HttpRequestListener<CleaningOrderBean>() {
            @Override
            public void onPerExecute() {
                if (needLoading) {
                    if (needLoading) {
                        mView.showLoadingDialog();
                    }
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
            public void onResponseSuccess(int code, CleaningOrderBean items) {
                if (items.getOrderList() != null && items.getOrderList().size() != 0) {
                    if (pageNoHistory == 1) {
                        mView.setHistoryList(items.getOrderList());
                    } else {
                        mView.appendHistoryList(items.getOrderList());
                    }
                    pageNoHistory ++;
                } else if (pageNoHistory == 1 && items.getOrderList() != null) {
                    mView.setHistoryList(items.getOrderList());
                }
                mView.setHistoryMore(items.getHavemore());
            }
        });
    }


    @Override
    public void clear() {
        // Cancels requests for both lists; the page counters are kept, so a later request
        // continues from the last page unless reset.
        mModel.cancelRequest();
    }
}
