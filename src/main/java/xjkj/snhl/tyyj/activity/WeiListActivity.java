/*
 * Shows a pull-to-refresh list of property-fee bills that switches between an unpaid and a paid
 * tab. Every load goes through the presenter with the current mType, and the presenter reports
 * back through setList, onRefreshStart and onRefreshComplete. setList refills mList, which is the
 * one list shared by the activity and the inner adapter. Tapping a row opens WeiDetailActivity for
 * a result, and an OK result reloads the current tab. The order in onCreate matters:
 * setContentView, then ButterKnife.bind, then initListView, which needs the bound mListView.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.WeiListBean;
import xjkj.snhl.tyyj.presenter.WeiListPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IWeiListView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class WeiListActivity extends BaseActivity<WeiListPresenter, IWeiListView> implements IWeiListView {
    /**
     * Passed to startActivityForResult when a row is tapped; onActivityResult reloads only when
     * both this code and RESULT_OK come back.
     */
    public static final int REQUEST_CODE_DETAIL = 8;

    /**
     * Values of mType, passed straight to requestList as the filter; the adapter compares bean
     * status against the same numbers, 0 and 1, written as literals.
     */
    public static final int TYPE_NOT_PAY   = 0;
    public static final int TYPE_HAS_PAY   = 1;
    // 未缴费
    @BindView(R.id.not_take_txt)
    TextView mNotPayTxt;
    @BindView(R.id.not_take_img)
    ImageView mNotPayImg;
    @BindView(R.id.not_take_layout)
    RelativeLayout mNotPayLayout;
    // 已缴费
    @BindView(R.id.has_take_txt)
    TextView mHasPayTxt;
    @BindView(R.id.has_take_img)
    ImageView mHasPayImg;
    @BindView(R.id.has_take_layout)
    RelativeLayout mHasPayLayout;

    // 列表
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Starts on the unpaid tab, which matches the first request in onCreate; both tab handlers use
     * it to ignore a tap on the tab already selected.
     */
    private int mType = TYPE_NOT_PAY;

    private WeiListAdapter mAdapter;

    /**
     * Backing data for WeiListAdapter. Only setList fills it and the field is never reassigned, so
     * the adapter always reads this same instance.
     */
    private List<WeiListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views are not found and
        // binding throws.
        setContentView(R.layout.activity_wei_list);
        ButterKnife.bind(this);
        // 初始化标题
        initTitleBar("物业缴费");
        // 初始化列表
        initListView();
        // 请求数据
        mPresenter.requestList(mType, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            // A cancel or any other request code leaves the list as it is; only an OK return from
            // the detail screen reloads the selected tab.
            mPresenter.requestList(mType, true);
        }
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // 空视图
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        // The list shows this view whenever the adapter reports zero items, including before the
        // first response arrives.
        mListView.setEmptyView(emptyView);
        // Only pull-down is enabled; each load replaces the whole list rather than appending a
        // page, and onPullUpToRefresh is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads the currently selected tab; every requestList call in this class passes
                // true as the second argument.
                mPresenter.requestList(mType, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The adapter reads mList directly, so nothing is passed in.
        mAdapter = new WeiListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<WeiListPresenter> getPresenterClass() {
        return WeiListPresenter.class;
    }

    @Override
    protected Class<IWeiListView> getViewClass() {
        return IWeiListView.class;
    }

    @Override
    public void setList(List<WeiListBean> list) {
        // Clearing and then adding keeps the same list object the adapter holds. An empty result
        // clears the rows and shows the empty view.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshStart() {
        // Shows the refresh header for loads not started by a pull too, such as a tab switch.
        mListView.setRefreshing(true);
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @OnClick(R.id.not_take_layout)
    public void notTake() {
        // A tap on the already selected tab does nothing and sends no request. Otherwise the
        // unpaid tab gets the theme text colour, the activity background and its visible indicator
        // image. The paid tab goes back to plain text on white, with its image gone.
        if(mType != TYPE_NOT_PAY) {
            mNotPayTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            mNotPayLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_activity_background));
            mNotPayImg.setVisibility(View.VISIBLE);

            mHasPayTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
            mHasPayLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
            mHasPayImg.setVisibility(View.GONE);

            // mType is set before the request, so later pulls and detail results reload this tab.
            mType = TYPE_NOT_PAY;
            // 重新请求数据
            mPresenter.requestList(mType, true);
        }
    }

    @OnClick(R.id.has_take_layout)
    public void hasTake() {
        // Mirrors notTake: it highlights the paid tab, dims the unpaid one, then reloads with
        // TYPE_HAS_PAY.
        if(mType != TYPE_HAS_PAY) {
            mHasPayTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            mHasPayLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_activity_background));
            mHasPayImg.setVisibility(View.VISIBLE);

            mNotPayTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
            mNotPayLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
            mNotPayImg.setVisibility(View.GONE);
            mType = TYPE_HAS_PAY;
            // 重新请求数据
            mPresenter.requestList(mType, true);
        }
    }

    /**
     * 列表adapter
     */
    class WeiListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count changes only after setList refills mList and calls notifyDataSetChanged.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids do not stay with a bill across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            // A row is inflated only when no recycled view is supplied. The ViewHolder is stored
            // in the view's tag, so findViewById runs once per row view, not on every bind.
            if(convertView == null) {
                convertView = LayoutInflater.from(WeiListActivity.this).inflate(R.layout.list_view_wei, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            initItem(holder, position);

            return convertView;
        }

        /**
         * Rebinds every field of a possibly recycled row. It also sets a fresh click listener that
         * captures this position's bean, so a tap opens the bill now shown, not the row's earlier
         * one.
         */
        private void initItem(ViewHolder holder, int position) {
            final WeiListBean bean = mList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转详情
                    Intent intent = new Intent(WeiListActivity.this, WeiDetailActivity.class);
                    // The detail screen receives the bill id and status under these keys; the
                    // request code lets onActivityResult recognise the return.
                    intent.putExtra("key_id", bean.getId());
                    intent.putExtra("key_status", bean.getStatus());
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                }
            });

            // The owner name comes from the stored user, not from the bean, so every row shows the
            // same name.
            holder.name.setText("业主姓名：" + AppInfo.getUserBean(WeiListActivity.this).getTrueName());
            holder.house.setText(bean.getHouseNo());
            holder.money.setText(StringUtil.formatMoney(bean.getMoney()));
            holder.time.setText("月份：" + bean.getTime());
            // Status 0 and 1 are the same numbers as TYPE_NOT_PAY and TYPE_HAS_PAY; unpaid is
            // shown in the theme colour and paid in color_random4.
            if(bean.getStatus() == 0) {
                holder.status.setText("未缴费");
                holder.status.setTextColor(ContextCompat.getColor(WeiListActivity.this, R.color.color_theme));
            } else if(bean.getStatus() == 1) {
                holder.status.setText("已缴费");
                holder.status.setTextColor(ContextCompat.getColor(WeiListActivity.this, R.color.color_random4));
            }
        }
    }

    /**
     * viewHolder
     */
    class ViewHolder {
        LinearLayout layout;
        TextView name;
        TextView house;
        TextView money;
        TextView time;
        TextView status;

        /**
         * Looks up each row widget once. These ids must exist in list_view_wei with these types,
         * or the casts throw.
         */
        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            name = (TextView) view.findViewById(R.id.name_txt);
            house = (TextView) view.findViewById(R.id.house);
            money = (TextView) view.findViewById(R.id.money);
            time = (TextView) view.findViewById(R.id.time_txt);
            status = (TextView)view.findViewById(R.id.status_txt);
        }
    }
}
