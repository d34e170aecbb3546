/*
 * Return-goods form: onCreate reads an OrderListBean from the intent, and submit sends it with the
 * two typed texts to BackGoodsPresenter. The two class getters give BaseActivity the presenter and
 * view types. submitSuccessAndFinish is the view callback that returns RESULT_OK to the caller and
 * closes the screen.
 */
package xjkj.snhl.tyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.presenter.BackGoodsPresenter;
import xjkj.snhl.tyyj.view.IBackGoodsView;

/**
 * 退货：填写快递单号和退货原因
 */
public class BackGoodsActivity extends BaseActivity<BackGoodsPresenter, IBackGoodsView> implements IBackGoodsView {

    /**
     * Extra name under which the caller puts a Serializable OrderListBean; it is read once, in
     * onCreate.
     */
    public static final String KEY_BEAN = "key_bean";

    @BindView(R.id.order_edit)
    EditText mOrderEdit;//快递单号
    @BindView(R.id.content_edit)
    EditText mContentEdit;//退货原因
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;

    private OrderListBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_goods);
        ButterKnife.bind(this);
        initTitleBar("退货");
        // This is null if the caller left out the extra, and submit passes it on as it is.
        mBean = (OrderListBean) getIntent().getSerializableExtra(KEY_BEAN);
    }

    @Override
    protected Class<BackGoodsPresenter> getPresenterClass() {
        return BackGoodsPresenter.class;
    }

    @Override
    protected Class<IBackGoodsView> getViewClass() {
        return IBackGoodsView.class;
    }

    @OnClick(R.id.submit_txt)
    public void submit() {
        // The raw texts are sent without trimming, and empty fields are not checked here.
        mPresenter.submit(mBean, mOrderEdit.getText().toString(), mContentEdit.getText().toString());
    }

    @Override
    public void submitSuccessAndFinish() {
        // The result is set before finish so the caller's onActivityResult gets RESULT_OK.
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }
}
