/*
 * Lets the user sign up to three other people for a community activity that arrives in the
 * launching intent. The screen shows the activity's details and collects a name and phone number
 * for each participant. Each added row keeps its two EditTexts in two parallel lists, and initBtn
 * enables the submit button only while every field in those lists is non-empty. On submit the rows
 * become a JSON array: a free activity goes straight to the presenter, while a paid one opens a
 * payment dialog that asks the presenter for a WeChat or Alipay order, and the order callbacks
 * start the matching SDK. Success arrives through the Alipay handler or a local pay broadcast and
 * always ends in joinSuccess, and a share button sends the activity link to WeChat.
 */
package xjkj.snhl.tyyj.activity;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.presenter.CommunityJoinPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.utils.alipay.AlipayUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.utils.wechatpay.PrePayIdAsyncTask;
import xjkj.snhl.tyyj.utils.wechatpay.WechatUtils;
import xjkj.snhl.tyyj.view.ICommunityJoinView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;
import xjkj.snhl.tyyj.widget.dialog.ShareDialogBottom;

public class CommunityJoinActivity extends BaseActivity<CommunityJoinPresenter, ICommunityJoinView> implements ICommunityJoinView {
    /**
     * Intent extra key for the Serializable CommunityDetailBean. onCreate reads it and initUI
     * dereferences it straight away, so callers must supply it.
     */
    public static final String KEY_BEAN = "key_bean";
    /**
     * Lowest value of getWXAppSupportAPI that is accepted. It is checked before any pay or share
     * request is sent to WeChat.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 553779201;

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.title_edit)
    TextView mTitleEdit;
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
    @BindView(R.id.price_txt)
    TextView mPriceTv;
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;
    @BindView(R.id.add_layout)
    LinearLayout mAddLayout;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * Details of the activity read from the intent. Its id and price drive the join and order
     * calls, and its share URL and title feed the share.
     */
    private CommunityDetailBean mBean;

    /**
     * Name fields of the participant rows, index-aligned with mPhoneEtList. add appends to both
     * lists and the delete confirmation removes from both, so join can pair entry i of each.
     */
    private List<EditText> mNameEtList = new ArrayList<>();
    private List<EditText> mPhoneEtList = new ArrayList<>();
    /**
     * WeChat API for payment, created lazily on first use. mWXApi below is a separate instance,
     * created with signature checking off, that is used only for sharing.
     */
    private IWXAPI mApi;
    private IWXAPI mWXApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_join);
        ButterKnife.bind(this);
        initTitleBar("给他人报名");
        // The cast assumes the extra really is a CommunityDetailBean. initUI runs next and reads
        // it without any null check.
        mBean = (CommunityDetailBean) getIntent().getSerializableExtra(KEY_BEAN);

        initUI();
        // Registering for this local action lets a payment result delivered from elsewhere finish
        // the sign-up through mxReceiver. onDestroy undoes the registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xjkj.snhl.tyyj.pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mxReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mxReceiver is assigned when the activity is constructed, so this check passes and the
        // registration from onCreate is removed. That stops joinSuccess from running on a
        // destroyed activity.
        if (mxReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mxReceiver);
        }
    }

    public void initUI() {
        // The cast requires the image's parent to be a LinearLayout. The banner height is one
        // third of the screen width, e.g. 1080 px wide gives 360 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImg.getLayoutParams();
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        params.height = width / 3;
        mImg.setLayoutParams(params);


        Glide.with(this).load(mBean.getImgUrl())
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

        // Submit starts disabled because there are no participant rows yet. Only initBtn turns it
        // back on once rows exist and are all filled.
        mSubmitTxt.setClickable(false);
        mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
    }

    @Override
    protected Class<CommunityJoinPresenter> getPresenterClass() {
        return CommunityJoinPresenter.class;
    }

    @Override
    protected Class<ICommunityJoinView> getViewClass() {
        return ICommunityJoinView.class;
    }

    /**
     * Builds [{"name":..., "mobile":...}] in row order. It returns with a toast at the first phone
     * that is not exactly 11 characters long, so nothing reaches the presenter in that case.
     */
    @OnClick(R.id.submit_txt)
    public void join() {
        if (mNameEtList != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < mNameEtList.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", mNameEtList.get(i).getText().toString());
                    if (mPhoneEtList.get(i).getText().toString().length() != 11) {
                        showToast("手机号必须为11位！");
                        return;
                    }
                    object.put("mobile", mPhoneEtList.get(i).getText().toString());
                    array.put(object);
                }
                final String joinerArr = array.toString();
                // A zero price joins directly. Otherwise the same joinerArr is passed to whichever
                // order call the payment dialog picks.
                if (mBean.getPrice() == 0) {
                    // The second argument differs by path: 0 for the free join, 2 for the WeChat
                    // order and 1 for the Alipay order.
                    mPresenter.joinOther(mBean.getId(), 0, joinerArr, false);
                } else {
                    final PayMethodDialog payMethodDialog = new PayMethodDialog(this);
                    payMethodDialog.setListener(new PayMethodDialog.PayMethodListener() {
                        @Override
                        public void onCardSelect() {
                        }

                        @Override
                        public void onCashSelect() {

                        }

                        @Override
                        public void onWechatSelect() {
                            mPresenter.createWxOrderOther(mBean.getId(), 2, joinerArr, false);
                        }

                        @Override
                        public void onAlipaySelect() {
                            mPresenter.createAliOrderOther(mBean.getId(), 1, joinerArr, false);
                        }
                    });
                    payMethodDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared end point for the view-interface success callback, the Alipay handler and the pay
     * broadcast. RESULT_OK lets the caller refresh, and the finish animation is applied after
     * finish().
     */
    @Override
    public void joinSuccess() {
        showToast("参与活动成功");
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    @Override
    public void createWxOrderSuccess(WxBean bean) {
        // Remembers the order number, then lazily creates the payment API the same way wxLastPay
        // does.
        mOrderNo = bean.getOderNo();
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }

        // The request is sent only if WeChat is installed and reports a support level at or above
        // TIMELINE_SUPPORTED_VERSION; otherwise the user is told to install or upgrade it.
        if (mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            // Registers with the app id supplied by the server order rather than the fixed id used
            // at creation. Every PayReq field is copied from the same bean.
            mApi.registerApp(bean.getAppId());
            PayReq req = new PayReq();
            req.appId = bean.getAppId();//这里是注册的appid
            req.partnerId = bean.getPartnerId();//商户号
            req.prepayId = bean.getPrepayId();//预支付交易会话ID

            req.packageValue = bean.getPackageValue();
            req.nonceStr = bean.getNonceStr();//随机字符串
            req.timeStamp = bean.getTimeStamp();//时间戳
            req.sign = bean.getSign();//签名
            // The payment outcome is not read here. The screen closes only when joinSuccess runs,
            // for example from the pay broadcast.
            mApi.sendReq(req);
        } else {
            showToast("请安装微信或升级至最新版本");
        }
    }

    @Override
    public void createAliOrderSuccess(AliBean bean) {
        // The order info string from the server is handed to PayTask unchanged.
        mOrderNo = bean.getOrderNo();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CommunityJoinActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on the worker
                // thread started below. Its result map is passed to the main thread rather than
                // handled here.
                Map<String, String> result = alipay.payV2(bean.getOrderInfo(), true);
                LogUtil.logD(result.toString());

                Message msg = new Message();
                msg.what = ALI_SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mAliHandler moves the result onto the thread that created the
                // handler, so the toast and finish run on the UI thread.
                mAliHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付宝支付
    private static final int ALI_SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread. That is what lets handleMessage touch views.
     */
    private Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        joinSuccess();
                    } else {
                        // Any status other than the success code shows this toast. The activity
                        // stays open, so the user can choose a payment method again.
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
     * The two share targets differ only in the flag: 0 maps to a WeChat chat, and 1 maps to the
     * timeline inside wxShare.
     */
    @OnClick(R.id.share_txt)
    public void share() {
        ShareDialogBottom dialog = new ShareDialogBottom(this);
        dialog.setListener(new ShareDialogBottom.OnItemClickListener() {
            @Override
            public void friendShare() {
                wxShare(0, mBean.getShareUrl(), "社区活动", mBean.getTitle());
            }

            @Override
            public void friendsShare() {
                wxShare(1, mBean.getShareUrl(), "社区活动", mBean.getTitle());
            }
        });
        dialog.show();
    }

    @OnClick(R.id.add_layout)
    public void add() {
        if (mNameEtList != null) {
            // Caps the rows at three: with two rows the size is 2, so a third row is added, and
            // the next tap sees 3 and shows the toast instead.
            if (mNameEtList.size() < 3) {
                View view = LayoutInflater.from(this).inflate(R.layout.list_view_community_add, null);
                final EditText nameEt = (EditText) view.findViewById(R.id.name_edit);
                final ImageView nameDeleteImg = (ImageView) view.findViewById(R.id.name_delete_img);
                final EditText phoneEt = (EditText) view.findViewById(R.id.phone_edit);
                final ImageView phoneDeleteImg = (ImageView) view.findViewById(R.id.phone_delete_img);
                final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
                RelativeLayout deleteLayout = (RelativeLayout) view.findViewById(R.id.delete_layout);

                // The fields join the lists before any text watcher fires, so initBtn and join
                // always see the new row.
                mNameEtList.add(nameEt);
                mPhoneEtList.add(phoneEt);

                initEditText(nameEt, nameDeleteImg);
                initEditText(phoneEt, phoneDeleteImg);

                deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonDialog dialog = new CommonDialog(CommunityJoinActivity.this);
                        dialog.setContent("确认删除该条参与人?");
                        dialog.setListener(new CommonDialog.ClickListener() {
                            @Override
                            public void onCancel() {
                                swipeLayout.close();
                            }

                            @Override
                            public void onOk() {
                                swipeLayout.close();
                                mNameEtList.remove(nameEt);
                                mPhoneEtList.remove(phoneEt);
                                mAddLayout.removeView(view);
                                // An explicit disable is needed when no rows remain, because
                                // initBtn on empty lists passes both loops and would enable
                                // submit. With rows left, initBtn re-checks them, e.g. deleting
                                // the only incomplete row enables submit.
                                if (mNameEtList.isEmpty()) {
                                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
                                    mSubmitTxt.setClickable(false);
                                } else {
                                    initBtn();
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                mAddLayout.addView(view);
                // The new row's fields start empty, so this call disables submit until they are
                // filled in.
                initBtn();
                // Posting defers the scroll until after the next layout pass, when the new row has
                // been measured. Scrolling immediately would use the old content height.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            } else {
                showToast("已有三人报名！");
            }
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.list_view_community_add, null);
            final EditText nameEt = (EditText) view.findViewById(R.id.name_edit);
            final ImageView nameDeleteImg = (ImageView) view.findViewById(R.id.name_delete_img);
            final EditText phoneEt = (EditText) view.findViewById(R.id.phone_edit);
            final ImageView phoneDeleteImg = (ImageView) view.findViewById(R.id.phone_delete_img);
            final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
            RelativeLayout deleteLayout = (RelativeLayout) view.findViewById(R.id.delete_layout);

            mNameEtList.add(nameEt);
            mPhoneEtList.add(phoneEt);

            initEditText(nameEt, nameDeleteImg);
            initEditText(phoneEt, phoneDeleteImg);

            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog dialog = new CommonDialog(CommunityJoinActivity.this);
                    dialog.setContent("确认删除该条参与人?");
                    dialog.setListener(new CommonDialog.ClickListener() {
                        @Override
                        public void onCancel() {
                            swipeLayout.close();
                        }

                        @Override
                        public void onOk() {
                            swipeLayout.close();
                            mAddLayout.removeView(view);
                        }
                    });
                    dialog.show();
                }
            });
            mAddLayout.addView(view);
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Wires one field's clear icon. The icon shows only while the field is focused and non-empty
     * and hides on blur or when emptied. Tapping it clears the text, which fires afterTextChanged
     * and so hides the icon and re-runs initBtn.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // Typing into an unfocused field, e.g. through setText, does not reveal the
                    // icon. Focus gain re-checks it instead.
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Every text change re-evaluates all rows, so submit tracks the fields as the user
                // types.
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit.setText("");
            }
        });
    }

    /**
     * Returns at the first empty name, then at the first empty phone, after disabling submit. Only
     * when every field is filled does it restore the active background and clickability.
     */
    private void initBtn() {
        if (mNameEtList != null && mPhoneEtList != null) {
            for (EditText e : mNameEtList) {
                if (StringUtil.isNull(e.getText().toString())) {
                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    mSubmitTxt.setClickable(false);
                    return;
                }
            }
            for (EditText e : mPhoneEtList) {
                if (StringUtil.isNull(e.getText().toString())) {
                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    mSubmitTxt.setClickable(false);
                    return;
                }
            }
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    /**
     * Same threaded flow as createAliOrderSuccess, except the order info is built locally by
     * AlipayUtil from the number, title, description and price. The result reaches the same
     * handler under ALI_SDK_PAY_FLAG.
     */
    private void aliPay(final String orderNo, final String title, final String desc, final int price) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CommunityJoinActivity.this);
                Map<String, String> result = alipay.payV2(AlipayUtil.createOrderInfo(orderNo, title, desc, price), true);
                LogUtil.logD(result.toString());

                Message msg = new Message();
                msg.what = ALI_SDK_PAY_FLAG;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay(String orderNo, String title, String desc, int price) {
        // The async task receives mWxHandler. Its result is expected back as a message with what 0
        // carrying the unified-order map.
        PrePayIdAsyncTask prePayIdAsyncTask = new PrePayIdAsyncTask(this, mWxHandler, orderNo, title, desc, price);
        prePayIdAsyncTask.execute();
    }

    private Handler mWxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled; the object is cast to the unified-order map that wxLastPay
            // turns into a PayReq.
            if (msg.what == 0) {
                //支付
                wxLastPay((Map<String, String>) msg.obj);
            }
        }
    };

    /**
     * Order number of the most recent WeChat or Alipay order. Each order callback overwrites it.
     */
    private String mOrderNo;

    /**
     * Uses the same installed and version check as createWxOrderSuccess. It registers the fixed
     * app id and builds the request with WechatUtils instead of copying bean fields.
     */
    private void wxLastPay(Map<String, String> resultUnifiedOrder) {
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }

        if (mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            mApi.registerApp("YOUR_WECHAT_APP_ID");
            mApi.sendReq(WechatUtils.genPayReq(resultUnifiedOrder));
        } else {
            showToast("请安装微信或升级至最新版本");
        }
    }

    /**
     * Any local broadcast with the pay action registered in onCreate ends the screen through
     * joinSuccess.
     */
    private BroadcastReceiver mxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            joinSuccess();
        }
    };

    private void wxShare(int flag, String shareUrl, String title, String desc) {
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }

        // Returns after a toast when WeChat is missing or reports a support level below
        // TIMELINE_SUPPORTED_VERSION, so no share request is built.
        if (!(mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION)) {
            showToast("请安装微信或升级至最新版本");
            return;
        }

        mWXApi.registerApp("YOUR_WECHAT_APP_ID");

        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webObject = new WXWebpageObject();
        webObject.webpageUrl = shareUrl;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webObject);
        msg.title = title;
        msg.description = desc;
        // Makes a thumbnail from the launcher share icon. It tries PNG first, where the quality
        // value is ignored because PNG is lossless.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_share);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // Re-encodes as JPEG while the data exceeds 32 KB, lowering quality by 10 each pass: 100,
        // 90 and so on down to 20. The loop stops when options reaches 10, so the result can still
        // be larger than 32 KB.
        while (baos.toByteArray().length > 32 * 1024 && options != 10) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options = options - 10;
        }
        byte[] bytes = baos.toByteArray();
        msg.thumbData = bytes;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request a distinct transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // Flag 0 selects a chat session and any other value the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        //调用api接口发送数据到微信
        mWXApi.sendReq(req);
    }
}
