/*
 * My cars (CarListPresenter, /aibilin/car/show): the user's registered cars with their space,
 * validity and review status. The header leads to temporary parking pay (CarPayActivity), month
 * cards (MonthCardListActivity) and, as the title bar's pen does, to the parking space
 * application (CarRequestActivity), whose RESULT_OK reloads the list.
 */
package xjkj.snhl.tyyj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.CarListBean;
import xjkj.snhl.tyyj.presenter.CarListPresenter;
import xjkj.snhl.tyyj.view.ICarListView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * This activity also serves as the presenter's view: setList fills mList for CarListAdapter, and
 * onRefreshComplete stops the pull indicator.
 */
public class CarListActivity extends BaseActivity<CarListPresenter, ICarListView> implements ICarListView {

    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Request code for CarRequestActivity. onActivityResult reloads only when this code comes back
     * with RESULT_OK, so a cancelled application leaves the list unchanged.
     */
    public static final int REQUEST_CODE_REQUEST = 1;

    private List<CarListBean> mList = new ArrayList<>();
    /**
     * It is created in onCreate before setAdapter, and setList relies on this because it calls
     * notifyDataSetChanged on it.
     */
    private CarListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        // Binding must come after setContentView, because the list and the three header click
        // targets are looked up in that layout.
        ButterKnife.bind(this);
        initTitleBar("我的车辆");
        // The pen icon goes in the title bar as bar_set_img, which is bound to carRequest together
        // with car_request_layout.
        initSettingImg(R.mipmap.icon_neighborhood_pen);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Pull-down reloads with false. Pull-up is unused because the mode allows pulling from the
        // start only.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new CarListAdapter();
        mListView.setAdapter(mAdapter);

        // The first load passes true, as the reload after a successful application does, while the
        // pull-down path passes false.
        mPresenter.requestList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REQUEST && resultCode == Activity.RESULT_OK) {
            mPresenter.requestList(true);
        }
    }

    @Override
    protected Class<CarListPresenter> getPresenterClass() {
        return CarListPresenter.class;
    }

    @Override
    protected Class<ICarListView> getViewClass() {
        return ICarListView.class;
    }

    @Override
    public void setList(List<CarListBean> data) {
        // The contents are replaced in place, so the adapter keeps reading the same list object.
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @OnClick(R.id.car_pay_layout)
    public void carPay() {
        startActivity(new Intent(this, CarPayActivity.class));
    }

    @OnClick(R.id.month_card_layout)
    public void monthCard() {
        startActivity(new Intent(this, MonthCardListActivity.class));
    }

    /**
     * One method handles both ids; the binding gives each view its own listener.
     */
    @OnClick({R.id.bar_set_img, R.id.car_request_layout})
    public void carRequest() {
        startActivityForResult(new Intent(this, CarRequestActivity.class), REQUEST_CODE_REQUEST);
    }

    class CarListAdapter extends BaseAdapter {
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
            // Holder pattern: the four text views are looked up once for each inflated row and
            // stored in the tag, so recycled rows skip findViewById.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CarListActivity.this).inflate(R.layout.list_view_car, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarListBean bean = mList.get(position);
            holder.carNo.setText(bean.getCarNo());
            holder.status.setText(bean.getCarStatusStr());
            // Two spaces separate region and location; for example, region A and location 12 show
            // as "A  12". A null part appears as the text null through string concatenation.
            holder.region.setText(bean.getRegion() + "  " + bean.getCarLocation());
            // The validity span is shown as start, then " ~ ", then end, with both values taken as
            // they are from the bean.
            holder.time.setText(bean.getStartTime() + " ~ " + bean.getEndTime());
            return convertView;
        }
    }

    class ViewHolder {
        /**
         * These are filled once by the constructor and rewritten in every getView call.
         */
        TextView carNo, status, region, time;

        public ViewHolder(View view) {
            carNo = (TextView) view.findViewById(R.id.car_no_txt);
            status = (TextView) view.findViewById(R.id.status_txt);
            region = (TextView) view.findViewById(R.id.region_txt);
            time = (TextView) view.findViewById(R.id.time_txt);
        }
    }
}
