/*
 * Shows the user's orders filtered by one of seven status tabs, with an animated cursor under the
 * selected tab and a pull-to-refresh list of order cards. mType (1–7) is the shared state: tab
 * clicks, pull-down and onResume all pass it to the presenter's requestOrderList. The
 * IOrderListView callbacks onRefreshStart, onRefreshComplete and setList are the way the list's
 * state changes. setList replaces the contents of mList, which OrderListAdapter reads directly to
 * build one card per order, with a nested row per goods item and summed totals. Tapping a card
 * opens OrderDetailActivity with that order.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.presenter.OrderListPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IOrderListView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class OrderListActivity extends BaseActivity<OrderListPresenter, IOrderListView> implements IOrderListView{
    /**
     * Tab texts in the order of their type codes 1 to 7; resetTab colours one of them, and the
     * cursor offset calculation assumes exactly seven.
     */
    @BindView(R.id.wait_txt)
    TextView mWaitPayTxt;
    @BindView(R.id.has_pay_txt)
    TextView mHasPayTxt;
    @BindView(R.id.send_txt)
    TextView mSendTxt;
    @BindView(R.id.clear_txt)
    TextView mClearTxt;
    @BindView(R.id.no_txt)
    TextView mNoTxt;
    @BindView(R.id.returning_txt)
    TextView mReturningTxt;
    @BindView(R.id.returned_txt)
    TextView mReturnedTxt;
    /**
     * Bar under the tabs that is moved only by animation, so its laid-out place never changes;
     * getPosition(1) is 0, so that place is treated as tab 1's.
     */
    @BindView(R.id.cursor_layout)
    LinearLayout mCursor;
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    private OrderListAdapter mAdapter;

    /**
     * Owned by the activity; the adapter keeps no copy and reads it on every call, so it must
     * change only together with notifyDataSetChanged.
     */
    private List<OrderListBean> mList = new ArrayList<>();
    /**
     * Selected tab, 1 to 7; it starts at 1 to match the cursor's unmoved place.
     */
    private int mType = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Binding must follow setContentView so the views exist, and initListView below needs the
        // bound mListView.
        ButterKnife.bind(this);

        initTitleBar("我的订单");

        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the current tab every time the screen comes to the front, including the first
        // start and the return from the order detail screen; onCreate makes no request of its own.
        mPresenter.requestOrderList(mType,true);
    }

    private void initListView(){
        // Inflated with no parent; the pull-to-refresh view shows it while the adapter has no
        // rows.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        mListView.setEmptyView(view);
        // Only pull-down is enabled, which is why onPullUpToRefresh is empty; a pull reloads the
        // current tab.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestOrderList(mType,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new OrderListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<OrderListPresenter> getPresenterClass() {
        return OrderListPresenter.class;
    }

    @Override
    protected Class<IOrderListView> getViewClass() {
        return IOrderListView.class;
    }

    @Override
    public void onRefreshStart() {
        mListView.setRefreshing(true);
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<OrderListBean> list) {
        // Copies into mList instead of swapping the reference because the adapter reads mList;
        // list must be non-null or addAll throws.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.wait_txt)
    public void waitPay(){
        // Clicking the tab that is already selected does nothing, so no duplicate request is made.
        // The six handlers below follow the same pattern, each with its own code.
        if (mType != 1){
            resetTab(1);
            // resetTab updates mType, so the request must come after it to fetch the new tab.
            mPresenter.requestOrderList(mType,true);
        }
    }

    @OnClick(R.id.has_pay_txt)
    public void hasPay(){
        if (mType != 2){
            resetTab(2);
            mPresenter.requestOrderList(mType,true);
        }
    }

    @OnClick(R.id.send_txt)
    public void sendIn(){
        if (mType != 3){
            resetTab(3);
            mPresenter.requestOrderList(mType,true);
        }
    }

    @OnClick(R.id.clear_txt)
    public void clear(){
        if (mType != 4){
            resetTab(4);
            mPresenter.requestOrderList(mType,true);
        }
    }

    @OnClick(R.id.no_txt)
    public void no(){
        if (mType != 5){
            resetTab(5);
            mPresenter.requestOrderList(mType,true);
        }
    }

    @OnClick(R.id.returning_txt)
    public void returning(){
        if (mType != 6){
            resetTab(6);
            mPresenter.requestOrderList(mType,true);
        }
    }

    @OnClick(R.id.returned_txt)
    public void returned(){
        if (mType != 7){
            resetTab(7);
            mPresenter.requestOrderList(mType,true);
        }
    }

    /**
     * Greys all seven tabs, then colours the chosen one and slides the cursor. moveCursor must run
     * before mType is overwritten, because its start offset comes from the old tab. For example,
     * going from tab 2 to tab 5 on a 1080 px wide screen animates from 154 to 616. A type outside
     * 1–7 greys every tab and leaves mType and the cursor unchanged.
     */
    private void resetTab(int type){
        mWaitPayTxt.setTextColor(ContextCompat.getColor(this,R.color.color_txt_2));
        mHasPayTxt.setTextColor(ContextCompat.getColor(this,R.color.color_txt_2));
        mSendTxt.setTextColor(ContextCompat.getColor(this,R.color.color_txt_2));
        mClearTxt.setTextColor(ContextCompat.getColor(this,R.color.color_txt_2));
        mNoTxt.setTextColor(ContextCompat.getColor(this,R.color.color_txt_2));
        mReturningTxt.setTextColor(ContextCompat.getColor(this,R.color.color_txt_2));
        mReturnedTxt.setTextColor(ContextCompat.getColor(this,R.color.color_txt_2));
        switch (type){
            case 1:
                mWaitPayTxt.setTextColor(ContextCompat.getColor(this,R.color.color_theme));
                moveCursor(getPosition(mType),getPosition(1));
                mType = 1;
                break;
            case 2:
                mHasPayTxt.setTextColor(ContextCompat.getColor(this,R.color.color_theme));
                moveCursor(getPosition(mType),getPosition(2));
                mType = 2;
                break;
            case 3:
                mSendTxt.setTextColor(ContextCompat.getColor(this,R.color.color_theme));
                moveCursor(getPosition(mType),getPosition(3));
                mType = 3;
                break;
            case 4:
                mClearTxt.setTextColor(ContextCompat.getColor(this,R.color.color_theme));
                moveCursor(getPosition(mType),getPosition(4));
                mType = 4;
                break;
            case 5:
                mNoTxt.setTextColor(ContextCompat.getColor(this,R.color.color_theme));
                moveCursor(getPosition(mType),getPosition(5));
                mType = 5;
                break;
            case 6:
                mReturningTxt.setTextColor(ContextCompat.getColor(this,R.color.color_theme));
                moveCursor(getPosition(mType),getPosition(6));
                mType = 6;
                break;
            case 7:
                mReturnedTxt.setTextColor(ContextCompat.getColor(this,R.color.color_theme));
                moveCursor(getPosition(mType),getPosition(7));
                mType = 7;
                break;
        }
    }

    /**
     * The deltas are pixel offsets from the cursor's laid-out position, not from where the last
     * animation left it. setFillAfter keeps the cursor at the end offset after the 200 ms run, and
     * the next animation starts from that same offset, so there is no jump.
     */
    private void moveCursor(int fromXDelta,int toXDelta){
        TranslateAnimation animation = new TranslateAnimation(fromXDelta,toXDelta,0,0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        mCursor.startAnimation(animation);
    }

    // x offset of the cursor under the given tab; the screen width is split into seven tabs
    private int getPosition(int type){
        WindowManager manager = getWindowManager();
        int width = manager.getDefaultDisplay().getWidth();
        manager.getDefaultDisplay().getHeight();

        // The division happens first, so each tab is floor(width/7) wide: a width of 1080 gives
        // 154, and type 3 yields 308.
        int position = width / 7 * (type -1);
        return position;
    }

    /**
     * Caches the row's child views so a recycled row is not searched again with findViewById.
     */
    class ViewHolder{
        LinearLayout layout;
        RelativeLayout storeLayout;
        ImageView storeImg;
        TextView storeName;
        LinearLayout mGoodsLayout;
        TextView totalCount;
        TextView totalPrice;
        TextView orderNo;
        TextView createTime;
        TextView orderStatus;

        public ViewHolder(View view){
            layout = (LinearLayout)view.findViewById(R.id.layout);
            storeLayout = (RelativeLayout)view.findViewById(R.id.store_layout);
            storeImg = (ImageView)view.findViewById(R.id.store_img);
            storeName = (TextView)view.findViewById(R.id.store_name_txt);
            mGoodsLayout = (LinearLayout)view.findViewById(R.id.goods_layout);
            orderNo = (TextView)view.findViewById(R.id.order_no_txt);
            createTime = (TextView)view.findViewById(R.id.order_time_txt);
            orderStatus = (TextView)view.findViewById(R.id.oder_status_txt);
            totalCount = (TextView)view.findViewById(R.id.total_count_txt);
            totalPrice = (TextView)view.findViewById(R.id.total_price_txt);
        }
    }

    /**
     * Positions map directly to mList indices, and the index also serves as the item id.
     */
    class OrderListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null view means there is no row to recycle. Otherwise the holder stored in the tag
            // by an earlier call is reused, and initItem overwrites what the row shows.
            if (view == null){
                view = LayoutInflater.from(OrderListActivity.this).inflate(R.layout.list_view_order,null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder = (ViewHolder)view.getTag();
            }
            initItem(holder,i);
            return view;
        }


        private void initItem(ViewHolder holder,int position){
            OrderListBean bean = mList.get(position);

            // A new listener is set on every bind, so a recycled row opens the order it now shows.
            // putExtra accepts bean because OrderListBean is Serializable or Parcelable.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderListActivity.this,OrderDetailActivity.class);
                    intent.putExtra("key_bean",bean);
                    startActivity(intent);
                }
            });

            Glide.with(OrderListActivity.this).load(bean.getStoreBean().getHeadUrl())
                    .transform(new GlideCircleTransform(OrderListActivity.this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(holder.storeImg);
            holder.storeName.setText(bean.getStoreBean().getStoreName());
            // A recycled row still holds the previous order's goods rows, so they are removed
            // before rebuilding.
            holder.mGoodsLayout.removeAllViews();
            // Sums over the goods: items 2 × 300 and 1 × 150 give a count of 3 and a price of 750.
            int count = 0;
            int price = 0;
            int index = 0;
            for (GoodsListBean bean1 : bean.getGoodsList()){
                count += bean1.getCount();
                price += (bean1.getCount() * bean1.getPrice());
                // A fresh item view is inflated for each goods entry on every bind; the labels are
                // only ever switched to VISIBLE, otherwise they keep the item layout's visibility.
                View view = LayoutInflater.from(OrderListActivity.this).inflate(R.layout.view_order_goods_item,null);
                ImageView goodsImg = (ImageView)view.findViewById(R.id.goods_img);
                TextView goodsName = (TextView)view.findViewById(R.id.goods_name);
                TextView goodsCount = (TextView)view.findViewById(R.id.goods_count);
                TextView goodsPrice = (TextView)view.findViewById(R.id.goods_price);
                TextView label1 = (TextView)view.findViewById(R.id.label_txt1);
                TextView label2 = (TextView)view.findViewById(R.id.label_txt2);
                View line =view.findViewById(R.id.line_view);
                Glide.with(OrderListActivity.this).load(bean1.getGoodsImg()).into(goodsImg);
                goodsName.setText(bean1.getGoodsName());
                goodsCount.setText("x" + bean1.getCount());
                if (!StringUtil.isNull(bean1.getLabel1())){
                    label1.setText(bean1.getLabel1());
                    label1.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isNull(bean1.getLabel2())){
                    label2.setText(bean1.getLabel2());
                    label2.setVisibility(View.VISIBLE);
                }
                goodsPrice.setText(StringUtil.formatMoney(bean1.getPrice()));

                holder.mGoodsLayout.addView(view);
                // Hides the divider under the last goods row only; index tracks the position
                // because the loop is a for-each.
                if (index == bean.getGoodsList().size()-1){
                    line.setVisibility(View.GONE);
                }else{
                    line.setVisibility(View.VISIBLE);
                }
                index++;
            }

            holder.totalCount.setText("共" + count + "件商品");
            // Adds the store's delivery fee to the goods sum, so the example above with a fee of
            // 50 shows 800 and the fee 50, both passed through formatMoney.
            holder.totalPrice.setText("合计：" + StringUtil.formatMoney(price + bean.getStoreBean().getSendPrice()) + "含配送费(" + StringUtil.formatMoney(bean.getStoreBean().getSendPrice()) + ")");
            holder.orderNo.setText("订单号：" + bean.getOrderNo());
            holder.createTime.setText(bean.getCreateTime());
            // Status codes use the same 1–7 numbering as the tabs: pending payment, paid, in
            // delivery, completed, rejected, refunding, refunded.
            switch (bean.getStatus()){
                case 1:
                    holder.orderStatus.setText("待付款");
                    break;
                case 2:
                    holder.orderStatus.setText("已付款");
                    break;
                case 3:
                    holder.orderStatus.setText("配送中");
                    break;
                case 4:
                    holder.orderStatus.setText("已完成");
                    break;
                case 5:
                    holder.orderStatus.setText("已拒绝");
                    break;
                case 6:
                    holder.orderStatus.setText("退款中");
                    break;
                case 7:
                    holder.orderStatus.setText("已退款");
                    break;
            }
        }
    }
}
