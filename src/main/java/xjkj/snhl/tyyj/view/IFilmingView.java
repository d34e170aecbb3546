/*
 * setList supplies a full list of FilmingListBean items, appendList adds more to it, and
 * onRefreshComplete signals the end of a refresh.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.FilmingListBean;

public interface IFilmingView extends IBaseView {
    /**
     * 设置
     *
     * @param list
     */
    void setList(List<FilmingListBean> list);

    /**
     * 追加
     *
     * @param list
     */
    void appendList(List<FilmingListBean> list);

    /**
     * 刷新完成
     */
    void onRefreshComplete();
}
