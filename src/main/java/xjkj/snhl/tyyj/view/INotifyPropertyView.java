/*
 * Adds no methods, so an implementor needs only to satisfy IBaseView.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;

public interface INotifyPropertyView extends IBaseView {
}
