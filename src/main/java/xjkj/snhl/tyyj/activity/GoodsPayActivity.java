/*
 * Shows an order confirmation screen for one store's goods and starts payment through Alipay or
 * WeChat. onCreate reads the store and goods list from the intent, builds one row per item plus
 * the total in initUI, registers a local broadcast receiver for "xjkj.snhl.tyyj.pay", and asks the
 * presenter for the current address, which returns through setAddress. submitOrder needs an
 * address, then opens a payment-method dialog whose choice makes the presenter create an order and
 * answer through createAliOrderSuccess or createWxOrderSuccess. Alipay results come back on
 * mHandler from a worker thread, WeChat success arrives as the broadcast, and a successful outcome
 * on either path calls paySuccess, which finishes with RESULT_OK.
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
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.presenter.GoodsPayPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.utils.alipay.AlipayUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.utils.wechatpay.PrePayIdAsyncTask;
import xjkj.snhl.tyyj.utils.wechatpay.WechatUtils;
import xjkj.snhl.tyyj.view.IGoodsPayView;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

/**
 *
 *提交订单
 */
public class GoodsPayActivity extends BaseActivity<GoodsPayPresenter,IGoodsPayView> implements IGoodsPayView {
    /**
     * KEY_BEAN and KEY_LIST are read from the starting intent; KEY_ADDRESS_BEAN is read from the
     * address picker's result intent.
     */
    public static final String KEY_BEAN="key_bean",KEY_LIST="key_list",KEY_ADDRESS_BEAN="key_address_bean";
    /**
     * Lowest getWXAppSupportAPI() value accepted before a WeChat PayReq is sent; below it, or with
     * WeChat absent, the user only gets an install-or-upgrade toast.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Request code for the address picker, matched in onActivityResult so other results are
     * ignored.
     */
    public static final int REQUEST_CODE_ADDRESS=1;

    @BindView(R.id.head_img)
    ImageView mHeadImg;

    @BindView(R.id.name_txt)
    TextView mNameTxt;
    @BindView(R.id.address_txt)
    TextView mAddressTxt;

    @BindView(R.id.goods_layout)
    LinearLayout mGoodsLayout;   //装载商品列表视图的容器

    /**
     * mAddressLayout shows the chosen address and mAddAddressLayout the prompt to add one;
     * setAddress shows the first and hides the second, and tapping either opens the picker.
     */
    @BindView(R.id.address_layout)
    RelativeLayout mAddressLayout;
    @BindView(R.id.person_name_txt)
    TextView mPersonNameTxt;
    @BindView(R.id.person_phone_txt)
    TextView mPersonPhoneTxt;
    @BindView(R.id.person_address_txt)
    TextView mPersonAddressTxt;

    @BindView(R.id.add_address_layout)
    RelativeLayout mAddAddressLayout;

    @BindView(R.id.total_price_txt)
    TextView mTotalPriceTxt;
    @BindView(R.id.send_price_txt)
    TextView mSendPriceTxt;

    private StoreListBean mBean;
    /**
     * Goods to order from KEY_LIST; initUI and getGoodsJson both iterate it, so it must be
     * non-null before initUI runs.
     */
    ArrayList<GoodsListBean> mList;
    /**
     * Null until the presenter or the picker supplies an address; submitOrder will not open the
     * payment dialog while it is null.
     */
    private AddressListBean mAddressBean;
    /**
     * Created on the first WeChat payment attempt and reused afterwards.
     */
    private IWXAPI mApi;
    /**
     * Order number of the most recently created order, set by both order-success callbacks.
     */
    private String mOrderNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_pay);
        ButterKnife.bind(this);
        initTitleBar("提交订单");

        // Both extras are cast unchecked and dereferenced in initUI, so a starting intent missing
        // either one fails here.
        mBean=(StoreListBean)getIntent().getSerializableExtra(KEY_BEAN);
        mList=(ArrayList<GoodsListBean>)getIntent().getSerializableExtra(KEY_LIST);
        initUI();

        // Any broadcast with this action counts as a completed WeChat payment, because the
        // receiver calls paySuccess without inspecting the intent.
        IntentFilter filter = new IntentFilter();
        filter.addAction("xjkj.snhl.tyyj.pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatReceiver, filter);

        // The presenter replies through setAddress, which fills and reveals the address block.
        mPresenter.requestNowAddress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the receiver registered in onCreate keeps a late broadcast from calling
        // paySuccess on a destroyed activity.
        if(mWechatReceiver!=null)LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatReceiver);
    }

    private void initUI(){
        // The store avatar is cropped to a circle, with the default head image shown while loading
        // and on failure.
        Glide.with(this).load(mBean.getHeadUrl()).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default).into(mHeadImg);
        mNameTxt.setText(mBean.getStoreName());
        mAddressTxt.setText(mBean.getStoreLocation());

        // Clearing first means a repeated call rebuilds the rows instead of appending duplicates.
        mGoodsLayout.removeAllViews();
        for(GoodsListBean bean:mList){
            View itemView= LayoutInflater.from(this).inflate(R.layout.view_goods_pay,null);
            ImageView img = (ImageView) itemView.findViewById(R.id.goods_img);
            TextView goodsNameTxt = (TextView) itemView.findViewById(R.id.goods_name);
            TextView goodsCountTxt = (TextView) itemView.findViewById(R.id.goods_count);
            TextView goodsPriceTxt = (TextView) itemView.findViewById(R.id.goods_price);
            TextView label1Txt = (TextView) itemView.findViewById(R.id.label_txt1);
            TextView label2Txt = (TextView) itemView.findViewById(R.id.label_txt2);

            Glide.with(this).load(bean.getGoodsImg()).into(img);
            goodsNameTxt.setText(bean.getGoodsName());
            goodsCountTxt.setText("x"+bean.getCount());

            // Each label is shown only when StringUtil.isNull rejects it; otherwise the view keeps
            // the visibility set in the row layout.
            if(!StringUtil.isNull(bean.getLabel1())){
                label1Txt.setText(bean.getLabel1());
                label1Txt.setVisibility(View.VISIBLE);
            }
            if(!StringUtil.isNull(bean.getLabel2())){
                label2Txt.setText(bean.getLabel2());
                label2Txt.setVisibility(View.VISIBLE);
            }
            // The row shows the unit price; the quantity appears separately as "x" plus the count.
            goodsPriceTxt.setText(StringUtil.formatMoney(bean.getPrice()));

            mGoodsLayout.addView(itemView);
        }

        //计算订单总额
        int totalPrice=0;
        // Integer sum of count times price, plus the store's delivery fee. Example: 2 items at
        // 1500, 1 item at 800 and a fee of 500 give 2*1500 + 800 + 500 = 4300 before formatting.
        for(GoodsListBean bean:mList){
            totalPrice=totalPrice+bean.getCount()*bean.getPrice();
        }
        totalPrice=totalPrice+mBean.getSendPrice();
        mTotalPriceTxt.setText(StringUtil.formatMoney(totalPrice));
        mSendPriceTxt.setText("( 含配送费"+StringUtil.formatMoney(mBean.getSendPrice())+" )");
    }

    //构建商品列表json
    private String getGoodsJson(){
        // Produces one object per goods entry, e.g. [{"goodsId":7,"amount":2}]; if JSON building
        // throws, it logs and returns the empty string.
        String json="";
        try {
            JSONArray array=new JSONArray();
            for(GoodsListBean bean:mList){
                JSONObject object=new JSONObject();
                object.put("goodsId", bean.getGoodsId());
                object.put("amount",bean.getCount());
                array.put(object);
            }
            json=array.toString();
        } catch (JSONException e) {
            LogUtil.logD("商品列表转化json异常");
        }
        return json;
    }

    @Override
    protected Class<GoodsPayPresenter> getPresenterClass() {
        return GoodsPayPresenter.class;
    }

    @Override
    protected Class<IGoodsPayView> getViewClass() {
        return IGoodsPayView.class;
    }

    @Override
    public void setAddress(AddressListBean bean) {
        //地址已设定
        mAddressBean=bean;
        mPersonNameTxt.setText(mAddressBean.getName());
        mPersonPhoneTxt.setText(mAddressBean.getPhone());
        mPersonAddressTxt.setText(mAddressBean.getAddress());
        mAddressLayout.setVisibility(View.VISIBLE);
        mAddAddressLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.address_layout,R.id.add_address_layout})
    public void changeAddress(){
        // Opens the address list in select mode; the chosen address comes back under
        // KEY_ADDRESS_BEAN in onActivityResult.
        Intent it=new Intent(this, AddressListActivity.class);
        it.putExtra("key_type",AddressListActivity.TYPE_SELECT);
        startActivityForResult(it,REQUEST_CODE_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous address in place; on RESULT_OK the result intent is
        // expected to carry the address.
        if(requestCode==REQUEST_CODE_ADDRESS){
            if(resultCode==RESULT_OK){
                mAddressBean=(AddressListBean)data.getSerializableExtra(KEY_ADDRESS_BEAN);
                setAddress(mAddressBean);
            }
        }
    }

    @OnClick(R.id.pay_txt)
    public void submitOrder(){
        if (mAddressBean == null) {
            showToast("请选择收货地址");
        } else {
            // Both payment choices send the same recipient fields, address id, store id and goods
            // JSON, differing only in the presenter method; the cash and card choices do nothing.
            PayMethodDialog dialog = new PayMethodDialog(this);
            dialog.setListener(new PayMethodDialog.PayMethodListener() {
                @Override
                public void onWechatSelect() {
                    mPresenter.createWechatOrder(mAddressBean.getName(), mAddressBean.getPhone(), mAddressBean.getAddress(), mAddressBean.getId(), mBean.getId(), getGoodsJson());
                }

                @Override
                public void onAlipaySelect() {
                    mPresenter.createAlipayOrder(mAddressBean.getName(), mAddressBean.getPhone(), mAddressBean.getAddress(), mAddressBean.getId(), mBean.getId(), getGoodsJson());
                }

                @Override
                public void onCashSelect() {

                }

                @Override
                public void onCardSelect() {

                }
            });
            dialog.show();
        }
    }

    @Override
    public void createAliOrderSuccess(final AliBean bean) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands the result
        // map to mHandler with what 1 to get back to the main thread.
        this.mOrderNo=bean.getOrderNo();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GoodsPayActivity.this);
                Map<String, String> result = alipay.payV2(bean.getOrderInfo(), true);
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
        // The PayReq is filled entirely from server-supplied fields and registered with the
        // server's app id; the payment outcome is not returned here but through mWechatReceiver.
        this.mOrderNo=bean.getOderNo();
        if (null == mApi) {
            mApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        }
        if (mApi.isWXAppInstalled()&& mApi.getWXAppSupportAPI()>=TIMELINE_SUPPORTED_VERSION) {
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
        } else {
            showToast("请安装微信或升级至最新版本");
        }
    }

    @Override
    public void paySuccess() {
        showToast("支付成功");
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    /**
     * Follows the same thread-and-handler route as createAliOrderSuccess, but builds the order
     * info locally through AlipayUtil.createOrderInfo from the given id, description, body and
     * price.
     */
    private void aliPay(final String orderId, final String desc, final String body, final int price) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GoodsPayActivity.this);
                Map<String, String> result = alipay.payV2(AlipayUtil.createOrderInfo(orderId, desc, body, price), true);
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
     * PrePayIdAsyncTask reports through mWechatHandler, which acts only on a message with what 0
     * carrying a map of pay fields.
     */
    private void wechatPay(String orderId, String desc, String body, int price) {
        PrePayIdAsyncTask task = new PrePayIdAsyncTask(this, mWechatHandler, orderId, desc, body, price);
        task.execute();
    }

    /**
     * Created during activity construction on the main thread, so results posted from the pay
     * threads are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult result = new PayResult((Map<String, String>)msg.obj);
                    result.getResult();
                    String resultStatus = result.getResultStatus();
                    // Only the status string "9000" calls paySuccess; every other status,
                    // including a cancelled payment, shows the failure toast and keeps the screen
                    // open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        showToast("支付失败");
                    }
                    break;
            }
        }
    };

    /**
     * Forwards the prepay result map to wechatLastPay; messages with any other what value are
     * ignored.
     */
    private Handler mWechatHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                wechatLastPay((Map<String, String>) msg.obj);
            }
        }
    };
    private BroadcastReceiver mWechatReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            paySuccess();
        }
    };
    /**
     * Same install and version check as createWxOrderSuccess, but the PayReq is built by
     * WechatUtils.genPayReq from the map and the API registers the fixed app id string.
     */
    private void wechatLastPay(Map<String,String> result){
        if (null == mApi) {
            mApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        }
        if (mApi.isWXAppInstalled()&& mApi.getWXAppSupportAPI()>=TIMELINE_SUPPORTED_VERSION) {
            mApi.registerApp("WECHAT_APP_ID");
            PayReq req = WechatUtils.genPayReq(result);
            mApi.sendReq(req);
        } else {
            showToast("请安装微信或升级至最新版本");
        }
    }

}
