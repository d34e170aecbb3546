/*
 * Extends IBaseView with a single callback that receives a GoodsTypeBean list named sortList.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.GoodsTypeBean;

public interface IStoreDetailView extends IBaseView {
    void requestInfoSuccess(List<GoodsTypeBean> sortList);
}
