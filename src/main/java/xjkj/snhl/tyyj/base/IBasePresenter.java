/*
 * Presenter contract; BaseActivity calls clear when its activity is destroyed.
 */
package xjkj.snhl.tyyj.base;

public interface IBasePresenter {
    void clear();
}
