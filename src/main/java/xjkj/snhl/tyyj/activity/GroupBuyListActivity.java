/*
 * Lists the user's group-buy orders in a pull-to-refresh list and opens
 * GroupBuyDetailThirdActivity in TYPE_FIRTH mode for a tapped order. onCreate shows the refresh
 * indicator and asks the presenter for the list, and a pull from the top asks again. Results come
 * back through the view methods setList, which replaces the adapter's rows, and onRefreshComplete,
 * which hides the indicator. Each row can also ask the presenter to delete its order after a
 * confirmation dialog.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.presenter.GroupBuyListPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IGroupBuyListView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class GroupBuyListActivity extends BaseActivity<GroupBuyListPresenter,IGroupBuyListView> implements IGroupBuyListView {
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;
    private GroupBuyListAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_list);
        ButterKnife.bind(this);
        initTitleBar("我的团购");
        initListView();
        // The spinner is shown before the first request so the initial load looks like a pull
        // refresh; onRefreshComplete hides it.
        mListView.setRefreshing(true);
        mPresenter.requestList();
    }

    private void initListView() {
        // The list shows this empty view whenever the adapter has no rows, including before the
        // first response arrives.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        mListView.setEmptyView(emptyView);
        // Pulling is enabled only from the start, so the pull-up callback below has nothing to do.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The adapter gets the presenter so that row delete buttons can call it directly.
        mAdapter = new GroupBuyListAdapter(this,mPresenter);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Class<GroupBuyListPresenter> getPresenterClass() {
        return GroupBuyListPresenter.class;
    }

    @Override
    protected Class<IGroupBuyListView> getViewClass() {
        return IGroupBuyListView.class;
    }


    @Override
    public void setList(List<GroupBuyListBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    /**
     * Backs the list with its own ArrayList copy of the orders. Each getView rebinds the text,
     * image, visibility and both click listeners, because recycled row views keep whatever the
     * previous order set.
     */
    class GroupBuyListAdapter extends BaseAdapter {
        private List<GroupBuyListBean> mList = new ArrayList<>();
        private Context mContext;
        private GroupBuyListPresenter mPresenter;
        public GroupBuyListAdapter(Context context,GroupBuyListPresenter presenter) {
            this.mContext = context;
            this.mPresenter = presenter;
        }
        /**
         * Copies the caller's list instead of keeping it, so later changes to that list reach the
         * adapter only through another setList call. A null list throws from addAll.
         */
        public void setList(List<GroupBuyListBean> list) {
            mList.clear();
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
            // The position doubles as the item id, so ids do not stay with an order across setList
            // calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. The holder stored in the
            // tag saves repeating ten findViewById calls for each row.
            if(convertView==null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_view_group_buy_list,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder,position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            // Final so that both click listeners capture this row's order rather than whatever the
            // recycled view shows later.
            final GroupBuyListBean bean = mList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, GroupBuyDetailThirdActivity.class);
                    it.putExtra(GroupBuyDetailThirdActivity.KEY_TYPE, GroupBuyDetailThirdActivity.TYPE_FIRTH);
                    // The bean travels as a Serializable extra, which matches getSerializableExtra
                    // in the detail activity.
                    it.putExtra(GroupBuyDetailThirdActivity.KEY_BEAN,bean);
                    mContext.startActivity(it);
                }
            });
            holder.orderNo.setText("订单编号："+bean.getOrderNo());
            Glide.with(mContext)
                    .load(bean.getThumb())
                    .into(holder.icon);
            holder.title.setText(bean.getTitle());
            holder.price.setText(StringUtil.formatMoney(bean.getMarketPrice()));
            // The summary always states one item and a zero delivery fee, so the total equals the
            // market price.
            holder.desc.setText("共1件商品 合计"+StringUtil.formatMoney(bean.getMarketPrice())+"（含配送费0.00）");
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setContent("确认删除订单？");
                    dialog.setListener(new CommonDialog.ClickListener() {
                        @Override
                        public void onCancel() {
                            dialog.cancel();
                        }

                        @Override
                        public void onOk() {
                            // Only the presenter request is made here; this listener removes
                            // nothing from mList itself.
                            mPresenter.deleteOrder(bean.getOrderNo());
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });


            // Both branches set visibility because a recycled row may still show a previous
            // order's courier block. The tracking number is shown only when there is a courier
            // name.
            if(StringUtil.isNull(bean.getExpress())) {
                holder.expressLayout.setVisibility(View.GONE);
            }else {
                holder.expressLayout.setVisibility(View.VISIBLE);
                holder.express.setText("快递："+bean.getExpress());
                holder.expressNo.setText("运单号："+bean.getExpressNo());
            }
        }

        /**
         * Caches a row's child views, found once for each inflated row.
         */
        class ViewHolder {
            public LinearLayout layout;
            public TextView orderNo;
            public ImageView icon;
            public TextView title;
            public TextView price;
            public TextView desc;
            public TextView delete;
            public RelativeLayout expressLayout;
            public TextView express;
            public TextView expressNo;
            public ViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.layout);
                orderNo = (TextView) view.findViewById(R.id.order_no_txt);
                icon = (ImageView) view.findViewById(R.id.goods_img);
                title = (TextView) view.findViewById(R.id.goods_title_txt);
                price = (TextView) view.findViewById(R.id.price_txt);
                desc = (TextView) view.findViewById(R.id.desc_txt);
                delete = (TextView) view.findViewById(R.id.delete_txt);
                expressLayout = (RelativeLayout) view.findViewById(R.id.express_layout);
                express = (TextView) view.findViewById(R.id.express_txt);
                expressNo = (TextView) view.findViewById(R.id.express_no_txt);
            }
        }
    }
}
