/*
 * Shows one property-fee bill and lets the user pay it through WeChat or Alipay. onCreate reads
 * the bill id and status from the intent and asks the presenter for the detail, which comes back
 * through initUI. The pay button opens a method dialog, and the choice asks the presenter for an
 * order. Alipay orders run the blocking payV2 call on a worker thread and post the result to
 * mAliHandler on the main thread. WeChat orders are handed to the WeChat app, and success comes
 * back as a local broadcast caught by mxReceiver; both success paths end in paySuccess, which
 * returns RESULT_OK and closes the screen.
 */
package xjkj.snhl.tyyj.activity;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WeiDetailBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.presenter.WeiDetailPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.utils.alipay.AlipayUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.utils.wechatpay.PrePayIdAsyncTask;
import xjkj.snhl.tyyj.utils.wechatpay.WechatUtils;
import xjkj.snhl.tyyj.view.IWeiDetailView;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

public class WeiDetailActivity extends BaseActivity<WeiDetailPresenter, IWeiDetailView>
    implements IWeiDetailView {

  /**
   * Intent extra keys, both read as ints; a missing id becomes -1 and a missing status becomes 0.
   */
  public static final String KEY_ID = "key_id";
  public static final String KEY_STATUS = "key_status";

  @BindView(R.id.empty_view)
  ImageView mEmptyImg;
  @BindView(R.id.base_layout)
  LinearLayout mRootLayout;
  @BindView(R.id.head_img)
  ImageView mHeadImg;
  @BindView(R.id.name)
  TextView mNameTxt;
  @BindView(R.id.phone)
  TextView mPhoneTxt;
  @BindView(R.id.address)
  TextView mAddressTxt;
  @BindView(R.id.year)
  TextView mYearTxt;
  @BindView(R.id.month)
  TextView mMonthTxt;
  @BindView(R.id.month_price)
  TextView mMonthPriceTxt;
  @BindView(R.id.one_price)
  TextView mOnePriceTxt;
  @BindView(R.id.total_price)
  TextView mTotalPriceTxt;
  @BindView(R.id.clear_img)
  ImageView mClearImg;
  @BindView(R.id.pay_txt)
  TextView mPayTxt;
  @BindView(R.id.info_layout)
  LinearLayout mInfoLayout;
  @BindView(R.id.info_txt)
  TextView mInfoTxt;

  /**
   * mId is sent unchanged to the presenter for the detail and for both order types. A status of 0
   * shows the pay button and 1 shows the cleared image; any other value leaves those views as the
   * layout sets them.
   */
  private int mId, status;

  /**
   * The lowest value of getWXAppSupportAPI for which a pay request is sent; it is checked before
   * every WeChat payment.
   */
  private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
  // 微信支付api
  private IWXAPI mApi;
  // 订单号
  private String mOrderNo;

  // 支付宝支付回调
  private Handler mAliHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      // Both Alipay worker threads post what = 1 with the map returned by payV2 as obj; other
      // codes are ignored.
      switch (msg.what) {
        case 1: {
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            paySuccess();
          } else {
            showToast("支付失败");
          }
          break;
        }
        default:
          break;
      }
    }
  };

  // 微信支付回调
  private Handler mWxHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Messages with what = 0 carry the unified-order map that wxLastPay turns into a pay
      // request; every other code is ignored.
      if (msg.what == 0) {
        // 接收到回调结果
        wxLastPay((Map<String, String>) msg.obj);
      }
    }
  };

  /**
   * Any broadcast with the pay action counts as a successful payment; the intent's contents are
   * not examined.
   */
  private BroadcastReceiver mxReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      paySuccess();
    }
  };

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wei_detail);
    ButterKnife.bind(this);
    initTitleBar("物业缴费");
    // Without the extra, -1 is passed straight to requestDetail.
    mId = getIntent().getIntExtra(KEY_ID, -1);
    status = getIntent().getIntExtra(KEY_STATUS, 0);
    mPresenter.requestDetail(mId);
    // 注册支付结果广播
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("xjkj.snhl.tyyj.pay");
    // A local broadcast reaches only receivers inside this app's process. The matching unregister
    // is in onDestroy.
    LocalBroadcastManager.getInstance(this).registerReceiver(mxReceiver, intentFilter);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // 销毁广播
    if (mxReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mxReceiver);
    }
  }

  @Override protected Class<WeiDetailPresenter> getPresenterClass() {
    return WeiDetailPresenter.class;
  }

  @Override protected Class<IWeiDetailView> getViewClass() {
    return IWeiDetailView.class;
  }

  /**
   * Hides the empty placeholder and shows the bill. The head image is cropped to a circle and
   * falls back to the default avatar while loading or on error.
   */
  @Override public void initUI(WeiDetailBean bean) {
    mEmptyImg.setVisibility(View.GONE);
    mRootLayout.setVisibility(View.VISIBLE);
    Glide.with(this)
        .load(bean.getUserHead())
        .transform(new GlideCircleTransform(this))
        .placeholder(R.mipmap.user_head_default)
        .error(R.mipmap.user_head_default)
        .into(mHeadImg);
    mNameTxt.setText("姓名：" + bean.getUserName());
    mPhoneTxt.setText("电话：" + bean.getUserPhone());
    mAddressTxt.setText("地址：" + bean.getUserAddress());
    mYearTxt.setText(bean.getYear());
    mMonthTxt.setText(bean.getMonth());
    mMonthPriceTxt.setText(bean.getMonthMoney());
    // Both prices go through StringUtil.formatMoney, while the monthly amount above is shown as
    // the bean gives it.
    mOnePriceTxt.setText(StringUtil.formatMoney(bean.getOnePrice()));
    mTotalPriceTxt.setText(StringUtil.formatMoney(bean.getTotalPrice()));
    mInfoTxt.setText(bean.getInfo());
    // The status chooses between the unpaid layout, with the pay button and info section, and the
    // paid layout, with the cleared image.
    if (status == 0) {
      mPayTxt.setVisibility(View.VISIBLE);
      mClearImg.setVisibility(View.GONE);
      mInfoLayout.setVisibility(View.VISIBLE);
    } else if (status == 1) {
      mPayTxt.setVisibility(View.GONE);
      mClearImg.setVisibility(View.VISIBLE);
      mInfoLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 支付成功
   */
  @Override public void paySuccess() {
    // RESULT_OK lets a caller that started this screen for a result tell that the bill was paid.
    // finish runs before the exit animation is applied.
    showToast("支付成功");
    setResult(Activity.RESULT_OK);
    finish();
    initFinishActivityAnimation();
  }

  /**
   * Only the WeChat and Alipay choices do anything; the cash and card callbacks are empty.
   */
  @OnClick(R.id.pay_txt) public void payDialog() {
    PayMethodDialog dialog = new PayMethodDialog(this);
    dialog.setListener(new PayMethodDialog.PayMethodListener() {
      @Override public void onCashSelect() {
      }

      @Override public void onWechatSelect() {
        // Each choice only requests an order from the presenter; the payment itself starts in the
        // matching createWxOrderSuccess or createAliOrderSuccess callback.
        mPresenter.createWxOrder(mId);
      }

      @Override public void onAlipaySelect() {
        mPresenter.createAliOrder(mId);
      }

      @Override public void onCardSelect() {

      }
    });
    dialog.show();
  }

  @Override public void createAliOrderSuccess(AliBean bean) {
    mOrderNo = bean.getOrderNo();
    final AliBean res = bean;
    // 开始调起支付宝支付
    Runnable payRunnable = new Runnable() {
      // payV2 blocks until the user leaves the Alipay screen, which is why it runs on a new thread
      // instead of the main thread.
      @Override public void run() {
        PayTask alipay = new PayTask(WeiDetailActivity.this);
        Map<String, String> result = alipay.payV2(res.getOrderInfo(), true);
        LogUtil.logD(result.toString());

        // mAliHandler was created with the activity on the main thread, so posting here moves the
        // result to a thread where showing a toast and finishing the activity are allowed.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        mAliHandler.sendMessage(msg);
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  @Override public void createWxOrderSuccess(WxBean bean) {
    mOrderNo = bean.getOderNo();
    // The WeChat API object is created on first use and kept for later payments.
    if (mApi == null) {
      mApi = WXAPIFactory.createWXAPI(WeiDetailActivity.this,
          "YOUR_WECHAT_APP_ID");
    }
    // Payment needs WeChat installed and reporting at least TIMELINE_SUPPORTED_VERSION; otherwise
    // a toast is shown and no request is sent.
    if (!(mApi.isWXAppInstalled()
        && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION)) {
      showToast("请安装微信或升级至最新版本");
      return;
    }
    // The app is registered under the server-returned app id before the request is sent.
    mApi.registerApp(bean.getAppId());
    // Every PayReq field is copied from the server's order response. Nothing here waits for the
    // outcome: in this class a WeChat payment reaches paySuccess only through mxReceiver.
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

  /**
   * Follows the same worker-thread and mAliHandler path as createAliOrderSuccess, but builds the
   * order string locally with AlipayUtil from the order number, title, description and price.
   */
  private void aliPay(final String orderNo, final String title, final String desc, final int price) {
    Runnable payRunnable = new Runnable() {

      @Override public void run() {
        PayTask alipay = new PayTask(WeiDetailActivity.this);
        Map<String, String> result = alipay.payV2(
            AlipayUtil.createOrderInfo(orderNo, title, desc, price), true);
        LogUtil.logD(result.toString());

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        mAliHandler.sendMessage(msg);
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  private void wxPay(String orderNo, String title, String desc, int price) {
    // The task is given mWxHandler, so any message it posts with what = 0 lands in wxLastPay on
    // the main thread.
    PrePayIdAsyncTask prePayIdAsyncTask =
        new PrePayIdAsyncTask(this, mWxHandler, orderNo, title, desc, price);
    prePayIdAsyncTask.execute();
  }

  /**
   * 微信支付的最后一步
   */
  private void wxLastPay(Map<String, String> resultUnifiedOrder) {
    // Runs the same install and version check as createWxOrderSuccess, but registers the fixed id
    // string and builds the request with WechatUtils.genPayReq from the unified-order map.
    if (mApi == null) {
      mApi = WXAPIFactory.createWXAPI(WeiDetailActivity.this,
          "YOUR_WECHAT_APP_ID");
    }
    if (!(mApi.isWXAppInstalled()
        && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION)) {
      showToast("请安装微信或升级至最新版本");
      return;
    }
    mApi.registerApp("YOUR_WECHAT_APP_ID");
    mApi.sendReq(WechatUtils.genPayReq(resultUnifiedOrder));
  }
}
