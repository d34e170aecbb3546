/*
 * Extends IBaseView with one no-argument submit result callback.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;

public interface ISetNameView extends IBaseView {
    void submitSuccess();
}
