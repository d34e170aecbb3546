/*
 * Hotline list: CallPhonePresenter loads CallPhoneBean entries and passes them to setList, which
 * copies them into mList for PhoneAdapter. The list loads once on creation and again on each
 * pull-down, and onRefreshComplete stops the pull indicator. mList is shared by the activity and
 * the adapter, and it is refilled in place so the adapter always reads the same object. Tapping a
 * row opens the phone dialer with that row's number already entered.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.CallPhoneBean;
import xjkj.snhl.tyyj.presenter.CallPhonePresenter;
import xjkj.snhl.tyyj.view.ICallPhoneView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 便民热线,点击拨号
 */
public class CallPhoneActivity extends BaseActivity<CallPhonePresenter, ICallPhoneView> implements ICallPhoneView {

    /**
     * Found with findViewById because this class does not use ButterKnife.
     */
    private PullToRefreshListView mListView;
    private List<CallPhoneBean> mList = new ArrayList<>();
    private PhoneAdapter mAdapter = new PhoneAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initTitleBar("便民热线");
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, null));
        // Only pull-down is used, so the pull-up callback below is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // The adapter is attached before the first request, so data that later arrives in setList
        // shows without attaching it again.
        mListView.setAdapter(mAdapter);
        mPresenter.requestList(true);
    }

    @Override
    protected Class<CallPhonePresenter> getPresenterClass() {
        return CallPhonePresenter.class;
    }

    @Override
    protected Class<ICallPhoneView> getViewClass() {
        return ICallPhoneView.class;
    }

    @Override
    public void setList(List<CallPhoneBean> data) {
        // Clearing and then refilling keeps the same list object that the adapter reads; a null
        // data argument would throw in addAll.
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    class PhoneAdapter extends BaseAdapter {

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
            // The position is used as the id, so ids do not stay stable across reloads.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled, and only a null convertView is inflated. Both texts and the click
            // listener are reset on every call, so a reused row shows and dials its current entry.
            if (view == null) {
                view = LayoutInflater.from(CallPhoneActivity.this).inflate(R.layout.list_view_call_phone, null);
            }
            final CallPhoneBean bean = mList.get(i);
            ((TextView) view.findViewById(R.id.title_txt)).setText(bean.getTitle());
            ((TextView) view.findViewById(R.id.phone_txt)).setText(bean.getPhone());
            // A new listener captures this row's bean. For example, phone 12345 starts ACTION_DIAL
            // with tel:12345, which opens the dialer without placing the call.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone())));
                }
            });
            return view;
        }
    }
}
