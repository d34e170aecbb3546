/*
 * Collects the buyer's phone, name and area for a group-buy item passed in by intent, lets the
 * user pick WeChat or Alipay, and after a confirm dialog asks the presenter to create an order of
 * that kind. The presenter answers through createAliOrderSuccess or createWxOrderSuccess. Both
 * stamp the order number and share URL onto the item. The Alipay path then runs the SDK on a
 * worker thread and posts the result to mHandler, while the WeChat path sends a PayReq and waits
 * for a local broadcast. Either success path calls paySuccess, which finishes this screen, then
 * opens GroupBuyDetailThirdActivity with the stamped item.
 */
package xjkj.snhl.tyyj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.presenter.GroupBuyDetailSecondPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.view.IGroupBuyDetailSecondView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;

/**
 * 付款页
 */
public class GroupBuyDetailSecondActivity extends BaseActivity<GroupBuyDetailSecondPresenter, IGroupBuyDetailSecondView> implements IGroupBuyDetailSecondView {

    /**
     * Payment kinds held in mPayType and switched on in repay; the pay-method dialog listener sets
     * only TYPE_WECHAT and TYPE_ZFB.
     */
    public static final int TYPE_BALANCE = 1;
    public static final int TYPE_WECHAT = 2;
    public static final int TYPE_ZFB = 3;

    /**
     * Intent extra key under which the caller must put a serializable GroupBuyListBean; without it
     * onCreate finishes the screen.
     */
    public static final String KEY_BEAN = "key_bean";

    /**
     * Minimum value getWXAppSupportAPI must report before createWxOrderSuccess sends a payment
     * request.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;


    @BindView(R.id.goods_img)
    ImageView mImg;

    @BindView(R.id.goods_title_txt)
    TextView mTitleTxt;

    @BindView(R.id.price_txt)
    TextView mPriceTxt;

    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;

    @BindView(R.id.name_edit)
    EditText mNameEdit;

    @BindView(R.id.area_edit)
    EditText mAreaEdit;

    @BindView(R.id.pay_method_edit)
    EditText mPayMethodEdit;

    @BindView(R.id.repay_txt)
    TextView mPayTxt;

    private GroupBuyListBean mBean;
    private GroupBuyListBean toThirdBean;//传递给第三个页面的bean
    /**
     * Stays -1 until WeChat or Alipay is picked; repay's switch sends no order for -1.
     */
    private int mPayType = -1;

    private String mOrderNo;

    private IWXAPI mApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_second);
        ButterKnife.bind(this);

        initTitleBar(R.string.group_buy_detail_second_title);

        // finish() below does not end onCreate, so initEditTxt and receiver registration still
        // run; onDestroy removes the receiver again.
        mBean = (GroupBuyListBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (mBean != null) {
            initUI(mBean);
        } else {
            finish();
        }

        initEditTxt();

        // 注册微信广播
        IntentFilter filter = new IntentFilter();
        // mWechatReceiver treats any local broadcast with this action as a successful WeChat
        // payment.
        filter.addAction("xjkj.snhl.tyyj.pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatReceiver, filter);
    }

    /**
     * 初始化界面
     *
     * @param bean      GroupBuyListBean
     */
    private void initUI(GroupBuyListBean bean) {
        Glide.with(this)
                .load(bean.getThumb())
                .fitCenter()
                .into(mImg);
        mTitleTxt.setText(bean.getTitle());
        mPriceTxt.setText(StringUtil.formatMoney(bean.getMarketPrice()));
    }

    /**
     * 初始化EditText
     */
    private void initEditTxt() {
        // The pay button is always enabled here; repay does the field validation when tapped.
        mPayTxt.setBackgroundResource(R.drawable.common_btn_shape);
        mPayTxt.setClickable(true);

        // 支付方式
        mPayMethodEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayMethodDialog dialog = new PayMethodDialog(GroupBuyDetailSecondActivity.this);
                dialog.setListener(new PayMethodDialog.PayMethodListener() {

                    // Card and cash choices leave mPayMethodEdit and mPayType as they were.
                    @Override
                    public void onCardSelect() {

                    }

                    @Override
                    public void onCashSelect() {

                    }

                    @Override
                    public void onWechatSelect() {
                        // Setting the text matters, because repay checks this field, not mPayType,
                        // to decide whether a method was chosen.
                        mPayMethodEdit.setText(getString(R.string.group_buy_detail_second_wechat));
                        mPayType = TYPE_WECHAT;
                    }

                    @Override
                    public void onAlipaySelect() {
                        mPayMethodEdit.setText(getString(R.string.group_buy_detail_second_zfb));
                        mPayType = TYPE_ZFB;
                    }
                });
                dialog.show();
            }
        });

        // 如果手机号、姓名、地区不为空，则显示
        if (!StringUtil.isNull(AppInfo.getUserBean(this).getPhone())) {
            mPhoneEdit.setText(AppInfo.getUserBean(this).getPhone());
        }
        if (!StringUtil.isNull(AppInfo.getUserBean(this).getTrueName())) {
            mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        }
        if (!StringUtil.isNull(AppInfo.getUserBean(this).getVillageName())) {
            mAreaEdit.setText(AppInfo.getUserBean(this).getVillageName());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the broadcast manager stops holding this
        // receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatReceiver);
    }

    @Override
    protected Class<GroupBuyDetailSecondPresenter> getPresenterClass() {
        return GroupBuyDetailSecondPresenter.class;
    }

    @Override
    protected Class<IGroupBuyDetailSecondView> getViewClass() {
        return IGroupBuyDetailSecondView.class;
    }

    @Override
    public void paySuccess() {
        // Ends with RESULT_OK for the caller; both success paths call skipToThirdActivity right
        // after this, and that still starts the next screen while this one finishes.
        showToast("支付成功");
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }


    /**
     * 支付宝订单返回
     *
     * @param bean
     */
    @Override
    public void createAliOrderSuccess(final AliBean bean) {
        // toThirdBean refers to the same object as mBean, not a copy, so the setters below change
        // mBean too.
        toThirdBean = mBean;
        mOrderNo = bean.getOrderNo();
        toThirdBean.setShareUrl(bean.getShareUrl());
        toThirdBean.setOrderNo(mOrderNo);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(GroupBuyDetailSecondActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on this thread and
                // passes the result map to mHandler instead of touching views.
                Map<String, String> result = payTask.payV2(bean.getOrderInfo(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信订单返回
     *
     * @param bean
     */
    @Override
    public void createWxOrderSuccess(WxBean bean) {
        toThirdBean = mBean;
        mOrderNo = bean.getOderNo();
        toThirdBean.setShareUrl(bean.getShareUrl());
        toThirdBean.setOrderNo(mOrderNo);

        // The API object is created once and reused for later orders on this screen.
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        }

        // Returns without paying if WeChat is missing or reports a level below
        // TIMELINE_SUPPORTED_VERSION; the order already created and the values on toThirdBean stay
        // as set above.
        if (!mApi.isWXAppInstalled() || mApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            showToast("请安装微信或升级至最新版本");
            return;
        }

        // Registers with the app id the server returned, the same id put on the request.
        mApi.registerApp(bean.getAppId());

        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.sign = bean.getSign();

        // Nothing here waits for the outcome; this screen learns of success only through
        // mWechatReceiver.
        mApi.sendReq(req);
    }

    /**
     * 支付SDK标志
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built during activity construction on the main thread, so this default Handler uses the main
     * looper and handleMessage may update views and call finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map from payV2 posted in createAliOrderSuccess; the cast is
                    // unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                        // 支付成功，跳转
                        skipToThirdActivity(null);
                    } else {
                        // Any status other than 9000 only shows a toast, leaving the screen open
                        // for another attempt.
                        showToast("支付失败"
                        );
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付返回通知广播
     */
    private BroadcastReceiver mWechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not read; receiving the action alone counts as success.
            paySuccess();

            skipToThirdActivity(null);
        }
    };

    /**
     * 确认支付
     */
    @OnClick(R.id.repay_txt)
    public void repay() {
        // Checks stop at the first empty field, so one toast appears per tap; for example, empty
        // phone and name give only the phone prompt.
        if (StringUtil.isNull(mPhoneEdit.getText().toString())) {
            showToast("请输入手机号码");
        } else if (StringUtil.isNull(mNameEdit.getText().toString())) {
            showToast("请输入收件姓名");
        } else if (StringUtil.isNull((mAreaEdit.getText().toString()))) {
            showToast("请输入收货地址");
        } else if (StringUtil.isNull(mPayMethodEdit.getText().toString())) {
            showToast("请选择支付方式");
        } else {

            // 弹出对话框提示是否支付
            final CommonDialog dialog = new CommonDialog(GroupBuyDetailSecondActivity.this);
            dialog.setContent("确认支付");
            dialog.setListener(new CommonDialog.ClickListener() {
                @Override
                public void onCancel() {
                    dialog.cancel();
                }

                @Override
                public void onOk() {
                    // mPayType of -1 matches no case, so no order is created, but the dialog still
                    // closes.
                    switch (mPayType) {

                        case TYPE_BALANCE:

                        case TYPE_WECHAT:
                            // 创建微信订单
                            mPresenter.createWechatOrder(GroupBuyDetailSecondActivity.this,
                                    mBean,
                                    mPhoneEdit.getText().toString(),
                                    mNameEdit.getText().toString(),
                                    mAreaEdit.getText().toString(),
                                    3,
                                    JPushInterface.getRegistrationID(GroupBuyDetailSecondActivity.this));
                            break;

                        case TYPE_ZFB:

                            // Passes 2 where the WeChat call passes 3, along with this device's
                            // JPush registration id.
                            mPresenter.createAlipayOrder(GroupBuyDetailSecondActivity.this,
                                    mBean,
                                    mPhoneEdit.getText().toString(),
                                    mNameEdit.getText().toString(),
                                    mAreaEdit.getText().toString(),
                                    2,
                                    JPushInterface.getRegistrationID(GroupBuyDetailSecondActivity.this));
                            break;

                        default:
                            break;
                    }
                    // Closes the dialog once the request is started; the reply arrives later
                    // through the create-order success callbacks.
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * 跳转到第三个页面
     */
    public void skipToThirdActivity(GroupBuyListBean bean) {
        // Both success paths pass null, so the item sent is toThirdBean carrying the order number
        // and share URL; a non-null argument replaces it.
        Intent intent = new Intent(GroupBuyDetailSecondActivity.this, GroupBuyDetailThirdActivity.class);
        intent.putExtra("key_type", GroupBuyDetailThirdActivity.TYPE_THIRD);
        if (bean != null) {
            intent.putExtra("key_bean", bean);
        } else {
            intent.putExtra("key_bean", toThirdBean);
        }
        startActivity(intent);
    }
}
