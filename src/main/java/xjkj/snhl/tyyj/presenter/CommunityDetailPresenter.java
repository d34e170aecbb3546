/*
 * Backs the community activity detail screen. It loads one activity, joins it, and creates WeChat
 * or Alipay orders for it. Each method takes a needLoading flag that only decides whether the
 * dialog is shown. cancelLoadingDialog in onPostExecute has no such check, so it is called even
 * for requests that showed nothing. All four methods share the same error mapping to a description
 * toast, tokenError or the network toast. The join and order calls forward their results without
 * checking them, while the detail load drops empty results. clear() cancels the model's requests.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CommunityDetailModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.CommunityActivitiesListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.view.ICommunityDetailView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CommunityDetailPresenter implements IBasePresenter
{
    private ICommunityDetailView mView;
    private CommunityDetailModel mModel;
    public CommunityDetailPresenter(ICommunityDetailView view)
    {
        mView = view;
        mModel = new CommunityDetailModel();
    }

    /**
     * needLoading is final because the anonymous listener reads it. Passing false lets a refresh
     * run with no dialog shown.
     */
    public void requestDetailInfo(int madId,final boolean needLoading)
    {
        mModel.requestDetailInfo(madId,new HttpRequestListener<CommunityActivitiesListBean>()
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
                // Only a non-null, non-empty detail list reaches setDetailInfo. With an empty or
                // missing list the view gets no callback and keeps whatever it showed before.
                if (items.getCommunityDetailList() != null && items.getCommunityDetailList().size() != 0)
                {
                    mView.setDetailInfo(items);
                }
            }
        });
    }

    /**
     * Joins activity activiyId with the given type. The reply string is ignored, and only
     * joinSuccess is signalled.
     */
    public void joinMine(int activiyId,int type,final boolean needLoading)
    {
        mModel.joinMine(activiyId,type, new HttpRequestListener<String>()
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
            public void onResponseSuccess(int code, String items)
            {
                mView.joinSuccess();
            }
        });
    }

    /**
     * Creates a WeChat order for the activity and type and hands the WxBean to the view unchanged.
     */
    public void createWxOrderMine(int activitiId,int type,final boolean needLoading)
    {
        mModel.createWxOrderMine(activitiId,type, new HttpRequestListener<WxBean>()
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
            public void onResponseSuccess(int code, WxBean items)
            {
                mView.createWxOrderSuccess(items);
            }
        });
    }

    /**
     * Alipay counterpart of createWxOrderMine. It follows the same flow, and the AliBean goes to
     * createAliOrderSuccess.
     */
    public void createAliOrderMine(int activityId,int type,final boolean needLoading)
    {
        mModel.createAliOrderMine(activityId, type, new HttpRequestListener<AliBean>()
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
            public void onResponseSuccess(int code, AliBean items)
            {
                mView.createAliOrderSuccess(items);
            }
        });
    }

    /**
     * Delegates to the model's cancelRequest.
     */
    @Override
    public void clear()
    {
        mModel.cancelRequest();
    }
}
