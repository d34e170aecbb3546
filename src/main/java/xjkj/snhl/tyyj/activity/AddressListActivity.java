/*
 * Shows the user's saved addresses and, when launched with KEY_TYPE set to TYPE_SELECT, hands the
 * tapped address back to the caller as the activity result. AddressListPresenter loads and deletes
 * the data. It answers through the IAddressListView callbacks: setList fills the shared mList,
 * onRefreshComplete stops the pull indicator, and deleteSuccess triggers a reload. The list is
 * requested again on every onResume, so returning from AddressAddActivity shows new entries
 * without any result handling. Deleting goes through the row's swipe action, then a confirmation
 * dialog, then the presenter, then deleteSuccess, then a fresh request.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.presenter.AddressListPresenter;
import xjkj.snhl.tyyj.view.IAddressListView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class AddressListActivity extends BaseActivity<AddressListPresenter, IAddressListView> implements IAddressListView {

    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Read once in onCreate; any value other than TYPE_SELECT makes a row tap do nothing beyond
     * closing an open swipe.
     */
    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_SHOW = 0;
    public static final int TYPE_SELECT = 10;
    private int mType = TYPE_SHOW;

    /**
     * The single list the adapter reads; setList refills it in place, so the adapter always sees
     * the same object.
     */
    private List<AddressListBean> mList = new ArrayList<>();
    private AddressListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        initTitleBar("收货地址");
        initSettingTxt("添加");

        // When the extra is absent the screen falls back to TYPE_SHOW, so selection must be
        // requested explicitly.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_SHOW);

        initListView();

    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Only pull-down is enabled, so onPullUpToRefresh below is never invoked; pull-down passes
        // false while onResume and deleteSuccess pass true.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestAddressList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        mAdapter = new AddressListAdapter();
        mListView.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the list each time the screen comes back to
        // the foreground, including the first time.
        mPresenter.requestAddressList(true);
    }

    @Override
    protected Class<AddressListPresenter> getPresenterClass() {
        return AddressListPresenter.class;
    }

    @Override
    protected Class<IAddressListView> getViewClass() {
        return IAddressListView.class;
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<AddressListBean> list) {
        // Clear then addAll replaces everything; an empty result leaves the empty view from
        // initListView visible.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        // The row is not removed locally; the list is fetched again so it matches what the
        // presenter returns after deletion.
        mPresenter.requestAddressList(true);
    }

    @OnClick(R.id.bar_set_txt)
    public void addAddress() {
        Intent intent = new Intent(this, AddressAddActivity.class);
        // Started without expecting a result; the new address appears through the onResume reload.
        startActivity(intent);
    }

    class AddressListAdapter extends BaseAdapter {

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
            ViewHolder holder = null;

            // A null convertView means a fresh row, so the holder is built once and kept in the
            // tag; recycled rows reuse it.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddressListActivity.this).inflate(R.layout.list_view_address, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            initItem(holder, position);

            return convertView;
        }

        private void initItem(final ViewHolder holder, int position) {

            final AddressListBean bean = mList.get(position);
            // Listeners are set again on every bind, because a recycled row must capture the bean
            // of its current position, not the one it showed before.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a row whose swipe menu is open only closes it, so selecting needs a
                    // second tap on the closed row.
                    if (holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        holder.swipeLayout.close();
                    } else {
                        if (mType == TYPE_SELECT) {
                            Intent intent = new Intent();
                            // Passing the bean as an extra means AddressListBean must be
                            // Serializable or Parcelable for this putExtra call to compile; the
                            // caller reads it under "key_address_bean".
                            intent.putExtra("key_address_bean", bean);
                            setResult(RESULT_OK, intent);
                            finish();
                            initFinishActivityAnimation();
                        }
                    }
                }
            });
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog dialog = new CommonDialog(AddressListActivity.this);
                    dialog.setContent("确认删除该地址?");
                    dialog.setListener(new CommonDialog.ClickListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling slides the row shut so the delete action is hidden again.
                            holder.swipeLayout.close();
                        }

                        @Override
                        public void onOk() {
                            // Only the id is sent; the row stays visible until deleteSuccess
                            // triggers the reload.
                            mPresenter.deleteAddress(bean.getId());
                            holder.swipeLayout.close();
                        }
                    });
                    dialog.show();
                }
            });

            holder.name.setText(bean.getName());
            holder.phone.setText(bean.getPhone());
            holder.address.setText(bean.getAddress());
        }

    }

    /**
     * Caches the row's view lookups so findViewById runs once per inflated row rather than on
     * every bind.
     */
    class ViewHolder {
        public ViewHolder(View view) {
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
            deleteLayout = (RelativeLayout) view.findViewById(R.id.delete_layout);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            name = (TextView) view.findViewById(R.id.name_txt);
            phone = (TextView) view.findViewById(R.id.phone_txt);
            address = (TextView) view.findViewById(R.id.address_txt);
        }

        SwipeLayout swipeLayout;
        RelativeLayout deleteLayout;
        RelativeLayout layout;
        TextView name, phone, address;
    }

}
