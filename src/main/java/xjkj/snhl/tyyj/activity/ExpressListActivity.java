/*
 * Shows parcels in a pull-to-refresh list split into two tabs, not taken and taken. The mType
 * field holds the selected tab and is passed to the presenter on every load. The presenter answers
 * through setList, onRefreshStart and onRefreshComplete. setList replaces the shared mList, which
 * the inner adapter reads. Tapping a row starts ExpressDetailActivity with that row's bean.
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
import xjkj.snhl.tyyj.model.bean.ExpressDetailBean;
import xjkj.snhl.tyyj.presenter.ExpressListPresenter;
import xjkj.snhl.tyyj.view.IExpressListView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 快递列表
 */

public class ExpressListActivity extends BaseActivity<ExpressListPresenter, IExpressListView> implements IExpressListView {
    @BindView(R.id.not_take_txt) TextView mNotTakeTxt;
    @BindView(R.id.not_take_img) ImageView mNotTakeImg;
    @BindView(R.id.not_take_layout) RelativeLayout mNotTakeLayout;
    @BindView(R.id.has_take_txt) TextView mHasTakeTxt;
    @BindView(R.id.has_take_img) ImageView mHasTakeImg;
    @BindView(R.id.has_take_layout) RelativeLayout mHasTakeLayout;
    @BindView(R.id.list_view) PullToRefreshListView mListView;

    /** 未取 */
    public static final int TYPE_NOT_TAKE =1;
    /** 已取 */
    public static final int TYPE_HAS_TAKE =2;
    /** 当前点击类型 */
    private int mType = TYPE_NOT_TAKE;

    /**
     * Shared by setList and the adapter, and only ever refilled in place, so the adapter always
     * reads the same list object.
     */
    private List<ExpressDetailBean> mList = new ArrayList<ExpressDetailBean>();
    private ExpressListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_list);
        // Binding has to follow setContentView, since the fields are found in the inflated layout.
        // initListView below needs mListView bound.
        ButterKnife.bind(this);
        initTitleBar("快递服务");

        initListView();
        // Loads the default not-taken tab on start.
        mPresenter.requestList(mType, true);
    }

    private void initListView() {
        // Inflated without a parent. setEmptyView shows it while the adapter reports zero items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Only pull-down is enabled, and it reloads whichever tab mType holds. The pull-up
        // callback below has an empty body.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(mType, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new ExpressListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<ExpressListPresenter> getPresenterClass() {
        return ExpressListPresenter.class;
    }

    @Override
    protected Class<IExpressListView> getViewClass() {
        return IExpressListView.class;
    }

    @Override
    public void setList(List<ExpressDetailBean> list) {
        // Replaces rather than appends: clear, then addAll, then notify so the list redraws. The
        // argument must be non-null, because addAll throws on null.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshStart() {
        mListView.setRefreshing(true);
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }
    /*点击未取*/
    @OnClick(R.id.not_take_layout)
    public void notTake(){
        // Does nothing when this tab is already selected, so a repeated tap neither restyles nor
        // reloads. Otherwise it highlights this tab and resets the other to plain colours. It
        // stores the new type before requesting, so this request and later pull-downs use it.
        if (mType != TYPE_NOT_TAKE) {
            mNotTakeTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            mNotTakeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_activity_background));
            mNotTakeImg.setVisibility(View.VISIBLE);
            mHasTakeTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
            mHasTakeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
            mHasTakeImg.setVisibility(View.GONE);
            mType = TYPE_NOT_TAKE;
            mPresenter.requestList(mType, true);
        }
    }
    /*点击已取*/
    @OnClick(R.id.has_take_layout)
    public void hasTake(){
        // Mirror of notTake with the two tabs swapped.
        if (mType != TYPE_HAS_TAKE) {
            mHasTakeTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            mHasTakeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_activity_background));
            mHasTakeImg.setVisibility(View.VISIBLE);
            mNotTakeTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
            mNotTakeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
            mNotTakeImg.setVisibility(View.GONE);
            mType = TYPE_HAS_TAKE;
            mPresenter.requestList(mType, true);
        }
    }

    /** 快递列表适配器 */
    class ExpressListAdapter extends BaseAdapter {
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
            // The position serves as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered. A recycled row carries its
            // ViewHolder in the tag, which saves repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(ExpressListActivity.this).inflate(R.layout.list_view_express,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final ExpressDetailBean bean = mList.get(position);
            // The listener is set again on every bind. A recycled row therefore opens the bean for
            // its current position, not the one it first showed.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
    	        public void onClick(View v) {
                    Intent intent = new Intent(ExpressListActivity.this,ExpressDetailActivity.class);
                    // putExtra with an object compiles only if ExpressDetailBean is Serializable
                    // or Parcelable. The key string must match the one the receiving activity
                    // reads.
                    intent.putExtra("key_bean",bean);
                    startActivity(intent);
    	        }
            });
            holder.name.setText("收 件 人："+bean.getExpressName());
            holder.expressNo.setText("运单号码："+bean.getExpressCode());
            holder.phone.setText("联系电话："+bean.getExpressPhone());
            // The community name comes from the stored user info, not from the bean, so every row
            // shows the same region.
            holder.region.setText(AppInfo.getUserBean(ExpressListActivity.this).getVillageName());
            holder.time.setText(bean.getTime());
        }
    }

    /* 快递列表ViewHolder */
    class ViewHolder {
        private LinearLayout layout;
        private TextView name;// 收件人
        private TextView expressNo;// 运单号码
        private TextView phone;// 联系电话
        private TextView region;// 小区
        private TextView time;// 时间

        public ViewHolder(View view) {
            // Looks up the six child views once per inflated row.
            layout = (LinearLayout) view.findViewById(R.id.layout);
            name = (TextView) view.findViewById(R.id.name_txt);
            expressNo = (TextView) view.findViewById(R.id.number_txt);
            phone = (TextView) view.findViewById(R.id.phone_txt);
            region = (TextView) view.findViewById(R.id.region_txt);
            time = (TextView) view.findViewById(R.id.time_txt);
        }
    }
}
