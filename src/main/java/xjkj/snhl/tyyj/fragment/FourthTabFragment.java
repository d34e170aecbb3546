/*
 * Shows a two-page feed of neighbourhood posts, each page a pull-to-refresh list with an
 * auto-playing banner header, and forwards loads, likes and comments to FourthTabPresenter. The
 * presenter answers through the IFourthTabView callbacks implemented here: setList* replaces a
 * page's rows, appendList* adds more, initAutoPic* fills a banner, and onRefreshComplete* closes
 * the pull indicator. Every list request carries mRegionBean's id, which starts at 1 and changes
 * only through the region dialog. The follow page is first loaded from onResume or
 * onHiddenChanged; the all page waits for the first page change. onCreateView must build the pager
 * before the lists, because the list views come from the pager pages.
 */
package xjkj.snhl.tyyj.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.activity.NeighborDetailActivity;
import xjkj.snhl.tyyj.activity.NeighborPublishActivity;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseFragment;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;
import xjkj.snhl.tyyj.presenter.FourthTabPresenter;
import xjkj.snhl.tyyj.view.IFourthTabView;
import xjkj.snhl.tyyj.widget.dialog.CommentDialog;
import xjkj.snhl.tyyj.widget.dialog.KeyValueAndCancelDialog;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.snhl.tyyj.widget.glide.GlideImageLoader;
import xjkj.snhl.tyyj.widget.showPictures.ShowPicListActivity;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

//邻里
public class FourthTabFragment extends BaseFragment<FourthTabPresenter, IFourthTabView> implements IFourthTabView {
    /**
     * Both tab constants do two jobs. They mark which tab is current, and getPosition multiplies
     * by them, so with a 1080 px screen the follow cursor offset is 1080/6*2 = 360 px.
     */
    private final static int FOLLOW_TAB = 2;
    /**
     * With the same 1080 px width, the offset for this tab is 1080/6*3 = 540 px.
     */
    private final static int All_TAB = 3;
    /**
     * Starts as FOLLOW_TAB to match pager page 0, which is shown first. resetTab reads it as the
     * starting point of the cursor animation before overwriting it.
     */
    private int mCurrentTab = FOLLOW_TAB;
    /**
     * Holds 1 until onResume or onHiddenChanged sends the first follow request, which passes true;
     * from then on it holds -1 and those callbacks refresh both pages passing false.
     */
    private int FOLLOW_FIRST = 1;
    /**
     * Holds 1 until onPageSelected first fires; at that moment the all page gets its first request
     * (passing true) and the flag becomes -1, so later page changes send no request.
     */
    private int ALL_FIRST = 1;
    @BindView(R.id.arrow_img)
    ImageView mArrowImg;
    @BindView(R.id.region_tv)
    TextView mRegionTv;
    @BindView(R.id.follow_tv)
    TextView mFollowTv;
    @BindView(R.id.all_tv)
    TextView mAllTv;
    /**
     * The row that moveCursor slides sideways with a TranslateAnimation. The two TextViews below
     * it are hidden on the first page change.
     */
    @BindView(R.id.cursor_layout)
    LinearLayout mCursor;
    @BindView(R.id.cursor_left)
    TextView mCursorLeft;
    @BindView(R.id.cursor_right)
    TextView mCursorRight;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    /**
     * Each banner sits inside a list header view created in initListViewFollow or initListViewAll
     * and is filled when the matching initAutoPic* callback arrives.
     */
    private Banner mBannerFollow;
    private Banner mBannerAll;
    /**
     * Not bound by ButterKnife. initViewPager looks these up in the two page layouts, which it
     * inflates separately from the fragment's own layout.
     */
    PullToRefreshListView mListViewFollow;
    PullToRefreshListView mListViewAll;
    private FollowListAdapter mFollowAdapter;
    private AllListAdapter mAllAdapter;
    /**
     * Backing data for the two adapters, which read them by position on every getView. The
     * presenter callbacks change them in place and then call notifyDataSetChanged.
     */
    private List<NeighborListBean> mFollowList = new ArrayList<>();
    private List<NeighborListBean> mAllList = new ArrayList<>();
    private Unbinder mBinder;//绑定试图
    /**
     * Pixel width shared by the three thumbnails in a row of a post's picture grid; each image is
     * set to a third of it on both sides.
     */
    private int mGridWidth;
    /**
     * Its id goes with every follow and all request. The region dialog replaces the whole object
     * with the chosen entry.
     */
    private KeyValueBean mRegionBean = new KeyValueBean();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fourth_tab, null);
        // Binding has to happen before initViewPager, because that method uses the bound
        // mViewPager.
        mBinder = ButterKnife.bind(this, view);
        // initViewPager assigns mListViewFollow and mListViewAll, and the two init methods after
        // it dereference them, so this order cannot change.
        initViewPager();
        initListViewFollow();
        initListViewAll();
        // For example, a 1080 px wide screen gives 820 here and 273 px per thumbnail. The id set
        // on the next line matches the entry with id 1 in the region dialog.
        mGridWidth = getResources().getDisplayMetrics().widthPixels - 260;
        //默认选择1号小区
        mRegionBean.setId(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests are sent only when the module flag is on, the user is logged in and has village
        // information; if any check fails, nothing is loaded. The first pass loads only the follow
        // page from page one. Later resumes reset both page counters and reload both lists.
        if (AppInfo.FLAG_FOURTH_TAB) {//邻里模块
            if (AppInfo.isLogin(getActivity())) {//是否登陆
                if (AppInfo.hasVillage(getActivity())) {//是否已完善小区信息
                    if (FOLLOW_FIRST == 1) {
                        FOLLOW_FIRST = -1;
                        mPresenter.resetPageNoFollow();
                        mPresenter.requestListFollow(mRegionBean.getId(), true);
                    } else {
                        mPresenter.resetPageNoFollow();
                        mPresenter.resetPageNoAll();
                        mPresenter.requestListFollow(mRegionBean.getId(), false);
                        mPresenter.requestListAll(mRegionBean.getId(), false);
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs the same load logic as onResume when a hidden fragment is shown again. Showing or
        // hiding through a fragment transaction does not call onResume, so without this the lists
        // would go stale between tab switches.
        if (!hidden) {
            if (AppInfo.FLAG_FOURTH_TAB) {//邻里模块
                if (AppInfo.isLogin(getActivity())) {//是否登陆
                    if (AppInfo.hasVillage(getActivity())) {//是否已完善小区信息
                        if (FOLLOW_FIRST == 1) {
                            FOLLOW_FIRST = -1;
                            mPresenter.resetPageNoFollow();
                            mPresenter.requestListFollow(mRegionBean.getId(), true);
                        } else {
                            mPresenter.resetPageNoFollow();
                            mPresenter.resetPageNoAll();
                            mPresenter.requestListFollow(mRegionBean.getId(), false);
                            mPresenter.requestListAll(mRegionBean.getId(), false);
                        }
                    }
                }
            }
        }
    }

    //ViewPager的adapter
    private List<View> mViewList = new ArrayList<>();
    /**
     * The pages are inflated once and kept in mViewList. instantiateItem adds the stored view and
     * returns that same view as the key, so the identity test in isViewFromObject matches.
     * destroyItem only detaches the view, so it can be added back later.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

    };

    //初始化ViewPager
    private void initViewPager() {
        View followPage = LayoutInflater.from(getActivity()).inflate(R.layout.view_third_notice_page, null);
        View allPage = LayoutInflater.from(getActivity()).inflate(R.layout.view_third_news_page, null);
        //初始化页面里面的控件
        mListViewFollow = (PullToRefreshListView) followPage.findViewById(R.id.list_view_notice);
        // The adapters and refresh listeners are set on these two list views later, in
        // initListViewFollow and initListViewAll.
        mListViewAll = (PullToRefreshListView) allPage.findViewById(R.id.list_view_news);
        //将滑动页面view添加进pagerList
        mViewList.add(followPage);
        // The add order fixes the indices: page 0 is follow and page 1 is all. onPageSelected,
        // followTv and allTv all rely on these indices.
        mViewList.add(allPage);
        //设置ViewPager的adapter
        mViewPager.setAdapter(mPagerAdapter);
        // Only page selection is handled; the scroll callbacks are left empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to the follow tab and any other position maps to the all tab.
                // resetTab then moves the cursor and recolours the labels.
                if (position == 0) {
                    resetTab(FOLLOW_TAB);
                } else {
                    resetTab(All_TAB);
                }
                // This fires on the first selection of either page, whether from a swipe or a
                // label tap, and from then on never again. It is the only place where the all list
                // gets its first load.
                if (ALL_FIRST == 1) {//全部第一次请求
                    ALL_FIRST = -1;
                    mCursorLeft.setVisibility(View.GONE);
                    mCursorRight.setVisibility(View.GONE);
                    mPresenter.requestListAll(mRegionBean.getId(), true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected Class<FourthTabPresenter> getPresenterClass() {
        // These two methods give the presenter and view classes that match the generic parameters
        // of BaseFragment.
        return FourthTabPresenter.class;
    }

    @Override
    protected Class<IFourthTabView> getViewClass() {
        return IFourthTabView.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings. After this the bound view fields must not be used.
        mBinder.unbind();
    }

    private void initListViewFollow() {
        // The banner header is inflated on its own and added as a ListView header, so it scrolls
        // with the rows and does not count as an adapter position.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_neighbor, null);
        mBannerFollow = (Banner) headView.findViewById(R.id.banner);
        ListView listView = mListViewFollow.getRefreshableView();
        // ListView needs its children to carry AbsListView.LayoutParams. headView was inflated
        // without a parent, so it has no layout params of its own.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        listView.addHeaderView(headView);
        // BOTH turns on pull-down and pull-up gestures, and each one is handled separately below.
        mListViewFollow.setMode(PullToRefreshBase.Mode.BOTH);
        mListViewFollow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the follow page counter before requesting, so the result starts
                // again from the first page.
                mPresenter.resetPageNoFollow();
                mPresenter.requestListFollow(mRegionBean.getId(), false);
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sends no reset, so the request carries on from the page state the
                // presenter holds.
                mPresenter.requestListFollow(mRegionBean.getId(), false);
            }
        });
        mFollowAdapter = new FollowListAdapter();
        mListViewFollow.setAdapter(mFollowAdapter);
    }

    /**
     * Builds follow rows from mFollowList. The item id is just the position, so ids are not stable
     * when the list is replaced.
     */
    class FollowListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFollowList.size();
        }

        @Override
        public Object getItem(int position) {
            return mFollowList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and its ViewHolder only when there is no recycled view. Otherwise it
            // reuses the holder stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_neighbor, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every value and listener is set again on each call, because a recycled row still
            // carries the previous post's text, icons, thumbnails and click targets.
            initItem(holder, position);
            return convertView;
        }

        private void initItem(final ViewHolder holder, int position) {
            // The bean is captured as final by every listener below. Those listeners change this
            // same object, so new counts stay in place when the row is rebound.
            final NeighborListBean bean = (NeighborListBean) mFollowList.get(position);
            //点击详情
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NeighborDetailActivity.class);
                    intent.putExtra("key_bean", (NeighborListBean) bean);
                    startActivity(intent);
                }
            });
            //填充数据
            Glide.with(getActivity())
                    .load(bean.getHeadUrl())
                    .transform(new GlideCircleTransform(getActivity()))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(holder.headImg);
            holder.nameTxt.setText(bean.getName());
            holder.timeTxt.setText(bean.getTime());
            holder.contentTxt.setText(bean.getContent());
            holder.regionTxt.setText(bean.getRegion());
            holder.heartTxt.setText(String.valueOf(bean.getHeartCount()));
            // Likes are counted before the server replies. If the bean is already liked, a toast
            // appears and nothing else happens. Otherwise the presenter is called, the bean is
            // marked, and the count goes up on screen right away, for example from 4 to 5.
            holder.heartTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isHeart()) {
                        showToast("您已点赞！");
                    } else {
                        mPresenter.heart(bean.getId(), bean.getSubmitterId());
                        // Setting this flag before any further tap is handled is what blocks a
                        // second like on the same post.
                        bean.setHeart(true);
                        bean.setHeartCount(bean.getHeartCount() + 1);
                        holder.heartTxt.setText(String.valueOf(bean.getHeartCount()));
                        holder.heartImg.setImageResource(R.mipmap.icon_heart_clicked);
                        //点赞动画
                        final Animation mAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.main_tab_anim_1);
                        final Animation mAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.main_tab_anim_2);
                        // The two animations are chained: when the first one ends, the second
                        // starts on the same heart image.
                        mAnimation1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder.heartImg.startAnimation(mAnimation2);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        holder.heartImg.startAnimation(mAnimation1);
                    }
                }
            });
            // The heart icon gets the same handler as the count text, so tapping either one has
            // the same effect.
            holder.heartImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isHeart()) {
                        showToast("您已点赞！");
                    } else {
                        mPresenter.heart(bean.getId(), bean.getSubmitterId());
                        bean.setHeart(true);
                        bean.setHeartCount(bean.getHeartCount() + 1);
                        holder.heartTxt.setText(String.valueOf(bean.getHeartCount()));
                        holder.heartImg.setImageResource(R.mipmap.icon_heart_clicked);
                        //点赞动画
                        final Animation mAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.main_tab_anim_1);
                        final Animation mAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.main_tab_anim_2);
                        mAnimation1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder.heartImg.startAnimation(mAnimation2);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        holder.heartImg.startAnimation(mAnimation1);
                    }
                }
            });
            // Submitting the comment dialog calls the presenter and raises the local count by one
            // without waiting for a result. A count of 2 shows 3 as soon as the dialog submits.
            holder.msgTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDialog dialog = new CommentDialog(getActivity());
                    dialog.setTitle("评论");
                    dialog.setListener(new CommentDialog.CommentListener() {
                        @Override
                        public void onSubmit(String content) {
                            mPresenter.comment(bean.getId(), content, bean.getSubmitterId());
                            bean.setMsgCount(bean.getMsgCount() + 1);
                            holder.msgTxt.setText(String.valueOf(bean.getMsgCount()));
                        }
                    });
                    dialog.show();
                }
            });
            holder.msgImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDialog dialog = new CommentDialog(getActivity());
                    dialog.setTitle("评论");
                    dialog.setListener(new CommentDialog.CommentListener() {
                        @Override
                        public void onSubmit(String content) {
                            mPresenter.comment(bean.getId(), content, bean.getSubmitterId());
                            bean.setMsgCount(bean.getMsgCount() + 1);
                            holder.msgTxt.setText(String.valueOf(bean.getMsgCount()));
                        }
                    });
                    dialog.show();
                }
            });
            // The count and the heart icon are reset on every bind. Without this, a recycled row
            // would show the previous post's liked state.
            holder.msgTxt.setText(String.valueOf(bean.getMsgCount()));
            if (bean.isHeart()) {
                holder.heartImg.setImageResource(R.mipmap.icon_heart_clicked);
            } else {
                holder.heartImg.setImageResource(R.mipmap.icon_heart_normal);
            }
            // Clears the grid first. Otherwise the thumbnails from a recycled row would add up
            // with the new ones.
            holder.gridLayout.removeAllViews();
            // getPicList() is dereferenced directly, so it must not be null. An empty list leaves
            // the grid empty.
            for (int i = 0; i < bean.getPicList().size(); i++) {
                final String s = (String) bean.getPicList().get(i);
                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_item_img, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.img);

                Glide.with(getActivity()).load(s).into(imageView);
                // The cast assumes the image's parent in view_item_img is a LinearLayout. The size
                // set here is a third of mGridWidth, so 820 gives 273 by 273 px.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.height = mGridWidth / 3;
                params.width = mGridWidth / 3;
                imageView.setLayoutParams(params);
                holder.gridLayout.addView(view);
                // Copies the loop index into a final local so the click listener below can capture
                // it as the index to open first.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ShowPicListActivity.class);
                        // The cast requires getPicList() to return an ArrayList at runtime. Any
                        // other List type would throw ClassCastException here.
                        intent.putStringArrayListExtra("key_pic_list", (ArrayList<String>) bean.getPicList());
                        intent.putExtra("key_index", finalI);
                        // On API 21 and up, the tapped thumbnail becomes a shared element named
                        // "shareName", so the target activity has to use the same transition name.
                        // Older versions just start the activity.
                        if (Build.VERSION.SDK_INT >= 21) {
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), imageView, "shareName")
                                    .toBundle());
                        } else {
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        /**
         * Holds the view lookups for one inflated row so recycled rows skip findViewById. It is
         * stored in the row's tag.
         */
        class ViewHolder {
            LinearLayout layout;
            ImageView headImg;
            TextView nameTxt;
            TextView timeTxt;
            TextView contentTxt;
            TextView regionTxt;
            TextView heartTxt;
            TextView msgTxt;
            ImageView heartImg;
            ImageView msgImg;
            GridLayout gridLayout;

            public ViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.layout);
                headImg = (ImageView) view.findViewById(R.id.head_img);
                nameTxt = (TextView) view.findViewById(R.id.name_txt);
                timeTxt = (TextView) view.findViewById(R.id.time_txt);
                contentTxt = (TextView) view.findViewById(R.id.content_txt);
                regionTxt = (TextView) view.findViewById(R.id.region_txt);
                heartTxt = (TextView) view.findViewById(R.id.heart_txt);
                msgTxt = (TextView) view.findViewById(R.id.msg_txt);
                // The heart image is looked up under the id hear_img as it stands in the layout.
                heartImg = (ImageView) view.findViewById(R.id.hear_img);
                msgImg = (ImageView) view.findViewById(R.id.msg_img);
                gridLayout = (GridLayout) view.findViewById(R.id.grid_layout);
            }

        }
    }

    /************************************************* 全部 *****************************************************************/
    private void initListViewAll() {
        // Builds the all page the same way as the follow page, but every request, reset and
        // adapter here uses the all counterparts.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_neighbor, null);
        mBannerAll = (Banner) headView.findViewById(R.id.banner);
        ListView listView = mListViewAll.getRefreshableView();
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        listView.addHeaderView(headView);
        mListViewAll.setMode(PullToRefreshBase.Mode.BOTH);
        mListViewAll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the all page counter. Pull-up below sends no reset and
                // continues from the presenter's current page.
                mPresenter.resetPageNoAll();
                mPresenter.requestListAll(mRegionBean.getId(), false);
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestListAll(mRegionBean.getId(), false);
            }
        });
        mAllAdapter = new AllListAdapter();
        mListViewAll.setAdapter(mAllAdapter);
    }

    /**
     * Same row binding as FollowListAdapter, but it reads positions from mAllList, and its own
     * ViewHolder type is kept in the row tag.
     */
    class AllListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAllList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAllList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_neighbor, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        /**
         * A like or comment on a row here changes the bean in mAllList only. If the same post is
         * also in mFollowList, that bean is a separate object unless the presenter passes the same
         * one.
         */
        private void initItem(final ViewHolder holder, int position) {
            final NeighborListBean bean = (NeighborListBean) mAllList.get(position);
            //点击详情
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NeighborDetailActivity.class);
                    intent.putExtra("key_bean", (NeighborListBean) bean);
                    startActivity(intent);
                }
            });
            //填充数据
            Glide.with(getActivity())
                    .load(bean.getHeadUrl())
                    .transform(new GlideCircleTransform(getActivity()))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(holder.headImg);
            holder.nameTxt.setText(bean.getName());
            holder.timeTxt.setText(bean.getTime());
            holder.contentTxt.setText(bean.getContent());
            holder.regionTxt.setText(bean.getRegion());
            holder.heartTxt.setText(String.valueOf(bean.getHeartCount()));
            // Same optimistic like as on the follow page: the count moves from n to n+1
            // immediately, and a second tap only shows the toast.
            holder.heartTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isHeart()) {
                        showToast("您已点赞！");
                    } else {
                        mPresenter.heart(bean.getId(), bean.getSubmitterId());
                        bean.setHeart(true);
                        bean.setHeartCount(bean.getHeartCount() + 1);
                        holder.heartTxt.setText(String.valueOf(bean.getHeartCount()));
                        holder.heartImg.setImageResource(R.mipmap.icon_heart_clicked);
                        //点赞动画
                        final Animation mAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.main_tab_anim_1);
                        final Animation mAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.main_tab_anim_2);
                        mAnimation1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder.heartImg.startAnimation(mAnimation2);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        holder.heartImg.startAnimation(mAnimation1);
                    }
                }
            });
            // The heart image repeats the heart text handler, so a tap on either one likes the
            // post once.
            holder.heartImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isHeart()) {
                        showToast("您已点赞！");
                    } else {
                        mPresenter.heart(bean.getId(), bean.getSubmitterId());
                        bean.setHeart(true);
                        bean.setHeartCount(bean.getHeartCount() + 1);
                        holder.heartTxt.setText(String.valueOf(bean.getHeartCount()));
                        holder.heartImg.setImageResource(R.mipmap.icon_heart_clicked);
                        //点赞动画
                        final Animation mAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.main_tab_anim_1);
                        final Animation mAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.main_tab_anim_2);
                        mAnimation1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder.heartImg.startAnimation(mAnimation2);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        holder.heartImg.startAnimation(mAnimation1);
                    }
                }
            });
            // The comment count goes up locally as soon as the dialog is submitted, whatever the
            // outcome of the presenter call.
            holder.msgTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDialog dialog = new CommentDialog(getActivity());
                    dialog.setTitle("评论");
                    dialog.setListener(new CommentDialog.CommentListener() {
                        @Override
                        public void onSubmit(String content) {
                            mPresenter.comment(bean.getId(), content, bean.getSubmitterId());
                            bean.setMsgCount(bean.getMsgCount() + 1);
                            holder.msgTxt.setText(String.valueOf(bean.getMsgCount()));
                        }
                    });
                    dialog.show();
                }
            });
            holder.msgImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDialog dialog = new CommentDialog(getActivity());
                    dialog.setTitle("评论");
                    dialog.setListener(new CommentDialog.CommentListener() {
                        @Override
                        public void onSubmit(String content) {
                            mPresenter.comment(bean.getId(), content, bean.getSubmitterId());
                            bean.setMsgCount(bean.getMsgCount() + 1);
                            holder.msgTxt.setText(String.valueOf(bean.getMsgCount()));
                        }
                    });
                    dialog.show();
                }
            });
            holder.msgTxt.setText(String.valueOf(bean.getMsgCount()));
            if (bean.isHeart()) {
                holder.heartImg.setImageResource(R.mipmap.icon_heart_clicked);
            } else {
                holder.heartImg.setImageResource(R.mipmap.icon_heart_normal);
            }
            // Clears the previous thumbnails before adding this post's thumbnails, each sized at
            // mGridWidth / 3.
            holder.gridLayout.removeAllViews();
            for (int i = 0; i < bean.getPicList().size(); i++) {
                final String s = (String) bean.getPicList().get(i);
                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_item_img, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.img);

                Glide.with(getActivity()).load(s).into(imageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.height = mGridWidth / 3;
                params.width = mGridWidth / 3;
                imageView.setLayoutParams(params);
                holder.gridLayout.addView(view);
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ShowPicListActivity.class);
                        intent.putStringArrayListExtra("key_pic_list", (ArrayList<String>) bean.getPicList());
                        intent.putExtra("key_index", finalI);
                        if (Build.VERSION.SDK_INT >= 21) {
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), imageView, "shareName")
                                    .toBundle());
                        } else {
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        class ViewHolder {
            LinearLayout layout;
            ImageView headImg;
            TextView nameTxt;
            TextView timeTxt;
            TextView contentTxt;
            TextView regionTxt;
            TextView heartTxt;
            TextView msgTxt;
            ImageView heartImg;
            ImageView msgImg;
            GridLayout gridLayout;

            public ViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.layout);
                headImg = (ImageView) view.findViewById(R.id.head_img);
                nameTxt = (TextView) view.findViewById(R.id.name_txt);
                timeTxt = (TextView) view.findViewById(R.id.time_txt);
                contentTxt = (TextView) view.findViewById(R.id.content_txt);
                regionTxt = (TextView) view.findViewById(R.id.region_txt);
                heartTxt = (TextView) view.findViewById(R.id.heart_txt);
                msgTxt = (TextView) view.findViewById(R.id.msg_txt);
                heartImg = (ImageView) view.findViewById(R.id.hear_img);
                msgImg = (ImageView) view.findViewById(R.id.msg_img);
                gridLayout = (GridLayout) view.findViewById(R.id.grid_layout);
            }

        }
    }

    /*************************************** UI变化 **********************************************/
    @Override
    public void heartSuccess() {

    }

    @Override
    public void commentSuccess() {
        // After a comment succeeds, shows a toast and closes the soft keyboard that the comment
        // dialog's input may have left open.
        showToast("评论成功");
        hideInputMethod(getActivity());
    }

    @Override
    public void initAutoPicFollow(List<AutoPicBean> picList) {
        // Builds the image URLs and the titles in the same loop order, so title i belongs to image
        // i in the banner.
        List<String> images = new ArrayList<>();
        for (AutoPicBean bean : picList) {
            images.add(bean.getImgUrl());
        }

        List<String> titles = new ArrayList<>();
        for (AutoPicBean bean : picList) {
            titles.add(bean.getDesc());
        }
        // All settings are applied before start() below. With autoplay on, the banner advances
        // every 3000 ms.
        mBannerFollow.setBannerStyle(1);
        mBannerFollow.setIndicatorGravity(5);
        mBannerFollow.setImageLoader(new GlideImageLoader());
        mBannerFollow.setImages(images);
        mBannerFollow.setBannerAnimation(Transformer.Default);
        mBannerFollow.setBannerTitles(titles);
        mBannerFollow.isAutoPlay(true);
        mBannerFollow.setDelayTime(3000);
        mBannerFollow.setIndicatorGravity(6);
        // Calling start() again on later banner results restarts the banner with the new images
        // and titles.
        mBannerFollow.start();
    }

    @Override
    public void setListFollow(List<NeighborListBean> listBeen) {
        // Clears and refills the same list object the adapter reads from, then notifies. An empty
        // result leaves the page with no rows.
        mFollowList.clear();
        mFollowList.addAll(listBeen);
        mFollowAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendListFollow(List<NeighborListBean> listBeen) {
        // Adds the new page after the existing rows. A duplicate post sent twice would show up
        // twice.
        mFollowList.addAll(listBeen);
        mFollowAdapter.notifyDataSetChanged();
    }

    @Override
    public void initAutoPicAll(List<AutoPicBean> picList) {
        List<String> images = new ArrayList<>();
        for (AutoPicBean bean : picList) {
            images.add(bean.getImgUrl());
        }

        List<String> titles = new ArrayList<>();
        for (AutoPicBean bean : picList) {
            titles.add(bean.getDesc());
        }
        mBannerAll.setBannerStyle(1);
        mBannerAll.setIndicatorGravity(5);
        mBannerAll.setImageLoader(new GlideImageLoader());
        mBannerAll.setImages(images);
        mBannerAll.setBannerAnimation(Transformer.Default);
        mBannerAll.setBannerTitles(titles);
        mBannerAll.isAutoPlay(true);
        mBannerAll.setDelayTime(3000);
        mBannerAll.setIndicatorGravity(6);
        mBannerAll.start();
    }

    @Override
    public void setListAll(List<NeighborListBean> listBeen) {
        mAllList.clear();
        mAllList.addAll(listBeen);
        mAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendListAll(List<NeighborListBean> listBeen) {
        mAllList.addAll(listBeen);
        mAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshCompleteAll() {
        // Closes the pull indicator on the all list. The presenter has to call this after each all
        // request, or the header stays open.
        mListViewAll.onRefreshComplete();
    }

    @Override
    public void onRefreshCompleteFollow() {
        // Same as above for the follow list.
        mListViewFollow.onRefreshComplete();
    }

    /*************************************** OnClick **********************************************/
    @OnClick({R.id.region_tv, R.id.arrow_img})
    public void region() {
        // The arrow points up while the dialog is open, and both the select handler and the cancel
        // handler point it back down.
        mArrowImg.setImageResource(R.mipmap.up_arrow);
        List<KeyValueBean> list = new ArrayList<>();
        // The two choices have ids 0 and 1. Id 1 is the default set in onCreateView.
        list.add(new KeyValueBean(0, "全部小区"));
        list.add(new KeyValueBean(1, "我的小区"));
        KeyValueAndCancelDialog dialog = new KeyValueAndCancelDialog(getActivity(), list);
        dialog.setTitle("请选择小区");
        dialog.setListener(new KeyValueAndCancelDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                // The chosen entry replaces mRegionBean, so every later request, including
                // pull-to-refresh and paging, uses its id.
                mRegionBean = bean;
                mRegionTv.setText(bean.getName());
                mArrowImg.setImageResource(R.mipmap.down_arrow);

                // Both page counters are reset and both lists are reloaded from page one for the
                // new id. For example, choosing id 0 reloads follow and all for id 0.
                mPresenter.resetPageNoFollow();
                mPresenter.resetPageNoAll();
                mPresenter.requestListFollow(mRegionBean.getId(), false);
                mPresenter.requestListAll(mRegionBean.getId(), false);

            }

            @Override
            public void onCancelClick() {
                mArrowImg.setImageResource(R.mipmap.down_arrow);
            }
        });
        dialog.show();
    }

    @OnClick({R.id.follow_tv})
    public void followTv() {
        // Moving the pager fires onPageSelected, which runs resetTab; this method does not touch
        // the labels or the cursor itself.
        if (mCurrentTab != FOLLOW_TAB) {
            mViewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.all_tv)
    public void allTv() {
        if (mCurrentTab != All_TAB) {
            // Switches to page 1 only when the all tab is not already current.
            mViewPager.setCurrentItem(1);
        }
    }

    @OnClick({R.id.publish_btn})
    public void publish() {
        // Opens the publish screen. onResume then reloads both lists when the user comes back.
        Intent intent = new Intent(getActivity(), NeighborPublishActivity.class);
        startActivity(intent);
    }

    /********************************* UI Fun ***********************************/
    //tab UI重置
    private void resetTab(int type) {
        // Both labels are first set to the normal colour, and then the selected one is set to
        // white.
        mFollowTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_txt_3));
        mAllTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_txt_3));
        switch (type) {
            case FOLLOW_TAB:
                mFollowTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                // The cursor animates from the old tab's offset to the new one. mCurrentTab is
                // updated only after this, because getPosition(mCurrentTab) must still read the
                // old tab.
                moveCursor(getPosition(mCurrentTab), getPosition(FOLLOW_TAB));
                // This value becomes the starting point of the next cursor animation.
                mCurrentTab = FOLLOW_TAB;
                break;
            case All_TAB:
                mAllTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                moveCursor(getPosition(mCurrentTab), getPosition(All_TAB));
                mCurrentTab = All_TAB;
                break;
        }
    }

    /**
     * 滑动游标
     *
     * @param fromPosition 开始位置
     * @param toPosition   结束位置
     */
    private void moveCursor(int fromPosition, int toPosition) {
        //动画参数：fromx是左右移动的初始位置，tox是移动的目标位置，fromy/toy是上下移动的初始/目标位置，
        final TranslateAnimation animation = new TranslateAnimation(fromPosition, toPosition, 0, 0);
        // TranslateAnimation offsets are pixels measured from the cursor's laid-out position,
        // which never changes. Each run therefore starts at the absolute offset of the previous
        // tab: with a 1080 px screen, moving from follow to all runs from 360 to 540 px.
        animation.setDuration(200);
        // Keeps the cursor at its final offset after the 200 ms animation. Without it, the cursor
        // would jump back to its layout position.
        animation.setFillAfter(true);
        mCursor.startAnimation(animation);
    }

    /**
     * 根据小标获取位置
     *
     * @param index 下标
     */
    private int getPosition(int index) {
        //计算下划线位置：屏幕宽度的1/6乘以下标
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The division happens before the multiplication, so the remainder is dropped first. A
        // 1000 px wide display gives 1000/6 = 166, so the follow offset is 166*2 = 332 and the all
        // offset is 166*3 = 498.
        return width / 6 * index;
    }

    /**
     * 隐藏输入键盘
     */
    public void hideInputMethod(Activity activity) {
        // When no view in the activity has focus, no keyboard is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getApplicationContext()
                    .getSystemService(activity.getApplicationContext().INPUT_METHOD_SERVICE);
            // getCurrentFocus() is called again here, and any exception from hiding the keyboard
            // is printed rather than thrown.
            try {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
