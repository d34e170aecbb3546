/*
 * Shows two swipeable pages, a notice list and a news list, in a ViewPager under two tab labels
 * and an animated cursor. The fragment is the view for ThirdTabPresenter. When it resumes or is
 * shown again, it resets both page counters and loads news at once. Notices load only when the
 * user first reaches a page after that reset. The presenter answers through the set/append list
 * methods and the refresh callbacks. Both adapters read and write the fragment's own backing
 * lists, and mCurrentTab both tracks the selected tab and sets the cursor's x offset.
 */
package xjkj.snhl.tyyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.activity.AgreeListActivity;
import xjkj.snhl.tyyj.activity.NewsDetailListActivity;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseFragment;
import xjkj.snhl.tyyj.model.bean.NewsDetailListBean;
import xjkj.snhl.tyyj.model.bean.NewsListBean;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.presenter.ThirdTabPresenter;
import xjkj.snhl.tyyj.view.IThirdTabView;
import xjkj.snhl.tyyj.web.BaseWebActivity;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class ThirdTabFragment extends BaseFragment<ThirdTabPresenter, IThirdTabView> implements IThirdTabView {
    @BindView(R.id.notice_tv)
    TextView mNoticeTv;
    @BindView(R.id.news_tv)
    TextView mNewsTv;
    @BindView(R.id.cursor_layout)
    LinearLayout mCursor;
    @BindView(R.id.cursor_right)
    TextView mCursorRight;
    @BindView(R.id.cursor_left)
    TextView mCursorLeft;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    /**
     * Assigned in initViewPager from the inflated pages, not by ButterKnife, so they stay null
     * until that method has run.
     */
    PullToRefreshListView mListViewNotice;
    PullToRefreshListView mListViewNews;
    /**
     * Starts as NEWS_TAB even though the pager first shows page 0; onResume and onHiddenChanged
     * set it to NEWS_TAB again when they switch to page 1.
     */
    private int mCurrentTab = NEWS_TAB;
    /**
     * The tab ids double as multipliers in getPosition, so NOTICE_TAB places the cursor at 2/7 of
     * the screen width and NEWS_TAB at 4/7.
     */
    private static final int NOTICE_TAB = 2;
    private static final int NEWS_TAB = 4;

    private NoticeListAdapter mNoticeAdapter;
    private NewsListAdapter mNewsAdapter;

    /**
     * One-shot flags that go from 1 to -1. NEWS_FIRST swallows the very first page selection, and
     * NOTICE_FIRST triggers the notice load on a later one. Only NOTICE_FIRST is reset to 1 again,
     * by onResume and onHiddenChanged.
     */
    private int NOTICE_FIRST = 1;
    private int NEWS_FIRST = 1;

    /**
     * Backing data owned by the fragment; the adapters replace or append into these lists instead
     * of holding their own.
     */
    private List<NoticeListBean> mNoticeList = new ArrayList<>();
    private List<NewsListBean> mNewsList = new ArrayList<>();

    private List<View> mViewList = new ArrayList<>();

    private Unbinder mBinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. initViewPager must run before the two list initialisers,
        // because it looks up the list views they configure.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_third_tab, null);
        mBinder = ButterKnife.bind(this, view);
        initViewPager();
        initListViewNotice();
        initListViewNews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the third-tab flag is set and the user is logged in and has a village.
        // Resetting NOTICE_FIRST makes the next page change load notices again, while news is
        // reset and requested right away and page 1 (news) is shown.
        if (AppInfo.FLAG_THIRD_TAB && AppInfo.isLogin(getActivity()) && AppInfo.hasVillage(getActivity())) {
            mCurrentTab = NEWS_TAB;
            NOTICE_FIRST = 1;
            mPresenter.resetPageNoNews();
            mPresenter.resetPageNoNotice();
            mPresenter.requestNewsList(true);
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Same reload as onResume, run when the fragment becomes visible through show/hide rather
        // than through a resume.
        if (!hidden && AppInfo.FLAG_THIRD_TAB && AppInfo.isLogin(getActivity()) && AppInfo.hasVillage(getActivity
                ())) {
            mCurrentTab = NEWS_TAB;
            NOTICE_FIRST = 1;
            mPresenter.resetPageNoNews();
            mPresenter.resetPageNoNotice();
            mPresenter.requestNewsList(true);
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Both pages are inflated once and kept in mViewList for the fragment's whole life; the pager
     * adapter only attaches and detaches them.
     */
    private void initViewPager() {
        View noticePage = LayoutInflater.from(getActivity()).inflate(R.layout.view_third_notice_page, null);
        View newsPage = LayoutInflater.from(getActivity()).inflate(R.layout.view_third_news_page, null);
        mListViewNotice = (PullToRefreshListView) noticePage.findViewById(R.id.list_view_notice);
        mListViewNews = (PullToRefreshListView) newsPage.findViewById(R.id.list_view_news);
        mViewList.add(noticePage);
        mViewList.add(newsPage);
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first selection after creation only clears NEWS_FIRST and leaves labels and
                // cursor as they are. Each later selection first requests notices if they have not
                // been requested since the last reset. It then highlights the tab for the page:
                // position 0 is notices and any other position is news.
                if (NEWS_FIRST == 1) {
                    NEWS_FIRST = -1;
                } else {
                    if (NOTICE_FIRST == 1) {
                        NOTICE_FIRST = -1;
                        // The cursor's side labels are hidden together with the first notice
                        // request.
                        mCursorLeft.setVisibility(View.GONE);
                        mCursorRight.setVisibility(View.GONE);
                        mPresenter.requestNoticeList(true);
                    }
                    if (position == 0) {
                        resetTab(NOTICE_TAB);
                    } else {
                        resetTab(NEWS_TAB);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife-bound fields, so mViewPager, the tab labels and the cursor views
        // are null afterwards.
        mBinder.unbind();
    }

    private void initListViewNotice() {
        // Shown by the pull-to-refresh list whenever the notice adapter has no rows.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        mListViewNotice.setEmptyView(emptyView);
        // BOTH enables pull-down and pull-up. Pull-down resets the presenter's notice page number
        // before requesting, while pull-up requests again with the page number left as it is.
        mListViewNotice.setMode(PullToRefreshBase.Mode.BOTH);
        mListViewNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.resetPageNoNotice();
                mPresenter.requestNoticeList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestNoticeList(false);
            }
        });
        mNoticeAdapter = new NoticeListAdapter();
        mListViewNotice.setAdapter(mNoticeAdapter);
    }

    private void initListViewNews() {
        // Header row above the news items; tapping it opens AgreeListActivity.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_news, null);
        RelativeLayout layout = (RelativeLayout) headView.findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AgreeListActivity.class);
                startActivity(intent);
            }
        });
        ListView listView = mListViewNews.getRefreshableView();
        // Inflated without a parent, the header has no layout params, and ListView children need
        // AbsListView.LayoutParams, so match-parent width and wrap-content height are set. It is
        // added to the inner ListView before setAdapter is called.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        listView.addHeaderView(headView);

        // Same pull handling as the notice list, but against the presenter's news page number.
        mListViewNews.setMode(PullToRefreshBase.Mode.BOTH);
        mListViewNews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.resetPageNoNews();
                mPresenter.requestNewsList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestNewsList(false);
            }
        });
        mNewsAdapter = new NewsListAdapter();
        mListViewNews.setAdapter(mNewsAdapter);
    }

    @Override
    protected Class<ThirdTabPresenter> getPresenterClass() {
        return ThirdTabPresenter.class;
    }

    @Override
    protected Class<IThirdTabView> getViewClass() {
        return IThirdTabView.class;
    }

    @Override
    public void onRefreshStart() {
        // Shows the spinner only on the current tab's list; any value other than the two tab ids
        // does nothing.
        switch (mCurrentTab) {
            case NOTICE_TAB:
                mListViewNotice.setRefreshing(true);
                break;
            case NEWS_TAB:
                mListViewNews.setRefreshing(true);
                break;
        }
    }

    @Override
    public void onRefreshComplete() {
        // The callback does not say which request finished, so both lists stop their spinners.
        mListViewNotice.onRefreshComplete();
        mListViewNews.onRefreshComplete();
    }

    @Override
    public void setNoticeList(List<NoticeListBean> list) {
        // Replaces all rows, whereas the append methods add the next page to the end.
        mNoticeAdapter.setList(list);
    }

    @Override
    public void appendNoticeList(List<NoticeListBean> list) {
        mNoticeAdapter.appendList(list);
    }

    @Override
    public void setNewsList(List<NewsListBean> list) {
        mNewsAdapter.setList(list);
    }

    @Override
    public void appendNewsList(List<NewsListBean> list) {
        mNewsAdapter.appendList(list);
    }

    @OnClick(R.id.notice_tv)
    public void noticeTv() {
        // Only the page changes here; the page listener then recolours the labels and moves the
        // cursor, so a click on the active tab does nothing.
        if (mCurrentTab != NOTICE_TAB) {
            mViewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.news_tv)
    public void newsTv() {
        if (mCurrentTab != NEWS_TAB) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Both labels return to color_txt_3 and the chosen one turns white. The cursor moves from the
     * old tab's offset to the new one, so mCurrentTab may only be updated after moveCursor has
     * read it. For example, on a 1080 px wide screen, going from news to notices animates x from
     * 616 to 308.
     */
    private void resetTab(final int type) {
        mNoticeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_txt_3));
        mNewsTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_txt_3));
        switch (type) {
            case NOTICE_TAB:
                mNoticeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                moveCursor(getPosition(mCurrentTab), getPosition(NOTICE_TAB));
                mCurrentTab = NOTICE_TAB;
                break;
            case NEWS_TAB:
                mNewsTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                moveCursor(getPosition(mCurrentTab), getPosition(NEWS_TAB));
                mCurrentTab = NEWS_TAB;
                break;
        }
    }

    private void moveCursor(int fromPosition, int toPosition) {
        // The deltas are pixel offsets from the cursor's laid-out place. fillAfter keeps the
        // cursor at the end point once the 200 ms run is over, and the next animation starts from
        // the offset of mCurrentTab, so the two stay in step.
        TranslateAnimation animation = new TranslateAnimation(fromPosition, toPosition, 0, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        mCursor.startAnimation(animation);
    }

    /**
     * The division happens before the multiply: with a width of 1080, 1080 / 7 = 154, times 4
     * gives 616 for news and times 2 gives 308 for notices.
     */
    private int getPosition(int index) {
        WindowManager manager = getActivity().getWindowManager();
        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();
        int position = screenWidth / 7 * index;
        return position;
    }

    /**
     * The page views themselves serve as the key objects, so isViewFromObject is an identity check
     * and destroyItem only detaches a view without discarding it.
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

    class NoticeListAdapter extends BaseAdapter {
        /**
         * Position of the last row bound, so only rows with a higher position play the slide-in
         * animation.
         */
        private int prePosition = -1;

        /**
         * Clears and refills the shared mNoticeList, while appendList keeps the existing rows;
         * both notify the adapter so the list redraws.
         */
        public void setList(List<NoticeListBean> list) {
            mNoticeList.clear();
            mNoticeList.addAll(list);
            mNoticeAdapter.notifyDataSetChanged();
        }

        public void appendList(List<NoticeListBean> list) {
            mNoticeList.addAll(list);
            mNoticeAdapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mNoticeList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNoticeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
            // takes its holder back from that tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_notice, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            // Example: binding row 5 after row 4 plays the animation, and binding row 3 after row
            // 5 does not. prePosition still becomes 3, so binding row 4 next animates again.
            if (position > prePosition) {
                convertView.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim
                        .common_list_view_anim));
                prePosition = position;
            } else {
                prePosition = position;
            }
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final NoticeListBean bean = mNoticeList.get(position);
            holder.titleTxt.setText(bean.getTitle());
            holder.timeTxt.setText(bean.getTime());
            holder.contentTxt.setText(bean.getContent());
            // A fresh listener is set on each bind, so a recycled row opens the notice it now
            // shows, passing a fixed page title, the notice URL and its title to the web page.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                    intent.putExtra("title", "通知公告");
                    intent.putExtra("URL", bean.getUrl());
                    intent.putExtra("webTitle", bean.getTitle());
                    startActivity(intent);
                }
            });
        }

        class ViewHolder {
            LinearLayout layout;
            ImageView isReadImg;
            TextView titleTxt;
            TextView timeTxt;
            TextView contentTxt;
            View isReadView;

            public ViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.layout);
                isReadImg = (ImageView) view.findViewById(R.id.is_read_img);
                titleTxt = (TextView) view.findViewById(R.id.notice_title_txt);
                timeTxt = (TextView) view.findViewById(R.id.time_txt);
                contentTxt = (TextView) view.findViewById(R.id.notice_content_txt);
                isReadView = view.findViewById(R.id.is_read_view);
            }
        }
    }

    /**
     * Binds news rows with an avatar, author and text, a second text line and a colour that marks
     * whether the item has been read.
     */
    class NewsListAdapter extends BaseAdapter {


        public void setList(List<NewsListBean> list) {
            mNewsList.clear();
            mNewsList.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
        }

        public void appendList(List<NewsListBean> list) {
            mNewsList.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mNewsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNewsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_news, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final NewsListBean bean = mNewsList.get(position);
            // Only the id fields are copied into the detail bean, which goes to
            // NewsDetailListActivity as the "key_bean" extra.
            final NewsDetailListBean tempBean = new NewsDetailListBean();
            tempBean.setId(bean.getId());
            tempBean.setS_id(bean.getS_id());
            tempBean.setSnsId(bean.getSnsId());
            tempBean.setB_snsid(bean.getB_snsid());
            tempBean.setC_snsid(bean.getC_snsid());
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewsDetailListActivity.class);
                    intent.putExtra("key_bean", tempBean);
                    startActivity(intent);
                    // Opening an unread item (status 0) sets it to 1 in memory and redraws the
                    // list, which switches its text to color_txt_2.
                    if (bean.getStatus() == 0) {
                        bean.setStatus(1);
                        mNewsAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Circular avatar, with the default head image shown while loading and on error.
            Glide.with(getActivity())
                    .load(bean.getAvatar())
                    .transform(new GlideCircleTransform(getActivity()))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(holder.headImg);
            holder.content.setText(bean.getTrueName() + ":" + bean.getContent());
            // Only status 0 or 1 sets the colour; any other status leaves whatever colour the
            // recycled row had.
            if (bean.getStatus() == 0) {
                holder.content.setTextColor(getResources().getColor(R.color.color_txt_1));
            } else if (bean.getStatus() == 1) {
                holder.content.setTextColor(getResources().getColor(R.color.color_txt_2));
            }
            holder.bContent.setText(bean.getB_content());

        }

        class ViewHolder {
            RelativeLayout layout;
            ImageView headImg;
            TextView content;
            TextView bContent;

            public ViewHolder(View view) {
                layout = (RelativeLayout) view.findViewById(R.id.layout);
                headImg = (ImageView) view.findViewById(R.id.head_img);
                content = (TextView) view.findViewById(R.id.content_txt);
                bContent = (TextView) view.findViewById(R.id.b_content_txt);
            }
        }
    }
}
