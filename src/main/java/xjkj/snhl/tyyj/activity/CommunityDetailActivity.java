/*
 * Shows one community activity's details and lets the user sign up, pay and share it to WeChat.
 * The activity starts from a bean passed in the launching intent, asks the presenter for fresh
 * details, and each reply arrives in setDetailInfo, which replaces mBean and redraws the screen
 * through initUI. Signing up passes login, profile and validation checks, then either joins for
 * free or opens a payment chooser. A paid join leads back to joinSuccess through the Alipay
 * handler or a local broadcast, and joinSuccess requests the details again. Leaving hands the
 * latest bean back to the caller with RESULT_OK.
 */
package xjkj.snhl.tyyj.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.CommunityActivitiesListBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.model.bean.CommunityJoinerBean;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.presenter.CommunityDetailPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.alipay.AlipayUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.utils.wechatpay.PrePayIdAsyncTask;
import xjkj.snhl.tyyj.utils.wechatpay.WechatUtils;
import xjkj.snhl.tyyj.view.ICommunityDetailView;
import xjkj.snhl.tyyj.widget.dialog.CommunityOtherJoinDialog;
import xjkj.snhl.tyyj.widget.dialog.KeyValueDialog;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;
import xjkj.snhl.tyyj.widget.dialog.ShareDialogBottom;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

/**
 * 社区活动详情
 */

public class CommunityDetailActivity extends BaseActivity<CommunityDetailPresenter, ICommunityDetailView> implements ICommunityDetailView {
    /**
     * The bound views below are null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them earlier.
     */
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.title_edit)
    TextView mTitleEdit;
    @BindView(R.id.price_txt)
    TextView mPriceTv;
    @BindView(R.id.address_edit)
    TextView mAddressEdit;
    @BindView(R.id.start_time_edit)
    TextView mStartTimeEdit;
    @BindView(R.id.end_time_edit)
    TextView mEndTimeEdit;
    @BindView(R.id.end_edit)
    TextView mEndEdit;
    @BindView(R.id.limit_num_edit)
    TextView mLimitNumEdit;
    @BindView(R.id.introduce_edit)
    TextView mIntroduceEdit;
    @BindView(R.id.initiator_txt)
    TextView mInitiatorEdit;
    @BindView(R.id.current_num)
    TextView mCurrentNum;
    @BindView(R.id.join_num)
    TextView mJoinTxt;
    @BindView(R.id.join_layout)
    LinearLayout mJoinLayout;
    @BindView(R.id.head_img1)
    ImageView headImg1;
    @BindView(R.id.head_img2)
    ImageView headImg2;
    @BindView(R.id.head_img3)
    ImageView headImg3;
    @BindView(R.id.refuse_edit)
    TextView mRefuseTxt;
    @BindView(R.id.refuse_layout)
    LinearLayout mRefuseLayout;
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;

    /**
     * Extra key used three ways: for the bean this screen receives, for the bean it returns on
     * exit, and for the bean it passes to CommunityJoinActivity.
     */
    public static final String KEY_BEAN = "key_bean";
    /**
     * Holds the intent's bean at first, then is replaced by the first element of each server
     * reply, so later reads see the refreshed data.
     */
    private CommunityDetailBean mBean;
    /**
     * Request code for CommunityJoinActivity; onActivityResult refreshes the details only for this
     * code with RESULT_OK.
     */
    public static final int REQUEST_CODE_JOIN = 8;
    private int hasJoin = -1;
    /**
     * WeChat API object for payment, created lazily; sharing uses the separate mWXApi.
     */
    private IWXAPI mApi;
    private String mOrderNo;

    /**
     * App id given to WXAPIFactory when the payment and share API objects are created, and
     * registered before each share.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Built with the no-argument Handler constructor while the activity is being constructed on
     * the main thread, so handleMessage runs on that thread. The Alipay worker thread can
     * therefore post its result here and still show toasts and start a refresh.
     */
    private Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map that PayTask.payV2 returned on the worker thread;
                    // PayResult reads the status out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        joinSuccess();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付失败");

                        } else {
                            showToast("支付失败");

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private Handler mWxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                @SuppressWarnings("unchecked")
                Map<String, String> resultUnifiedOrder = (Map<String, String>) msg.obj;
                wxLastPay(resultUnifiedOrder);
            }
        }
    };

    /**
     * Created with checkSignature set to false, and used only for sharing.
     */
    private IWXAPI mWXApi;		//微信api
    /**
     * Minimum value that getWXAppSupportAPI must report before a share or pay request is sent;
     * lower values, or a missing WeChat app, only produce a toast.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail);
        ButterKnife.bind(this);
        titleTxt.setText("活动详情");
        // Precondition: the caller must put a CommunityDetailBean under KEY_BEAN, because a null
        // bean fails on the next line.
        mBean = (CommunityDetailBean) getIntent().getSerializableExtra(KEY_BEAN);
        // The first load passes true, while the refreshes after joining pass false.
        mPresenter.requestDetailInfo(mBean.getId(), true);

        //支付回调广播接收者
        IntentFilter filter = new IntentFilter();
        // Any local broadcast with this action is taken as a successful payment and calls
        // joinSuccess. The receiver is a field, so it already exists when it is registered here,
        // even though it is declared further down.
        filter.addAction("xjkj.snhl.tyyj.pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mxReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration pairs with the registration in onCreate, so the receiver never outlives
        // the activity.
        if (mxReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mxReceiver);
        }
    }

    /**
     * Redraws every view from mBean and runs after each refresh. Every visibility and list it
     * touches is reset here, so repeated calls do not stack old state.
     */
    public void initUI() {
        // The cast assumes the banner sits inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImg.getLayoutParams();
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        // The banner height is one third of the screen width; on a 1080-pixel-wide screen it
        // becomes 360 pixels tall.
        params.height = width / 3;
        mImg.setLayoutParams(params);
        Glide.with(this)
                .load(mBean.getImgUrl())
                .placeholder(R.mipmap.icon_circle1_1)
                .error(R.mipmap.icon_circle1_1)
                .into(mImg);
        mTitleEdit.setText(mBean.getTitle());
        mAddressEdit.setText(mBean.getActAddress());
        mStartTimeEdit.setText(mBean.getActStartTime());
        mEndTimeEdit.setText(mBean.getActEndTime());
        mEndEdit.setText(mBean.getEndTime());
        mLimitNumEdit.setText(String.valueOf(mBean.getLimitNum()));
        mIntroduceEdit.setText(mBean.getContent());
        mInitiatorEdit.setText(mBean.getInitiator());
        mCurrentNum.setText(String.valueOf(mBean.getCurrentNum()));
        mPriceTv.setText(String.valueOf(mBean.getPrice()));
        // At most three joiner avatars are shown. With five images, only indexes 0 to 2 load and
        // all three slots are visible; with none, all three are hidden.
        if(mBean.getJoinImages() == null || mBean.getJoinImages().size() == 0){
            headImg1.setVisibility(View.GONE);
            headImg2.setVisibility(View.GONE);
            headImg3.setVisibility(View.GONE);
        }else if(mBean.getJoinImages().size() == 1){
            headImg1.setVisibility(View.VISIBLE);
            headImg2.setVisibility(View.GONE);
            headImg3.setVisibility(View.GONE);
            Glide.with(this)
                    .load(mBean.getJoinImages().get(0))
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(headImg1);
        }else if(mBean.getJoinImages().size() == 2){
            headImg1.setVisibility(View.VISIBLE);
            headImg2.setVisibility(View.VISIBLE);
            headImg3.setVisibility(View.GONE);
            Glide.with(this)
                    .load(mBean.getJoinImages().get(0))
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(headImg1);
            Glide.with(this)
                    .load(mBean.getJoinImages().get(1))
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(headImg2);
        }else if(mBean.getJoinImages().size() >= 3){
            headImg1.setVisibility(View.VISIBLE);
            headImg2.setVisibility(View.VISIBLE);
            headImg3.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(mBean.getJoinImages().get(0))
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(headImg1);
            Glide.with(this)
                    .load(mBean.getJoinImages().get(1))
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(headImg2);
            Glide.with(this)
                    .load(mBean.getJoinImages().get(2))
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(headImg3);
        }
        // The count text comes from getCurrentNum, not from the size of the joiner list below.
        mJoinTxt.setText("已有" + String.valueOf(mBean.getCurrentNum()) + "人参与");
        // Clears rows added by an earlier call, so a refresh does not duplicate joiners.
        mJoinLayout.removeAllViews();
        if(mBean.getCommunityJoinerList() != null) {
            for (CommunityJoinerBean bean : mBean.getCommunityJoinerList()) {
                // With a null parent, the row's root layout attributes from XML are not applied
                // when it is added to mJoinLayout.
                View view = LayoutInflater.from(this).inflate(R.layout.list_view_community_detail, null);
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
                ImageView headImg = (ImageView) view.findViewById(R.id.head_img);
                TextView name = (TextView) view.findViewById(R.id.name_txt);
                TextView phone = (TextView) view.findViewById(R.id.phone_txt);
                TextView time = (TextView) view.findViewById(R.id.time_txt);
                Glide.with(this)
                        .load(bean.getHeadImg())
                        .transform(new GlideCircleTransform(this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(headImg);
                name.setText(bean.getName());
                String mobile = bean.getPhone();
                // 隐藏手机号中间四位
                if(mobile.length() >= 8) {
                    mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                }
                phone.setText(mobile);
                time.setText(bean.getTime());
                mJoinLayout.addView(view);
            }
        }
        // Type 1 is shown as under review and type 2 as rejected with its reason; both disable the
        // button. Any other type falls through to the status text check.
        if(mBean.getTypeId() == 1){
            mSubmitTxt.setText("活动审核中");
            mSubmitTxt.setClickable(false);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
        }else if(mBean.getTypeId() == 2){
            mRefuseLayout.setVisibility(View.VISIBLE);
            mRefuseTxt.setText(mBean.getRefuseReason());
            mSubmitTxt.setText("活动被拒绝");
            mSubmitTxt.setClickable(false);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
        }else {
            // Only the exact text 活动进行中 enables joining; any other status is copied onto the
            // disabled button. A null status would throw here.
            if(mBean.getActStatus().equals("活动进行中")){
                mSubmitTxt.setText("我要参加");
                mSubmitTxt.setClickable(true);
            }else {

                mSubmitTxt.setText(mBean.getActStatus());
                mSubmitTxt.setClickable(false);
                mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            }
        }
    }

    @Override
    protected Class<CommunityDetailPresenter> getPresenterClass() {
        return CommunityDetailPresenter.class;
    }

    @Override
    protected Class<ICommunityDetailView> getViewClass() {
        return ICommunityDetailView.class;
    }

    /**
     * Checks run in a fixed order: login first, then a village on the profile, then validation.
     * Only a user who passes all three sees the choice between joining for themselves and
     * registering someone else.
     */
    @OnClick(R.id.submit_txt)
    public void join(){
        if (!AppInfo.isLogin(this)) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(this)) {
                Intent intent = new Intent(this, PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else {
                //判断是否认证
                if (!AppInfo.isValidate(this)) {
                    showToast(getString(R.string.not_validate));
                } else {
                    List<KeyValueBean> list = new ArrayList<>();
                    list.add(new KeyValueBean(1, "自己报名"));
                    list.add(new KeyValueBean(2, "给他人报名"));

                    KeyValueDialog dialog = new KeyValueDialog(this, list);
                    dialog.setTitle("请选择报名方式");
                    dialog.setListener(new KeyValueDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(KeyValueBean bean) {
                            if(bean.getId() == 1){

                                //自己报名
                                if(mBean.getStatus() == 0){
                                    // The price is compared exactly with 0.0: a free activity
                                    // joins directly through the presenter, while any other price
                                    // opens the payment chooser.
                                    if(mBean.getPrice() == 0.0) {
                                        //免费
                                        mPresenter.joinMine(mBean.getId(), 0, false);
                                    }else {
                                        PayMethodDialog payMethodDialog = new PayMethodDialog(CommunityDetailActivity.this);
                                        payMethodDialog.setListener(new PayMethodDialog.PayMethodListener() {
                                            @Override
                                            public void onWechatSelect() {
                                                //微信支付
                                                mPresenter.createWxOrderMine(mBean.getId(),2,false);
                                            }

                                            @Override
                                            public void onAlipaySelect() {
                                                //支付宝支付
                                                mPresenter.createAliOrderMine(mBean.getId(),1,false);
                                            }

                                            @Override
                                            public void onCashSelect() {
                                            }

                                            @Override
                                            public void onCardSelect() {
                                            }
                                        });
                                        payMethodDialog.show();
                                    }
                                }else {
                                    showToast("您已参加");
                                }
                            }else if(bean.getId() == 2){
                                // Registering others happens in a separate screen, and a RESULT_OK
                                // from it refreshes this one through onActivityResult.
                                Intent intent = new Intent(CommunityDetailActivity.this, CommunityJoinActivity.class);
                                intent.putExtra(KEY_BEAN, mBean);
                                startActivityForResult(intent, REQUEST_CODE_JOIN);
                            }
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    /**
     * Reached from three places: the presenter after a free join, the Alipay handler on status
     * 9000, and the payment broadcast. It does not redraw directly; the refresh reply goes through
     * setDetailInfo and initUI.
     */
    @Override
    public void joinSuccess() {
        hasJoin = 1;
        showToast("参与活动成功");
        mPresenter.requestDetailInfo(mBean.getId(), false);

    }

    /**
     * Only launches WeChat with the server's signed fields; nothing here waits for the payment
     * outcome.
     */
    @Override
    public void createWxOrderSuccess(WxBean bean) {
        mOrderNo = bean.getOderNo();

        if(mApi == null){
            mApi=WXAPIFactory.createWXAPI(this, WX_APP_ID);
        }
        // The literal has the same value as TIMELINE_SUPPORTED_VERSION.
        if(!mApi.isWXAppInstalled() || mApi.getWXAppSupportAPI() < 0x21020001){
            showToast("请安装微信或升级至最新版本");
        }else {
            // Registers the app id from the server's reply, while mApi itself was created with
            // WX_APP_ID.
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
     * payV2 blocks until the payment UI finishes, so it runs on a new thread. Its result map
     * reaches the main thread as a what=1 message on mAliHandler.
     */
    @Override
    public void createAliOrderSuccess(AliBean bean) {
        mOrderNo = bean.getOrderNo();
        //支付宝
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(CommunityDetailActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(bean.getOrderInfo(), true);
                LogUtil.logD(result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void setDetailInfo(CommunityActivitiesListBean items) {
        // Uses only the first element of the reply and casts it. An empty list throws, and the
        // replaced mBean becomes the source for every later action.
        mBean = (CommunityDetailBean) items.getCommunityDetailList().get(0);
        initUI();
    }

    /**
     * The Back key returns the current mBean with RESULT_OK, the same as the back button, so the
     * caller sees updated counts and status.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra(KEY_BEAN, mBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_JOIN && resultCode == Activity.RESULT_OK){
            mPresenter.requestDetailInfo(mBean.getId(), false);
        }
    }

    /**
     * Both share targets send the activity's share URL with a fixed title and the activity title
     * as the description. Flag 0 goes to a chat and flag 1 to the timeline.
     */
    @OnClick(R.id.share)
    public void share(){
        ShareDialogBottom dialog = new ShareDialogBottom(this);
        dialog.setListener(new ShareDialogBottom.OnItemClickListener() {
            @Override
            public void friendShare() {
                wxShare(0, mBean.getShareUrl(), "社区活动", mBean.getTitle());
            }

            @Override
            public void friendsShare() {
                wxShare(1,  mBean.getShareUrl(), "社区活动", mBean.getTitle());
            }
        });
        dialog.show();

    }

    @OnClick(R.id.fh)
    public void back(){
        Intent intent = new Intent();
        intent.putExtra(KEY_BEAN, mBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Created as a field initializer, so it exists before onCreate registers it.
     */
    private BroadcastReceiver mxReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            joinSuccess();
        }
    };

    /**
     * Opens a dialog listing the bean's getMyCommunityJoinerList entries.
     */
    @OnClick(R.id.other_join_layout)
    public void otherJoin(){
        CommunityOtherJoinDialog dialog = new CommunityOtherJoinDialog(this, mBean.getMyCommunityJoinerList());
        dialog.show();
    }
    /////////////支付宝支付/////////////////
    private void aliPay(final String orderNo, final String title, final String desc, final int price){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(CommunityDetailActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(AlipayUtil.createOrderInfo(orderNo, title, desc, price), true);
                LogUtil.logD(result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //////////////////////微信支付///////////////////
    private void wxPay(String orderNo, String title, String desc, int price){
        PrePayIdAsyncTask prePayIdAsyncTask = new PrePayIdAsyncTask(this, mWxHandler, orderNo, title, desc, price);
        prePayIdAsyncTask.execute();
    }

    private void wxLastPay(Map<String, String> resultUnifiedOrder){

        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        }
        if (!mApi.isWXAppInstalled() || mApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            showToast("请安装微信或升级至最新版本");
        } else {
            mApi.registerApp(WX_APP_ID);
            //把调回数据进行二次组装
            PayReq req = WechatUtils.genPayReq(resultUnifiedOrder);
            mApi.sendReq(req);
        }
    }

    ////////////////////微信分享///////////////////////////////
    private void wxShare(int flag, String shareUrl, String title, String desc){
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        }
        if (!mWXApi.isWXAppInstalled() || mWXApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            showToast("请安装微信或升级至最新版本");
        } else {
            mWXApi.registerApp(WX_APP_ID);

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            // The launcher share icon is encoded as the thumbnail.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_share);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            int options = 100;
            // If the PNG is over 32 KB, the icon is re-encoded as JPEG at quality 100, 90 and so
            // on down to 20. The loop stops once the data is at most 32 KB, or after the
            // quality-20 attempt drops options to 10. The last output is then used even if it is
            // still larger.
            while (baos.toByteArray().length > 32 * 1024 && options != 10) {
                baos.reset(); // 重置baos即清空baos
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;
            }
            byte[] thumbData = baos.toByteArray();
            msg.thumbData = thumbData;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction字段用于唯一标识一个请求
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Flag 0 sends to a chat; any other value posts to the timeline.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            mWXApi.sendReq(req);
        }

    }

}
