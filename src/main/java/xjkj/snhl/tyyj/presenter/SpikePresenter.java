/*
 * Reads the conversation list from JMessageClient and hands it to ISpikeView. No model or network
 * request is involved, so clear() has nothing to cancel.
 */
package xjkj.snhl.tyyj.presenter;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.view.ISpikeView;

public class SpikePresenter implements IBasePresenter {
	
	private ISpikeView mView;
	
	public SpikePresenter(ISpikeView mView) {
		this.mView = mView;
	}

    public void requestSpikeList() {
        List<Conversation> conversations = JMessageClient.getConversationList();
        // A null list returns early, so the view keeps its current list.
        if (conversations == null) return;
        mView.setList(conversations);
    }
	
	@Override
	public void clear() {
	
	}
}
