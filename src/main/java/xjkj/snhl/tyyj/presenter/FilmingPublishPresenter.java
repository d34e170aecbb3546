/*
 * Submits a new filming post, its text plus a pics string, through FilmingPublishModel. The
 * loading dialog is shown when the request starts and cancelled in onPostExecute, and
 * submitSuccess is called once the server accepts the post. Errors show a message, a token error
 * goes to tokenError, and clear cancels a submission still pending.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.FilmingPublishModel;
import xjkj.snhl.tyyj.view.IFilmingPublishView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class FilmingPublishPresenter implements IBasePresenter {
    private IFilmingPublishView mView;
    private FilmingPublishModel mModel;

    //--------------------------------------------------
    //构造函数，参数传递
    //--------------------------------------------------
    public FilmingPublishPresenter(IFilmingPublishView view) {
        mView = view;
        mModel = new FilmingPublishModel();
    }

    public void submit(String content, String pics) {
        // The response string is not passed on, and submitSuccess carries no data, so anything the
        // view needs about the post must already be on the view side.
        mModel.submit(content, pics, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String items) {
                mView.submitSuccess();
            }
        });
    }

    //--------------------------------------------------
    //清除资源
    //--------------------------------------------------
    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
