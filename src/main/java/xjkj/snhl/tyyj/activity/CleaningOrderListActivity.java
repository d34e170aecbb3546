/*
 * Shows cleaning orders in two tabbed pull-to-refresh lists, in-progress and history, filled by a
 * presenter that fetches pages and calls back through the ICleaningOrderListView methods. onCreate
 * resets the in-progress page counter and requests its first page, while the history list is
 * requested only the first time its tab is tapped. Presenter callbacks replace or append adapter
 * rows and record whether more pages exist, and pull-up loads another page only while that flag is
 * 1. mType holds the visible tab and moves the cursor between tabs; onRefreshComplete stops the
 * refresh indicators of both lists. Tapping a row opens CleaningOrderDetailActivity with the
 * order id as a string extra.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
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
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.CleaningOrderListBean;
import xjkj.snhl.tyyj.presenter.CleaningOrderListPresenter;
import xjkj.snhl.tyyj.view.ICleaningOrderListView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 日常订单
 */
public class CleaningOrderListActivity extends BaseActivity<CleaningOrderListPresenter, ICleaningOrderListView>
        implements ICleaningOrderListView {
    @BindView(R.id.goon_txt)
    TextView mGoonTxt;
    @BindView(R.id.history_txt)
    TextView mHistoryTxt;
    @BindView(R.id.cursor_layout)
    LinearLayout mCursor;
    @BindView(R.id.list_view_goon)
    PullToRefreshListView mGoonListView;
    @BindView(R.id.list_view_history)
    PullToRefreshListView mHistoryListView;
    /**
     * The adapters keep no rows of their own; they read and change mGoonList and mHistoryList
     * below, so these lists and the adapters must be changed together.
     */
    private goonAdapter mGoonAdapter;
    private historyAdapter mHistoryAdapter;

    /**
     * Changed only through the adapters' setList and appendList, which notify the ListView after
     * each change.
     */
    private List<CleaningOrderListBean> mGoonList = new ArrayList<>();
    private List<CleaningOrderListBean> mHistoryList = new ArrayList<>();

    // 1进行中订单 2历史订单
    private int mType = 1;
    //历史订单第一次请求
    private int HITORY_FIRST = 1;

    /**
     * 1 lets pull-up ask the presenter for another page; any other value passed to setGoonMore or
     * setHistoryMore makes pull-up only release the footer. Both start at 1, so the first pull-up
     * before any reply still requests.
     */
    private int goonHaveMore = 1;
    private int historyHaveMore = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks views up in the content view, so it must follow setContentView,
        // and the list setup after it needs the bound fields.
        setContentView(R.layout.activity_cleaning_order_list);
        ButterKnife.bind(this);
        initTitleBar("日常订单");
        initGoonListView();
        initHistoryListView();

        // The page counter is reset before the first request so loading starts from the first
        // page; this and the first history request are the only calls passing true, while pull
        // gestures pass false.
        mPresenter.resetPageNoGoon();
        mPresenter.requestGoonCleaningOrderList(true);
    }

    private void initGoonListView() {
        // The empty view is shown by the list while its adapter has no rows, for example before
        // the first reply arrives.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mGoonListView.setEmptyView(emptyView);

        // BOTH enables the header for pull-down reload and the footer for pull-up paging.
        mGoonListView.setMode(PullToRefreshBase.Mode.BOTH);
        mGoonListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //================================ header 下拉刷新
                mPresenter.resetPageNoGoon();
                // Resetting before requesting turns this into a reload from the first page instead
                // of a request for the next one.
                mPresenter.requestGoonCleaningOrderList(false);
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //================================ footer 上拉加载
                if (goonHaveMore == 1) {
                    // No reset here, so the presenter continues from its current page counter.
                    mPresenter.requestGoonCleaningOrderList(false);
                } else {
                    //没有更多了
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With no more pages there is no request to end the refresh, so the
                            // footer is released here after a one-second delay; onRefreshComplete
                            // stops both lists, this one included.
                            onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        mGoonAdapter = new goonAdapter();
        mGoonListView.setAdapter(mGoonAdapter);
    }

    /**
     * Same setup as the in-progress list, but bound to the history page counter, history request
     * and historyHaveMore.
     */
    private void initHistoryListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mHistoryListView.setEmptyView(emptyView);

        mHistoryListView.setMode(PullToRefreshBase.Mode.BOTH);
        mHistoryListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //================================ header 下拉刷新
                mPresenter.resetPageNoHistory();
                // Reload from the first history page.
                mPresenter.requestHistoryCleaningOrderList(false);
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //================================ footer 上拉加载
                if (historyHaveMore == 1) {
                    // Continues from the presenter's current history page.
                    mPresenter.requestHistoryCleaningOrderList(false);
                } else {
                    //没有更多了
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Releases the footer after one second because no request was made
                            // that would end it.
                            onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        mHistoryAdapter = new historyAdapter();
        mHistoryListView.setAdapter(mHistoryAdapter);
    }

    @Override
    protected Class<CleaningOrderListPresenter> getPresenterClass() {
        return CleaningOrderListPresenter.class;
    }

    @Override
    protected Class<ICleaningOrderListView> getViewClass() {
        return ICleaningOrderListView.class;
    }

    @Override
    public void onRefreshComplete() {
        // The callback does not say which list it belongs to, so both lists are stopped.
        mGoonListView.onRefreshComplete();
        mHistoryListView.onRefreshComplete();
    }

    @Override
    public void setHistoryList(List<CleaningOrderListBean> items) {
        // Replaces all history rows; appendHistoryList below adds a further page to the rows
        // already there.
        mHistoryAdapter.setList(items);
    }

    @Override
    public void appendHistoryList(List<CleaningOrderListBean> items) {
        mHistoryAdapter.appendList(items);
    }

    @Override
    public void setGoonMore(int havemore) {
        // Read by the in-progress pull-up listener the next time the footer is pulled.
        goonHaveMore = havemore;
    }

    @Override
    public void setHistoryMore(int havemore) {
        historyHaveMore = havemore;
    }

    @Override
    public void setGoonList(List<CleaningOrderListBean> items) {
        mGoonAdapter.setList(items);
    }

    @Override
    public void appendGoonList(List<CleaningOrderListBean> items) {
        mGoonAdapter.appendList(items);
    }

    @OnClick(R.id.goon_txt)
    public void goon() {
        // Tapping the tab already shown does nothing, so the cursor is not animated from a tab to
        // itself.
        if (mType == 1) {
            return;
        }
        resetTab(1);
        setListViewVisible(1);
    }

    @OnClick(R.id.history_txt)
    public void history() {
        if (mType == 2) {
            return;
        }
        // The flag is set to -1 before the first history request so it runs once; later taps only
        // switch tabs and keep the rows already loaded, and pull-down is the way to reload.
        if (HITORY_FIRST == 1) {
            HITORY_FIRST = -1;
            mPresenter.resetPageNoHistory();
            mPresenter.requestHistoryCleaningOrderList(true);
        }
        // resetTab both animates the cursor and updates mType, so it has to run for mType to
        // change.
        resetTab(2);
        setListViewVisible(2);
    }

    /**
     * Exactly one list is visible; GONE also removes the hidden list from layout.
     */
    private void setListViewVisible(int type) {
        switch (type) {
            case 1:
                mGoonListView.setVisibility(View.VISIBLE);
                mHistoryListView.setVisibility(View.GONE);
                break;
            case 2:
                mGoonListView.setVisibility(View.GONE);
                mHistoryListView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void resetTab(int type) {
        // Both tabs are greyed first so only the selected one ends up in the theme colour.
        mGoonTxt.setTextColor(ContextCompat.getColor(CleaningOrderListActivity.this, R.color.color_txt_2));
        mHistoryTxt.setTextColor(ContextCompat.getColor(CleaningOrderListActivity.this, R.color.color_txt_2));

        switch (type) {
            case 1:
                mGoonTxt.setTextColor(ContextCompat.getColor(CleaningOrderListActivity.this, R.color.color_theme));
                // The start position is taken from the old mType before it is overwritten;
                // assigning mType first would animate from the target to itself and the cursor
                // would not move.
                moveCursor(getPosition(mType), getPosition(1));
                mType = 1;
                break;
            case 2:
                mHistoryTxt.setTextColor(ContextCompat.getColor(CleaningOrderListActivity.this, R.color.color_theme));
                moveCursor(getPosition(mType), getPosition(2));
                mType = 2;
                break;
        }
    }

    private void moveCursor(int form, int to) {
        // The offsets are pixels relative to the cursor's laid-out position, and setFillAfter
        // keeps it drawn at the end point, since the animation does not change its layout
        // position.
        TranslateAnimation translateAnimation = new TranslateAnimation(form, to, 0, 0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        mCursor.startAnimation(translateAnimation);
    }

    private int getPosition(int type) {
        WindowManager manager = getWindowManager();
        int surfacewidth = manager.getDefaultDisplay().getWidth();
        int surfaceheight = manager.getDefaultDisplay().getHeight();
        // Half the display width times (type - 1): type 1 gives 0 and type 2 gives half the width,
        // for example 1080 / 2 * 1 = 540.
        int i = surfacewidth / 2 * (type - 1);
        return i;
    }

    /**
     * Adapter for the in-progress list, backed by the activity's mGoonList.
     */
    class goonAdapter extends BaseAdapter {

        /**
         * Clears before adding, so a reload shows only the new rows; appendList keeps earlier
         * pages for paging.
         */
        public void setList(List<CleaningOrderListBean> list) {
            mGoonList.clear();
            mGoonList.addAll(list);
            notifyDataSetChanged();
        }

        public void appendList(List<CleaningOrderListBean> list) {
            mGoonList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mGoonList.size();
        }

        @Override
        public Object getItem(int position) {
            return mGoonList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids shift when rows are replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are reused: the holder is stored in the view's tag on first inflate so later
            // binds skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(CleaningOrderListActivity.this).inflate(R.layout.list_view_cleaning_order, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            // The bean is captured as final, and the listener is set again on every bind, so a
            // recycled row opens the order it currently shows.
            final CleaningOrderListBean bean = mGoonList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(CleaningOrderListActivity.this, CleaningOrderDetailActivity.class);
                    // The order id is sent as a String under the key orderId.
                    mIntent.putExtra("orderId", String.valueOf(bean.getOrderId()));
                    startActivity(mIntent);
                }
            });
            holder.orderNo.setText("订单号：" + bean.getOrderNo());
            //订单状态
            switch (bean.getStatus()) {
                // Codes 0 to 14 and 20 each have a label; any other code sets no text, so a reused
                // row keeps the label it showed before.
                case 0:
                    holder.orderStatus.setText("下单");
                    break;
                case 1:
                    holder.orderStatus.setText("定金支付成功");
                    break;
                case 2:
                    holder.orderStatus.setText("接单");
                    break;
                case 3:
                    holder.orderStatus.setText("已出发");
                    break;
                case 4:
                    holder.orderStatus.setText("开始服务");
                    break;
                case 5:
                    holder.orderStatus.setText("服务完成");
                    break;
                case 6:
                    holder.orderStatus.setText("订单完成");
                    break;
                case 7:
                    holder.orderStatus.setText("已退单");
                    break;
                case 8:
                    holder.orderStatus.setText("被拒单");
                    break;
                case 9:
                    holder.orderStatus.setText("无人抢单");
                    break;
                case 10:
                    holder.orderStatus.setText("待确认");
                    break;
                case 11:
                    holder.orderStatus.setText("待支付维修金");
                    break;
                case 12:
                    holder.orderStatus.setText("服务完成待确认");
                    break;
                case 13:
                    holder.orderStatus.setText("用户申请退单");
                    break;
                case 14:
                    holder.orderStatus.setText("退单待支付");
                    break;
                case 20:
                    holder.orderStatus.setText("投诉中");
                    break;
            }
            holder.createTime.setText(bean.getCreateTime());
            holder.oderAddress.setText(bean.getOrderAddress());
        }

        /**
         * Holds the row's child views, looked up once when the row is inflated.
         */
        class ViewHolder {
            LinearLayout layout;
            TextView orderNo, createTime, orderStatus, oderAddress;

            public ViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.layout);
                orderNo = (TextView) view.findViewById(R.id.order_num_txt);
                createTime = (TextView) view.findViewById(R.id.order_time_txt);
                orderStatus = (TextView) view.findViewById(R.id.oder_status_txt);
                oderAddress = (TextView) view.findViewById(R.id.order_address_txt);
            }
        }

    }

    /**
     * Same as goonAdapter, with the same row layout and status labels, but backed by mHistoryList.
     */
    class historyAdapter extends BaseAdapter {

        public void setList(List<CleaningOrderListBean> list) {
            mHistoryList.clear();
            mHistoryList.addAll(list);
            notifyDataSetChanged();
        }

        public void appendList(List<CleaningOrderListBean> list) {
            mHistoryList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mHistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return mHistoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CleaningOrderListActivity.this).inflate(R.layout.list_view_cleaning_order, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            // Captured as final so the click opens this row's order even after the view is reused.
            final CleaningOrderListBean bean = mHistoryList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(CleaningOrderListActivity.this, CleaningOrderDetailActivity.class);
                    mIntent.putExtra("orderId", String.valueOf(bean.getOrderId()));
                    startActivity(mIntent);
                }
            });
            holder.orderNo.setText("订单号：" + bean.getOrderNo());
            //订单状态
            switch (bean.getStatus()) {
                // Codes outside 0 to 14 and 20 set no text, leaving the previous label on a reused
                // row.
                case 0:
                    holder.orderStatus.setText("下单");
                    break;
                case 1:
                    holder.orderStatus.setText("定金支付成功");
                    break;
                case 2:
                    holder.orderStatus.setText("接单");
                    break;
                case 3:
                    holder.orderStatus.setText("已出发");
                    break;
                case 4:
                    holder.orderStatus.setText("开始服务");
                    break;
                case 5:
                    holder.orderStatus.setText("服务完成");
                    break;
                case 6:
                    holder.orderStatus.setText("订单完成");
                    break;
                case 7:
                    holder.orderStatus.setText("已退单");
                    break;
                case 8:
                    holder.orderStatus.setText("被拒单");
                    break;
                case 9:
                    holder.orderStatus.setText("无人抢单");
                    break;
                case 10:
                    holder.orderStatus.setText("待确认");
                    break;
                case 11:
                    holder.orderStatus.setText("待支付维修金");
                    break;
                case 12:
                    holder.orderStatus.setText("服务完成待确认");
                    break;
                case 13:
                    holder.orderStatus.setText("用户申请退单");
                    break;
                case 14:
                    holder.orderStatus.setText("退单待支付");
                    break;
                case 20:
                    holder.orderStatus.setText("投诉中");
                    break;
            }
            holder.createTime.setText(bean.getCreateTime());
            holder.oderAddress.setText(bean.getOrderAddress());
        }

        /**
         * Holds the history row's child views, found once per inflated row.
         */
        class ViewHolder {
            LinearLayout layout;
            TextView orderNo, createTime, orderStatus, oderAddress;

            public ViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.layout);
                orderNo = (TextView) view.findViewById(R.id.order_num_txt);
                createTime = (TextView) view.findViewById(R.id.order_time_txt);
                orderStatus = (TextView) view.findViewById(R.id.oder_status_txt);
                oderAddress = (TextView) view.findViewById(R.id.order_address_txt);
            }
        }

    }


}
