/*
 * Shows one order and offers the actions its status allows: pay, cancel, return goods, confirm
 * receipt or review. onCreate reads the order passed in the intent and asks the presenter for
 * fresh details. setDetail then stores the result in mBean and builds the page and the two bottom
 * buttons from it. Alipay results come back to the main thread through mHandler, and WeChat
 * results arrive as a local broadcast caught by mWechatReceiver. Each success callback shows a
 * toast and closes the screen about a second later, and an OK result from a child screen started
 * here also closes it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.presenter.OrderDetailPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.utils.alipay.AlipayUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.utils.wechatpay.PrePayIdAsyncTask;
import xjkj.snhl.tyyj.utils.wechatpay.WechatUtils;
import xjkj.snhl.tyyj.view.IOrderDetailView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter, IOrderDetailView> implements IOrderDetailView {
    //请求码
    public static final int REQUEST_CODE = 1;
    /**
     * REQUEST_CODE_HAS_PAY tags the return-goods screen opened from status 2 and
     * REQUEST_CODE_HAS_SEND the one opened from status 3. REQUEST_CODE tags the comment screen.
     * onActivityResult treats all three the same way.
     */
    public static final int REQUEST_CODE_HAS_PAY = 2;
    public static final int REQUEST_CODE_HAS_SEND = 3;
    //传值
    public static final String KEY_BEAN = "key_bean";
    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until that call, so
     * nothing may touch them before setContentView and bind have run.
     */
    @BindView(R.id.head_img)
    ImageView mHeadImg;

    @BindView(R.id.name_txt)
    TextView mNameTxt;
    @BindView(R.id.address_txt)
    TextView mAddressTxt;
    @BindView(R.id.address_layout)
    RelativeLayout mAddressLayout;
    @BindView(R.id.goods_layout)
    LinearLayout mGoodsLayout;
    @BindView(R.id.person_name_txt)
    TextView mPersonNameTxt;
    @BindView(R.id.person_phone_txt)
    TextView mPersonPhoneTxt;
    @BindView(R.id.person_address_txt)
    TextView mPersonAddressTxt;
    @BindView(R.id.order_no_txt)
    TextView mOrderNoTxt;
    @BindView(R.id.order_time_txt)
    TextView mOrderTimeTxt;
    @BindView(R.id.order_status_txt)
    TextView mOrderStatusTxt;
    @BindView(R.id.order_price_txt)
    TextView mOrderPriceTxt;
    @BindView(R.id.sending_price_txt)
    TextView mSendingPriceTxt;
    @BindView(R.id.total_price_txt)
    TextView mTotalPriceTxt;
    @BindView(R.id.btn1_txt)
    TextView mBtnTxt1;
    @BindView(R.id.btn2_txt)
    TextView mBtnTxt2;

    //数据
    private OrderListBean mBean;
    /**
     * Takes the order number returned when a payment order is created, in both
     * createAliOrderSuccess and createWxOrderSuccess.
     */
    private String mOrderNo;

    //微信支付相关
    private IWXAPI mApi;
    /**
     * This is the minimum value getWXAppSupportAPI must report before a pay request is sent. Both
     * createWxOrderSuccess and wechatLastPay compare against it.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initTitleBar("订单详情");
        // The intent must carry a non-null bean, because its order number is read on the next
        // step. setDetail later replaces this object with the server's copy.
        mBean = (OrderListBean) getIntent().getSerializableExtra(KEY_BEAN);
        //请求订单详情
        mPresenter.requestDetail(mBean.getOrderNo(), true);

        // The action string must match the one used by whoever broadcasts the WeChat pay result.
        // The receiver is registered here and removed in onDestroy, so it only fires while this
        // screen exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xjkj.snhl.tyyj.pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWechatReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatReceiver);
        }
    }

    /**
     * 初始化数据
     */
    private void initUI() {
        //头像
        Glide.with(this).load(mBean.getStoreBean().getHeadUrl())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default).into(mHeadImg);
        //昵称
        mNameTxt.setText(mBean.getStoreBean().getStoreName());
        //地址
        mAddressTxt.setText(mBean.getStoreBean().getStoreLocation());
        //商品列表
        mGoodsLayout.removeAllViews();
        // The goods subtotal is the sum of price times count in integer units. For example, items
        // of 1200 x 2 and 500 x 1 give 2900, and the total shown below is sendPrice + 2900, both
        // passed through StringUtil.formatMoney.
        int totalPrice = 0;
        // The layout was emptied just above, so a second setDetail call rebuilds the rows instead
        // of appending duplicates.
        for (GoodsListBean bean : mBean.getGoodsList()) {
            totalPrice += bean.getPrice() * bean.getCount();
            // Each goods row is a fresh view inflated without a parent and added to mGoodsLayout
            // at the end of the iteration.
            View view = LayoutInflater.from(this).inflate(R.layout.view_goods_pay, null);
            ImageView goodsImg = (ImageView) view.findViewById(R.id.goods_img);
            TextView goodsNameTxt = (TextView) view.findViewById(R.id.goods_name);
            TextView goodsCountTxt = (TextView) view.findViewById(R.id.goods_count);
            TextView goodsPriceTxt = (TextView) view.findViewById(R.id.goods_price);
            TextView label1 = (TextView) view.findViewById(R.id.label_txt1);
            TextView label2 = (TextView) view.findViewById(R.id.label_txt2);
            Glide.with(this).load(bean.getGoodsImg()).into(goodsImg);
            goodsNameTxt.setText(bean.getGoodsName());
            goodsCountTxt.setText("x" + bean.getCount());
            // A label is made visible only when its text is non-empty. Otherwise it keeps whatever
            // visibility the row layout gives it.
            if (!StringUtil.isNull(bean.getLabel1())) {
                label1.setText(bean.getLabel1());
                label1.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isNull(bean.getLabel2())) {
                label2.setText(bean.getLabel2());
                label2.setVisibility(View.VISIBLE);
            }
            // The row shows the unit price, not price times count. The multiplied value only feeds
            // totalPrice.
            goodsPriceTxt.setText(StringUtil.formatMoney(bean.getPrice()));
            mGoodsLayout.addView(view);

            //收货地址
            mPersonNameTxt.setText(mBean.getAddressBean().getName());
            // The receiver fields are rewritten with the same values on every pass. If the goods
            // list is empty they are never set.
            mPersonPhoneTxt.setText(mBean.getAddressBean().getPhone());
            mPersonAddressTxt.setText(mBean.getAddressBean().getAddress());
        }
        //订单信息
        mOrderNoTxt.setText(mBean.getOrderNo());
        mOrderTimeTxt.setText(mBean.getCreateTime());
        //订单状态
        switch (mBean.getStatus()) {
            // Status codes 1 to 7 map to labels. Any other value leaves the status text unchanged.
            // initBtn uses the same codes.
            case 1:
                mOrderStatusTxt.setText("待付款");
                break;
            case 2:
                mOrderStatusTxt.setText("已付款");
                break;
            case 3:
                mOrderStatusTxt.setText("配送中");
                break;
            case 4:
                mOrderStatusTxt.setText("已完成");
                break;
            case 5:
                mOrderStatusTxt.setText("已拒绝");
                break;
            case 6:
                mOrderStatusTxt.setText("退货中");
                break;
            case 7:
                mOrderStatusTxt.setText("已退款");
                break;
        }
        //商品价钱
        mOrderPriceTxt.setText(StringUtil.formatMoney(totalPrice));
        //配送费
        mSendingPriceTxt.setText(StringUtil.formatMoney(mBean.getStoreBean().getSendPrice()));
        //合计
        mTotalPriceTxt.setText(StringUtil.formatMoney(mBean.getStoreBean().getSendPrice() + totalPrice));
    }

    /**
     * Sets the two bottom buttons from mBean's status. setOnClickListener replaces any earlier
     * listener, so calling this again rebinds the buttons cleanly.
     */
    private void initBtn() {
        switch (mBean.getStatus()) {
            // Status 1, awaiting payment: "pay" opens the method chooser, and "cancel" asks for
            // confirmation first.
            case 1:
                //按钮文字显示
                mBtnTxt1.setVisibility(View.VISIBLE);
                mBtnTxt2.setVisibility(View.VISIBLE);
                mBtnTxt1.setText("支  付");
                mBtnTxt2.setText("取  消");
                //支付
                mBtnTxt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //支付方式选择对话框
                        PayMethodDialog dialog = new PayMethodDialog(OrderDetailActivity.this);
                        dialog.setListener(new PayMethodDialog.PayMethodListener() {
                            @Override
                            public void onWechatSelect() {
                                // The presenter creates the WeChat order, and its answer comes
                                // back through createWxOrderSuccess.
                                payWx();
                            }

                            @Override
                            public void onAlipaySelect() {
                                // The presenter creates the Alipay order, and its answer comes
                                // back through createAliOrderSuccess.
                                payAli();
                            }

                            @Override
                            public void onCardSelect() {

                            }

                            @Override
                            public void onCashSelect() {

                            }
                        });
                        dialog.show();
                    }
                });
                //取消
                mBtnTxt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonDialog dialog = new CommonDialog(OrderDetailActivity.this);
                        dialog.setContent("确认取消订单？");
                        dialog.setListener(new CommonDialog.ClickListener() {
                            @Override
                            public void onOk() {
                                // Cancel reaches the presenter only after the user confirms.
                                // Success returns as cancelSuccess.
                                cancel();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    }
                });
                break;
            // Status 2, paid: only the return button is shown. It opens BackGoodsActivity with the
            // current bean, and an OK result closes this screen.
            case 2:
                //按钮文字显示
                mBtnTxt1.setVisibility(View.VISIBLE);
                mBtnTxt2.setVisibility(View.GONE);
                mBtnTxt1.setText("退  货");
                //退货
                mBtnTxt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailActivity.this, BackGoodsActivity.class);
                        intent.putExtra(KEY_BEAN, mBean);
                        startActivityForResult(intent, REQUEST_CODE_HAS_PAY);
                    }
                });
                break;
            // Status 3, in delivery: the first button confirms receipt through a dialog, and the
            // second opens the return screen with REQUEST_CODE_HAS_SEND.
            case 3:
                mBtnTxt1.setVisibility(View.VISIBLE);
                mBtnTxt2.setVisibility(View.VISIBLE);
                mBtnTxt1.setText("确认收货");
                mBtnTxt2.setText("退  货");
                //确认收货
                mBtnTxt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonDialog dialog = new CommonDialog(OrderDetailActivity.this);
                        dialog.setContent("确认收货？");
                        dialog.setListener(new CommonDialog.ClickListener() {
                            @Override
                            public void onOk() {
                                // Runs only after confirmation. The presenter reports back through
                                // beSureReceiveSuccess.
                                beSureReceive();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    }
                });
                //退货
                mBtnTxt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailActivity.this, BackGoodsActivity.class);
                        intent.putExtra(KEY_BEAN, mBean);
                        startActivityForResult(intent, REQUEST_CODE_HAS_SEND);
                    }
                });
                break;
            // Status 4, completed: a property status of "1" shows the reviewed text and disables
            // clicks. Any other value opens the comment screen.
            case 4:
                mBtnTxt1.setVisibility(View.VISIBLE);
                mBtnTxt2.setVisibility(View.GONE);
                if (mBean.getPropertyStatus().equals("1")) {
                    mBtnTxt1.setText("已评价");
                    mBtnTxt1.setClickable(false);
                } else {
                    mBtnTxt1.setText("评  价");
                    //评价
                    mBtnTxt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            comments();
                        }
                    });
                }
                break;
            // Status 5, refused: a single cancel button uses the same confirmation flow as status
            // 1.
            case 5:
                mBtnTxt1.setVisibility(View.VISIBLE);
                mBtnTxt2.setVisibility(View.GONE);
                mBtnTxt1.setText("取  消");
                //取消
                mBtnTxt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonDialog dialog = new CommonDialog(OrderDetailActivity.this);
                        dialog.setContent("确认取消订单？");
                        dialog.setListener(new CommonDialog.ClickListener() {
                            @Override
                            public void onOk() {
                                cancel();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    }
                });
                break;
            // Statuses 6 and 7, and any unknown status, hide both buttons.
            case 6:
                mBtnTxt1.setVisibility(View.GONE);
                mBtnTxt2.setVisibility(View.GONE);
                break;
            case 7:
                mBtnTxt1.setVisibility(View.GONE);
                mBtnTxt2.setVisibility(View.GONE);
                break;
            default:
                mBtnTxt1.setVisibility(View.GONE);
                mBtnTxt2.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from one of the three request codes closes the screen. Any other result
        // leaves it open without reloading the order.
        if (requestCode == REQUEST_CODE_HAS_PAY && resultCode == RESULT_OK) {
            finish();
            initFinishActivityAnimation();
        } else if (requestCode == REQUEST_CODE_HAS_SEND && resultCode == RESULT_OK) {
            finish();
            initFinishActivityAnimation();
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
            initFinishActivityAnimation();
        }
    }

    @Override
    protected Class<OrderDetailPresenter> getPresenterClass() {
        return OrderDetailPresenter.class;
    }

    @Override
    protected Class<IOrderDetailView> getViewClass() {
        return IOrderDetailView.class;
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * handed to mHandler with what = 1 for handling on the main thread.
     */
    @Override
    public void createAliOrderSuccess(AliBean bean) {
        //调起支付宝
        mBean.setOrderNo(bean.getOrderNo());
        mOrderNo = bean.getOrderNo();
        // The runnable captures the bean parameter, so that parameter must stay effectively final.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(bean.getOrderInfo(), true);
                LogUtil.logD(result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // UI work such as toasts must happen on the main thread, which is why the result
                // goes through mHandler rather than being handled here.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void createWxOrderSuccess(WxBean bean) {
        // The order number from the response replaces mBean's, so any later cancel or pay uses the
        // number the server just issued.
        mBean.setOrderNo(bean.getOderNo());
        mOrderNo = bean.getOderNo();
        // The WeChat API object is created once and shared with wechatLastPay.
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        // If WeChat is missing or reports a value below TIMELINE_SUPPORTED_VERSION, only a toast
        // is shown and no request is sent.
        if (!mApi.isWXAppInstalled() || mApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            showToast("请安装微信或升级至最新版本");
        } else {
            // Every PayReq field is copied unchanged from the server response, and nothing is
            // signed or checked on the client. The outcome later arrives as the local broadcast.
            mApi.registerApp(bean.getAppId());
            PayReq req = new PayReq();
            req.appId = bean.getAppId();
            req.partnerId = bean.getPartnerId();
            req.prepayId = bean.getPrepayId();
            req.packageValue = bean.getPackageValue();
            req.nonceStr = bean.getNonceStr();
            req.timeStamp = bean.getTimeStamp();
            req.sign = bean.getSign();
            mApi.sendReq(req);
        }
    }

    /**
     * Called from mHandler and from mWechatReceiver, both on the main thread, so the new Handler
     * posts to the main looper. The one-second delay lets the toast show, and isFinishing stops a
     * second close if the screen is already closing.
     */
    @Override
    public void paySuccess() {
        showToast("支付成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finishActivity();
                    initFinishActivityAnimation();
                }
            }
        }, 1000);
    }

    /**
     * Follows the same toast-then-delayed-close pattern as paySuccess.
     */
    @Override
    public void cancelSuccess() {
        showToast("您已取消订单");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finishActivity();
                    initFinishActivityAnimation();
                }
            }
        }, 1000);
    }

    /**
     * Uses the same delayed close; the isFinishing check avoids a double finish.
     */
    @Override
    public void backSuccess() {
        showToast("退货成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finishActivity();
                    initFinishActivityAnimation();
                }
            }
        }, 1000);
    }

    /**
     * Uses the same delayed close after the receipt confirmation succeeds.
     */
    @Override
    public void beSureReceiveSuccess() {
        showToast("您已确认收货");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finishActivity();
                    initFinishActivityAnimation();
                }
            }
        }, 1000);
    }

    /**
     * Uses the same delayed close after a review is posted.
     */
    @Override
    public void commentSuccess() {
        showToast("您已发表评价");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finishActivity();
                    initFinishActivityAnimation();
                }
            }
        }, 1000);
    }

    /**
     * A null result is stored, but nothing is drawn and the buttons keep their previous state.
     */
    @Override
    public void setDetail(OrderListBean bean) {
        mBean = bean;
        if (null != mBean) {
            initUI();
            initBtn();
        }
    }

    /**
     * 调支付宝支付
     */
    private void payAli() {
        // Reads mBean's current order number, which setDetail or an earlier payment response may
        // have replaced.
        mPresenter.payAli(mBean.getOrderNo());
    }

    /**
     * 调微信支付
     */
    private void payWx() {
        mPresenter.payWx(mBean.getOrderNo());
    }

    /**
     * 取消订单
     */
    private void cancel() {
        // The result returns through cancelSuccess.
        mPresenter.cancel(mBean.getOrderNo());
    }

    /**
     * 退货
     */
    private void back() {
        // The result would return through backSuccess.
        mPresenter.back(mBean.getOrderNo());
    }

    /**
     * 确认收货
     */
    private void beSureReceive() {
        // The result returns through beSureReceiveSuccess.
        mPresenter.beSureReceive(mBean.getOrderNo());
    }

    /**
     * 评价
     */
    private void comments() {
        // If the comment screen returns RESULT_OK, onActivityResult closes this screen through
        // REQUEST_CODE.
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra(KEY_BEAN, mBean);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 阿里支付
     */
    private void aliPay(final String orderNo, final String title, String desc, int price) {
        // Builds the order string on the device with AlipayUtil from the given fields, instead of
        // using server-supplied order info. The result then follows the same mHandler path.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(AlipayUtil.createOrderInfo(orderNo, title, desc, price), true);
                LogUtil.logD(result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation on the main thread, so its messages are handled there.
     * Only what = 1, carrying an Alipay result map, is acted on.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    // The status is compared as a string, so a null status counts as failure
                    // through TextUtils.equals.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        // Any status other than the success code shows this toast and keeps the
                        // screen open.
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    private void wechatPay(String orderNo, String title, String desc, int price) {
        // The task gets mWechatHandler and reports back to it. A message with what = 0 carrying
        // the unified-order map leads to wechatLastPay.
        PrePayIdAsyncTask async = new PrePayIdAsyncTask(this, mWechatHandler, orderNo, title, desc, price);
        async.execute();
    }

    private Handler mWechatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes from the task are ignored, so that path shows no failure
            // feedback.
            if (msg.what == 0) {
                wechatLastPay((Map<String, String>) msg.obj);
            }
        }
    };

    /**
     * Unlike createWxOrderSuccess, this builds the request with WechatUtils.genPayReq from the
     * unified-order map and registers a fixed app id rather than one from a response.
     */
    private void wechatLastPay(Map<String, String> resultUnifiedOrder) {
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        if (!mApi.isWXAppInstalled() || mApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            showToast("请安装微信或升级至最新版本");
        } else {
            mApi.registerApp("YOUR_WECHAT_APP_ID");
            mApi.sendReq(WechatUtils.genPayReq(resultUnifiedOrder));
        }
    }

    /**
     * The intent's contents are not read, so every broadcast with the registered action is treated
     * as a successful payment and leads to paySuccess.
     */
    private BroadcastReceiver mWechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //微信支付回调
            paySuccess();
        }
    };

}
