/*
 * Shows the user's regions in a pull-to-refresh list and lets them switch the active one. The
 * presenter loads the list on every resume and on each pull-down. It sends rows back through
 * setList and stops the refresh indicator through onRefreshComplete. Tapping a row asks the
 * presenter to change region, and changeRegionSuccess then refreshes all tabs and closes the
 * screen. The adapter reads mList directly, so mList is the one shared source of rows and every
 * change to it must be followed by notifyDataSetChanged.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.RegionListBean;
import xjkj.snhl.tyyj.presenter.RegionListPresenter;
import xjkj.snhl.tyyj.view.IRegionListView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 切换小区
 */

public class RegionListActivity extends BaseActivity<RegionListPresenter,IRegionListView> implements IRegionListView {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until then and initListView must run
     * after that call.
     */
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;
    /**
     * Filled in place and never reassigned, because the adapter reads this field on each call and
     * would otherwise keep showing a stale list.
     */
    private List<RegionListBean> mList=new ArrayList<>();
    private RegionListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_list);
        ButterKnife.bind(this);
        initTitleBar("我的小区");
        initSettingImg(R.mipmap.icon_replace);
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list reloads after coming back from
        // PerfectUserInfoActivity. It passes true, while the pull-down path passes false.
        mPresenter.requestRegionList(true);
    }

    private void initListView(){
        // Inflated without a parent, so its root layout params are not applied. The list shows it
        // whenever the adapter reports zero rows.
        View emptyView= LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        mListView.setEmptyView(emptyView);
        // Only the pull-from-start gesture is enabled, and it reloads through onPullDownToRefresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestRegionList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The adapter is attached only after the listener and empty view are set. It reads mList,
        // which stays empty until the presenter calls setList.
        mAdapter =new RegionListAdapter();
        mListView.setAdapter(mAdapter);
    }

    //----------------implements start-------------------

    @Override
    protected Class<RegionListPresenter> getPresenterClass() {
        return RegionListPresenter.class;
    }

    @Override
    protected Class<IRegionListView> getViewClass() {
        return IRegionListView.class;
    }

    @Override
    public void setList(List<RegionListBean> list) {
        // Clears and refills the same list rather than swapping references. An empty result leaves
        // zero rows, which brings up the empty view.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        // The presenter calls this after a request ends; otherwise the pull-down indicator keeps
        // spinning.
        mListView.onRefreshComplete();
    }

    @Override
    public void changeRegionSuccess() {
        // Tabs are refreshed before finishing so the screens underneath show the newly chosen
        // region.
        AppInfo.refreshAllTab();
        finish();
        initFinishActivityAnimation();
    }

    //----------------implements end-------------------

    @OnClick(R.id.add_btn)
    public void add(){
        // Opens PerfectUserInfoActivity with key_type 1; when the user returns, onResume reloads
        // the list so a newly added region appears.
        Intent intent=new Intent(this,PerfectUserInfoActivity.class);
        intent.putExtra("key_type",PerfectUserInfoActivity.TYPE_CHANGE);
        startActivity(intent);
    }

    /**
     * Serves rows straight from mList. getItemId returns the position, so ids are not stable
     * across reloads.
     */
    class RegionListAdapter extends BaseAdapter {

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
            // Each inflated row gets one ViewHolder stored in its tag, and recycled rows reuse it.
            // This is why initItem has to reset every view it touches.
            if (convertView==null){
                convertView= LayoutInflater.from(RegionListActivity.this).inflate(R.layout.list_view_region,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            initItem(holder,position);
            return convertView;
        }

        public void initItem(ViewHolder holder,int position){
            final RegionListBean bean = mList.get(position);
            // The listener is replaced on every bind, so a recycled row captures the bean now at
            // this position, not the one it showed before.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.changeRegion(bean.getId(),RegionListActivity.this);
                }
            });
            holder.regionName.setText(bean.getRegion());
            holder.area.setText(bean.getArea());
            // An isValidate of 0 picks icon_region_in, and any other value picks
            // icon_region_success.
            if (bean.getIsValidate()==0){
                holder.status.setImageResource(R.mipmap.icon_region_in);
            }else {
                holder.status.setImageResource(R.mipmap.icon_region_success);
            }
            if (AppInfo.getUserBean(RegionListActivity.this).getVillageId()==bean.getRegionId()){

            }
        }
    }

    /**
     * Caches the four child views found once per inflated row, so scrolling avoids repeated
     * findViewById calls.
     */
    class ViewHolder{
        RelativeLayout layout;
        TextView regionName;
        TextView area;
        ImageView status;

        public ViewHolder(View view){
            layout=view.findViewById(R.id.layout);
            regionName=view.findViewById(R.id.region_name_txt);
            area=view.findViewById(R.id.area_txt);
            status=view.findViewById(R.id.status_img);
        }
    }

}
