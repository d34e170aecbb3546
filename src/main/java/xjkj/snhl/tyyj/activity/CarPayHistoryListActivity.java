/*
 * Shows the car pay history records as a pull-to-refresh list, loaded through
 * CarPayHistoryListPresenter. onCreate binds the views, sets up the list and adapter, then asks
 * the presenter for data with requestList(true); pulling down or up asks again with requestList(false).
 * The presenter answers through the ICarPayHistoryListView callbacks. setList replaces the shared
 * mList and notifies the adapter, and onRefreshComplete stops the pull indicator. The inner
 * adapter reads mList directly, so every change to that list must be followed by
 * notifyDataSetChanged.
 */
package xjkj.snhl.tyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.CarPayHistoryListBean;
import xjkj.snhl.tyyj.presenter.CarPayHistoryListPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ICarPayHistoryListView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 功能描述：车位缴费历史记录
 */
public class CarPayHistoryListActivity extends BaseActivity<CarPayHistoryListPresenter, ICarPayHistoryListView> implements ICarPayHistoryListView {

    /**
     * Assigned by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Backing data for the adapter; setList replaces its whole contents rather than appending.
     */
    private List<CarPayHistoryListBean> mList = new ArrayList<>();
    private CarPayHistoryListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pay_history_list);
        // Must follow setContentView so that the list_view id can be found in the inflated layout.
        ButterKnife.bind(this);
        initTitleBar("历史记录");

        initListView();

        // Runs after initListView so the adapter exists by the time the presenter calls setList.
        mPresenter.requestList(true);
    }

    private void initListView() {
        // Inflated without a parent; the list shows it whenever the adapter reports zero rows, for
        // example before the first setList or after an empty result.
        View emptyView = LayoutInflater.from(CarPayHistoryListActivity.this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // BOTH enables pull gestures at both ends; either pull reloads the list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down passes false, whereas the first load in onCreate passes true.
                mPresenter.requestList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(false);
            }
        });
        mAdapter = new CarPayHistoryListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<CarPayHistoryListPresenter> getPresenterClass() {
        return CarPayHistoryListPresenter.class;
    }

    @Override
    protected Class<ICarPayHistoryListView> getViewClass() {
        return ICarPayHistoryListView.class;
    }

    @Override
    public void onRefreshComplete() {
        // Ends the refresh animation that a pull gesture started.
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<CarPayHistoryListBean> list) {
        // Clearing first means an empty result empties the list and brings up the empty view; a
        // null list would throw at addAll.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    class CarPayHistoryListAdapter extends BaseAdapter {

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
            // The row position doubles as its id; no stable ids come from the beans.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A null convertView means no recycled row is available, so a new one is inflated and
            // its holder is stored in the tag for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(CarPayHistoryListActivity.this).inflate(R.layout.list_view_car_pay_history, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Always rebinds, because a recycled row still shows the previous record's values.
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final CarPayHistoryListBean bean = mList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.orderSn.setText("订单号：" + bean.getOrderSn());
            holder.carNo.setText(bean.getCarNo());
            holder.area.setText(bean.getArea());
            holder.payMethod.setText(bean.getPayMethod());
            holder.payTime.setText(bean.getPayTime());
            // Joins the two times with " ~ ", so a start of 08:00 and an end of 10:00 display as
            // "08:00 ~ 10:00".
            holder.time.setText(bean.getStartTime() + " ~ " + bean.getEndTime());
            // The raw money value is shown only after formatting by StringUtil.formatMoney.
            holder.money.setText(StringUtil.formatMoney(bean.getMoney()));
        }
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * getView call.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView orderSn;
        TextView carNo;
        TextView area;
        TextView payMethod;
        TextView payTime;
        TextView time;
        TextView money;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            orderSn = (TextView) view.findViewById(R.id.order_no_txt);
            carNo = (TextView) view.findViewById(R.id.car_no_txt);
            area = (TextView) view.findViewById(R.id.area_txt);
            payMethod = (TextView) view.findViewById(R.id.pay_method_txt);
            payTime = (TextView) view.findViewById(R.id.pay_time_txt);
            time = (TextView) view.findViewById(R.id.park_time_txt);
            money = (TextView) view.findViewById(R.id.money_txt);
        }
    }

}
