/*
 * The daily-cleaning service's addresses (CleaningAddressListPresenter). Started with key_type 10
 * (CleaningPay1Activity) a tapped row is handed back under "key_address_bean" with RESULT_OK.
 * "添加" opens CleaningAddressAddActivity; the list reloads on every onResume. Rows swipe to delete.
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
import xjkj.snhl.tyyj.model.bean.CleaningAddressListBean;
import xjkj.snhl.tyyj.presenter.CleaningAddressListPresenter;
import xjkj.snhl.tyyj.view.ICleaningAddressListView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * This activity also serves as the presenter's view: setList and onRefreshComplete update the
 * list, and deleteSuccess triggers a full reload.
 */
public class CleaningAddressListActivity extends BaseActivity<CleaningAddressListPresenter, ICleaningAddressListView> implements ICleaningAddressListView {

    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Mode extra. Any value other than TYPE_SELECT, including a missing extra, gives display mode,
     * where a row tap does no more than close an open swipe.
     */
    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_SHOW = 0;
    public static final int TYPE_SELECT = 10;
    private int mType = TYPE_SHOW;

    /**
     * Shared by the activity and the adapter, and refilled in place by setList.
     */
    private List<CleaningAddressListBean> mList = new ArrayList<>();
    private AddressListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaning_address_list);
        ButterKnife.bind(this);

        initTitleBar("服务地址");
        initSettingTxt("添加");

        // Read once at creation, so the mode does not change while the screen is open.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_SHOW);

        initListView();
    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Only pull-down is used, so the pull-up callback stays empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down passes false, while onResume and deleteSuccess pass true.
                mPresenter.requestCleaningAddressList(false);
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
        // The list reloads each time the screen comes to the front. This also covers returning
        // from CleaningAddressAddActivity, which is started without asking for a result.
        mPresenter.requestCleaningAddressList(true);
    }

    @Override
    protected Class<CleaningAddressListPresenter> getPresenterClass() {
        return CleaningAddressListPresenter.class;
    }

    @Override
    protected Class<ICleaningAddressListView> getViewClass() {
        return ICleaningAddressListView.class;
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<CleaningAddressListBean> list) {
        // The contents are replaced in place, so the adapter keeps reading the same list object.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        // After a delete is reported, the whole list is fetched again instead of the row being
        // removed locally.
        mPresenter.requestCleaningAddressList(true);
    }

    @OnClick(R.id.bar_set_txt)
    public void addAddress() {
        Intent intent = new Intent(this, CleaningAddressAddActivity.class);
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
            // Holder pattern: the row's views are looked up once for each inflation and then
            // reused through the tag.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CleaningAddressListActivity.this).inflate(R.layout.list_view_address, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Listeners and texts are reset on every bind, so a recycled row acts on its current
            // bean.
            initItem(holder, position);
            return convertView;
        }

        private void initItem(final ViewHolder holder, int position) {
            final CleaningAddressListBean bean = mList.get(position);
            // A tap on an open row first closes the swipe. The bean is returned only when the row
            // is closed and the mode is TYPE_SELECT, so a tap on an open row does not select it.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        holder.swipeLayout.close();
                    } else if (mType == TYPE_SELECT) {
                        Intent intent = new Intent();
                        intent.putExtra("key_address_bean", bean);
                        // setResult comes before finish, so the caller's onActivityResult receives
                        // RESULT_OK along with the address.
                        setResult(RESULT_OK, intent);
                        finish();
                        initFinishActivityAnimation();
                    }
                }
            });
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting needs confirmation, and either choice closes the swipe so the row
                    // does not stay open.
                    CommonDialog dialog = new CommonDialog(CleaningAddressListActivity.this);
                    dialog.setContent("确认删除该地址?");
                    dialog.setListener(new CommonDialog.ClickListener() {
                        @Override
                        public void onCancel() {
                            holder.swipeLayout.close();
                        }

                        @Override
                        public void onOk() {
                            // Deletes by address id; the row stays on screen until deleteSuccess
                            // reloads the list.
                            mPresenter.deleteAddress(bean.getAddressid());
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
     * Caches the swipe container, its delete area, the row's tap area and the three text views.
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
