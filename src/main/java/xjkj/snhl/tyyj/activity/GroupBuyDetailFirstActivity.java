/*
 * Shows one group-buy offer. onCreate sends the id from KEY_ID to the presenter. initUI fills the
 * texts and reveals join_txt, and initViewPager configures and starts the image banner. join()
 * sends the bean the presenter holds to GroupBuyDetailSecondActivity, so it relies on the
 * presenter having kept that bean.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.GroupBuyDetailFirstBean;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.presenter.GroupBuyDetailFirstPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IGroupBuyDetailFirstView;
import xjkj.snhl.tyyj.widget.glide.GlideImageLoader;

/**
 * 团购详情
 */
public class GroupBuyDetailFirstActivity extends BaseActivity<GroupBuyDetailFirstPresenter, IGroupBuyDetailFirstView>
        implements IGroupBuyDetailFirstView {

    /**
     * Intent extra name for the int offer id; GroupBuyActivity puts the tapped row's id here.
     */
    public static final String KEY_ID = "key_id";

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.goods_title_txt)
    TextView mTitleTxt;
    @BindView(R.id.desc_txt)
    TextView mDescTxt;
    @BindView(R.id.price_txt)
    TextView mPriceTxt;
    @BindView(R.id.num_txt)
    TextView mNumTxt;
    @BindView(R.id.time_txt)
    TextView mTimeTxt;
    @BindView(R.id.join_txt)
    TextView mJoinTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_first);
        ButterKnife.bind(this);
        initTitleBar("团购详情");
        // If the extra is missing, the presenter receives -1.
        mPresenter.requestDetailInfo(getIntent().getIntExtra(KEY_ID, -1));
    }

    @Override
    protected Class<GroupBuyDetailFirstPresenter> getPresenterClass() {
        return GroupBuyDetailFirstPresenter.class;
    }

    @Override
    protected Class<IGroupBuyDetailFirstView> getViewClass() {
        return IGroupBuyDetailFirstView.class;
    }

    @Override
    public void initUI(GroupBuyDetailFirstBean bean) {
        GroupBuyListBean item = bean.getBean();
        mTitleTxt.setText(item.getTitle());
        mDescTxt.setText(item.getDescription());
        mPriceTxt.setText("团购价" + StringUtil.formatMoney(item.getMarketPrice()) + "  原价" + StringUtil.formatMoney(item.getProductPrice()));
        // With num 10 and payNum 3 this reads "10人成团，已有3人参团".
        mNumTxt.setText(item.getNum() + "人成团，已有" + item.getPayNum() + "人参团");
        mTimeTxt.setText("截止时间：" + item.getEndTimeStr());
        // join_txt is made visible only here, after the offer's texts are filled.
        mJoinTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViewPager(List<String> imgList) {
        // start() is called last so it runs with the loader, images and timing set above; while
        // auto-play is on, images switch every 3000 ms.
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(imgList);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.start();
    }

    @OnClick(R.id.join_txt)
    public void join() {
        Intent intent = new Intent(this, GroupBuyDetailSecondActivity.class);
        // Sends the bean the presenter keeps, not the one passed to initUI.
        intent.putExtra(GroupBuyDetailSecondActivity.KEY_BEAN, mPresenter.getBean());
        startActivity(intent);
    }
}
