/*
 * Drives a Bluetooth LE door and elevator controller. On create it asks the presenter for the
 * device record, and requestSuccess fills in the device address, password, call type and floor; it
 * also registers for LeProxy broadcasts and starts a scan. Each button drops any old link,
 * connects to the stored address, shows a progress dialog and records in mType which command to
 * send. When the connected broadcast for that address arrives, the receiver sends the command that
 * matches mType. The later data-available or complete broadcast hides the dialog, disconnects and
 * shows the result.
 */
package xjkj.snhl.tyyj.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alroza.blue.newblueapi.LeProxy;
import com.alroza.blue.newblueapi.entity.OpenOrderEntity;
import com.alroza.blue.newblueapi.entity.PrivateScriteEntity;
import com.alroza.blue.newblueapi.entity.Register;
import com.alroza.blue.newblueapi.entity.TimeOrderEntity;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.LadderBean;
import xjkj.snhl.tyyj.presenter.LadderControlPresenter;
import xjkj.snhl.tyyj.view.ILadderControlView;

/**
 * 门禁梯控
 */
public class LadderControlActivity extends BaseActivity<LadderControlPresenter, ILadderControlView> implements ILadderControlView {

    /**
     * Shared proxy used for every connect, write and disconnect; LeProxy.init and LeProxy.release
     * bracket its use in onCreate and onDestroy.
     */
    private LeProxy mLeProxy = LeProxy.getInstance();
    private Gson mGson = new Gson();
    /**
     * JSON payload of the last write, overwritten by each command.
     */
    private String data = "";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Device address from requestSuccess. It stays empty until the server data arrives; the click
     * handlers check it before connecting, and the receiver uses it to ignore other devices.
     */
    private String MAC = "";
    /**
     * Message taken from a 设置时间和密码 reply and written back by setTime().
     */
    private String miyao = "";
    /**
     * Pending command, set by the last button press and read when the connected broadcast arrives;
     * it starts at 1, the open command.
     */
    private int mType = 1;
    private String newPasswrod = "";
    private String floor = "";//楼层
    private String calltype = "";
    private Dialog mDialog;// 对话框

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laddercontrol);
        ButterKnife.bind(this);
        initTitleBar("门禁梯控");
        LeProxy.init(this);
        mPresenter.requestinfro();
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_GATT_CONNECTED1");
        filter.addAction(".LeProxy.ACTION_COMPLETE");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        // Registered with the local broadcast manager, so only local broadcasts reach it; it is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);// 注册 Broadcast Recevier
        checheckBlueTeeth();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A null or empty action is dropped before the string switch, which would throw on
            // null.
            if (TextUtils.isEmpty(intent.getAction())) return;
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_GATT_CONNECTED1":
                    final String ADDRESS = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
                    // Connection events for any other address, or that arrive while MAC is still
                    // empty, are ignored.
                    if (!TextUtils.isEmpty(ADDRESS) && ADDRESS.equals(MAC)) {
                        // Values without a case, such as 3, send nothing.
                        switch (mType) {
                            case 0://设置时间
                                sendnewpassword();
                                break;
                            case 1://开门
                                opendoor();
                                break;
                            case 2:
                                mLeProxy.newWrite(ADDRESS, "", 101400);
                                break;
                            case 4:
                                mLeProxy.newWrite(ADDRESS, "", 107200);
                                break;
                            case 5:
                                mLeProxy.newWrite(MAC, "", 101410);
                                break;
                            case 6:
                                setreceiver();
                                break;
                            case 7:
                                sendtimeandpassword();
                                break;
                        }
                    }
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    final String CODE = intent.getStringExtra(".LeProxy.EXTRA_CODE");
                    final String TYPE = intent.getStringExtra(".LeProxy.EXTRA_TYPE");
                    final String MESSAGE = intent.getStringExtra(".LeProxy.EXTRA_MESSAGE");
                    final String ADDRESS3 = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
                    if (!TextUtils.isEmpty(ADDRESS3) && ADDRESS3.equals(MAC)) {
                        // Code "0" is success and is dispatched on TYPE. "1" and unknown codes end
                        // the session with a failure toast. "7" resends the password command
                        // through sendnewpassword() on the same link.
                        switch (CODE) {
                            case "1":
                                initBluetooth();
                                showToast("操作失败");
                                break;
                            case "0":
                                switch (TYPE) {
                                    case "设置时间和密码":
                                        // Two-step exchange: the device's message is stored, and
                                        // setTime() writes it straight back over the same
                                        // connection.
                                        miyao = MESSAGE;
                                        setTime();
                                        break;
                                    case "设置密码和时间后":
                                        initBluetooth();
                                        // Only a session started with mType 7 gets the fixed
                                        // toast; any other session shows the device's message.
                                        if (mType == 7) {
                                            showToast("密码初始化成功，请待设备初始化完成后设置密码！");
                                            break;
                                        }
                                        showToast(MESSAGE);
                                        break;
                                    case "读取设备信息":
                                        intent.getStringExtra(".LeProxy.EXTRA_TIME");
                                        intent.getStringExtra(".LeProxy.EXTRA_VERSION_CODE");//当前设备固件版本号
                                        intent.getStringExtra(".LeProxy.EXTRA_MAC");
                                        showToast("读取成功");
                                        initBluetooth();
                                        break;
                                    case "开梯":
                                        showToast(MESSAGE);
                                        initBluetooth();
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case "7":
                                showToast("需要校时");
                                sendnewpassword();
                                break;
                            default:
                                initBluetooth();
                                showToast(TextUtils.isEmpty(MESSAGE) ? "操作失败" : MESSAGE);
                                break;

                        }
                    }
                    break;
                case ".LeProxy.ACTION_COMPLETE":
                    // Only a true extra counts; a missing extra defaults to false, and the
                    // connection stays open.
                    boolean isComplete = intent.getBooleanExtra(".LeProxy.EXTRA_DATA", false);
                    if (isComplete) {
                        showToast("同步完成");
                        initBluetooth();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ends any session for MAC and hides the dialog. Each button calls it before connecting so an
     * earlier link does not linger, and the reply paths call it when they finish.
     */
    private void initBluetooth() {
        mLeProxy.disconnect(MAC);
        hideProgressDialog();
    }

    private void checheckBlueTeeth() {
        final BluetoothManager BLUETOOTHMANAGER = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = BLUETOOTHMANAGER.getAdapter();
        if (mBluetoothAdapter == null) {// 手机硬件不支持蓝牙
            showToast("当前设备不支持蓝牙功能");
        } else {
            // 开启蓝牙
            if (!mBluetoothAdapter.isEnabled()) {
                boolean flag = mBluetoothAdapter.enable();// 自动打开蓝牙
                // When enable() returns false, the method returns without starting a scan.
                if (!flag) {
                    showToast("打开蓝牙功能失败，请到'系统设置'中手动开启蓝牙功能！");
                    return;
                } else {
                    showToast("打开蓝牙功能成功！");
                }
            }
            mBluetoothAdapter.startLeScan(mLeScanCallback);// 允许搜索蓝牙设备
        }
    }

    BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Compared with MAC at callback time, so a match is possible only after requestSuccess
            // has set it; the scan stops on such a match or in onDestroy.
            if (device.getAddress().equals(MAC)) {
                showToast("找到指定蓝牙设备");
                mBluetoothAdapter.stopLeScan(mLeScanCallback);// 停止搜索蓝牙设备
            }
        }

    };
    @OnClick(R.id.open)
    public void openLadder() {
        if (TextUtils.isEmpty(MAC)) {
            showToast("未获取到服务器数据");
            return;
        }
        initBluetooth();
        mLeProxy.connect(MAC, true);
        showProgressDialog("连接中...");
        // The receiver reads mType only when the connected broadcast arrives, so each press must
        // set it; 1 selects opendoor().
        mType = 1;
    }
    /**
     * Open command: the password, call type and floor come from the server record, and the payload
     * is serialized with Gson and written with the fixed code 102400.
     */
    private void opendoor() {
        final OpenOrderEntity LENTITY = new OpenOrderEntity();
        LENTITY.setBPsw("");
        LENTITY.setCellPsw(newPasswrod);
        LENTITY.setDoorType(calltype);
        LENTITY.setFloor(floor);
        LENTITY.setUserId("");
        data = mGson.toJson(LENTITY);
        mLeProxy.newWrite(MAC, data, 102400);
    }

    /**
     * Second step of the time setup: sends the stored miyao back as JSON.
     */
    public void setTime() {
        final PrivateScriteEntity PRIVATESCRITEENTITY = new PrivateScriteEntity();
        PRIVATESCRITEENTITY.setPrivateScriteStr(miyao);
        data = mGson.toJson(PRIVATESCRITEENTITY);
        mLeProxy.newWrite(MAC, data, 101700);
    }

    @OnClick(R.id.setopendoor)
    public void setOpenTime() {
        if (TextUtils.isEmpty(MAC)) {
            showToast("未获取到服务器数据");
            return;
        }
        initBluetooth();
        mLeProxy.connect(MAC, true);
        showProgressDialog("连接中...");
        // With 0, the receiver calls sendnewpassword() once connected.
        mType = 0;
    }


    private void setreceiver() {
        final Register REGISTER = new Register();
        REGISTER.setRange(1);
        REGISTER.setSecond(1);

        data = mGson.toJson(REGISTER);
        mLeProxy.newWrite(MAC, data, 102200);
    }

    /**
     * mType 7 makes the receiver call sendtimeandpassword(), and the 设置密码和时间后 reply then shows a
     * fixed success toast.
     */
    public void setText() {
        if (TextUtils.isEmpty(MAC)) {
            showToast("未获取到服务器数据");
            return;
        }
        initBluetooth();
        mLeProxy.connect(MAC, true);
        mType = 7;
        showProgressDialog("连接中...");
    }

    /**
     * Same payload as sendnewpassword(), but with a fixed password in place of the server's.
     */
    private void sendtimeandpassword() {
        final TimeOrderEntity TIMEORDERENTITY = new TimeOrderEntity();
        TIMEORDERENTITY.setPsw("000000000000");
        TIMEORDERENTITY.setShanQu(1);
        TIMEORDERENTITY.setTiHao(1);
        TIMEORDERENTITY.setMenjin(1);
        data = mGson.toJson(TIMEORDERENTITY);
        mLeProxy.newWrite(MAC, data, 101600);
    }

    /**
     * Writes the server password with 1 in each remaining field. It is sent for mType 0 and when a
     * reply has code "7".
     */
    private void sendnewpassword() {
        final TimeOrderEntity TIMEORDERENTITY = new TimeOrderEntity();
        TIMEORDERENTITY.setPsw(newPasswrod);
        TIMEORDERENTITY.setShanQu(1);
        TIMEORDERENTITY.setTiHao(1);
        TIMEORDERENTITY.setMenjin(1);
        data = mGson.toJson(TIMEORDERENTITY);
        mLeProxy.newWrite(MAC, data, 101600);
    }

    /**
     * 显示进度对话框
     */
    public void showProgressDialog(String content) {
        // Reuses the single ProgressDialog that onCreateProgressDialog builds, changing only its
        // message.
        mDialog = onCreateProgressDialog(LadderControlActivity.this,
                content);
        if (mDialog != null) {
            mDialog.show();
        }

    }

    /**
     * 隐藏进度对话框
     */
    public void hideProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden, so every reply path can
        // call it.
        if (isProgressing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 是否正处于进度提示对话框的状态
     */
    public boolean isProgressing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected Class<LadderControlPresenter> getPresenterClass() {
        return LadderControlPresenter.class;
    }

    @Override
    protected Class<ILadderControlView> getViewClass() {
        return ILadderControlView.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);// 停止搜索蓝牙设备
        }
        LeProxy.release(this);// 释放资源
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);// 注销 BroadcastReceive
    }

    private ProgressDialog dialog;

    /**
     * 显示加载对话框
     */
    protected Dialog onCreateProgressDialog(Context context, String content) {
        // Created once, with the context from the first call, and reused for later messages.
        if (dialog == null) {
            dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        }
        // Empty content falls back to a default loading text.
        dialog.setMessage("".equals(content) ? "正在努力加载......" : content);
        return dialog;

    }

    @Override
    public void requestSuccess(LadderBean items) {
        // A null record leaves every field unchanged, so MAC stays empty and each button shows the
        // missing-data toast.
        if (items != null) {
            MAC = items.getAndroidmac();//获取梯控设备mac地址
            newPasswrod = items.getQrpasswd();//获取梯控设备密码
            calltype = items.getCalltype();
            floor = items.getFloor();//电梯楼层
        }
    }
}
