/*
 * Shows the details of one points goods item, passed in the intent as a Serializable bean under
 * KEY_BEAN. The image, title, point cost, time range and description are filled from that bean.
 * Without a bean, the views keep their layout defaults. The submit button opens
 * IntegralPayActivity with the same bean and closes this screen.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.IntegralGoodsBean;
import xjkj.snhl.tyyj.presenter.IntegralGoodsPresenter;
import xjkj.snhl.tyyj.view.IIntegerGoodsView;

public class IntegralGoodsActivity extends BaseActivity<IntegralGoodsPresenter, IIntegerGoodsView> implements IIntegerGoodsView {

    /**
     * IntegralActivity uses this key when it starts this screen. pay() passes the literal
     * "key_bean", which has the same value.
     */
    public static final String KEY_BEAN = "key_bean";

    private IntegralGoodsBean mBean;

    @BindView(R.id.goods_img) ImageView mImg;
    @BindView(R.id.integer_title) TextView mIntegerTitleTxt;
    @BindView(R.id.integer_txt) TextView mIntegerTxt;
    @BindView(R.id.time_limit_txt) TextView mTimeLimitTxt;
    @BindView(R.id.flow_txt) TextView mFlowTxt;
    @BindView(R.id.notice_txt) TextView mNoticeTxt;
    @BindView(R.id.detail_txt) TextView mDetailTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_goods);
        ButterKnife.bind(this);
        initTitleBar("积分商城");
        // The extra is read with getSerializableExtra, so the bean must be Serializable. The cast
        // yields null when no extra was sent, and in that case initUI is skipped.
        mBean = (IntegralGoodsBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (null != mBean)
            initUI();
    }

    private void initUI() {
        Glide.with(this)
                .load(mBean.getUrl())
                .fitCenter()
                .into(mImg);
        mIntegerTitleTxt.setText(mBean.getGoodsTitle());
        mIntegerTxt.setText(String.valueOf(mBean.getIntegral()));
        // The two times are joined with " 至 ". For example, a start of "A" and an end of "B" show
        // as "A 至 B".
        mTimeLimitTxt.setText(
                mBean.getStartTime() + " 至 " + mBean.getEndTime());
        mDetailTxt.setText(mBean.getDescription());
        // Both views are set to GONE first. The texts set on them below therefore stay hidden
        // unless their visibility is changed.
        mFlowTxt.setVisibility(View.GONE);
        mNoticeTxt.setVisibility(View.GONE);
        mFlowTxt.setText(mBean.getProcess());
        mNoticeTxt.setText(mBean.getNotice());
    }

    @Override
    protected Class<IntegralGoodsPresenter> getPresenterClass() {
        return IntegralGoodsPresenter.class;
    }

    @Override
    protected Class<IIntegerGoodsView> getViewClass() {
        return IIntegerGoodsView.class;
    }

    @OnClick(R.id.submit_txt)
    public void pay() {
        Intent intent = new Intent(this, IntegralPayActivity.class);
        intent.putExtra("key_bean", mBean);
        startActivity(intent);
        // Finishing here means that going back from the pay screen skips this detail page.
        finish();
    }
}
