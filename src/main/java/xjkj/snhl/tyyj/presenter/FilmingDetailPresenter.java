/*
 * Pairs the filming-detail view with its own FilmingDetailModel and keeps both for the screen's
 * lifetime. It exposes no request method, and its clear is empty, so it cancels nothing.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.FilmingDetailModel;
import xjkj.snhl.tyyj.view.IFilmingDetailView;

public class FilmingDetailPresenter implements IBasePresenter {
    private IFilmingDetailView mView;
    private FilmingDetailModel mModel;

    //--------------------------------------------------
    //构造函数，参数传递
    //--------------------------------------------------
    public FilmingDetailPresenter(IFilmingDetailView view) {
        mView = view;
        mModel = new FilmingDetailModel();
    }

    //--------------------------------------------------
    //清除资源
    //--------------------------------------------------
    @Override
    public void clear() {
    }
}
