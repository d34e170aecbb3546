/*
 * Extends IBaseView to take JPush IM Message objects, either as a full list or as one message to
 * append.
 */
package xjkj.snhl.tyyj.view;

import cn.jpush.im.android.api.model.Message;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;

public interface ISpikeDetailView extends IBaseView {
    void setList(List<Message> vo);

    void appendList(Message vo);
}
