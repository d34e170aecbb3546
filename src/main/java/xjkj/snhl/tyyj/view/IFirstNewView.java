/*
 * Empty interface that, unlike the other view interfaces here, does not extend IBaseView.
 */
package xjkj.snhl.tyyj.view;

public interface IFirstNewView {
}
