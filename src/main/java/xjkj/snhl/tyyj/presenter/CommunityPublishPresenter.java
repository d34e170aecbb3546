/*
 * Publishes a new community activity. submit forwards all ten form values to the model in the same
 * order and reports success with submitSuccess, inside a loading dialog. Errors follow the shared
 * mapping to a description toast, tokenError or the network toast. clear() cancels the model's
 * requests.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CommunityPublishModel;
import xjkj.snhl.tyyj.view.ICommunityPublishView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CommunityPublishPresenter implements IBasePresenter
{
    private ICommunityPublishView mView;
    private CommunityPublishModel mModel;
    public CommunityPublishPresenter(ICommunityPublishView view)
    {
        mView = view;
        mModel = new CommunityPublishModel();
    }

    /**
     * maxNum is the only int. The times, dates and money are passed as strings, so any formatting
     * is left to the caller.
     */
    public void submit(String name,String actTime,String actTimeEnd,String lastDate,String pics,int maxNum,String desc,String address,String mark,String money)
    {
        mModel.submit(name, actTime,actTimeEnd, lastDate,pics, maxNum, desc,address,mark,money, new HttpRequestListener<String>()
        {
            @Override
            public void onPerExecute()
            {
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
                mView.submitSuccess();
            }
        });
    }

    @Override
    public void clear()
    {
        mModel.cancelRequest();
    }
}
