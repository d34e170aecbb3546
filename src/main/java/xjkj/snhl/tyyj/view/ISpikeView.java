/*
 * Extends IBaseView to take a list of JPush IM Conversation objects.
 */
package xjkj.snhl.tyyj.view;

import cn.jpush.im.android.api.model.Conversation;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;

public interface ISpikeView extends IBaseView {
    void setList(List<Conversation> vo);
}
