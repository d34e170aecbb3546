/*
 * Extends IBaseView with one no-argument reset result callback.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;

public interface ISetDoorNameView extends IBaseView {
    void resetSuccess();
}
