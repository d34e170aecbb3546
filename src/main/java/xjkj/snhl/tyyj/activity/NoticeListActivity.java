/*
 * Shows the user's notices page by page and opens a notice as a web page when tapped. Every
 * onResume resets the presenter's page number and reloads, so the list is refreshed on returning
 * from a notice. Pull-down also resets and reloads, while pull-up asks for the next page without
 * resetting. The presenter picks setList (replace) or appendList (extend) for each result, then
 * calls onRefreshComplete to stop the pull indicator. Rows animate in only while the user scrolls
 * downward.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.presenter.NoticeListPresenter;
import xjkj.snhl.tyyj.view.INoticeListView;
import xjkj.snhl.tyyj.web.BaseWebActivity;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class NoticeListActivity extends BaseActivity<NoticeListPresenter, INoticeListView> implements INoticeListView {

    @BindView(R.id.notice_list_view)
    PullToRefreshListView mListView;
    /**
     * Shared by the activity and its inner adapter; only the adapter's setList and appendList
     * write to it.
     */
    private List<NoticeListBean> mList = new ArrayList<>();
    private NoticeListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("我的通知");
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting first makes the resumed list start from the first page; note this passes true
        // while the pull handlers pass false.
        mPresenter.resetPageNo();
        mPresenter.requestNoticeList(true);
    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        // The empty view shows whenever the adapter has no rows, for example before the first load
        // returns.
        mListView.setEmptyView(emptyView);
        // BOTH turns on pull-down (reload from the start) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.resetPageNo();
                mPresenter.requestNoticeList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here, so the presenter carries on from its current page number.
                mPresenter.requestNoticeList(false);
            }
        });
        mAdapter = new NoticeListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<NoticeListPresenter> getPresenterClass() {
        return NoticeListPresenter.class;
    }

    @Override
    protected Class<INoticeListView> getViewClass() {
        return INoticeListView.class;
    }

    @Override
    public void setList(List<NoticeListBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void appendList(List<NoticeListBean> list) {
        mAdapter.appendList(list);
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    class NoticeListAdapter extends BaseAdapter {
        /**
         * Position of the last row built. Starting at -1 means the first row, position 0, always
         * animates.
         */
        private int prePosition = -1;

        public void setList(List<NoticeListBean> list) {
            // Replaces all rows, so old pages do not remain below freshly loaded data.
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public void appendList(List<NoticeListBean> list) {
            // Adds a page at the end; items already in the list are not checked for duplicates.
            mList.addAll(list);
            notifyDataSetChanged();
        }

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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(NoticeListActivity.this).inflate(R.layout.list_view_notice, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            // Animates only a row whose position is above the previous one. For example, after row
            // 9, scrolling down to row 10 animates it. Scrolling back to row 3 does not animate,
            // and sets prePosition to 3, so row 4 animates next. Both branches record the
            // position.
            if (position > prePosition) {
                convertView.setAnimation(AnimationUtils.loadAnimation(NoticeListActivity.this, R.anim.common_list_view_anim));
                prePosition = position;
            } else {
                prePosition = position;
            }
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final NoticeListBean bean = mList.get(position);
            holder.titleTxt.setText(bean.getTitle());
            holder.timeTxt.setText(bean.getTime());
            holder.contentTxt.setText(bean.getContent());
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the notice as read to the presenter before opening it; the list
                    // picks up the change through onResume on return.
                    mPresenter.readDetail(bean.getId());
                    // BaseWebActivity receives a fixed page title, the notice link under "URL" and
                    // the notice title as "webTitle".
                    Intent intent = new Intent(NoticeListActivity.this,BaseWebActivity.class);
                    intent.putExtra("title","通知公告");
                    intent.putExtra("URL",bean.getUrl());
                    intent.putExtra("webTitle",bean.getTitle());
                    startActivity(intent);
                }
            });
        }

        /**
         * Row views of list_view_notice, looked up once for each inflated row.
         */
        class ViewHolder {
            LinearLayout layout;
            ImageView isReadImg;
            TextView titleTxt;
            TextView timeTxt;
            TextView contentTxt;
            View isReadView;

            public ViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.layout);
                isReadImg = (ImageView) view.findViewById(R.id.is_read_img);
                titleTxt = (TextView) view.findViewById(R.id.notice_title_txt);
                timeTxt = (TextView) view.findViewById(R.id.time_txt);
                contentTxt = (TextView) view.findViewById(R.id.notice_content_txt);
                isReadView = view.findViewById(R.id.is_read_view);
            }
        }
    }
}
