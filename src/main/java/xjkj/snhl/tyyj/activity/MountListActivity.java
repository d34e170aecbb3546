/*
 * Shows the user's renovation applications in a pull-to-refresh list and opens the publish and
 * detail screens from it. The presenter fetches the list for the user's village name on create, on
 * pull-down, and whenever the publish or detail screen returns RESULT_OK. It answers through
 * setList, which copies the rows into mList and refreshes MountListAdapter, and through
 * onRefreshComplete, which stops the pull indicator. Each row is filled by initItem through a
 * cached ViewHolder, and tapping a row starts the detail screen with that row's status and id.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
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
import xjkj.snhl.tyyj.model.bean.MountListBean;
import xjkj.snhl.tyyj.presenter.MountListPresenter;
import xjkj.snhl.tyyj.view.IMountListView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 我的装修列表界面
 */
public class MountListActivity extends BaseActivity<MountListPresenter, IMountListView> implements IMountListView {
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * decide whether to reload.
     */
    public static final int REQUEST_CODE_DETAIL = 8;
    public static final int REQUEST_CODE_PUBLISH = 1;
    /**
     * Status codes as returned by MountListBean.getStatus. initItem maps each one to a label and
     * color, and the same value is handed to the detail screen as key_index.
     */
    public static final int TYPE_WAIT_PAY = 0;
    public static final int TYPE_APPLYING = 1;
    public static final int TYPE_APPLY_OK = 2;
    public static final int TYPE_APPLY_REFUSE = 3;
    public static final int TYPE_CANCEL = 4;
    public static final int TYPE_GOING = 5;
    public static final int TYPE_OK = 6;

    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Backing list for the adapter. setList refills this same instance rather than replacing it,
     * so the adapter never needs a new reference.
     */
    private List<MountListBean> mList = new ArrayList<>();
    private MountListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mount_list);
        // Must run before initListView, which uses the mListView bound here.
        ButterKnife.bind(this);
        initSettingImg(R.mipmap.icon_neighborhood_pen);
        initTitleBar("我的装修");
        initListView();
        // The initial load passes true, while the pull-down refresh passes false.
        mPresenter.requestList(AppInfo.getUserBean(this).getVillageName(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 发布或详情页返回成功后刷新列表
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        intent数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches issue the same reload. Any other request code, or a result other than
        // RESULT_OK such as a cancel, leaves the list as it is.
        if (requestCode == REQUEST_CODE_PUBLISH && resultCode == RESULT_OK) {
            mPresenter.requestList(AppInfo.getUserBean(this).getVillageName(), true);
        } else if (requestCode == REQUEST_CODE_DETAIL&&resultCode==RESULT_OK){
            mPresenter.requestList(AppInfo.getUserBean(this).getVillageName(), true);
        }

    }

    /**
     * listview
     */
    public void initListView() {
        // Inflated without a parent and handed to the list, which shows it when the adapter has no
        // rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);

        // PULL_FROM_START only allows pulling down, so onPullDownToRefresh is the callback that
        // fires.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refreshing header stays visible until onRefreshComplete calls
                // mListView.onRefreshComplete.
                mPresenter.requestList(AppInfo.getUserBean(MountListActivity.this).getVillageName(), false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The adapter reads mList directly, so it is created once here and only notified
        // afterwards.
        mAdapter = new MountListAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * 获得presenter的class
     */
    @Override
    protected Class<MountListPresenter> getPresenterClass() {
        return MountListPresenter.class;
    }

    /**
     * 获得view接口的class
     */
    @Override
    protected Class<IMountListView> getViewClass() {
        return IMountListView.class;
    }

    /**
     * 刷新完成
     */
    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    /**
     * 设置数据列表并刷新adapter
     */
    @Override
    public void setList(List<MountListBean> list) {
        // Clear followed by addAll replaces the rows in place. A null list would throw from addAll
        // after mList had already been cleared.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发布装修
     */
    @OnClick(R.id.bar_set_img)
    public void publish() {
        Intent intent = new Intent(this, MountPublishActivity.class);
        // The result comes back to onActivityResult under REQUEST_CODE_PUBLISH.
        startActivityForResult(intent,REQUEST_CODE_PUBLISH);
    }


    /**
     * listview的adapter
     */
    class MountListAdapter extends BaseAdapter {
        /**
         * Position of the last row handed out. Starting at -1 makes row 0 count as moving down on
         * the first layout.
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
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // for newly inflated rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(MountListActivity.this).inflate(R.layout.list_view_mount, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //item控件的初始化方法
            initItem(holder, position);

            //如果item的位置大于前一个item的位置，说明当前的item是往下滑的，播放动画
            if (position > prePosition) {
                // The animation plays only when moving toward higher positions. Going from 5 to 6
                // animates and going back to 3 does not, but prePosition becomes 3 either way, so
                // a following 4 animates again.
                Animation fadeInAnimation = AnimationUtils.loadAnimation(MountListActivity.this, R.anim.common_list_view_anim);
                convertView.setAnimation(fadeInAnimation);
                prePosition = position;
            } else {
                prePosition = position;
            }
            return convertView;
        }
    }

    /**
     * listview item初始化
     */
    private void initItem(ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's bean.
        final MountListBean bean = mList.get(position);

        holder.title.setText(bean.getTitle());
        holder.region.setText(bean.getRegionTitle());
        holder.startTime.setText("进场时间：" + bean.getStartTime());
        holder.endTime.setText("结束时间：" + bean.getEndTime());

        // Every status except TYPE_OK uses the theme color; TYPE_OK alone uses color_random4.
        switch (bean.getStatus()) {
            case TYPE_APPLYING:
                holder.status.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                holder.status.setText("申请中");
                break;

            case TYPE_APPLY_OK:
                holder.status.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                holder.status.setText("申请通过");
                break;

            case TYPE_APPLY_REFUSE:
                holder.status.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                holder.status.setText("申请未通过");
                break;

            case TYPE_CANCEL:
                holder.status.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                holder.status.setText("装修已取消");
                break;

            case TYPE_GOING:
                holder.status.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                holder.status.setText("装修进行中");
                break;

            case TYPE_OK:
                holder.status.setTextColor(ContextCompat.getColor(this, R.color.color_random4));
                holder.status.setText("已完成");
                break;

            case TYPE_WAIT_PAY:
                holder.status.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                holder.status.setText("未付款");
                break;
            default:
                break;
        }


        // A new listener is set on every bind, because a recycled row must open the bean it now
        // shows and not the one it first held.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MountListActivity.this, MountDetailActivity.class);
                // The detail screen receives the status under key_index and the id under key_id.
                // When it returns RESULT_OK, the list is reloaded.
                intent.putExtra("key_index", bean.getStatus());
                intent.putExtra("key_id", bean.getId());
                startActivityForResult(intent,REQUEST_CODE_DETAIL);
            }
        });
    }

    /**
     * listview item控件初始化
     */
    class ViewHolder {
        /**
         * Row views looked up once per inflated row and then reused through the row's tag.
         */
        TextView title;
        TextView region;
        TextView startTime;
        TextView endTime;
        TextView status;
        LinearLayout layout;


        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            title = (TextView) view.findViewById(R.id.mount_title_txt);
            region = (TextView) view.findViewById(R.id.mount_region_txt);
            startTime = (TextView) view.findViewById(R.id.mount_start_txt);
            endTime = (TextView) view.findViewById(R.id.mount_end_txt);
            status = (TextView) view.findViewById(R.id.mount_status_txt);

        }
    }


}
