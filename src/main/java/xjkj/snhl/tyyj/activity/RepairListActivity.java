/*
 * Shows the signed-in user's repair or report list, chosen by the int extra under KEY_TYPE, and
 * keeps it in step with the presenter. onCreate reads the type, sets the title and list, then asks
 * RepairListPresenter for the list of the user's village. Results come back through setList and
 * onRefreshComplete. The shared mList feeds RepairListAdapter, and initItem fills each row from
 * it. Publishing or opening a detail starts a child screen for result, and a RESULT_OK return
 * reloads the list.
 */
package xjkj.snhl.tyyj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.RepairListBean;
import xjkj.snhl.tyyj.presenter.RepairListPresenter;
import xjkj.snhl.tyyj.view.IRepairListView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class RepairListActivity extends BaseActivity<RepairListPresenter, IRepairListView> implements
        IRepairListView {
    /**
     * Extra key carrying the list type, read here and passed on to the publish and detail screens.
     */
    public static final String KEY_TYPE = "key_type";

    /**
     * Values of mType: 0 picks the repair title and icon, 1 the report ones.
     */
    public static final int VALUE_REPAIR = 0;
    public static final int VALUE_ADVICE = 1;

    /**
     * Values of RepairListBean.getStatus2, each mapped in initItem to a status label and color.
     */
    public static final int TYPE_WAIT = 1;//待处理
    public static final int TYPE_SEND = 2;//已派单
    public static final int TYPE_RECEIVE = 3;//已接单
    public static final int TYPE_IN = 4;//处理中
    public static final int TYPE_CLEAR = 5;//办理完成

    /**
     * Request codes that let onActivityResult tell a publish return from a detail return.
     */
    public static final int REQUEST_CODE_PUBLISH = 1;
    public static final int REQUEST_CODE_DETAIL = 8;

    /**
     * An intent without KEY_TYPE leaves this at 0, so the screen acts as the repair list.
     */
    private int mType = 0;

    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    private RepairListAdapter mAdapter;

    /**
     * One list instance the adapter reads for its whole life; setList refills it in place and
     * never replaces it.
     */
    private List<RepairListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_list);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        initSettingImg(R.mipmap.icon_neighborhood_pen);
        initUI();
        initListView();
        // The first load passes true, while pull-to-refresh passes false for the same request.
        mPresenter.requestList(mType, AppInfo.getUserBean(this).getVillageName(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens cause the same full reload; cancelled or other results leave the list
        // as is.
        if (requestCode == REQUEST_CODE_PUBLISH && resultCode == Activity.RESULT_OK) {
            //数据发表成功，刷新列表
            mPresenter.requestList(mType, AppInfo.getUserBean(this).getVillageName(), true);
        } else if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            //数据同样是有变化的数据,刷新列表
            mPresenter.requestList(mType, AppInfo.getUserBean(this).getVillageName(), true);
        }
    }

    private void initUI() {
        // A type other than 0 or 1 sets no title.
        switch (mType) {
            case VALUE_REPAIR: {
                initTitleBar("我的报修");
                break;
            }
            case VALUE_ADVICE: {
                initTitleBar("我的报事");
                break;
            }
        }
    }

    public void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Only pull-down is enabled, so the pull-up callback below does nothing.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(mType, AppInfo.getUserBean(RepairListActivity.this).getVillageName(), false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // The adapter is created after the empty view and listener are set, and before any setList
        // call can notify it.
        mAdapter = new RepairListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<RepairListPresenter> getPresenterClass() {
        return RepairListPresenter.class;
    }

    @Override
    protected Class<IRepairListView> getViewClass() {
        return IRepairListView.class;
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<RepairListBean> list) {
        // Replaces the contents, not the reference, so the adapter sees the new rows on notify; an
        // empty list shows the empty view.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bar_set_img)
    public void publish() {
        Intent intent = new Intent(this, RepairPublishActivity.class);
        // The publish screen gets the same type, so new items match this list.
        intent.putExtra(KEY_TYPE, mType);
        startActivityForResult(intent, REQUEST_CODE_PUBLISH);
    }

    class RepairListAdapter extends BaseAdapter {

        /**
         * Last position built, used to animate only rows that appear while scrolling down; starts
         * at -1, so row 0 animates.
         */
        private int prePosition = -1;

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
            ViewHolder holder;
            // Row views are reused: a new one gets its ViewHolder stored in the tag, and a
            // recycled one reads it back.
            if (convertView == null) {
                convertView = LayoutInflater.from(RepairListActivity.this).inflate(
                        R.layout.list_view_repair, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            initItem(holder, position);

            //设置动画效果
            if (position > prePosition) {
                // E.g. rows 0 to 6 built in turn each animate; scrolling back to row 3 sets no
                // animation, and then row 4 animates again since 4 > 3.
                convertView.setAnimation(AnimationUtils
                        .loadAnimation(RepairListActivity.this, R.anim.common_list_view_anim));
                // Both branches record the position, so the comparison is always against the row
                // built just before.
                prePosition = position;
            } else {
                prePosition = position;
            }

            return convertView;
        }
    }

    class ViewHolder {

        LinearLayout layout;
        ImageView mTypeImg; //报修 or 报事的图标
        View isReadView; //是否已读
        TextView title; //标题
        TextView content; //内容
        TextView region; //区域
        TextView time; //时间
        TextView status; //状态

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            mTypeImg = (ImageView) view.findViewById(R.id.img);
            isReadView = view.findViewById(R.id.repair_is_read_view);
            title = (TextView) view.findViewById(R.id.repair_title_txt);
            content = (TextView) view.findViewById(R.id.repair_content_txt);
            region = (TextView) view.findViewById(R.id.repair_region_txt);
            time = (TextView) view.findViewById(R.id.repair_time_txt);
            status = (TextView) view.findViewById(R.id.repair_status_txt);
        }

    }

    private void initItem(ViewHolder holder, int position) {
        final RepairListBean bean = mList.get(position);
        // A type other than 0 or 1 sets no icon, so the view keeps whatever image it already had.
        if (mType == VALUE_REPAIR) {
            holder.mTypeImg.setImageResource(R.mipmap.icon_my_revision);
        } else if (mType == VALUE_ADVICE) {
            holder.mTypeImg.setImageResource(R.mipmap.icon_my_feedback);
        }

        holder.title.setText(bean.getTitle());
        holder.region.setText(bean.getRegionTitle());
        holder.content.setText(bean.getContent());
        holder.time.setText(bean.getTime());
        // This label is overwritten below for status2 values 1 to 5; any other value keeps the
        // text from getStatus.
        holder.status.setText(bean.getStatus());

        switch (bean.getStatus2()) {
            case TYPE_WAIT: {
                holder.status.setTextColor(ContextCompat.getColor(RepairListActivity.this,
                        R.color.color_theme));
                holder.status.setText("未处理");
                break;
            }
            case TYPE_SEND: {
                holder.status.setTextColor(ContextCompat.getColor(RepairListActivity.this,
                        R.color.color_theme));
                holder.status.setText("已派单");
                break;
            }
            case TYPE_RECEIVE: {
                holder.status.setTextColor(ContextCompat.getColor(RepairListActivity.this,
                        R.color.color_theme));
                holder.status.setText("已接单");
                break;
            }
            case TYPE_IN: {
                holder.status.setTextColor(ContextCompat.getColor(RepairListActivity.this,
                        R.color.color_theme));
                holder.status.setText("已跟踪");
                break;
            }
            case TYPE_CLEAR: {
                // Finished items use a different color from the four open states.
                holder.status.setTextColor(ContextCompat.getColor(RepairListActivity.this,
                        R.color.color_random4));
                holder.status.setText("已完成");
                break;
            }
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RepairListActivity.this, RepairDetailActivity.class);
                intent.putExtra(KEY_TYPE, mType);
                // The detail screen gets the type, the status code under "key_index" and the item
                // id; a RESULT_OK return reloads the list.
                intent.putExtra("key_index", bean.getStatus2());
                intent.putExtra("key_id", bean.getId());
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
    }

}
