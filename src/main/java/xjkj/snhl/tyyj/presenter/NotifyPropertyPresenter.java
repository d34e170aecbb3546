/*
 * Holds an INotifyPropertyView but makes no requests, and clear does nothing because no model is
 * held.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.view.INotifyPropertyView;

public class NotifyPropertyPresenter implements IBasePresenter {
	private INotifyPropertyView mView;

	public NotifyPropertyPresenter(INotifyPropertyView mView) {
		super();
		this.mView = mView;
	}
	@Override
	public void clear() {
		
	}

}
