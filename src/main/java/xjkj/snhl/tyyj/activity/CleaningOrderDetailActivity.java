/*
 * Shows one cleaning order's details and takes payment for it through Alipay or WeChat. onCreate
 * reads the order id from the launching intent, asks the presenter for the detail, and registers a
 * local broadcast receiver. The presenter answers through setDetail, which stores the bean that
 * submitOrder later reads the order id from. Picking a method in the pay dialog asks the presenter
 * to create an order. For Alipay the SDK call runs on a worker thread and its result reaches
 * mHandler on the main thread; for WeChat a PayReq is sent and the outcome arrives as the
 * "xjkj.snhl.tyyj.pay" broadcast. Both success paths end in paySuccess, which closes the screen
 * after one second.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.CleaningOrderDetailBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.presenter.CleaningOrderDetailPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.alipay.AlipayUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.utils.wechatpay.PrePayIdAsyncTask;
import xjkj.snhl.tyyj.utils.wechatpay.WechatUtils;
import xjkj.snhl.tyyj.view.ICleaningOrderDetailView;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;

public class CleaningOrderDetailActivity extends BaseActivity<CleaningOrderDetailPresenter, ICleaningOrderDetailView>
                                    implements ICleaningOrderDetailView {
    /**
     * Callers must put the order id under this key, since onCreate calls getExtras() on the intent
     * with no null check.
     */
    public static final String FLAG_PARAMETER_ORDER_ID = "orderId";
    private String mOrderId;
    private String mOrderNo;

    @BindView(R.id.name_tv)
    TextView mNameTxt;

    @BindView(R.id.time_tv)
    TextView mArriveTimeTxt;

    @BindView(R.id.expect_time_tv)
    TextView mExpectTimeTxt;

    @BindView(R.id.address_tv)
    TextView mAddressTxt;

    @BindView(R.id.servertime_layout)
    LinearLayout mServerTimeLayout;

    @BindView(R.id.servertime_tv)
    TextView mServerTimeTxt;

    @BindView(R.id.expected_price_tv)
    TextView mExpectedPriceTxt;

    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;

    @BindView(R.id.total_price_txt)
    TextView mTotalPriceTxt;


    /**
     * Stays null until setDetail runs; submitOrder dereferences it to get the order id.
     */
    private CleaningOrderDetailBean mBean;

    private IWXAPI mApi;
    /**
     * Lowest getWXAppSupportAPI() value that both WeChat paths accept before sending a request.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cleaning_detail);
        ButterKnife.bind(this);

        initTitleBar("订单详情");

        mOrderId= getIntent().getExtras().getString(FLAG_PARAMETER_ORDER_ID);

        // The views are filled later, when the presenter calls setDetail.
        mPresenter.requestDetail(mOrderId, true);

        // Any broadcast on this action is taken as a successful WeChat payment; onDestroy removes
        // the registration so the receiver does not outlive the activity.
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("xjkj.snhl.tyyj.pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null!= mWechatReceiver){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatReceiver);
        }
    }

    @Override
    protected Class<CleaningOrderDetailPresenter> getPresenterClass() {
        return CleaningOrderDetailPresenter.class;
    }

    @Override
    protected Class<ICleaningOrderDetailView> getViewClass() {
        return ICleaningOrderDetailView.class;
    }


    /**
     * WeChat requests an order with type "2" and Alipay with type "1", each with the order id from
     * mBean.
     */
    @OnClick(R.id.pay_txt)
    public void submitOrder(){
        //显示支付弹窗
        PayMethodDialog dialog=new PayMethodDialog(this);
        dialog.setListener(new PayMethodDialog.PayMethodListener() {
            @Override
            public void onCardSelect() {

            }

            @Override
            public void onCashSelect() {

            }

            @Override
            public void onWechatSelect() {
                ((CleaningOrderDetailPresenter)mPresenter).createWechatOrder(String.valueOf(mBean.getOrderId()),"2");
            }

            @Override
            public void onAlipaySelect() {
                ((CleaningOrderDetailPresenter)mPresenter).createAlipayOrder(String.valueOf(mBean.getOrderId()),"1");
            }
        });
        dialog.show();
    }

    /**
     * PayTask.payV2 blocks, so it runs on a new thread; the result map is posted to mHandler as
     * what 1 so that it is handled on the main thread.
     */
    @Override
    public void createAliOrderSuccess(AliBean bean) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(CleaningOrderDetailActivity.this);
                Map<String, String> result = payTask.payV2(bean.getOrderInfo(), true);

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

    @Override
    public void createWxOrderSuccess(WxBean bean) {
        // Created once and shared with wechatLastPay.
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }

        // Sends only when WeChat is installed and reports at least TIMELINE_SUPPORTED_VERSION;
        // otherwise a toast asks the user to install or upgrade.
        if (mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            mApi.registerApp("YOUR_WECHAT_APP_ID");

            // Every field except appId is copied from the server's WxBean; the payment result
            // comes back through mWechatReceiver, not through this method.
            PayReq req=new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId=bean.getPartnerId();
            req.prepayId=bean.getPrepayId();
            req.packageValue=bean.getPackageValue();
            req.nonceStr=bean.getNonceStr();
            req.timeStamp=bean.getTimeStamp();
            req.sign=bean.getSign();
            mApi.sendReq(req);
        }else{
            showToast("请安装微信或升级至最新版本");
        }


    }

    /**
     * Reached from mHandler on Alipay status "9000" and from mWechatReceiver; the isFinishing
     * check skips closing if the activity is already finishing when the 1000 ms delay ends.
     */
    @Override
    public void paySuccess() {
        showToast("支付成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()){
                    finishActivity();
                    initFinishActivityAnimation();
                }
            }
        },1000);
    }

    /**
     * Example: exceptTime 3 shows "3" with the hours suffix, and orderPrice 120 shows "120" with
     * the yuan suffix. An empty actTime hides the whole server time row, so actTime must not be
     * null. Only status 5 makes the bottom bar visible; other statuses leave it as the layout set
     * it.
     */
    @Override
    public void setDetail(CleaningOrderDetailBean bean) {
        mBean=bean;
        mNameTxt.setText(mBean.getName());
        mArriveTimeTxt.setText(mBean.getArriveTime());
        mExpectTimeTxt.setText(mBean.getExceptTime()+"小时");
        mAddressTxt.setText(mBean.getAddress());
        if(bean.getActTime().isEmpty()){
            mServerTimeLayout.setVisibility(View.GONE);
        }else{
            mServerTimeTxt.setText(mBean.getActTime());
        }

        mExpectedPriceTxt.setText(mBean.getOrderPrice()+"元");

        if(bean.getStatus()==5){
            mBottomLayout.setVisibility(View.VISIBLE);
        }

        mTotalPriceTxt.setText(mBean.getAllPrice()+"元");
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there. Both Alipay
     * runners post what 1; status "9000" leads to paySuccess, and any other status shows the
     * failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {

                        paySuccess();
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
            }
        };
    };

    /**
     * Same flow as createAliOrderSuccess, but the order string is built locally by
     * AlipayUtil.createOrderInfo rather than taken from the server.
     */
    private void aliPay(final String orderNo,String title, String desc, final int price){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(CleaningOrderDetailActivity.this);
                Map<String, String> result = payTask.payV2(AlipayUtil.createOrderInfo(orderNo, title,desc, price), true);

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
     * Handles only what 0 and treats obj as the unified-order map, which it passes to
     * wechatLastPay.
     */
    private Handler mWechatHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what ==0) {
                Map<String, String> resultUnifiedOrder= (Map<String, String>) msg.obj;
                wechatLastPay(resultUnifiedOrder);
            }
        }
    };

    /**
     * The task gets mWechatHandler, so its reply reaches wechatLastPay through that handler.
     */
    private void wechatPay(String orderNo,String title, String desc, final int price){
        PrePayIdAsyncTask  prePayIdAsyncTask=new PrePayIdAsyncTask(CleaningOrderDetailActivity.this,mWechatHandler,orderNo,title,desc,price);
        prePayIdAsyncTask.execute();
    }

    /**
     * Uses the same install and version check as createWxOrderSuccess, but builds the request with
     * WechatUtils.genPayReq.
     */
    private void wechatLastPay(Map<String, String> resultUnifiedOrder){
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }

        if (mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            mApi.registerApp("YOUR_WECHAT_APP_ID");
            mApi.sendReq(WechatUtils.genPayReq(resultUnifiedOrder));
        }else{
            showToast("请安装微信或升级至最新版本");
        }
    }


    /**
     * Ignores the intent's contents.
     */
    private BroadcastReceiver mWechatReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            paySuccess();
        }
    };
}
