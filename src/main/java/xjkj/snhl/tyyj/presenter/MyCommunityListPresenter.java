/*
 * Presenter for three paged activity lists (joined, published and other participants), each
 * fetched through MyCommunityListModel with its own page size and page counter. A request sends
 * that list's current page. On a non-empty reply, page 1 replaces the view's list, later pages are
 * appended, and the counter then advances. An empty or null list on page 1 clears the view with an
 * empty ArrayList; on later pages it changes nothing and leaves the counter as it was. The reset
 * methods set a counter back to 1 so the next load replaces instead of appending, and the three
 * counters never touch each other.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.ArrayList;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.MyCommunityListModel;
import xjkj.snhl.tyyj.model.bean.CommunityActivitiesListBean;
import xjkj.snhl.tyyj.view.IMyCommunityListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

/**
 * Each page counter points at the next page to fetch, starting at 1, and is only advanced in a
 * success callback; a request that fails or returns nothing asks for the same page next time. Page
 * sizes stay fixed at 5.
 */
public class MyCommunityListPresenter implements IBasePresenter{
    /** 已参与每页数量 */
    private int pageSizeJoin = 5;
    /** 已参与当前页 */
    private int pageNoJoin = 1;
    /** 已发布每页数量 */
    private int pageSizePublish = 5;
    /** 已发布当前页 */
    private int pageNoPublish = 1;

    /** 其他参与者每页数量 */
    private int pageSizeOtherJoin = 5;
    /** 其他参与者当前页 */
    private int pageNoOtherJoin = 1;

    private IMyCommunityListView mView;
    private MyCommunityListModel mModel;

    public MyCommunityListPresenter(IMyCommunityListView view){
        mView = view;
        mModel = new MyCommunityListModel();
    }

    /** 重置已参与当前页 */
    public void resetPageNoJoin(){
        // After this, the next requestJoinList fetches page 1 and calls setJoinList rather than
        // appendJoinList.
        pageNoJoin = 1;
    }
    /** 重置已发布当前页 */
    public void resetPageNoPublish(){
        // After this, the next requestPublishList fetches page 1 and replaces the published list.
        pageNoPublish = 1;
    }
    /** 重置其他当前页 */
    public void resetPageNoOtherJoin(){
        // After this, the next requestOtherJoinList fetches page 1 and replaces that list.
        pageNoOtherJoin = 1;
    }

    /** 请求已参与活动列表 */
    public void requestJoinList(boolean needLoading){
        // The page number is read when the request is sent but incremented only in
        // onResponseSuccess, so two calls made before a reply both send the same page.
        mModel.requestJoinList(pageSizeJoin, pageNoJoin, new HttpRequestListener<CommunityActivitiesListBean>() {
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
            public void onResponseSuccess(int status, CommunityActivitiesListBean items) {
                // Example starting at pageNoJoin = 1: five items call setJoinList and move the
                // counter to 2. A later reply with three items appends them and moves it to 3. An
                // empty reply then leaves the counter at 3 and the view unchanged.
                if(items.getCommunityDetailList() != null && items.getCommunityDetailList().size() != 0){
                    if(pageNoJoin == 1)
                        mView.setJoinList(items.getCommunityDetailList());
                    else
                        mView.appendJoinList(items.getCommunityDetailList());
                    // Advanced only after a non-empty page, so an empty last page is requested
                    // again on the next call instead of skipping ahead.
                    pageNoJoin++;
                } else if(pageNoJoin == 1)
                    mView.setJoinList(new ArrayList<>());
            }
        });
    }

    /** 请求已发布活动列表 */
    public void requestPublishList(boolean needLoading){
        // Same paging rules as requestJoinList, applied to pageNoPublish and pageSizePublish.
        mModel.requestPublishList(pageSizePublish, pageNoPublish, new HttpRequestListener<CommunityActivitiesListBean>() {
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
            public void onResponseSuccess(int status, CommunityActivitiesListBean items) {
                // The first page replaces via setPublishList and later pages append; an empty
                // first page clears the list with a new empty ArrayList.
                if(items.getCommunityDetailList() != null && items.getCommunityDetailList().size() != 0){
                    if(pageNoPublish == 1)
                        mView.setPublishList(items.getCommunityDetailList());
                    else
                        mView.appendPublishList(items.getCommunityDetailList());
                    // Only moves after a non-empty page, keeping the counter on the next unfetched
                    // page.
                    pageNoPublish++;
                } else if(pageNoPublish == 1)
                    mView.setPublishList(new ArrayList<>());
            }
        });
    }

    /** 请求其他活动列表 */
    public void requestOtherJoinList(boolean needLoading){
        // Same paging rules as the other two lists, applied to pageNoOtherJoin and
        // pageSizeOtherJoin.
        mModel.requestOtherJoinList(pageSizeOtherJoin, pageNoOtherJoin, new HttpRequestListener<CommunityActivitiesListBean>() {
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
            public void onResponseSuccess(int status, CommunityActivitiesListBean items) {
                // An empty or null list on a later page leaves both the view and pageNoOtherJoin
                // unchanged.
                if (items.getCommunityDetailList() != null && items.getCommunityDetailList().size() != 0) {
                    if (pageNoOtherJoin == 1)
                        mView.setOtherJoinList(items.getCommunityDetailList());
                    else
                        mView.appendOtherJoinList(items.getCommunityDetailList());
                    pageNoOtherJoin++;
                } else if (pageNoOtherJoin == 1)
                    mView.setOtherJoinList(new ArrayList<>());
            }
        });
    }

    @Override
    public void clear() {
        // Delegates to the model's cancelRequest; the page counters keep their values.
        mModel.cancelRequest();
    }
}
