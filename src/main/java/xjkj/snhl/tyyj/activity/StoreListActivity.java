/*
 * Shows a pull-to-refresh list of stores supplied by StoreListPresenter, and each row opens
 * StoreDetailActivity with that row's StoreListBean. onCreate binds the views, builds the list and
 * asks the presenter for data with true; a pull from the top asks again with false. The presenter
 * answers through IStoreListView. setList replaces the contents of mList, which the inner adapter
 * reads directly, and onRefreshComplete ends the pull indicator. Rows reuse their views through
 * ViewHolder tags and are filled in initItem.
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
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.presenter.StoreListPresenter;
import xjkj.snhl.tyyj.view.IStoreListView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class StoreListActivity extends BaseActivity<StoreListPresenter, IStoreListView> implements IStoreListView {

    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    private StoreListAdapter mAdapter;
    /**
     * Shared with StoreListAdapter and only changed in place, never reassigned, so the adapter
     * always reads the current data.
     */
    private List<StoreListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        ButterKnife.bind(this);

        initTitleBar("周边店铺");

        // Must come after ButterKnife.bind, which sets mListView, and before the request, so
        // mAdapter exists when setList calls notifyDataSetChanged.
        initListView();

        mPresenter.requestStoreList(true);
    }

    private void initListView() {
        // Inflated without a parent. The list shows it whenever the adapter has no rows, including
        // before the first setList.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Only pulling from the start is enabled, which is why the pull-up callback below is
        // empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull passes false, where the first load in onCreate passes true.
                mPresenter.requestStoreList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new StoreListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<StoreListPresenter> getPresenterClass() {
        return StoreListPresenter.class;
    }

    @Override
    protected Class<IStoreListView> getViewClass() {
        return IStoreListView.class;
    }

    @Override
    public void setList(List<StoreListBean> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull indicator; it is reached through IStoreListView after a refresh request.
        mListView.onRefreshComplete();
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every
     * getView.
     */
    class ViewHolder {

        LinearLayout layout;
        ImageView icon;
        TextView title;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView img5;
        TextView level;
        TextView count;
        TextView time;
        TextView address;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            icon = (ImageView) view.findViewById(R.id.icon_img);
            title = (TextView) view.findViewById(R.id.name_txt);
            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            img4 = (ImageView) view.findViewById(R.id.img4);
            img5 = (ImageView) view.findViewById(R.id.img5);
            level = (TextView) view.findViewById(R.id.level_txt);
            count = (TextView) view.findViewById(R.id.count_txt);
            time = (TextView) view.findViewById(R.id.time_txt);
            address = (TextView) view.findViewById(R.id.address_txt);
        }
    }

    class StoreListAdapter extends BaseAdapter {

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
            // The row position doubles as the id, so ids are not stable across setList calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no recycled row: inflate one and attach a new
            // holder as its tag. Otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(StoreListActivity.this).inflate(R.layout.list_view_store, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is rebound on each call, because a recycled row still shows the previous
            // store.
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final StoreListBean bean = mList.get(position);
            // A new listener replaces the old one on each bind, so a recycled row opens the bean
            // at its current position. The bean is passed as an intent extra under "key_bean".
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StoreListActivity.this, StoreDetailActivity.class);
                    intent.putExtra("key_bean", bean);
                    startActivity(intent);
                }
            });
            Glide.with(StoreListActivity.this).load(bean.getImgUrl()).into(holder.icon);
            holder.title.setText(bean.getStoreName());
            // Levels 0 to 4 fill the first n stars with icon_stars1 and the rest with icon_stars2,
            // with the label "n.0". Any other value shows five filled stars and "5.0". For
            // example, level 3 gives stars1, stars1, stars1, stars2, stars2 and "3.0". Each case
            // sets all five images, so no stars are left over from a recycled row.
            switch (bean.getLevel()) {
                case 0:
                    holder.img1.setImageResource(R.mipmap.icon_stars2);
                    holder.img2.setImageResource(R.mipmap.icon_stars2);
                    holder.img3.setImageResource(R.mipmap.icon_stars2);
                    holder.img4.setImageResource(R.mipmap.icon_stars2);
                    holder.img5.setImageResource(R.mipmap.icon_stars2);
                    holder.level.setText("0.0");
                    break;
                case 1:
                    holder.img1.setImageResource(R.mipmap.icon_stars1);
                    holder.img2.setImageResource(R.mipmap.icon_stars2);
                    holder.img3.setImageResource(R.mipmap.icon_stars2);
                    holder.img4.setImageResource(R.mipmap.icon_stars2);
                    holder.img5.setImageResource(R.mipmap.icon_stars2);
                    holder.level.setText("1.0");
                    break;
                case 2:
                    holder.img1.setImageResource(R.mipmap.icon_stars1);
                    holder.img2.setImageResource(R.mipmap.icon_stars1);
                    holder.img3.setImageResource(R.mipmap.icon_stars2);
                    holder.img4.setImageResource(R.mipmap.icon_stars2);
                    holder.img5.setImageResource(R.mipmap.icon_stars2);
                    holder.level.setText("2.0");
                    break;
                case 3:
                    holder.img1.setImageResource(R.mipmap.icon_stars1);
                    holder.img2.setImageResource(R.mipmap.icon_stars1);
                    holder.img3.setImageResource(R.mipmap.icon_stars1);
                    holder.img4.setImageResource(R.mipmap.icon_stars2);
                    holder.img5.setImageResource(R.mipmap.icon_stars2);
                    holder.level.setText("3.0");
                    break;
                case 4:
                    holder.img1.setImageResource(R.mipmap.icon_stars1);
                    holder.img2.setImageResource(R.mipmap.icon_stars1);
                    holder.img3.setImageResource(R.mipmap.icon_stars1);
                    holder.img4.setImageResource(R.mipmap.icon_stars1);
                    holder.img5.setImageResource(R.mipmap.icon_stars2);
                    holder.level.setText("4.0");
                    break;
                default:
                    holder.img1.setImageResource(R.mipmap.icon_stars1);
                    holder.img2.setImageResource(R.mipmap.icon_stars1);
                    holder.img3.setImageResource(R.mipmap.icon_stars1);
                    holder.img4.setImageResource(R.mipmap.icon_stars1);
                    holder.img5.setImageResource(R.mipmap.icon_stars1);
                    holder.level.setText("5.0");
                    break;
            }
            // The count is placed between the two fixed strings; a count of 12 gives "已售12单".
            holder.count.setText("已售" + bean.getCount() + "单");
            // ".00" is added after each time. A start of 9 and an end of 21 give "营业时间：9.00 -
            // 21.00".
            holder.time.setText("营业时间：" + bean.getStartTime() + ".00 - " + bean.getEndTime() + ".00");
            holder.address.setText("店铺地址：" + bean.getStoreLocation());
        }
    }
}
