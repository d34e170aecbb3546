/*
 * Loads a paged list of community activities, five per page. pageNo holds the next page to fetch
 * and advances only when a page returns items. The same response carries a picture list that goes
 * to initAutoPic whenever it is non-empty. Calling resetPageNo before requestList makes the next
 * result replace the list instead of being appended.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.ArrayList;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CommunityListModel;
import xjkj.snhl.tyyj.model.bean.CommunityActivitiesListBean;
import xjkj.snhl.tyyj.view.ICommunityListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CommunityListPresenter implements IBasePresenter
{
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 5;
    /**
     * The 1-based next page. The callback reads this field again when the response arrives, so a
     * resetPageNo made in between changes how that response is applied.
     */
    private int pageNo = 1;
    private ICommunityListView mView;
    private CommunityListModel mModel;
    public CommunityListPresenter(ICommunityListView view)
    {
        mView = view;
        mModel = new CommunityListModel();
    }

    public void resetPageNo()
    {
        pageNo = 1;
    }

    public void requestList(final boolean needLoading)
    {
        mModel.requestList(pageSize,pageNo, new HttpRequestListener<CommunityActivitiesListBean>()
        {
            @Override
            public void onPerExecute()
            {
                if (needLoading)
                    mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute()
            {
                mView.cancelLoadingDialog();
                // Runs together with the dialog dismissal after the request, so the view can end
                // its refresh state.
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String desc)
            {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc)
            {
                mView.tokenError();
            }

            @Override
            public void onNetworkError()
            {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, CommunityActivitiesListBean items)
            {
                if (items.getPicList() != null && items.getPicList().size() != 0)
                {
                    mView.initAutoPic(items.getPicList());

                }
                // Trace: page 1 returns 5 items, so setList is called and pageNo becomes 2. The
                // next call appends and moves to 3. An empty page at 3 leaves both the list and
                // pageNo unchanged, so a later call asks for page 3 again.
                if (items.getCommunityDetailList() != null && items.getCommunityDetailList().size() != 0)
                {
                    if (pageNo == 1)
                    {
                        mView.setList(items.getCommunityDetailList());
                    }
                    else
                    {
                        mView.appendList(items.getCommunityDetailList());
                    }
                    pageNo ++;
                }
                else if (pageNo == 1)
                {
                    // An empty first page still calls setList, with a new empty list if the server
                    // sent none, so a refresh clears stale items.
                    mView.setList(items.getCommunityDetailList() != null ? items.getCommunityDetailList() : new ArrayList<>());
                }
            }
        });
    }

    @Override
    public void clear()
    {
        mModel.cancelRequest();
    }
}
