/*
 * Shows a pull-to-refresh list of community activities that CommunityListPresenter loads page by
 * page. The presenter reports back through the ICommunityListView methods: setList replaces the
 * rows, appendList adds a page, onRefreshComplete stops the pull animation, and initAutoPic fills
 * the banner. onCreate binds the views, builds the list and adapter, resets paging and requests
 * the first page. Pulling down resets paging and reloads, while pulling up asks for the next page.
 * Tapping a row or its button opens CommunityDetailActivity for a result, and the row's index is
 * kept in mPosition so the returned join avatars and count can be copied back into that entry of
 * mList.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.presenter.CommunityListPresenter;
import xjkj.snhl.tyyj.view.ICommunityListView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.snhl.tyyj.widget.glide.GlideImageLoader;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 社区活动列表
 */

public class CommunityListActivity
        extends BaseActivity<CommunityListPresenter, ICommunityListView>
        implements ICommunityListView {

    /**
     * Filled in by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;
    /**
     * Tags the detail screen's result so onActivityResult handles only that request.
     */
    public static final int REQUEST_CODE_DETAIL = 8;
    /**
     * Screen width in pixels minus 60, set at the end of onCreate; each row's image area is one
     * third of this value tall.
     */
    private int mImgLayoutWidth;
    /**
     * Index of the row whose detail screen was opened last; onActivityResult writes the returned
     * data into this entry.
     */
    private int mPosition;
    private CommunityListAdapter mAdapter;
    private Banner mBanner;

    /**
     * The list the adapter reads directly; it is changed in place and never reassigned, so the
     * adapter always sees the current data.
     */
    private List<CommunityDetailBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, because the binding searches the window's
        // view tree for these ids.
        setContentView(R.layout.activity_community_list);

        // Binding must come before initListView, which uses mListView.
        ButterKnife.bind(this);
        mBanner = (Banner) findViewById(R.id.banner);

        //初始化头部标题栏
        initTitleBar("社区活动");
        // Labels the title-bar text whose tap is handled by myCommunity through the bar_set_txt
        // binding.
        initSettingTxt("我参与的");

        //列表控件初始化
        initListView();

        //重置页数
        mPresenter.resetPageNo();

        //请求列表
        mPresenter.requestList(true);

        //获得图片布局的宽度，用于计算高度
        mImgLayoutWidth = getResources().getDisplayMetrics().widthPixels - 60;
    }

    /**
     * Opens the user's own activity list; no result is expected back.
     */
    @OnClick(R.id.bar_set_txt)
    public void myCommunity() {
        Intent intent = new Intent(this, MyCommunityListActivity.class);
        startActivity(intent);
    }

    private void initListView() {
        // The list shows this view whenever the adapter reports zero items, such as before the
        // first page arrives or when it comes back empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);

        // BOTH enables both the pull-down and the pull-up gesture.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging before the request, so the reload starts again from the first
                // page.
                mPresenter.resetPageNo();
                mPresenter.requestList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Does not reset paging, so the presenter's own page counter decides which page is
                // fetched next.
                mPresenter.requestList(false);
            }
        });

        mAdapter = new CommunityListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the row unchanged; on success, data must carry a
        // CommunityDetailBean under key_bean.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            CommunityDetailBean bean = (CommunityDetailBean) data.getSerializableExtra("key_bean");
            // Only the join avatars and the current count are copied back, and this relies on
            // mPosition still pointing to the same entry in mList.
            mList.get(mPosition).setJoinImages(bean.getJoinImages());
            mList.get(mPosition).setCurrentNum(bean.getCurrentNum());
            // Redrawing re-runs initItem for the visible rows, so the updated avatars and count
            // appear.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Class<CommunityListPresenter> getPresenterClass() {
        return CommunityListPresenter.class;
    }

    @Override
    protected Class<ICommunityListView> getViewClass() {
        return ICommunityListView.class;
    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull-to-refresh animation once the presenter's request has finished.
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<CommunityDetailBean> list) {
        // Clearing and refilling the same list, instead of assigning a new one, keeps the adapter
        // reading the updated data.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendList(List<CommunityDetailBean> list) {
        // Adds the next page after the rows already shown.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initAutoPic(List<AutoPicBean> list) {
        //图片地址
        List<String> imgUrlList = new ArrayList<>();
        // Image URLs and titles are collected in the same order, so title i labels image i in the
        // banner.
        for (AutoPicBean bean : list) {
            imgUrlList.add(bean.getImgUrl());
        }

        //轮播图标题
        List<String> titleList = new ArrayList<>();
        for (AutoPicBean bean : list) {
            titleList.add(bean.getDesc());
        }

        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置指示器位置
        mBanner.setIndicatorGravity(5);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(imgUrlList);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置标题集合
        mBanner.setBannerTitles(titleList);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置
        mBanner.setIndicatorGravity(6);
        //启动轮播
        mBanner.start();
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        LinearLayout layout;
        RelativeLayout imgLayout;
        ImageView img;
        TextView titleTxt;
        TextView addressTxt;
        TextView endTimeTxt;
        ImageView statusEndImg;
        ImageView headImg1;
        ImageView headImg2;
        ImageView headImg3;
        TextView numTxt;
        TextView subTxt;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            imgLayout = (RelativeLayout) view.findViewById(R.id.img_layout);
            img = (ImageView) view.findViewById(R.id.community_img);
            titleTxt = (TextView) view.findViewById(R.id.title_txt);
            addressTxt = (TextView) view.findViewById(R.id.address_txt);
            endTimeTxt = (TextView) view.findViewById(R.id.end_time_txt);
            statusEndImg = (ImageView) view.findViewById(R.id.status_end_img);
            headImg1 = (ImageView) view.findViewById(R.id.head_img1);
            headImg2 = (ImageView) view.findViewById(R.id.head_img2);
            headImg3 = (ImageView) view.findViewById(R.id.head_img3);
            numTxt = (TextView) view.findViewById(R.id.number_txt);
            subTxt = (TextView) view.findViewById(R.id.submit_txt);
        }
    }

    /**
     * Reads mList directly, so the count and the items always match the list's current contents.
     */
    class CommunityListAdapter extends BaseAdapter {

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
            // Uses the position as the id, so ids are not stable when the list is replaced or
            // extended.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder stored as the tag; otherwise the tag holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(CommunityListActivity.this)
                        .inflate(R.layout.list_view_community_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows keep their old text, visibility and listeners, so initItem must set
            // every field for the current position.
            initItem(holder, position);
            return convertView;
        }

        /**
         * Builds new listeners on each bind that capture this position and bean, replacing those
         * left by the row's previous item.
         */
        private void initItem(ViewHolder holder, final int position) {
            final CommunityDetailBean bean = mList.get(position);
            //整体布局
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPosition = position;
                    Intent intent = new Intent(CommunityListActivity.this, CommunityDetailActivity.class);
                    intent.putExtra("key_bean", bean);
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                }
            });
            //设置图片高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgLayout.getLayoutParams();
            // The height is a third of the stored width; for example, a 1080 px wide screen gives
            // 1020 / 3 = 340 px.
            params.height = mImgLayoutWidth / 3;
            holder.imgLayout.setLayoutParams(params);
            //设置图片
            Glide.with(CommunityListActivity.this)
                    .load(bean.getImgUrl()).centerCrop().into(holder.img);
            //设置标题
            holder.titleTxt.setText(bean.getTitle());
            //设置活动地点
            holder.addressTxt.setText("活动地点：" + bean.getActAddress());
            //设置报名截止时间
            holder.endTimeTxt.setText("报名截止：" + bean.getEndTime());
            //设置活动状态
            if (bean.getActStatus().equals("活动进行中")) {
                // An activity still in progress shows the join label and hides the ended badge; a
                // status that matches none of these branches leaves the label and badge as the
                // recycled row had them.
                holder.subTxt.setText("去参加");
                holder.statusEndImg.setVisibility(View.GONE);
            } else if (bean.getActStatus().equals("报名已截止") || bean.getActStatus().equals("活动人数已满")) {
                // When signups have closed or the activity is full, the row shows the view-only
                // label but no ended badge.
                holder.subTxt.setText("去看看");
                holder.statusEndImg.setVisibility(View.GONE);
            } else if (bean.getActStatus().equals("活动已结束")) {
                // Only an activity that has ended shows the ended badge.
                holder.subTxt.setText("去看看");
                holder.statusEndImg.setVisibility(View.VISIBLE);
            }
            //设置头像
            if (bean.getJoinImages() == null || bean.getJoinImages().size() == 0) {
                // A null or empty avatar list hides all three avatar slots.
                holder.headImg1.setVisibility(View.GONE);
                holder.headImg2.setVisibility(View.GONE);
                holder.headImg3.setVisibility(View.GONE);
            } else if (bean.getJoinImages().size() == 1) {
                holder.headImg1.setVisibility(View.VISIBLE);
                holder.headImg2.setVisibility(View.GONE);
                holder.headImg3.setVisibility(View.GONE);
                // Each avatar is cropped to a circle, and the default head image is shown while it
                // loads and if loading fails.
                Glide.with(CommunityListActivity.this).load(bean.getJoinImages().get(0))
                        .transform(new GlideCircleTransform(CommunityListActivity.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default).into(holder.headImg1);
            } else if (bean.getJoinImages().size() == 2) {
                holder.headImg1.setVisibility(View.VISIBLE);
                holder.headImg2.setVisibility(View.VISIBLE);
                holder.headImg3.setVisibility(View.GONE);
                Glide.with(CommunityListActivity.this).load(bean.getJoinImages().get(0))
                        .transform(new GlideCircleTransform(CommunityListActivity.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default).into(holder.headImg1);
                Glide.with(CommunityListActivity.this).load(bean.getJoinImages().get(1))
                        .transform(new GlideCircleTransform(CommunityListActivity.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default).into(holder.headImg2);
            } else if (bean.getJoinImages().size() >= 3) {
                // With three or more participants only the first three avatars are shown, and
                // later entries are ignored.
                holder.headImg1.setVisibility(View.VISIBLE);
                holder.headImg2.setVisibility(View.VISIBLE);
                holder.headImg3.setVisibility(View.VISIBLE);
                Glide.with(CommunityListActivity.this).load(bean.getJoinImages().get(0))
                        .transform(new GlideCircleTransform(CommunityListActivity.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default).into(holder.headImg1);
                Glide.with(CommunityListActivity.this).load(bean.getJoinImages().get(1))
                        .transform(new GlideCircleTransform(CommunityListActivity.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default).into(holder.headImg2);
                Glide.with(CommunityListActivity.this).load(bean.getJoinImages().get(2))
                        .transform(new GlideCircleTransform(CommunityListActivity.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default).into(holder.headImg3);
            }
            //设置参与人数
            holder.numTxt.setText(String.valueOf(bean.getCurrentNum()));
            //设置按钮点击事件
            holder.subTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPosition = position;
                    Intent intent = new Intent(CommunityListActivity.this, CommunityDetailActivity.class);
                    intent.putExtra("key_bean", bean);
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                }
            });
        }
    }
}
