/*
 * Passes a version result as an AppVersionBean and the unread-message count as a String rather
 * than a number.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AppVersionBean;

public interface IMainView extends IBaseView {
    /**
     * 版本请求成功
     *
     * @param appVersionInfo
     */
    void requestVersionSuccess(AppVersionBean appVersionInfo);

    /**
     * 获取未读消息数成功
     */
    void requestMsgCountSuccess(String count);
}
