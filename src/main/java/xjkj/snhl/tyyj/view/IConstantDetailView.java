/*
 * Declares nothing beyond IBaseView; implementing it only marks the type.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;

public interface IConstantDetailView extends IBaseView {
}
