/*
 * Shows the booked visit's address, time and price and takes the deposit through Alipay or WeChat
 * Pay, finishing with RESULT_OK on success. The temp id, time, address and price arrive as extras
 * from CleaningPay1Activity. pay_type is set by the two option taps and decides which presenter
 * order call submitOrder makes. For Alipay, PayTask runs on a worker thread and posts its result
 * map to mHandler, which calls paySuccess only for status "9000". For WeChat, a PayReq goes
 * through the SDK, and a local broadcast with action xjkj.snhl.tyyj.pay triggers paySuccess.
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
import android.widget.ImageView;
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
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.presenter.CleaningPay2Presenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.alipay.AlipayUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.utils.wechatpay.PrePayIdAsyncTask;
import xjkj.snhl.tyyj.utils.wechatpay.WechatUtils;
import xjkj.snhl.tyyj.view.ICleaningPay2View;

public class CleaningPay2Activity extends BaseActivity<CleaningPay2Presenter, ICleaningPay2View> implements ICleaningPay2View {
    @BindView(R.id.address_tv)
    TextView mAddressTxt;
    @BindView(R.id.time_tv)
    TextView mTimeTxt;
    @BindView(R.id.price_1_tv)
    TextView mPrice1Txt;
    @BindView(R.id.price_des_tv)
    TextView mPriceDesTxt;
    @BindView(R.id.zfb_pay_img)
    ImageView mZfbPayImg;
    @BindView(R.id.wx_pay_img)
    ImageView mWxPayImg;
    @BindView(R.id.total_price_txt)
    TextView mTotalPriceTxt;
    private IWXAPI mApi;
    /**
     * Payment method code. It defaults to "1", so Alipay is selected until wx is tapped, and it is
     * also sent with the order request.
     */
    private String pay_type="1";
    private String mAddress;
    private String mOrderNo;
    private String mTime;
    private String mPrice;
    private String mTempId;
    /**
     * Minimum getWXAppSupportAPI value required before a payment request is sent.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Extra keys that CleaningPay1Activity.bookSuccess fills and onCreate reads.
     */
    public final static String FLAG_PARAMETER_ADDRESS="address";
    public final static String FLAG_PARAMETER_PRICE="price";
    public final static String FLAG_PARAMETER_TEMPID="tempId";
    public final static String FLAG_PARAMETER_TIME="time";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so results posted here may touch the UI.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // what 1 marks a payment result posted from a pay thread, and obj carries the raw
                // result map.
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult=new PayResult((Map<String,String>)msg.obj);
                    payResult.getResult();
                    // Only status "9000" counts as paid; every other status shows the failure
                    // toast.
                    if(TextUtils.equals(payResult.getResultStatus(),"9000")){
                        paySuccess();
                    }else{
                        showToast("支付失败");
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaning_pay2);
        ButterKnife.bind(this);
        initTitleBar("支付收银台");
        // Expects the extras bundle to be present, as CleaningPay1Activity.bookSuccess provides
        // it.
        mTempId=getIntent().getExtras().getString(FLAG_PARAMETER_TEMPID);
        mTime=getIntent().getExtras().getString(FLAG_PARAMETER_TIME);
        mAddress=getIntent().getExtras().getString(FLAG_PARAMETER_ADDRESS);
        mPrice=getIntent().getExtras().getString(FLAG_PARAMETER_PRICE);
        initUI();
        IntentFilter intentFilter = new IntentFilter();
        // Any local broadcast with this action calls paySuccess through mWechatReceiver.
        intentFilter.addAction("xjkj.snhl.tyyj.pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatReceiver, intentFilter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWechatReceiver is set by a field initializer, so it already exists when onCreate
        // registers it.
        if (mWechatReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatReceiver);
        }
    }

    private void initUI() {
        mAddressTxt.setText(mAddress);
        mTimeTxt.setText(mTime);
        mPrice1Txt.setText(mPrice);
        // The note includes mPrice as the amount charged now.
        mPriceDesTxt.setText("注：下单需支付"+mPrice+"，剩余费用在服务完成后支付，如在服务" +
                "开始前退单，则可全额退款。如在服务开始后退单，则定金不退。");
        mTotalPriceTxt.setText(mPrice);
    }

    @Override
    protected Class<CleaningPay2Presenter> getPresenterClass() {
        return CleaningPay2Presenter.class;
    }

    @Override
    protected Class<ICleaningPay2View> getViewClass() {
        return ICleaningPay2View.class;
    }

    @OnClick(R.id.zfb_pay_layout)
    public void zfb(){
        // icon_circle3_1 marks the selected option and icon_circle3_2 marks the other one.
        mZfbPayImg.setImageResource(R.mipmap.icon_circle3_1);
        mWxPayImg.setImageResource(R.mipmap.icon_circle3_2);
        pay_type="1";
    }

    @OnClick(R.id.wx_pay_layout)
    public void wx(){
        mWxPayImg.setImageResource(R.mipmap.icon_circle3_1);
        mZfbPayImg.setImageResource(R.mipmap.icon_circle3_2);
        pay_type="2";
    }

    @OnClick(R.id.pay_txt)
    public void submitOrder(){
        // Any value other than "1" goes to the WeChat path.
        if(pay_type.equals("1")) {
            mPresenter.createAlipayOrder(mTempId, pay_type);
        }else{
            mPresenter.createWechatOrder(mTempId,pay_type);
        }
    }

    @Override
    public void createAliOrderSuccess(final AliBean bean) {
        mOrderNo=bean.getOrderNo();
        Runnable payRunnable=new Runnable() {
            @Override
            public void run() {
                PayTask payTask=new PayTask(CleaningPay2Activity.this);
                // The second argument asks the SDK to show its loading indicator while the call
                // blocks.
                Map<String,String> result=payTask.payV2(bean.getOrderInfo(),true);
                LogUtil.logD(result.toString());
                Message msg =new Message();
                msg.what=1;
                msg.obj=result;
                // Posting to mHandler moves result handling back to the main thread, where showing
                // toasts and calling finish are allowed.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread=new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void createWxOrderSuccess(WxBean bean) {
        mOrderNo=bean.getOderNo();
        // The API object is created once and reused by wechatLastPay.
        if(mApi==null) {
            mApi = WXAPIFactory.createWXAPI(this,
                    "YOUR_WECHAT_APP_ID");
        }
        // Needs WeChat installed and an API level of at least TIMELINE_SUPPORTED_VERSION;
        // otherwise the user is told to install or upgrade it.
        boolean isPaySupported=mApi.isWXAppInstalled()&&
                mApi.getWXAppSupportAPI()>=TIMELINE_SUPPORTED_VERSION;
        if(isPaySupported){
            mApi.registerApp("YOUR_WECHAT_APP_ID");
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = bean.getPartnerId();
            req.prepayId = bean.getPrepayId();
            req.packageValue =bean.getPackageValue() ;
            req.nonceStr =bean.getNonceStr() ;
            req.timeStamp = bean.getTimeStamp();
            req.sign =  bean.getSign();
            mApi.sendReq(req);
        }else{
            showToast("请安装微信或升级至最新版本");
        }
    }

    @Override
    public void paySuccess() {
        showToast("支付成功");
        // RESULT_OK goes to the screen that started this one, before finish closes it.
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    /**
     * Follows the same thread-and-handler flow as createAliOrderSuccess, but AlipayUtil builds the
     * order string locally from the number, title, description and price.
     */
    private void aliPay(final String orderNo,final String title,final String desc,final int price){
        Runnable payRunnable=new Runnable() {
            @Override
            public void run() {
                PayTask payTask=new PayTask(CleaningPay2Activity.this);
                Map<String,String> result=payTask.payV2(AlipayUtil.createOrderInfo(orderNo,
                        title,desc, price),true);
                LogUtil.logD(result.toString());
                Message msg =new Message();
                msg.what=1;
                msg.obj=result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread=new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Reacts only to what 0, passing the map in obj to wechatLastPay.
     */
    private Handler mWechatHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                @SuppressWarnings("unchecked")
                Map<String, String> resultUnifiedOrder = (Map<String, String>) msg.obj;
                wechatLastPay(resultUnifiedOrder);
            }
        }
    };
    private void wechatPay(final String orderNo,final String title,final String desc, final int price){
        // The task receives mWechatHandler, which is the only link back to wechatLastPay.
        PrePayIdAsyncTask mPrepayAsyncTask=new PrePayIdAsyncTask(this,mWechatHandler,orderNo, title, desc, price);
        mPrepayAsyncTask.execute();
    }


    /**
     * The intent's contents are ignored: any broadcast with the registered action is treated as a
     * completed payment.
     */
    private BroadcastReceiver mWechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            paySuccess();
        }
    };
    /**
     * Uses the same install and version check as createWxOrderSuccess, but WechatUtils.genPayReq
     * builds the request from the map.
     */
    private void wechatLastPay(final Map<String, String> resultUnifiedOrder){
        if(mApi==null){
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        boolean isPaySupported=mApi.isWXAppInstalled()&&
                mApi.getWXAppSupportAPI()>=TIMELINE_SUPPORTED_VERSION;
        if(isPaySupported){
            mApi.registerApp("YOUR_WECHAT_APP_ID");
            final IWXAPI payApi  = mApi;
            payApi.sendReq(WechatUtils.genPayReq(resultUnifiedOrder));
        }else{
            showToast("请安装微信或升级至最新版本");
        }
    }
}
