/*
 * Runs the renovation application form. It fills the owner's name, estate, room and area from the
 * stored user profile and asks the presenter for the deposit. The submit button is enabled only
 * while every required field has text and the phone has 11 characters. Photos from the gallery or
 * camera go into a grid backed by mList, with the add tile kept at the end. On submit the dates
 * become millisecond timestamps: a zero deposit creates a plain order, otherwise a pay-method
 * dialog leads to a WeChat or Alipay order whose result, through mHandler or mWechatReceiver, ends
 * in paySuccess.
 */
package xjkj.snhl.tyyj.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.constant.Constant;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.PictureBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.presenter.MountPublishPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.view.IMountPublishView;
import xjkj.snhl.tyyj.widget.dialog.CameraDialog;
import xjkj.snhl.tyyj.widget.dialog.KeyValueDialog;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;
import xjkj.snhl.tyyj.widget.timePicker.CustomDatePicker;

/**
 * Feature:装修申请页面
 */

public class MountPublishActivity extends BaseActivity<MountPublishPresenter, IMountPublishView> implements IMountPublishView {
    /**
     * Root layout of the form; tapping it runs cancelKeyBoard to hide the soft keyboard.
     */
    @BindView(R.id.layout)
    RelativeLayout mLayout;
    /**
     * Each editable field is paired with a delete icon that initEditText shows only while the
     * field has focus and text; clicking the icon empties the field.
     */
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.name_delete_img)
    ImageView mNameDeleteImg;
    @BindView(R.id.region_edit)
    EditText mRegionEdit;
    @BindView(R.id.region_delete_img)
    ImageView mRegionDeleteImg;
    @BindView(R.id.room_edit)
    EditText mRoomEdit;
    @BindView(R.id.room_delete_img)
    ImageView mRoomDeleteImg;
    @BindView(R.id.area_edit)
    EditText mAreaEdit;
    @BindView(R.id.area_delete_img)
    ImageView mAreaDeleteImg;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.company_edit)
    EditText mCompanyEdit;
    @BindView(R.id.company_delete_img)
    ImageView mCompanyDeleteImg;
    @BindView(R.id.start_time_edit)
    EditText mStartTimeEdit;
    @BindView(R.id.start_time_delete_img)
    ImageView mStartTimeDeleteImg;
    @BindView(R.id.end_time_edit)
    EditText mEndTimeEdit;
    @BindView(R.id.end_time_delete_img)
    ImageView mEndTimeDeleteImg;
    /**
     * Shows the deposit from requestInfoSuccess formatted by StringUtil.formatMoney; the number
     * sent with orders is mDeposit, not this text.
     */
    @BindView(R.id.deposit_edit)
    EditText mDepositEdit;
    @BindView(R.id.deposit_delete_img)
    ImageView mDepositDeleteImg;
    /**
     * Optional field: it has no delete icon and is checked neither by initBtn nor by submit.
     */
    @BindView(R.id.remark_edit)
    EditText mRemarkEdit;
    /**
     * Its background and clickability are switched by initBtn; until a watched field first
     * changes, it keeps what the layout declares.
     */
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;
    @BindView(R.id.grid_view)
    GridView mGridView;

    private PictureAdapter adapter;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they differ from the
     * permission request codes 110 and 111.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;
    /**
     * Backing list of the picture grid. The adapter constructor appends the add tile (type 0) and
     * addPicture inserts each picture (type 1) just before it, so with n pictures the size is n +
     * 1 and the add tile sits at index n.
     */
    private List<PictureBean> mList = new ArrayList<>();
    /**
     * File path given to the camera as its output target; saved in onSaveInstanceState so a camera
     * result can still be attached after the activity is recreated.
     */
    private String mPath;

    /**
     * Hold the estate and room ids sent with every order; initUI seeds them from the user profile
     * and the selection dialogs replace them with the chosen bean.
     */
    private KeyValueBean mRegionBean = new KeyValueBean();
    private KeyValueBean mRoomBean = new KeyValueBean();
    /**
     * Deposit from requestInfoSuccess; zero means no payment step, any other value opens the
     * pay-method dialog in submit.
     */
    private int mDeposit;
    //微信sdk
    private IWXAPI mApi;
    /**
     * Minimum value of getWXAppSupportAPI accepted before a WeChat pay request is sent.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;


    /*********************************************
     * 支付宝
     *********************************************/

    private String mOrderNo;
    /**
     * Receives the Alipay result posted from the payment thread; created with the activity on the
     * main thread, it runs handleMessage there, so the toast and finish can touch the UI. Only
     * what == 1 is acted on.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map returned by payV2, cast back without a check.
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
    //微信支付广播
    private BroadcastReceiver mWechatReceiver = new BroadcastReceiver() {

        // Any local broadcast with the action registered in onCreate counts as a successful WeChat
        // payment; the intent's contents are not read.
        @Override
        public void onReceive(Context context, Intent intent) {
            paySuccess();
        }
    };

    /**
     * mPath is restored before anything else. initUI fills fields before initEditText attaches
     * watchers, so the prefilled text does not run initBtn; the first watcher call comes from a
     * later change, for example requestInfoSuccess filling the deposit field.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        setContentView(R.layout.activity_mount_publish);
        ButterKnife.bind(this);

        initUI();
        initGridView();

        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mRegionEdit, mRegionDeleteImg);
        initEditText(mRoomEdit, mRoomDeleteImg);
        initEditText(mAreaEdit, mAreaDeleteImg);
        initEditText(mPhoneEdit, mPhoneDeleteImg);
        initEditText(mCompanyEdit, mCompanyDeleteImg);
        initEditText(mStartTimeEdit, mStartTimeDeleteImg);
        initEditText(mEndTimeEdit, mEndTimeDeleteImg);
        initEditText(mDepositEdit, mDepositDeleteImg);

        // Registers the WeChat payment receiver for the whole life of the screen; onDestroy
        // removes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xjkj.snhl.tyyj.pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatReceiver, intentFilter);

        // Asks the presenter for the deposit; the value arrives in requestInfoSuccess.
        mPresenter.requestInfo(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path across recreation; onCreate reads it back under the
        // same key.
        outState.putString("mPath", mPath);
    }

    //初始化GridView
    private void initGridView() {
        // The constructor adds the add tile to mList, so the grid shows it before any picture is
        // chosen.
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWechatReceiver != null) {
            // Matches the registration in onCreate so the receiver does not outlive the activity.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatReceiver);
        }
    }

    private void initUI() {
        UserBean bean = AppInfo.getUserBean(this);
        mNameEdit.setText(bean.getTrueName());

        mRegionEdit.setText(bean.getVillageName());
        mRegionBean.setId(bean.getVillageId());

        // Builds the room label from three profile values, e.g. building 3, unit 2, door 501 gives
        // 3栋2单元501室; the id sent with orders comes from getHouseId, not from this text.
        mRoomEdit.setText(bean.getBuilding() + "栋" + bean.getUnit() + "单元" + bean.getDoor() + "室");
        mRoomBean.setId(bean.getHouseId());

        mAreaEdit.setText(bean.getHouseArea());

        initTitleBar("装修申请");
    }

    //初始化EditText
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        // Gaining focus shows the delete icon only when the field already has text; losing focus
        // hides it in every case.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });

        // After every edit the icon follows the text (shown if non-empty and focused, hidden if
        // empty), and initBtn re-checks the whole form, so a change to any field can enable or
        // disable submit.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }

                initBtn();
            }
        });

        // Clearing through setText fires afterTextChanged, which hides the icon and disables the
        // submit button.
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit.setText("");
            }
        });
    }

    //初始化按钮
    private void initBtn() {
        // Any required field empty, or a phone whose length is not exactly 11 (10 or 12 characters
        // both fail), greys out the button and makes it unclickable. Remarks and photos are not
        // required.
        if (StringUtil.isNull(mNameEdit.getText().toString()) || StringUtil.isNull(mRegionEdit.getText().toString())
                || StringUtil.isNull(mRoomEdit.getText().toString()) || StringUtil.isNull(mAreaEdit.getText().toString())
                || StringUtil.isNull(mPhoneEdit.getText().toString()) || mPhoneEdit.getText().toString().length() != 11
                || StringUtil.isNull(mCompanyEdit.getText().toString()) || StringUtil.isNull(mStartTimeEdit.getText().toString())
                || StringUtil.isNull(mEndTimeEdit.getText().toString()) || StringUtil.isNull(mDepositEdit.getText().toString())) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }


    @Override
    protected Class<MountPublishPresenter> getPresenterClass() {
        return MountPublishPresenter.class;
    }

    @Override
    protected Class<IMountPublishView> getViewClass() {
        return IMountPublishView.class;
    }

    @Override
    public void requestRegionSuccess(List<KeyValueBean> list) {
        // Shows the estate list; picking one replaces mRegionBean, so its id goes into the next
        // order, and the new text runs initBtn through the watcher.
        KeyValueDialog dialog = new KeyValueDialog(this, list);
        dialog.setTitle("请选择小区");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                mRegionBean = bean;
                mRegionEdit.setText(bean.getName());
            }
        });
        dialog.show();
    }

    @Override
    public void requestRoomSuccess(List<KeyValueBean> list) {
        // Same flow as requestRegionSuccess for the room list, replacing mRoomBean.
        KeyValueDialog dialog = new KeyValueDialog(this, list);
        dialog.setTitle("请选择房号");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                mRoomBean = bean;
                mRoomEdit.setText(bean.getName());
            }
        });
        dialog.show();
    }

    /**
     * The zero-deposit order was created: shows the message from the presenter and closes with
     * RESULT_OK, like paySuccess.
     */
    @Override
    public void createNormalOrderSuccess(String desc) {
        showToast(desc);
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    /**
     * The raw int is kept in mDeposit and passed unchanged to every order call; the field only
     * shows the formatted string, and setting it runs initBtn.
     */
    @Override
    public void requestInfoSuccess(int s) {
        mDeposit = s;
        mDepositEdit.setText(StringUtil.formatMoney(s));
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; its result map is
     * posted as what 1 to mHandler, which judges success on the main thread.
     */
    @Override
    public void createAliOrderSuccess(final AliBean bean) {
        //订单号
        mOrderNo = bean.getOrderNo();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MountPublishActivity.this);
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

    /**
     * Creates the WeChat API once and reuses it. The request is sent only when WeChat is installed
     * and reports a support level of at least TIMELINE_SUPPORTED_VERSION; otherwise a toast asks
     * to install or upgrade. The result arrives later through mWechatReceiver.
     */
    @Override
    public void createWxOrderSuccess(WxBean bean) {
        //订单号
        mOrderNo = bean.getOderNo();

        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        //微信支付
        if (mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            mApi.registerApp(bean.getAppId());
            // Each PayReq field is copied unchanged from the WxBean returned for the order,
            // signature included.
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

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    /******************************************************/

    //开始时间
    @OnClick(R.id.start_time_edit)
    public void startTime() {

        // The picker's range runs from now, with seconds, to the fixed upper bound string, and it
        // opens at today's date; past dates cannot be chosen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String startTime = sdf.format(new Date(System.currentTimeMillis()));
        String endTime = "2030-01-01 00:00";

        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns a date plus a time; cutting at the first space keeps only the
                // date, so a value shaped like yyyy-MM-dd HH:mm becomes yyyy-MM-dd, the form
                // submit parses. With no space, indexOf gives -1 and substring throws.
                int i = time.indexOf(" ");
                String timetemp = time.substring(0, i);
                mStartTimeEdit.setText(timetemp);
            }
        }, startTime, endTime);

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动


        customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis())));
    }

    //结束时间
    @OnClick(R.id.end_time_edit)
    public void endTime() {

        // Same range as the start picker: the end picker is not limited by the chosen start date,
        // and the order of the two dates is checked only in submit.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String endTime = "2030-01-01 00:00";
        String startTime = sdf.format(new Date(System.currentTimeMillis()));

        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                int i = time.indexOf(" ");
                String timetemp = time.substring(0, i);
                mEndTimeEdit.setText(timetemp);
            }
        }, startTime, endTime);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis())));
    }

    /******************************************************/

    @OnClick(R.id.submit_txt)
    public void submit() {
        // Repeats the initBtn check, so a call while the form is incomplete returns without any
        // message.
        if (StringUtil.isNull(mNameEdit.getText().toString()) || StringUtil.isNull(mRegionEdit.getText().toString())
                || StringUtil.isNull(mRoomEdit.getText().toString()) || StringUtil.isNull(mAreaEdit.getText().toString())
                || StringUtil.isNull(mPhoneEdit.getText().toString()) || mPhoneEdit.getText().toString().length() != 11
                || StringUtil.isNull(mCompanyEdit.getText().toString()) || StringUtil.isNull(mStartTimeEdit.getText().toString())
                || StringUtil.isNull(mEndTimeEdit.getText().toString()) || StringUtil.isNull(mDepositEdit.getText().toString())) {
            return;
        }

        //图片字符串数组
        String img = null;
        // With n pictures mList has n + 1 entries; the loop skips the last index (the add tile),
        // so 2 pictures give a JSON array of 2 strings. With no pictures, img stays null.
        if (mList.size() > 1) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < mList.size(); i++) {
                if (i < mList.size() - 1) {
                    array.put(StringUtil.getImageStr(mList.get(i).getPath()));
                }
            }
            img = array.toString();
        }


        // Both dates parse to local midnight, so the same day on both gives equal times and is
        // rejected below; the end must be at least one day after the start.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long StartTime = 0;
        long EndTime = 0;
        try {
            StartTime = sdf.parse(mStartTimeEdit.getText().toString()).getTime();
            EndTime = sdf.parse(mEndTimeEdit.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (StartTime >= EndTime) {
            showToast("装修结束时间必须大于开始时间！");
            return;
        }
        // The same eleven values go to all three order calls; only this branch creates the order
        // at once, with no payment.
        if (mDeposit == 0) {
            mPresenter.createNormalOrder(mNameEdit.getText().toString(), mRegionBean.getId(), mRoomBean.getId(), mAreaEdit.getText().toString(),
                    mPhoneEdit.getText().toString(), mCompanyEdit.getText().toString(), StartTime, EndTime, mDeposit, mRemarkEdit.getText().toString(), img);
        } else {
            PayMethodDialog dialog = new PayMethodDialog(this);
            // Effectively final copies let the dialog callbacks capture these values; the text
            // fields themselves are read again when a pay method is chosen.
            long finalStartTime = StartTime;
            long finalEndTime = EndTime;
            String finalImg = img;
            dialog.setListener(new PayMethodDialog.PayMethodListener() {
                @Override
                public void onCashSelect() {

                }

                @Override
                public void onWechatSelect() {
                    mPresenter.createWechatOrder(mNameEdit.getText().toString(), mRegionBean.getId(), mRoomBean.getId(), mAreaEdit.getText().toString(),
                            mPhoneEdit.getText().toString(), mCompanyEdit.getText().toString(), finalStartTime, finalEndTime, mDeposit, mRemarkEdit.getText().toString(), finalImg);
                }

                @Override
                public void onAlipaySelect() {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                    mPresenter.createAlipayOrder(mNameEdit.getText().toString(), mRegionBean.getId(), mRoomBean.getId(), mAreaEdit.getText().toString(),
                            mPhoneEdit.getText().toString(), mCompanyEdit.getText().toString(), finalStartTime, finalEndTime, mDeposit, mRemarkEdit.getText().toString(), finalImg);
                }

                @Override
                public void onCardSelect() {

                }
            });
            dialog.show();
        }
    }

    //调起支付成功
    public void paySuccess() {
        // Shared end of both payment paths: success toast, RESULT_OK for the caller, then finish
        // with the closing animation.
        showToast("支付成功");
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen image is decoded and saved again as a quality-100 JPEG under
        // Constant.SDCARD_PATH, named by the current milliseconds, so the list holds a local file
        // path. The stream is closed in finally even if compress or flush throws.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            File folder = new File(Constant.SDCARD_PATH);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            //从系统表中查询指定Uri对应的照片
            Uri uri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                //将图片压缩为jpg格式
                String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fileOutputStream = new FileOutputStream(new File(path));
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }

                PictureBean bean = new PictureBean();
                bean.setType(1);
                bean.setPath(path);

                //刷新图片列表
                adapter.addPicture(bean);

            } catch (IOException e) {
                // An IOException from decoding or writing leaves the list unchanged and asks the
                // user to pick again.
                e.printStackTrace();
                showToast("图片获取失败，请重新选择");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // The camera app wrote the photo to mPath, set in shotPhoto, so only a bean with that
            // path is added.
            PictureBean bean = new PictureBean();
            bean.setType(1);
            bean.setPath(mPath);

            //刷新图片列表
            adapter.addPicture(bean);
        }
    }

    /**
     * Permission request codes, kept apart from the activity-result codes 1 and 2.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera request asks for CAMERA and storage together, in that order, so both results
        // are checked; the gallery needs storage only. A denial shows a toast. The superclass is
        // called only for codes other than PERMISSION_CAMERA.
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }

        } else {
            if (requestCode == PERMISSION_GALLERY) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhotoFromGallery();
                } else {
                    showToast(getString(R.string.no_permission));
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void shotPhoto() {
        // Creates the folder if needed and picks a file named by the current milliseconds; mPath
        // is set before the camera starts so onActivityResult knows where the photo went.
        File folder = new File(Constant.SDCARD_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        //拍照后原图回存储卡
        String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        File imgFile = new File(path);
        Uri imgUri = Uri.fromFile(imgFile);
        mPath = path;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Grid adapter over mList with two row types, 0 for the add tile (view_pic_add) and 1 for a
     * picture (view_pic); getViewTypeCount returns 2, so every bean type must be 0 or 1.
     */
    class PictureAdapter extends BaseAdapter {

        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }


        @Override
        public int getItemViewType(int position) {
            return mList.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled view always matches the position's type because of getItemViewType, so
            // the tag cast to its holder holds. Both new and recycled views are rebound, which
            // resets listeners to the current position.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(MountPublishActivity.this).inflate(R.layout.view_pic_add, null);
                    AddHolder addHolder = new AddHolder(convertView);
                    convertView.setTag(addHolder);

                    initAddItem(addHolder, position);
                } else {
                    convertView = LayoutInflater.from(MountPublishActivity.this).inflate(R.layout.view_pic, null);
                    PicHolder picHolder = new PicHolder(convertView);
                    convertView.setTag(picHolder);

                    initItem(picHolder, position);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    AddHolder addHolder = (AddHolder) convertView.getTag();
                    initAddItem(addHolder, position);
                } else {
                    PicHolder picHolder = (PicHolder) convertView.getTag();
                    initItem(picHolder, position);
                }
            }
            return convertView;
        }

        private void initAddItem(AddHolder addHolder, int position) {
            addHolder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A size of 10 means 9 pictures plus the add tile, the limit named in the
                    // toast.
                    if (mList.size() >= 10) {
                        showToast("提交照片不能超过9张！");
                    } else {
                        CameraDialog dialog = new CameraDialog(MountPublishActivity.this);
                        dialog.setListener(new CameraDialog.CameraDialogListener() {
                            @Override
                            public void onCamera() {
                                // Both permissions are needed because the camera writes its output
                                // file to external storage.
                                boolean isCameraPermission = ContextCompat.checkSelfPermission(MountPublishActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                                boolean isSdCardPermission = ContextCompat.checkSelfPermission(MountPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                if (isCameraPermission && isSdCardPermission) {
                                    shotPhoto();
                                } else {
                                    ActivityCompat.requestPermissions(MountPublishActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                                }
                            }

                            @Override
                            public void onGallery() {
                                boolean isPermission = ContextCompat.checkSelfPermission(MountPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                if (isPermission) {
                                    selectPhotoFromGallery();
                                } else {
                                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    ActivityCompat.requestPermissions(MountPublishActivity.this, permissions, PERMISSION_GALLERY);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }

        private void initItem(PicHolder picHolder, final int position) {
            // Loads the picture from its file path. The delete listener removes the entry at the
            // position captured at bind time and refreshes, which rebinds the remaining items with
            // their new positions.
            Glide.with(MountPublishActivity.this).load(mList.get(position).getPath()).fitCenter().into(picHolder.picImg);
            picHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        public void addPicture(PictureBean bean) {
            // Inserting at size - 1 puts the picture just before the add tile: [add] becomes [pic,
            // add], and [a, add] becomes [a, pic, add].
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for the add tile's single image, stored in the view tag for reuse.
     */
    class AddHolder {
        public ImageView picAddImg;

        public AddHolder(View view) {
            picAddImg = view.findViewById(R.id.img);
        }
    }

    /**
     * Holder for a picture row: the preview image and its delete button.
     */
    class PicHolder {
        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View view) {
            picImg = view.findViewById(R.id.img);
            deleteImg = view.findViewById(R.id.delete_img);
        }
    }

}
