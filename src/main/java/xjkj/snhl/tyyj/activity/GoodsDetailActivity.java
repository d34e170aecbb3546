/*
 * Shows one product's details: it reads the product id and entry source from the launching Intent,
 * asks the presenter for data, and fills the view from callbacks (setInfo, setBanner, setGoodsImg,
 * setComment, onRefreshComplete). The id in mId is requested again on every pull-down refresh. Two
 * tabs switch between the description and the comments, and mTabType records which one is showing
 * so the cursor animation knows its start point. The pay button either returns RESULT_OK to the
 * caller or, for neighbor and search entries, fetches the store and opens its detail page.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import xjkj.snhl.tyyj.model.bean.CommentBean;
import xjkj.snhl.tyyj.model.bean.GoodsDetailBean;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.presenter.GoodsDetailPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IGoodsDetailView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.snhl.tyyj.widget.glide.GlideImageLoader;
import xjkj.nordania.pulltorefresh.PullToRefreshScrollView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class GoodsDetailActivity extends BaseActivity<GoodsDetailPresenter, IGoodsDetailView> implements IGoodsDetailView {

    @BindView(R.id.layout)
    LinearLayout mBaseLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.empty_img)
    ImageView mEmptyImg;

    @BindView(R.id.scroll_view)
    PullToRefreshScrollView mScrollView;
    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.goods_title_txt)
    TextView mGoodsTitleTxt;
    @BindView(R.id.price_txt)
    TextView mGoodsPriceTxt;
    @BindView(R.id.label_txt)
    TextView mGoodsLabelTxt;
    @BindView(R.id.total_price_txt)
    TextView mTotalMoneyTxt;

    @BindView(R.id.goods_content_txt)
    TextView mGoodsContentTxt;
    @BindView(R.id.goods_comment_txt)
    TextView mGoodsCommentTxt;
    @BindView(R.id.cursor_layout)
    LinearLayout mCursor;


    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.content_txt)
    TextView mContentTxt;
    @BindView(R.id.good_img_layout)
    LinearLayout mGoodsImgLayout;


    @BindView(R.id.comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.nick_name_txt)
    TextView mNickNameTxt;
    @BindView(R.id.comment_txt)
    TextView mCommentTxt;
    @BindView(R.id.comment_status_txt)
    TextView mCommentStatusTxt;
    @BindView(R.id.comment_layout1)
    LinearLayout mCommentLayout1;


    private int mId;

    private GoodsDetailBean mBean;

    /**
     * Intent extra keys used by callers; KEY_ROME_TYPE carries one of the TYPE_FROM_* values
     * below.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_BEAN = "key_bean";

    public static final String KEY_ROME_TYPE = "key_from_type";

    //来自普通
    public static final int TYPE_FROM_STORE = 0;

    //来自好邻居
    public static final int TYPE_FROM_NEIGHBOR = 1;

    //来自搜索
    public static final int TYPE_FROM_SEARCH = 2;

    /**
     * Decides what submit() does; it stays TYPE_FROM_STORE when the Intent carries no value.
     */
    private int mFromType = TYPE_FROM_STORE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before initScrollView and the requests below use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        initTitleBar("商品详情");
        initScrollView();
        // A missing id gives -1, and that value is still sent to the presenter.
        mId = getIntent().getIntExtra(KEY_ID, -1);
        mFromType = getIntent().getIntExtra(KEY_ROME_TYPE, TYPE_FROM_STORE);
        mGoodsListBean = (GoodsListBean) getIntent().getSerializableExtra(KEY_BEAN);
        // Shows the refresh indicator during the first load; onRefreshComplete hides it when the
        // presenter finishes.
        mScrollView.setRefreshing(true);
        mPresenter.requestInfo(mId);
    }

    /**
     * Pull-down refresh only; each pull repeats the same request with the stored mId.
     */
    private void initScrollView() {
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.requestInfo(mId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    @Override
    protected Class<GoodsDetailPresenter> getPresenterClass() {
        return GoodsDetailPresenter.class;
    }

    @Override
    protected Class<IGoodsDetailView> getViewClass() {
        return IGoodsDetailView.class;
    }

    /**
     * Called by the presenter after a request to stop the spinner started in onCreate or by a
     * pull.
     */
    @Override
    public void onRefreshComplete() {
        mScrollView.onRefreshComplete();
    }

    @Override
    public void setBanner(List<String> list) {
        // Copies the URLs into a new list before handing them to the banner.
        List<String> images = new ArrayList<>();
        for (String str : list) {
            images.add(str);
        }

        LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        // Height is width times 800/960, so a 1080 px wide screen gives 1080 * 800 / 960 = 900 px.
        lay.height = getScreenWidth(this) * 800 / 960;


        mBanner.setLayoutParams(lay);


        mBanner.setBannerStyle(1);
        mBanner.setIndicatorGravity(6);
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(images);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    @Override
    public void setInfo(GoodsDetailBean bean) {
        // Kept so comments() can read the full comment list later.
        mBean = bean;
        // The empty placeholder is swapped for the content and bottom bar once data arrives.
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);


        mGoodsTitleTxt.setText(bean.getTitle());
        // The price label and the total both show the original price, converted with intValue()
        // before formatting.
        mGoodsPriceTxt.setText(StringUtil.formatMoney(bean.getOriginalPrice().intValue()));
        mGoodsLabelTxt.setText(bean.getLabel());
        mContentTxt.setText(bean.getContentText());

        mTotalMoneyTxt.setText(StringUtil.formatMoney(bean.getOriginalPrice().intValue()));

    }

    @Override
    public void setComment(List<CommentBean> list) {
        // Null and empty lists are treated the same: the preview row is hidden.
        if (list == null || list.size() == 0) {
            mCommentStatusTxt.setText("暂无评论");
            mCommentLayout1.setVisibility(View.GONE);
        } else {
            mCommentStatusTxt.setText("评论");
            mCommentLayout1.setVisibility(View.VISIBLE);
            // Only the first comment is previewed; the default head image is used while loading
            // and on error.
            Glide.with(this).load(list.get(0).getUserHeadImage()).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default).into(mHeadImg);
            mNickNameTxt.setText(StringUtil.formatPhone(list.get(0).getUserPhone()));
            mCommentTxt.setText(list.get(0).getComment());
        }
    }

    @OnClick({R.id.comment_layout1, R.id.comment_layout2})
    public void comments() {
        Intent intent = new Intent(this, GoodsCommentsActivity.class);
        // The cast requires getCommentList() to return an ArrayList, or a ClassCastException is
        // thrown here.
        intent.putExtra("key_list", (ArrayList<CommentBean>) mBean.getCommentList());
        startActivity(intent);
    }

    @OnClick(R.id.pay_txt)
    public void submit() {
        // Neighbor and search entries need the store first, so the flow continues in
        // requestStoreInfoSuccess; store entries just report RESULT_OK to the caller and close.
        if (mFromType == TYPE_FROM_NEIGHBOR || mFromType == TYPE_FROM_SEARCH
                ) {
            mPresenter.requestStoreInfo(mId);
        } else {
            setResult(RESULT_OK);
            finish();
            initFinishActivityAnimation();
        }
    }

    @Override
    public void requestStoreInfoSuccess(StoreListBean bean) {
        Intent intent = new Intent(this, StoreDetailActivity.class);
        intent.putExtra("key_bean_temp", mGoodsListBean);
        intent.putExtra("key_bean", bean);
        intent.putExtra(KEY_ROME_TYPE, mFromType);
        startActivity(intent);
        finish();
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width;
    }

    @OnClick(R.id.goods_content_txt)
    public void goods_content() {
        if (mTabType != 1) {
            resetTab(1);
            mContentLayout.setVisibility(View.VISIBLE);
            mCommentLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.goods_comment_txt)
    public void goods_comment() {
        if (mTabType != 2) {
            resetTab(2);
            mCommentLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        }
    }

    //标签页面  1：商品 2：评论

    private int mTabType = 1;


    private GoodsListBean mGoodsListBean;

    /**
     * Resets both labels to the normal color, then highlights the chosen one. The cursor moves
     * from the old tab's position to the new one before mTabType is updated, since
     * getPosition(mTabType) must still read the old tab.
     */
    private void resetTab(int type) {
        mGoodsContentTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
        mGoodsCommentTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
        switch (type) {
            case 1:
                mGoodsContentTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                moveCursor(getPosition(mTabType), getPosition(1));
                mTabType = 1;
                break;
            case 2:
                mGoodsCommentTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                moveCursor(getPosition(mTabType), getPosition(2));
                mTabType = 2;
                break;
        }
    }

    /**
     * 移动光标
     *
     * @param startX
     * @param endX
     */
    private void moveCursor(int startX, int endX) {
        TranslateAnimation anima = new TranslateAnimation(startX, endX, 0, 0);
        anima.setDuration(200);
        // Fill-after keeps the cursor at its end position; without it the cursor would jump back
        // to its starting x when the 200 ms animation ends.
        anima.setFillAfter(true);
        mCursor.startAnimation(anima);
    }

    private int getPosition(int tabType) {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Each tab is half the display width: tab 1 gives 0 and tab 2 on a 1080 px display gives
        // 540.
        return width / 2 * (tabType - 1);
    }

    @Override
    public void setGoodsImg(List<String> list) {
        // Clears earlier rows so a refresh does not add the images a second time.
        mGoodsImgLayout.removeAllViews();
        for (String string : list) {
            // One goods_img row is inflated per URL, and the rows are stacked in list order.
            View mView = LayoutInflater.from(this).inflate(R.layout.goods_img, null);
            ImageView img = (ImageView) mView.findViewById(R.id.good_goods_img);
            Glide.with(this).load(string).into(img);
            mGoodsImgLayout.addView(mView);
        }
    }

}
