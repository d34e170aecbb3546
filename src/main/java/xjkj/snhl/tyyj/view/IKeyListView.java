/*
 * Besides setList for KeyListBean items and a refresh start and complete pair, declares
 * deleteSuccess and shareMessageSuccess, both without arguments.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.KeyListBean;

public interface IKeyListView extends IBaseView {

    /**
     * 设置数据列表
     * @param list
     */
    void setList(List<KeyListBean> list);

    void deleteSuccess();

    /**
     * 刷新开始
     */
    void onRefreshStart();


    /**
     * 刷新完成
     */
    void onRefreshComplete();

    void shareMessageSuccess();
}
