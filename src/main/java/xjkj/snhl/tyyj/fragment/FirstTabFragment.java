/*
 * Home tab: region bar, banner, service tiles, notice ticker, community activities, nearby stores
 * and points goods, all in one pull-to-refresh scroll view. FirstTabPresenter loads
 * /community/home/show and the points home; the views and handlers are the ones that the committed
 * FirstTabFragment_ViewBinding binds. Handlers that need a user with a validated village go
 * through the same chain as the Mine tab: log in, complete the profile, wait for validation.
 */
package xjkj.snhl.tyyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.activity.AfficheListActivity;
import xjkj.snhl.tyyj.activity.CallPhoneActivity;
import xjkj.snhl.tyyj.activity.CommunityDetailActivity;
import xjkj.snhl.tyyj.activity.CommunityListActivity;
import xjkj.snhl.tyyj.activity.ConstantActivity;
import xjkj.snhl.tyyj.activity.FilmingActivity;
import xjkj.snhl.tyyj.activity.GroupBuyActivity;
import xjkj.snhl.tyyj.activity.IntegralActivity;
import xjkj.snhl.tyyj.activity.IntegralGoodsActivity;
import xjkj.snhl.tyyj.activity.KeyListActivity;
import xjkj.snhl.tyyj.activity.LadderListActivity;
import xjkj.snhl.tyyj.activity.PerfectUserInfoActivity;
import xjkj.snhl.tyyj.activity.QuestionActivity;
import xjkj.snhl.tyyj.activity.RegionListActivity;
import xjkj.snhl.tyyj.activity.RepairListActivity;
import xjkj.snhl.tyyj.activity.SpikeActivity;
import xjkj.snhl.tyyj.activity.StoreDetailActivity;
import xjkj.snhl.tyyj.activity.StoreListActivity;
import xjkj.snhl.tyyj.activity.WeiListActivity;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseFragment;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.model.bean.FaceBean;
import xjkj.snhl.tyyj.model.bean.IntegralGoodsBean;
import xjkj.snhl.tyyj.model.bean.KeyListBean;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.presenter.FirstTabPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IFirstTabView;
import xjkj.snhl.tyyj.web.BaseWebActivity;
import xjkj.snhl.tyyj.web.BottomBtnWebActivity;
import xjkj.snhl.tyyj.widget.glide.GlideImageLoader;
import xjkj.nordania.pulltorefresh.PullToRefreshScrollView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 首页
 */
public class FirstTabFragment extends BaseFragment<FirstTabPresenter, IFirstTabView> implements IFirstTabView {

    /**
     * These fields are package-private because FirstTabFragment_ViewBinding assigns them directly,
     * and they stay null until ButterKnife.bind runs in onCreateView.
     */
    TextView mRegionTxt;
    PullToRefreshScrollView mScrollView;
    Banner mBanner;
    ViewFlipper mVf;
    ImageView mIvGG;
    TextView mTvGG;
    LinearLayout mLLGG;
    LinearLayout mCommunityMoreLayout;
    LinearLayout mBarLayout;
    LinearLayout mStoreHeadLayout;
    LinearLayout mStoreHeadLayout2;
    LinearLayout mStoreLayout;
    LinearLayout mLLJJ;

    /**
     * Not bound by ButterKnife; it is looked up by hand right after binding.
     */
    private LinearLayout mCommunityLayout;
    private Unbinder mBinder;
    /**
     * A private copy of the last notice list, kept so moregonggao can hand it to the list screen.
     * It is an ArrayList, which makes the Serializable cast work.
     */
    private List<NoticeListBean> mNoticeList = new ArrayList<>();

    /**
     * BaseFragment looks up a public FirstTabPresenter constructor that takes an IFirstTabView,
     * then passes this fragment to it. The two classes must stay in step.
     */
    @Override
    protected Class<FirstTabPresenter> getPresenterClass() {
        return FirstTabPresenter.class;
    }

    @Override
    protected Class<IFirstTabView> getViewClass() {
        return IFirstTabView.class;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout_ attributes on its root are not
        // applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_first_tab, null);
        // Binding has to come before initScrollView, which dereferences the bound mScrollView.
        mBinder = ButterKnife.bind(this, view);
        mCommunityLayout = (LinearLayout) view.findViewById(R.id.community_layout);
        initScrollView();
        return view;
    }

    /**
     * The region label is refreshed on every resume, but both home requests run only while
     * AppInfo.FLAG_FIRST_TAB is set. This path passes true to requestInfo, whereas pull-to-refresh
     * passes false.
     */
    @Override
    public void onResume() {
        super.onResume();
        initRegion();
        if (AppInfo.FLAG_FIRST_TAB) {
            mPresenter.requestInfo(true);
            mPresenter.requestjjInfo();
        }
    }

    /**
     * Showing a hidden tab does not trigger onResume, so the same refresh is repeated here when
     * the tab becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initRegion();
            if (AppInfo.FLAG_FIRST_TAB) {
                mPresenter.requestInfo(true);
                mPresenter.requestjjInfo();
            }
        }
    }

    /**
     * super.onDestroy clears the presenter first, and then the view fields are unbound. A second
     * unbind would throw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinder.unbind();
    }

    /**
     * A user with a village sees its name; everyone else, logged out included, sees the prompt
     * text.
     */
    private void initRegion() {
        if (AppInfo.hasVillage(getActivity())) {
            mRegionTxt.setText(AppInfo.getUserBean(getActivity()).getVillageName());
        } else {
            mRegionTxt.setText("选择小区");
        }
    }

    /**
     * With PULL_FROM_START only a pull-down starts a refresh, so the pull-up callback stays empty.
     * The spinner keeps turning until onRefreshComplete is called.
     */
    private void initScrollView() {
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.requestInfo(false);
                mPresenter.requestjjInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    /**
     * 登录、完善信息、审核通过后才可使用
     */
    private boolean checkUser() {
        // The checks run in order and stop at the first failure. For example, a logged-in user
        // with no village is sent to the profile screen and false is returned; only a user who
        // passes all three checks gets true.
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else if (!AppInfo.hasVillage(getActivity())) {
            completeProfile();
        } else if (!AppInfo.isValidate(getActivity())) {
            showToast(getString(R.string.not_validate));
        } else {
            return true;
        }
        return false;
    }

    /** The profile screen in its "complete" mode, where a user with no house binds one. */
    private void completeProfile() {
        // The "key_type" extra set to TYPE_PERFECT selects the profile screen's complete mode.
        Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
        intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
        startActivity(intent);
    }

    private void start(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Runs the first two steps of checkUser but skips the validation step, so a user still
     * awaiting validation can open the region list.
     */
    public void region() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else if (!AppInfo.hasVillage(getActivity())) {
            completeProfile();
        } else {
            start(RegionListActivity.class);
        }
    }

    /**
     * Both community and stores open their lists without any login check.
     */
    public void community() {
        start(CommunityListActivity.class);
    }

    public void stores() {
        start(StoreListActivity.class);
    }

    public void keyList() {
        if (checkUser()) {
            start(KeyListActivity.class);
        }
    }

    /**
     * repair and tousu open the same RepairListActivity; only the KEY_TYPE extra chooses between
     * the repair list and the advice list.
     */
    public void repair() {
        if (checkUser()) {
            Intent intent = new Intent(getActivity(), RepairListActivity.class);
            intent.putExtra(RepairListActivity.KEY_TYPE, RepairListActivity.VALUE_REPAIR);
            startActivity(intent);
        }
    }

    public void tousu() {
        if (checkUser()) {
            Intent intent = new Intent(getActivity(), RepairListActivity.class);
            intent.putExtra(RepairListActivity.KEY_TYPE, RepairListActivity.VALUE_ADVICE);
            startActivity(intent);
        }
    }

    public void wei() {
        if (checkUser()) {
            start(WeiListActivity.class);
        }
    }

    /**
     * Needs no login. It passes whatever notices were last loaded, which is an empty list before
     * the first load succeeds.
     */
    public void moregonggao() {
        Intent intent = new Intent(getActivity(), AfficheListActivity.class);
        intent.putExtra("data", (Serializable) mNoticeList);
        startActivity(intent);
    }

    public void integral() {
        if (checkUser()) {
            start(IntegralActivity.class);
        }
    }

    /**
     * Starts two separate requests after the user check. The house-keeping URL comes back through
     * setHouseKeepingUrl, which opens the page, so that screen appears only once that reply
     * arrives.
     */
    public void songshiu() {
        if (checkUser()) {
            mPresenter.requestUncleUserId(getActivity());
            mPresenter.requestHouseKeepingUrl();
        }
    }

    public void kanjia() {
        if (checkUser()) {
            start(GroupBuyActivity.class);
        }
    }

    public void tianyi() {
        if (checkUser()) {
            start(FilmingActivity.class);
        }
    }

    public void yaoqing() {
        if (checkUser()) {
            start(QuestionActivity.class);
        }
    }

    public void kefu() {
        if (checkUser()) {
            start(ConstantActivity.class);
        }
    }

    public void message() {
        if (checkUser()) {
            start(SpikeActivity.class);
        }
    }

    public void qiandao() {
        if (checkUser()) {
            start(LadderListActivity.class);
        }
    }

    public void phone() {
        if (checkUser()) {
            start(CallPhoneActivity.class);
        }
    }

    /**
     * Called back by the presenter to stop the pull-to-refresh spinner.
     */
    @Override
    public void onRefreshComplete() {
        mScrollView.onRefreshComplete();
    }

    /**
     * Opens the URL the presenter returned in the web screen with bottom buttons, under a fixed
     * title.
     */
    @Override
    public void setHouseKeepingUrl(String url) {
        Intent intent = new Intent(getActivity(), BottomBtnWebActivity.class);
        intent.putExtra(BottomBtnWebActivity.FLAG_PARAMETER_TITLE, "家政服务");
        intent.putExtra(BottomBtnWebActivity.FLAG_PARAMETER_URL, url);
        startActivity(intent);
    }

    /**
     * The images and titles lists are filled in the same loop, so entry i of each describes the
     * same picture. The banner is fully configured before start(), and it advances every 3000 ms.
     */
    @Override
    public void setAutoPicList(List<AutoPicBean> data) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (AutoPicBean bean : data) {
            images.add(bean.getImgUrl());
            titles.add(bean.getDesc());
        }
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(images);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setBannerTitles(titles);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
    }

    @Override
    public void setNoticeList(List<NoticeListBean> data) {
        // Keeps a copy of the notices for moregonggao.
        mNoticeList.clear();
        mNoticeList.addAll(data);
        // Flipping is stopped before the children are cleared, so the flipper never animates a
        // view that is being removed.
        mVf.stopFlipping();
        mVf.removeAllViews();
        // With no notices the whole notice bar is hidden instead of showing an empty ticker.
        mLLGG.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
        for (final NoticeListBean bean : data) {
            TextView txt = new TextView(getActivity());
            txt.setText(bean.getTitle());
            txt.setTextSize(14);
            txt.setTextColor(0xFF333333);
            txt.setSingleLine(true);
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                    intent.putExtra("title", "通知公告");
                    intent.putExtra("URL", bean.getUrl());
                    intent.putExtra("webTitle", bean.getTitle());
                    startActivity(intent);
                }
            });
            mVf.addView(txt);
        }
        // Only a list of two or more flips. For example, one notice stays fixed, while three cycle
        // in turn.
        if (data.size() > 1) {
            mVf.startFlipping();
        }
    }

    @Override
    public void setCommunityList(List<CommunityDetailBean> data) {
        // Clearing first lets repeated loads replace the rows instead of stacking new rows below
        // old ones.
        mCommunityLayout.removeAllViews();
        for (final CommunityDetailBean bean : data) {
            View item = addItem(mCommunityLayout, bean.getImgUrl(), bean.getTitle(),
                    "活动地点：" + bean.getActAddress());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
                    intent.putExtra(CommunityDetailActivity.KEY_BEAN, bean);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void setStoreList(List<StoreListBean> data) {
        // A store with an empty location has its description line hidden by addItem.
        mStoreLayout.removeAllViews();
        for (final StoreListBean bean : data) {
            View item = addItem(mStoreLayout, bean.getImgUrl(), bean.getStoreName(), bean.getStoreLocation());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                    intent.putExtra(StoreDetailActivity.KEY_BEAN, bean);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void setList(List<IntegralGoodsBean> data) {
        mLLJJ.removeAllViews();
        for (final IntegralGoodsBean bean : data) {
            // The points suffix keeps the description non-empty even when the points value is
            // zero.
            View item = addItem(mLLJJ, bean.getUrl(), bean.getGoodsTitle(), bean.getIntegral() + " 积分");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), IntegralGoodsActivity.class);
                    intent.putExtra(IntegralGoodsActivity.KEY_BEAN, bean);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 添加一行：图片、标题、说明
     */
    private View addItem(LinearLayout parent, String imgUrl, String title, String desc) {
        // The item is inflated against parent with attach set to false, so its XML layout params
        // apply, and it is then added explicitly below. It is returned so the caller can set the
        // click listener.
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_item, parent, false);
        Glide.with(getActivity()).load(imgUrl).centerCrop().into((ImageView) item.findViewById(R.id.home_item_img));
        ((TextView) item.findViewById(R.id.home_item_title_txt)).setText(title);
        TextView descTxt = (TextView) item.findViewById(R.id.home_item_desc_txt);
        descTxt.setText(desc);
        // The description line is hidden when StringUtil.isNull reports the text as empty.
        descTxt.setVisibility(StringUtil.isNull(desc) ? View.GONE : View.VISIBLE);
        parent.addView(item);
        return item;
    }

    /**
     * Face data is ignored on this tab.
     */
    @Override
    public void setFace(List<FaceBean> data) {
    }

    /**
     * Door-opening data is ignored here as well.
     */
    @Override
    public void setOpenDoorInfo(KeyListBean object) {
    }
}
