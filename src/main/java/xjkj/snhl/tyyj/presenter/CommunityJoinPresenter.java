/*
 * Backs joining a community activity with a participant string. Each method sends the activity id,
 * a type and that string (person or listJoin) to the model. joinOther joins directly, while the
 * two order methods create a WeChat or Alipay order and pass the returned bean to the view.
 * needLoading only decides whether the dialog is shown, and cancelLoadingDialog runs
 * unconditionally in onPostExecute. Errors map to a toast, tokenError or the network toast.
 * clear() cancels the model's requests.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CommunityJoinModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.view.ICommunityJoinView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CommunityJoinPresenter implements IBasePresenter
{
    private ICommunityJoinView mView;
    private CommunityJoinModel mModel;
    public CommunityJoinPresenter(ICommunityJoinView view)
    {
        mView = view;
        mModel = new CommunityJoinModel();
    }

    /**
     * needLoading is not declared final but is read inside the listener. Java 8 allows this
     * because the parameter is never reassigned.
     */
    public void joinOther(int activiyId,int type,String person,boolean needLoading)
    {
        mModel.joinOther(activiyId,type,person, new HttpRequestListener<String>()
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
     * listJoin is forwarded as-is; this presenter does no checking or formatting of it.
     */
    public void createWxOrderOther(int activitiId,int type,String listJoin,boolean needLoading)
    {
        mModel.createWxOrderOther(activitiId,type,listJoin, new HttpRequestListener<WxBean>()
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
     * Alipay variant of createWxOrderOther, where person plays the same role as listJoin.
     */
    public void createAliOrderOther(int activityId,int type,String person,boolean needLoading)
    {
        mModel.createAliOrderOther(activityId, type,person, new HttpRequestListener<AliBean>()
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
