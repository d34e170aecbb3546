/*
 * Lists group-buy offers and opens the detail screen for a tapped row. onCreate binds the list,
 * attaches the adapter to the empty mList and asks the presenter for offers, and setListView later
 * replaces mList's contents and notifies the adapter. The inner adapter reads mList directly, so
 * the list object is shared and never reassigned. Tapping a row starts GroupBuyDetailFirstActivity
 * with that offer's id.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.presenter.GroupBuyPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IGroupBuyView;

/**
 * 团购列表
 */
public class GroupBuyActivity extends BaseActivity<GroupBuyPresenter, IGroupBuyView> implements IGroupBuyView {

    @BindView(R.id.list_view)
    ListView mListView;

    private GroupBuyAdapter mAdapter;
    /**
     * Initialized at declaration so the adapter reports a count of 0 before any data arrives.
     */
    private List<GroupBuyListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy);
        ButterKnife.bind(this);
        initTitleBar("团购");
        mAdapter = new GroupBuyAdapter();
        mListView.setAdapter(mAdapter);
        // The list stays empty until setListView is called with data.
        mPresenter.requestGroupBuyList();
    }

    @Override
    protected Class<GroupBuyPresenter> getPresenterClass() {
        return GroupBuyPresenter.class;
    }

    @Override
    protected Class<IGroupBuyView> getViewClass() {
        return IGroupBuyView.class;
    }

    @Override
    public void setListView(List<GroupBuyListBean> data) {
        // Clear then addAll keeps the same list object the adapter reads. Empty data empties the
        // screen; null data throws in addAll.
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    class GroupBuyAdapter extends BaseAdapter {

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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and a reused row still carries the previous bean's texts and
            // listener. Every text and the click listener are therefore set again below for the
            // current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(GroupBuyActivity.this).inflate(R.layout.list_view_group_buy, null);
            }
            final GroupBuyListBean bean = mList.get(position);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GroupBuyDetailFirstActivity reads this id with -1 as its default.
                    Intent intent = new Intent(GroupBuyActivity.this, GroupBuyDetailFirstActivity.class);
                    intent.putExtra(GroupBuyDetailFirstActivity.KEY_ID, bean.getId());
                    startActivity(intent);
                }
            });
            // The price line is 团购价 plus the formatted market price, two spaces, then 原价 plus the
            // formatted product price.
            Glide.with(GroupBuyActivity.this).load(bean.getThumb()).into((ImageView) convertView.findViewById(R.id.goods_img));
            ((TextView) convertView.findViewById(R.id.goods_title_txt)).setText(bean.getTitle());
            ((TextView) convertView.findViewById(R.id.desc_txt)).setText(bean.getDescription());
            ((TextView) convertView.findViewById(R.id.price_txt)).setText("团购价" + StringUtil.formatMoney(bean.getMarketPrice())
                    + "  原价" + StringUtil.formatMoney(bean.getProductPrice()));
            ((TextView) convertView.findViewById(R.id.num_txt)).setText(bean.getNum() + "人成团  截止" + bean.getEndTimeStr());
            return convertView;
        }
    }
}
