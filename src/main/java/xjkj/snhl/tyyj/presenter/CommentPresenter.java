/*
 * Submits a rating for one order: commit passes the order bean with speed and quality scores to
 * the model's publish call, inside a loading dialog. On success the view gets a fixed toast first
 * and then submitSuccess, in that order. Errors map to a description toast, tokenError or the
 * network toast. clear() cancels the model's requests.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CommentModel;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.view.ICommentView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CommentPresenter implements IBasePresenter
{
    private ICommentView mView;
    private CommentModel mModel;
    public CommentPresenter(ICommentView view)
    {
        mView = view;
        mModel = new CommentModel();
    }

    /**
     * The argument order differs from the model's: publish takes the order bean first, then speed,
     * then quality.
     */
    public void commit(int speed,int quality, OrderListBean item)
    {
        mModel.publish(item,speed,quality, new HttpRequestListener<String>()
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
                mView.showToast("发表成功");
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
