/*
 * Loads all messages of a one-to-one conversation into ISpikeDetailView. It reads straight from
 * JMessageClient rather than through a model, so clear() has no request to cancel.
 */
package xjkj.snhl.tyyj.presenter;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.view.ISpikeDetailView;

public class SpikeDetailPresenter implements IBasePresenter {
	
	private ISpikeDetailView mView;
	
	public SpikeDetailPresenter(ISpikeDetailView mView) {
		this.mView = mView;
	}

    public void requestList(String targetId) {
        // 第二个参数为 JMessage 应用的 AppKey
        Conversation c = JMessageClient.getSingleConversation(targetId, "YOUR_JMESSAGE_APP_KEY");
        if (c != null) {
            // The conversation is marked read before its messages are listed. A missing
            // conversation or a null message list leaves the view unchanged.
            c.resetUnreadCount();
            List<Message> messages = c.getAllMessage();
            if (messages == null) {
                return;
            }
            mView.setList(messages);
        }
    }
	
	@Override
	public void clear() {
	
	}
}
