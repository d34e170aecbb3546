package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.presenter.MyCommunityListPresenter;
import xjkj.snhl.tyyj.view.IMyCommunityListView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * Acts as both the screen and the presenter's view; the base class is typed with the presenter and
 * view classes returned by the two getters below.
 */
public class MyCommunityListActivity1 extends BaseActivity<MyCommunityListPresenter, IMyCommunityListView> implements IMyCommunityListView {

    @BindView(R.id.my_publish_txt)
    TextView mPublishTv;
    @BindView(R.id.cursor_layout)
    LinearLayout mCursor;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    /**
     * Not bound by ButterKnife because these lists live inside the pager pages, not the activity
     * layout; initViewPager assigns them, so it must run before initJoinListView and
     * initPublishListView.
     */
    PullToRefreshListView mJoinListView;
    PullToRefreshListView mPublishListView;
    @BindView(R.id.my_join_txt)
    TextView mJoinTv;

    /**
     * Request code passed to startActivityForResult when opening the publish screen.
     */
    public static final int REQUEST_CODE_PUBLISH = 1;
    /**
     * Request code shared by every row and button click that opens CommunityDetailActivity, from
     * both lists.
     */
    public static final int REQUEST_CODE_DETAIL = 8;
    /**
     * Screen width minus 60 px, set at the end of onCreate; rows use a third of it as their image
     * height.
     */
    private int mImgLayoutWidth;
    /**
     * Tab constants double as ViewPager page indexes, because pages are added to mViewList in this
     * order.
     */
    private static final int JOIN_TAB = 0;
    private static final int PUBLISH_TAB = 1;
    /**
     * Holds the two inflated pages, joined first and published second; the pager adapter adds and
     * removes these same instances.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * Tab shown now; resetTab reads it as the cursor's starting tab before overwriting it.
     */
    private int mCurrentTab = 0;
    /**
     * Flag for a lazy load: 1 until the first page change, then -1 so the published list is
     * requested only once this way.
     */
    private int PUBLISH_FIRST = 1;
    private JoinListAdapter mJoinAdapter;
    private PublishListAdapter mPublishAdapter;
    /**
     * Backing data for the joined adapter; the adapter's setList and appendList change this list
     * in place and then notify.
     */
    private List<CommunityDetailBean> mJoinList = new ArrayList<>();
    private List<CommunityDetailBean> mPublishList = new ArrayList<>();
    @Override
    protected Class<MyCommunityListPresenter> getPresenterClass() {
        return MyCommunityListPresenter.class;
    }

    @Override
    protected Class<IMyCommunityListView> getViewClass() {
        return IMyCommunityListView.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the content view set first, and the pager setup must come before
        // the two list setups because it assigns mJoinListView and mPublishListView.
        setContentView(R.layout.activity_my_community);
        ButterKnife.bind(this);
        initTitleBar("我的活动");
        initSettingImg(R.mipmap.icon_neighborhood_pen);
        initViewPager();
        initJoinListView();
        initPublishListView();
        // Only the joined list loads at start; the published list waits for the first page change.
        mPresenter.requestJoinList(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen gives 1020, so each row image is 340 px tall.
        mImgLayoutWidth = dm.widthPixels - 60;

    }

    /**
     * Inflates both pages with no parent, pulls the list out of each, stores the pages for the
     * pager adapter, and listens for page changes to load data and update the tabs.
     */
    private void initViewPager(){
        View joinPage = LayoutInflater.from(this).inflate(R.layout.view_my_community_join_page,null);
        View publishPage = LayoutInflater.from(this).inflate(R.layout.view_my_community_publish_page, null);
        mJoinListView = (PullToRefreshListView) joinPage.findViewById(R.id.join_list_view);
        mPublishListView = (PullToRefreshListView) publishPage.findViewById(R.id.publish_list_view);
        mViewList.add(joinPage);
        mViewList.add(publishPage);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first page change, from a swipe or a tab tap, loads the published list;
                // after that, reloads come only from pull-to-refresh.
                if (PUBLISH_FIRST == 1){
                    PUBLISH_FIRST = -1;
                    mPresenter.requestPublishList(false);
                }
                // Runs on every page change, so swipes and tab taps both update the label colours
                // and the cursor.
                resetTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets up the joined list: an empty view for when there is no data, both pull directions, the
     * refresh callbacks and the adapter.
     */
    private void initJoinListView(){
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mJoinListView.setEmptyView(view);
        // BOTH turns on pull-down to refresh and pull-up to load more.
        mJoinListView.setMode(PullToRefreshBase.Mode.BOTH);
        mJoinListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the presenter's joined page counter before requesting, so the
                // result replaces the list from the start.
                mPresenter.resetPageNoJoin();
                mPresenter.requestJoinList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests without resetting the counter, so the presenter continues from
                // its current page.
                mPresenter.requestJoinList(false);
            }
        });
        mJoinAdapter = new JoinListAdapter();
        mJoinListView.setAdapter(mJoinAdapter);
    }

    /**
     * Same setup as the joined list, but for the published page and its presenter calls.
     */
    private void initPublishListView(){
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        mPublishListView.setEmptyView(view);
        mPublishListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPublishListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the published page counter before reloading, as on the joined list.
                mPresenter.resetPageNoPublish();
                mPresenter.requestPublishList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestPublishList(false);
            }
        });
        mPublishAdapter = new PublishListAdapter();
        mPublishListView.setAdapter(mPublishAdapter);
    }

    /**
     * Stops the refresh indicator on both tabs, as the callback does not say which list it belongs to.
     */
    @Override
    public void onRefreshComplete() {
        mJoinListView.onRefreshComplete();
        mPublishListView.onRefreshComplete();
    }

    @Override
    public void setJoinList(List<CommunityDetailBean> communityDetailList) {
        mJoinAdapter.setList(communityDetailList);
    }

    @Override
    public void appendJoinList(List<CommunityDetailBean> communityDetailList) {
        // Adds the next page of joined rows after the current ones.
        mJoinAdapter.appendList(communityDetailList);
    }

    @Override
    public void setOtherJoinList(List<CommunityDetailBean> communityDetailList) {

    }

    @Override
    public void appendOtherJoinList(List<CommunityDetailBean> communityDetailList) {

    }

    @Override
    public void setPublishList(List<CommunityDetailBean> communityDetailList) {
        // Replaces all published rows.
        mPublishAdapter.setList(communityDetailList);
    }

    @Override
    public void appendPublishList(List<CommunityDetailBean> communityDetailList) {
        // Adds the next page of published rows.
        mPublishAdapter.appendList(communityDetailList);
    }

    /**
     * Opens the publish screen for a result, tagged with REQUEST_CODE_PUBLISH.
     */
    @OnClick(R.id.publish_click)
    public void publish(){
        Intent intent = new Intent(this, CommunityPublishActivity.class);
        startActivityForResult(intent,REQUEST_CODE_PUBLISH);
    }

    @OnClick(R.id.my_join_txt)
    public void JoinTv(){
        if (mCurrentTab != JOIN_TAB){
            mViewPager.setCurrentItem(JOIN_TAB);
        }
    }

    @OnClick(R.id.my_publish_txt)
    public void PublishTv(){
        if (mCurrentTab != PUBLISH_TAB){
            mViewPager.setCurrentItem(PUBLISH_TAB);
        }
    }

    /**
     * Sets both labels to the normal colour, then gives the selected one the theme colour and
     * slides the cursor from the old tab's offset to the new one.
     */
    private void resetTab(int tab){
        mJoinTv.setTextColor(ContextCompat.getColor(this,R.color.color_txt_2));
        mPublishTv.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));

        switch (tab){
            case JOIN_TAB:
                mJoinTv.setTextColor(ContextCompat.getColor(this,R.color.color_theme));
                // Must run before mCurrentTab changes, because the old value gives the starting
                // offset.
                moveCursor(getPosition(mCurrentTab), getPosition(JOIN_TAB));
                mCurrentTab = JOIN_TAB;
                break;
            case PUBLISH_TAB:
                mPublishTv.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                // Example on a 1080 px display: going from join to publish animates from 0 to 270
                // px.
                moveCursor(getPosition(mCurrentTab), getPosition(PUBLISH_TAB));
                mCurrentTab = PUBLISH_TAB;
                break;
        }

    }

    /**
     * Arguments are pixel offsets from the cursor's laid-out position, not tab indexes.
     */
    private void moveCursor(int lastPosition, int curPosition) {
        TranslateAnimation anim = new TranslateAnimation(lastPosition, curPosition, 0, 0);
        anim.setDuration(200);
        // Fill-after leaves the cursor at the end offset, so the next animation's start offset
        // matches where it was left.
        anim.setFillAfter(true);
        mCursor.startAnimation(anim);
    }

    /**
     * Turns a tab index into the cursor's horizontal offset: a quarter of the display width per
     * index.
     */
    private int getPosition(int fromPosition) {
        WindowManager mWindowManager = getWindowManager();
        int displayWidth = mWindowManager.getDefaultDisplay().getWidth();
        int displayHight = mWindowManager.getDefaultDisplay().getHeight();
        // Integer division happens first: 1080 / 4 = 270, times index 1 gives 270; index 0 always
        // gives 0.
        int position = displayWidth / 4 * fromPosition;
        return position;
    }

    /**
     * Adapter over mJoinList; rows use the shared community row layout and a per-row ViewHolder.
     */
    class JoinListAdapter extends BaseAdapter{

        /**
         * Clears first, so an empty input leaves an empty list and the empty view shows.
         */
        public void setList(List<CommunityDetailBean> list){
            mJoinList.clear();
            mJoinList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Adds without clearing, so items that arrive twice show twice.
         */
        public void appendList(List<CommunityDetailBean> list){
            mJoinList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mJoinList.size();
        }

        @Override
        public Object getItem(int position) {
            return mJoinList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the row id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new view is inflated only when the list has none to recycle; a recycled view keeps
            // its holder in its tag.
            if (convertView == null){
                convertView = LayoutInflater.from(MyCommunityListActivity1.this).inflate(R.layout.list_view_community_list,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder,position);
            return convertView;
        }

        /**
         * Fills every field of a row from the bean at this position, including click handlers that
         * capture this bean.
         */
        private void initItem(ViewHolder holder,int position){
            final CommunityDetailBean bean = mJoinList.get(position);
            // The listener is set on each bind, so a recycled row opens the bean it shows now
            // rather than an earlier one.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyCommunityListActivity1.this, CommunityDetailActivity.class);
                    // Sends the whole bean under "key_bean"; this putExtra overload needs
                    // CommunityDetailBean to be Serializable or Parcelable.
                    intent.putExtra("key_bean",bean);
                    startActivityForResult(intent,REQUEST_CODE_DETAIL);
                }
            });
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgLayout.getLayoutParams();
            // Image area height is a third of mImgLayoutWidth, for example 1020 / 3 = 340 px.
            params.height = mImgLayoutWidth/3;
            holder.imgLayout.setLayoutParams(params);
            // Glide with the activity ties the load to the activity lifecycle; into() on a
            // recycled ImageView replaces that view's earlier request.
            Glide.with(MyCommunityListActivity1.this)
                    .load(bean.getImgUrl())
                    .centerCrop()
                    .into(holder.img);
            holder.titleTxt.setText(bean.getTitle());
            holder.addressTxt.setText("活动地点：" + bean.getActAddress());
            holder.endTimeTxt.setText("报名截止：" + bean.getEndTime());
            // The status string picks the button text and the ended badge; matching is exact, and
            // a status that matches none of the three strings changes nothing here.
            if (bean.getActStatus().equals("进行中")){
                holder.subTxt.setText("去参加");
                holder.statusEndImg.setVisibility(View.GONE);
            } else if (bean.getActStatus().equals("已截止")){
                holder.subTxt.setText("去看看");
                holder.statusEndImg.setVisibility(View.GONE);
            } else if (bean.getActStatus().equals("已结束")){
                holder.subTxt.setText("去看看");
                holder.statusEndImg.setVisibility(View.VISIBLE);
            }
            // Shows one avatar per join image, up to three; a null or empty list hides all three,
            // and more than three still shows only the first three.
            if (bean.getJoinImages() == null || bean.getJoinImages().size() == 0){
                holder.headImg1.setVisibility(View.GONE);
                holder.headImg2.setVisibility(View.GONE);
                holder.headImg3.setVisibility(View.GONE);
            } else if (bean.getJoinImages().size() == 1){
                holder.headImg1.setVisibility(View.VISIBLE);
                holder.headImg2.setVisibility(View.GONE);
                holder.headImg3.setVisibility(View.GONE);
                // Avatars load with a circle transform and show the default head image while
                // loading and on error.
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(0))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg1);
            } else if (bean.getJoinImages().size() == 2){
                holder.headImg1.setVisibility(View.VISIBLE);
                holder.headImg2.setVisibility(View.VISIBLE);
                holder.headImg3.setVisibility(View.GONE);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(0))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg1);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(1))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg2);
            } else if (bean.getJoinImages().size() >= 3){
                holder.headImg1.setVisibility(View.VISIBLE);
                holder.headImg2.setVisibility(View.VISIBLE);
                holder.headImg3.setVisibility(View.VISIBLE);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(0))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg1);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(1))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg2);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(2))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg3);
            }
            // Shows the current participant count as a plain number.
            holder.numTxt.setText(String.valueOf(bean.getCurrentNum()));
            // The button opens the same detail screen as tapping the row.
            holder.subTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyCommunityListActivity1.this, CommunityDetailActivity.class);
                    intent.putExtra("key_bean",bean);
                    startActivityForResult(intent,REQUEST_CODE_DETAIL);
                }
            });
        }


        /**
         * Caches the row's child views once, so binding a recycled row skips findViewById.
         */
        class ViewHolder{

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

            public ViewHolder(View view){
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

    }

    /**
     * Same as JoinListAdapter, but reads and writes mPublishList; both use the same row layout and
     * binding rules.
     */
    class PublishListAdapter extends BaseAdapter{

        /**
         * Clears and refills the published list, then notifies.
         */
        public void setList(List<CommunityDetailBean> list){
            mPublishList.clear();
            mPublishList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Adds the next page of published rows without clearing.
         */
        public void appendList(List<CommunityDetailBean> list){
            mPublishList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mPublishList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPublishList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Same recycling as the joined adapter: inflate and tag a holder only when there is no
            // view to reuse.
            if (convertView == null){
                convertView = LayoutInflater.from(MyCommunityListActivity1.this).inflate(R.layout.list_view_community_list,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder,position);
            return convertView;
        }

        /**
         * Binds one published row, with the same status, avatar and click rules as the joined
         * rows.
         */
        private void initItem(ViewHolder holder,int position){
            final CommunityDetailBean bean = mPublishList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyCommunityListActivity1.this, CommunityDetailActivity.class);
                    intent.putExtra("key_bean",bean);
                    startActivityForResult(intent,REQUEST_CODE_DETAIL);
                }
            });
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgLayout.getLayoutParams();
            params.height = mImgLayoutWidth/3;
            holder.imgLayout.setLayoutParams(params);
            Glide.with(MyCommunityListActivity1.this)
                    .load(bean.getImgUrl())
                    .centerCrop()
                    .into(holder.img);
            holder.titleTxt.setText(bean.getTitle());
            holder.addressTxt.setText("活动地点：" + bean.getActAddress());
            holder.endTimeTxt.setText("报名截止：" + bean.getEndTime());
            // Same exact status matching as the joined rows.
            if (bean.getActStatus().equals("进行中")){
                holder.subTxt.setText("去参加");
                holder.statusEndImg.setVisibility(View.GONE);
            } else if (bean.getActStatus().equals("已截止")){
                holder.subTxt.setText("去看看");
                holder.statusEndImg.setVisibility(View.GONE);
            } else if (bean.getActStatus().equals("已结束")){
                holder.subTxt.setText("去看看");
                holder.statusEndImg.setVisibility(View.VISIBLE);
            }
            // Same avatar rule: none for null or empty, otherwise up to the first three.
            if (bean.getJoinImages() == null || bean.getJoinImages().size() == 0){
                holder.headImg1.setVisibility(View.GONE);
                holder.headImg2.setVisibility(View.GONE);
                holder.headImg3.setVisibility(View.GONE);
            } else if (bean.getJoinImages().size() == 1){
                holder.headImg1.setVisibility(View.VISIBLE);
                holder.headImg2.setVisibility(View.GONE);
                holder.headImg3.setVisibility(View.GONE);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(0))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg1);
            } else if (bean.getJoinImages().size() == 2){
                holder.headImg1.setVisibility(View.VISIBLE);
                holder.headImg2.setVisibility(View.VISIBLE);
                holder.headImg3.setVisibility(View.GONE);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(0))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg1);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(1))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg2);
            } else if (bean.getJoinImages().size() >= 3){
                holder.headImg1.setVisibility(View.VISIBLE);
                holder.headImg2.setVisibility(View.VISIBLE);
                holder.headImg3.setVisibility(View.VISIBLE);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(0))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg1);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(1))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg2);
                Glide.with(MyCommunityListActivity1.this)
                        .load(bean.getJoinImages().get(2))
                        .transform(new GlideCircleTransform(MyCommunityListActivity1.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(holder.headImg3);
            }
            // Participant count for this activity.
            holder.numTxt.setText(String.valueOf(bean.getCurrentNum()));
            // Opens the detail screen for this row's bean, as the row click does.
            holder.subTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyCommunityListActivity1.this, CommunityDetailActivity.class);
                    intent.putExtra("key_bean",bean);
                    startActivityForResult(intent,REQUEST_CODE_DETAIL);
                }
            });
        }


        /**
         * Holder for published rows, filled from the same view ids as the joined holder.
         */
        class ViewHolder{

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

            public ViewHolder(View view){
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

    }

    /**
     * Pager adapter over the two pages already inflated; it never inflates, and only adds or
     * removes those views.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the page from the container but keeps it in mViewList, so the same instance
            // can be added again later.
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored page and returns it as the key for isViewFromObject.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }
    };
}
