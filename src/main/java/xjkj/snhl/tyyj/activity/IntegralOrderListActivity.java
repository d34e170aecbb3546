/*
 * Lists the user's points exchange records. On create it shows the refresh indicator and asks the
 * presenter for the list, and a pull-down asks again. The presenter answers with setList, which
 * replaces mList and notifies the adapter, and with onRefreshComplete, which stops the indicator.
 * An empty-view layout appears whenever the adapter has no rows. Each row shows the goods image,
 * name, point cost, order number and creation time.
 */
package xjkj.snhl.tyyj.activity;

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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.IntegralOrderListBean;
import xjkj.snhl.tyyj.presenter.IntegralOrderListPresenter;
import xjkj.snhl.tyyj.view.IIntegralOrderListView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class IntegralOrderListActivity extends BaseActivity<IntegralOrderListPresenter, IIntegralOrderListView> implements IIntegralOrderListView {
    /**
     * Shared with the inner adapter. setList refills it in place.
     */
    private List<IntegralOrderListBean> mList = new ArrayList<>();
    private IntegralOrderListAdapter mAdapter;

    @BindView(R.id.list_view) PullToRefreshListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_order_list);
        ButterKnife.bind(this);
        initTitleBar("兑换记录");
        initListView();
        // The indicator is shown before the first request so the user sees loading. It stays until
        // the presenter calls onRefreshComplete.
        mListView.setRefreshing(true);
        mPresenter.requestList();
    }

    private void initListView() {
        // Inflated without a parent and handed to the list, which shows it while the adapter count
        // is zero.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Only pulling from the top is enabled, so pull-up is never triggered.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}
        });

        mAdapter = new IntegralOrderListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<IntegralOrderListPresenter> getPresenterClass() {
        return IntegralOrderListPresenter.class;
    }

    @Override
    protected Class<IIntegralOrderListView> getViewClass() {
        return IIntegralOrderListView.class;
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<IntegralOrderListBean> list) {
        // Each result replaces the whole list. An empty result brings the empty view back.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds one row's child views so lookups happen only when the row is inflated.
     */
    class ViewHolder {

        LinearLayout layout;
        ImageView img;
        TextView Title;
        TextView Integral;
        TextView order;
        TextView time;

        public ViewHolder(View convertView) {
            layout = (LinearLayout) convertView.findViewById(R.id.layout);
            img = (ImageView) convertView.findViewById(R.id.goods_img);
            Title = (TextView) convertView.findViewById(R.id.goods_name_txt);
            Integral = (TextView) convertView.findViewById(R.id.goods_integral_txt);
            order = (TextView) convertView.findViewById(R.id.order_no_txt);
            time = (TextView) convertView.findViewById(R.id.time_txt);
        }
    }

    class IntegralOrderListAdapter extends BaseAdapter {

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

            // A new row is inflated and tagged only when no recycled view is offered. Otherwise
            // the holder comes from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(IntegralOrderListActivity.this).inflate(R.layout.list_view_integral_order, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final IntegralOrderListBean bean = mList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // fitCenter scales the goods image to fit inside the row's image view.
            Glide.with(IntegralOrderListActivity.this)
                    .load(bean.getGoodsImg())
                    .fitCenter()
                    .into(holder.img);

            holder.Title.setText(bean.getGoodsTitle());
            // The point cost gets a fixed label, so a cost of 200 shows as "积分：200".
            holder.Integral.setText("积分：" + bean.getGoodsIntegral());
            holder.order.setText("订单号：" + bean.getOrderNo());
            // The creation time is shown exactly as the bean supplies it, with no formatting.
            holder.time.setText(bean.getCreateTime());
        }
    }
}
