/*
 * Lists the IM conversations supplied by SpikePresenter and opens a one-to-one chat when a row is
 * tapped. onResume requests the list every time the screen returns, and the presenter answers
 * through setList, which replaces the adapter's data. Each row shows the title, or the target id
 * when the title is empty, the text of the latest message if that message is text, and an unread
 * badge that is hidden at zero.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.presenter.SpikePresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ISpikeView;

/**
 * 消息：会话列表，点击进入单聊
 */
public class SpikeActivity extends BaseActivity<SpikePresenter, ISpikeView> implements ISpikeView {

    @BindView(R.id.list_view)
    ListView mListView;

    private SpikeAdapter mAdapter;
    private List<Conversation> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spike);
        ButterKnife.bind(this);
        initTitleBar("消息");
        // The layout's empty_view shows whenever the adapter has no rows, including before the
        // first answer arrives.
        mListView.setEmptyView(findViewById(R.id.empty_view));
        mAdapter = new SpikeAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume so unread counts and latest messages are current after coming
        // back from a chat.
        mPresenter.requestSpikeList();
    }

    @Override
    protected Class<SpikePresenter> getPresenterClass() {
        return SpikePresenter.class;
    }

    @Override
    protected Class<ISpikeView> getViewClass() {
        return ISpikeView.class;
    }

    @Override
    public void setList(List<Conversation> vo) {
        // Copies into mList instead of keeping the presenter's list, so the adapter always reads
        // the same object.
        mList.clear();
        mList.addAll(vo);
        mAdapter.notifyDataSetChanged();
    }

    class SpikeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SpikeActivity.this).inflate(R.layout.list_view_spike, null);
            }
            final Conversation conversation = mList.get(position);
            // The listener is replaced on every bind, so a recycled row opens the conversation now
            // at its position.
            convertView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SpikeActivity.this, SpikeDetailActivity.class);
                    // Only the conversation's target id reaches the chat screen, under
                    // SpikeDetailActivity.KEY_ID.
                    intent.putExtra(SpikeDetailActivity.KEY_ID, conversation.getTargetId());
                    startActivity(intent);
                }
            });
            // A title that StringUtil.isNull rejects falls back to the target id; for example an
            // empty title with target "u123" shows u123.
            String title = conversation.getTitle();
            ((TextView) convertView.findViewById(R.id.name_txt)).setText(StringUtil.isNull(title) ? conversation.getTargetId() : title);
            // With no latest message, or one that is not text, the line is left empty; only text
            // content is cast to TextContent.
            Message message = conversation.getLatestMessage();
            ((TextView) convertView.findViewById(R.id.content_txt)).setText(message != null && message.getContentType() == ContentType.text
                    ? ((TextContent) message.getContent()).getText() : "");
            TextView count = (TextView) convertView.findViewById(R.id.count_txt);
            // The count is always written, and the badge shows only above zero: 3 shows "3", 0
            // hides it.
            count.setText(String.valueOf(conversation.getUnReadMsgCnt()));
            count.setVisibility(conversation.getUnReadMsgCnt() > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
