/*
 * Shows a read-only list of notices that the launching Intent supplies under the "data" extra;
 * nothing here requests data. Pull-to-refresh is disabled, so its listener methods never run.
 * Tapping a row opens BaseWebActivity with that notice's URL and title. The adapter reads the data
 * field directly and treats null as an empty list.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.presenter.AfficheListPresenter;
import xjkj.snhl.tyyj.view.IAfficheView;
import xjkj.snhl.tyyj.web.BaseWebActivity;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class AfficheListActivity extends BaseActivity<AfficheListPresenter, IAfficheView> implements IAfficheView {

    @BindView(R.id.notice_list_view)
    PullToRefreshListView mListView;

    private AfficheListAdapter mAdapter;

    /**
     * Null when the Intent has no extras or no "data" entry; getCount then reports zero rows.
     */
    private List<NoticeListBean> data;

    @Override
    protected Class<AfficheListPresenter> getPresenterClass() {
        return AfficheListPresenter.class;
    }

    @Override
    protected Class<IAfficheView> getViewClass() {
        return IAfficheView.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ButterKnife.bind(this);

        initTitleBarWithOutFinishAnimation("社区公告");
        initListView();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The list is taken as-is from the extras under "data" and cast without checking, so
            // the launcher must put a List of NoticeListBean there.
            data = (List<NoticeListBean>) bundle.get("data");
        }
        // Shown whenever the adapter reports zero rows, including when no data was passed.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // DISABLED mode means neither callback below is ever invoked, so the empty bodies have no
        // effect.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        mAdapter = new AfficheListAdapter();
        mListView.setAdapter(mAdapter);
    }

    class AfficheListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The null check lets the screen open with no extras at all; getItem and initItem are
            // only reached for positions below this count.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Inflates and builds a holder only for new rows; recycled rows get their holder back
            // from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(AfficheListActivity.this).inflate(R.layout.list_view_notice, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            initItem(holder, position);

            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {

            // Declared final so the click listener below can capture this position's notice.
            final NoticeListBean bean = data.get(position);

            holder.titleTxt.setText(bean.getTitle());
            holder.timeTxt.setText(bean.getTime());
            holder.contentTxt.setText(bean.getContent());

            //整条点击
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //系统公告直接跳转到网页
                    Intent intent = new Intent(AfficheListActivity.this, BaseWebActivity.class);
                    // The extras keys "title", "URL" and "webTitle" are what the web screen
                    // receives: a fixed screen title, the notice link and the notice title.
                    intent.putExtra("title", "通知公告");
                    intent.putExtra("URL", bean.getUrl());
                    intent.putExtra("webTitle", bean.getTitle());
                    startActivity(intent);

                }
            });


        }

        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        class ViewHolder {


            public ViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.layout);
                isReadImg = (ImageView) view.findViewById(R.id.is_read_img);
                titleTxt = (TextView) view.findViewById(R.id.notice_title_txt);
                timeTxt = (TextView) view.findViewById(R.id.time_txt);
                contentTxt = (TextView) view.findViewById(R.id.notice_content_txt);
                isReadView = view.findViewById(R.id.is_read_view);
            }

            LinearLayout layout;
            ImageView isReadImg;
            TextView titleTxt;
            TextView timeTxt;
            TextView contentTxt;
            View isReadView;
        }

    }
}
