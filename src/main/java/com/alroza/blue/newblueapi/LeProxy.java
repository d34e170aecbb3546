/*
 * Drives a Bluetooth LE link to access-control devices through a bound BleService. A single shared
 * instance picks the service and characteristic UUIDs from a device-type string. It splits
 * outgoing command text or bytes into 20-byte packets posted on a Handler, and it reassembles
 * incoming notifications in shared buffers. Received data takes one of three paths: raw bytes
 * while a "$JMXX" transfer is running, "$" text frames parsed by newDeviceProcess, or "D1…D2" hex
 * frames matched against the queued command list by oldDeviceProcess. Results reach callers only
 * as local broadcasts built from the ACTION_ and EXTRA_ keys. The service-facing methods return
 * false, null or an empty list until init's binding completes.
 */
package com.alroza.blue.newblueapi;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ble.ble.BleService;
import com.ble.ble.a_2;
import com.google.gson.Gson;
import com.alroza.blue.newblueapi.entity.BlueInfoEntity;
import com.alroza.blue.newblueapi.entity.CardLog;
import com.alroza.blue.newblueapi.entity.NewBackEntity;
import com.alroza.blue.newblueapi.entity.OpenOrderEntity;
import com.alroza.blue.newblueapi.entity.PrivateScriteEntity;
import com.alroza.blue.newblueapi.entity.Register;
import com.alroza.blue.newblueapi.entity.TimeOrderEntity;
import com.alroza.blue.newblueapi.entity.VeinEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Receive buffers, both command queues, indexSize and the record counter are plain instance fields
 * and are not keyed by address, so replies from different devices share the same state.
 */
public class LeProxy {

    /**
     * Gates only log(); the Log.e calls elsewhere in this class always print.
     */
    public static final boolean DEBUG = false;

    /**
     * Broadcast actions and extra keys are plain strings starting with ".LeProxy.", so receivers
     * must register for exactly these values.
     */
    public final static String ACTION_MTU_CHANGED = ".LeProxy.ACTION_MTU_CHANGED";
    public final static String ACTION_GATT_CONNECTED = ".LeProxy.ACTION_GATT_CONNECTED1";
    public final static String ACTION_GATT_DISCONNECTED = ".LeProxy.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED";

    /**
     * Carries four different payload shapes (NewBackEntity, CardLog, Register, BlueInfoEntity),
     * each with its own set of extras; receivers tell them apart by which extras are present and
     * by EXTRA_TYPE.
     */
    public final static String ACTION_DATA_AVAILABLE = ".LeProxy.ACTION_DATA_AVAILABLE";
    /**
     * 指令处理完成
     */
    public final static String ACTION_COMPLETE = ".LeProxy.ACTION_COMPLETE";
    public final static String ACTION_REG_DATA_AVAILABLE = ".LeProxy.ACTION_REG_DATA_AVAILABLE";
    public final static String ACTION_RSSI_AVAILABLE = ".LeProxy.ACTION_RSSI_AVAILABLE";
    public final static String ACTION_CONNECT_TIMEOUT = ".LeProxy.ACTION_CONNECT_TIMEOUT";
    public final static String ACTION_CONNECT_ERROR = ".LeProxy.ACTION_CONNECT_ERROR";
    /**
     * Every broadcast sent by this class includes this extra with the device address.
     */
    public final static String EXTRA_ADDRESS = ".LeProxy.EXTRA_ADDRESS";

    /**
     * On ACTION_COMPLETE this holds a boolean: true when a batch finished, false on a failure
     * reply.
     */
    public final static String EXTRA_DATA = ".LeProxy.EXTRA_DATA";

    public final static String EXTRA_REG_DATA = ".LeProxy.EXTRA_REG_DATA";
    public final static String EXTRA_STATUS = ".LeProxy.EXTRA_STATUS";
    public final static String EXTRA_RSSI = ".LeProxy.EXTRA_RSSI";
    public final static String EXTRA_MTU = ".LeProxy.EXTRA_MTU";

    //返回的类型
    public static final String EXTRA_TYPE = ".LeProxy.EXTRA_TYPE";
    //手机id
    public static final String EXTRA_PHONE_MAC = ".LeProxy.EXTRA_PHONE_MAC";
    //备注
    public static final String EXTRA_NOTE = ".LeProxy.EXTRA_NOTE";
    //标记
    public static final String EXTRA_MARK = ".LeProxy.EXTRA_MARK";
    //登记结果
    public static final String EXTRA_REGISTER = ".LeProxy.EXTRA_REGISTER";

    //是否注册并挂失
    public static final String EXTRA_REGISTER_AND_LOSS = ".LeProxy.EXTRA_REGISTER_AND_LOSS";


    public static final String EXTRA_DEV_TYPE = ".LeProxy.EXTRA_DEV_TYPE";
    public static final String EXTRA_VERSION_CODE = ".LeProxy.EXTRA_VERSION_CODE";
    public static final String EXTRA_TIME = ".LeProxy.EXTRA_TIME";
    public static final String EXTRA_MAC = ".LeProxy.EXTRA_MAC";
    public static final String EXTRA_CODE = ".LeProxy.EXTRA_CODE";

    public static final String EXTRA_COUNT = ".LeProxy.EXTRA_COUNT";
    public static final String EXTRA_REG_FLAG = ".LeProxy.EXTRA_REG_FLAG";
    //message
    public static final String EXTRA_MESSAGE = ".LeProxy.EXTRA_MESSAGE";
    public static final String EXTRA_UUID =
            ".LeProxy.EXTRA_UUID";


    /**
     * 返回值：0 成功
     */
    public final static String SUCESSE = "0";

    /**
     * 返回值：1 失败
     */
    public final static String FAIL = "1";
    /**
     * 返回值：2 校验失败
     */
    public final static String CHECK_ERROR = "2";
    /**
     * 返回值：3 密码不对
     */
    public final static String PSW_ERROR = "3";
    /**
     * 返回值：4 数据错误
     */
    public final static String DATA_ERROR = "4";
    /**
     * 返回值：5 重复注册用户信息
     */
    public final static String RE_REG_USER_INFO = "5";

    /**
     * 返回值：6 该设备不支持注册用户信息
     */
    public final static String NO_SUPPORT_REG = "6";
    /**
     * 返回值：7 需要校时
     */
    public final static String NEED_UPDATE_TIME = "7";
    /**
     * 返回值：8 信息没有变更，不需要更新
     */
    public final static String UPDATE_FAILE = "8";
    /**
     * 返回值：9 该设备被物业关闭了
     */
    public final static String WUYE_CLOSE = "9";

    private static final String TAG = "LeProxy";
    private static LeProxy mInstance;
    /**
     * Stays null until onServiceConnected calls setBleService, and each public method checks for
     * null before using it.
     */
    private BleService mBleService;
    /**
     * Passed with every characteristic write in send(); setBleService resets it to false.
     */
    private boolean mEncrypt;
    /**
     * Passed to the binder call in setBleService; onServicesDiscovered also uses it as its lock
     * object.
     */
    private final a_2 mBleCallBack;

    /**
     * UUID set used when mCurrentType is "JT".
     */
    private final String SERVICE_UUID = "69400001-b5a3-f393-e0a9-e50e24dcca99";
    private final String CHARACTER_UUID = "69400002-b5a3-f393-e0a9-e50e24dcca99";
    private final String NOTIFY_UUID = "69400003-b5a3-f393-e0a9-e50e24dcca99";

    /**
     * UUID set used when mCurrentType is "XMT".
     */
    private final String XMT_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    private final String XMT_CHARACTER_UUID = "0000fff6-0000-1000-8000-00805f9b34fb";
    private final String XMT_NOTIFY_UUID = "0000fff7-0000-1000-8000-00805f9b34fb";

    /**
     * UUID set used for "ID" and for any type string not matched elsewhere.
     */
    private final String FINGER_SERVICE_UUID = "00001000-0000-1000-8000-00805f9b34fb";
    private final String FINGER_CHARACTER_UUID = "00001001-0000-1000-8000-00805f9b34fb";
    private final String FINGER_NOTIFY_UUID = "00001002-0000-1000-8000-00805f9b34fb";


    //开梯成功的标志
    private final String OPEN_ELEVATOR_SUCCESS = "D101420101D2";
    //开梯失败的标志
    private final String OPEN_ELEVATOR_FAIL = "D101420202D2";
    //注册返回，结果 10001
    private final String FIRST_ANSY_BACK = "D101410101D2";
    //不支持注册
    private final String UNSUPPORT_ANSY = "D101410404D2";
    //注册返回，结果 10002
    private final String ANSYED_BACK = "D101410202D2";
    //挂失成功
    private final String REPORT_LOSS_SUCCESS = "D101470101D2";
    //挂失替换返回，结果 10001
    private final String FIRST_REPLACE_SUCCESS = "D101480101D2";
    //挂失替换返回，结果 10002
    private final String REPLACE_SUCCESS = "D101480202D2";
    //删除返回，结果 10001
    private final String FIRST_DELET_SUCCESS = "D1014A0101D2";
    //删除返回，结果 10002
    private final String DELET_SUCCESS = "D1014A0202D2";
    //读取电梯直通车当前状态成功
    private final String STATE_DIRECTLY_LADDER_SUCCESS = "D1015B0101D2";
    //读取电梯直通车当前状态失败
    private final String STATE_DIRECTLY_LADDER_FAIL = "D1015B0202D2";


    //设置设备成功
    private final String SET_EQUIPMENT_SUCCESS = "D1014B0101D2";
    //设置设备失败
    private final String SET_EQUIPMENT_FAIL = "D1014B0303D2";
    //设置系统开关成功
    private final String SET_SYSTEM_SWIF_SUCCESS = "D1014C0101D2";
    //设置系统开关失败
    private final String SET_SYSTEM_SWIF_FAIL = "D1014C0303D2";

    //全零的记录不处理
    private final String SET_PERMISSIONS = "000000000000";
    /**
     * Read at the moment notifications are enabled and on each send, so it must be set before the
     * link is set up for the right characteristics to be used.
     */
    private String mCurrentType = "ID";



    /**
     * 新设备需要用的参数
     */

    private StringBuffer mBuffer = null;//拼接的数据
    /**
     * Holds the raw bytes of a "$JMXX" transfer, including the 16-byte header from the first
     * packet; saveJMXXProcess skips that header.
     */
    private byte[] mBytes = null;

    /**
     * Set to true on every notification.
     */
    private boolean isReceiver;//是否收到过数据
    /**
     * While true, onNotify appends packets to mBytes instead of parsing them as text.
     */
    private boolean isTransing = false; //正在传输静脉数据的标志

    //静脉上传数据剩余长度
    private int dataLength;

    /**
     * Position in tongBuShuJuData of the command whose reply is awaited; write() sends that
     * element, and oldDeviceProcess advances it or resets it to 0.
     */
    private int indexSize = 0;//循环写入值
    /**
     * Last encoded old-device command. oldDeviceProcess patches its trailing bytes in place to
     * request the next card record.
     */
    private byte[] messageData;

    private LeProxy() {
        mBleCallBack = new a_2() {
            // Suppresses repeat service-discovery callbacks during the 250 ms window before the
            // connected broadcast fires.
            private boolean isFindDev = false;

            // Each notification is handed to onNotify on whatever thread the service uses for this
            // callback.
            @Override
            public void onCharacteristicChanged(String address,
                                                BluetoothGattCharacteristic characteristic) {
                byte[] data = characteristic.getValue();
                isReceiver = true;
                onNotify(address, data);
                Log.e(TAG, "onCharacteristicChanged() - " + address);
            }

            @Override
            public void onCharacteristicChanged(String mac, byte[] data) {

            }

            // Whatever the write status, any partially assembled reply text is dropped after each
            // write completes, so reply assembly starts fresh after every outgoing packet.
            @Override
            public void onCharacteristicWrite(String address,
                                              BluetoothGattCharacteristic characteristic, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    String uuidStr = characteristic.getUuid().toString();
                    Log.e(TAG, "onCharacteristicWrite() - " + address);
                }
                //写完成，清空读取内容
                if (mBuffer != null) {
                    mBuffer = null;
                }
            }

            @Override
            public void onConnected(String address) {
                Log.e(TAG, "onConnected() - " + address);
                mBleService.b(address, 1000);
            }

            @Override
            public void onDisconnected(String address) {
                Log.e(TAG, "onDisconnected() - " + address);
            }

            // Notifications are enabled first. ACTION_GATT_CONNECTED is broadcast only 250 ms
            // later, and callers should wait for that broadcast before sending commands.
            @Override
            public void onServicesDiscovered(final String address) {
                synchronized (mBleCallBack) {
                    if (!isFindDev) {
                        Log.e(TAG, " 是否打开通知 = " + enableNotification(address));
                        /**
                         * 延时后再通知已连接
                         */
                        final Timer timer = new Timer();
                        // The Timer cancels itself after its single run so its thread ends;
                        // clearing isFindDev there reopens the guard.
                        timer.schedule(new TimerTask() {
                            public void run() {
                                updateBroadcast(address, LeProxy.ACTION_GATT_CONNECTED);
                                isFindDev = false;
                                timer.cancel();
                            }
                        }, 250);
                        // Set after scheduling, so any further discovery callbacks inside the 250
                        // ms window skip both the notification setup and the broadcast.
                        isFindDev = true;
                    }
                }
            }
        };

    }

    private boolean enableNotification(BluetoothGatt gatt,
                                       BluetoothGattCharacteristic characteristic) {
        // Returns false when the service is not bound; otherwise it returns the service's answer.
        boolean success = false;
        if (mBleService != null) {
            success = mBleService.a(gatt, characteristic, true);
        }
        return success;
    }


    /**
     * Enables notification for the current device type.
     */
    private boolean enableNotification(String address) {
        // Uses the same type-to-UUID mapping as send(String, byte[]), but takes the notify
        // characteristic of each set instead of the write one.
        boolean success = false;
        switch (mCurrentType) {
            case "ID":
                success = enableNotification(address,
                        UUID.fromString(FINGER_SERVICE_UUID),
                        UUID.fromString(FINGER_NOTIFY_UUID));
                break;
            case "XMT":
                success = enableNotification(address,
                        UUID.fromString(XMT_SERVICE_UUID),
                        UUID.fromString(XMT_NOTIFY_UUID));
                break;
            case "JT":
                success = enableNotification(address,
                        UUID.fromString(SERVICE_UUID),
                        UUID.fromString(NOTIFY_UUID));
                break;
            default:
                success = enableNotification(address,
                        UUID.fromString(FINGER_SERVICE_UUID),
                        UUID.fromString(FINGER_NOTIFY_UUID));
                break;
        }
        return success;
    }

    /**
     * Enables notification on the given characteristic.
     */
    private boolean enableNotification(String address, UUID serviceUUID, UUID characterUUID) {
        // Returns false before binding; otherwise it resolves the GATT and characteristic for the
        // address and delegates.
        boolean success = false;
        if (mBleService == null)
            return success;

        BluetoothGatt gatt = mBleService.b(address);
        BluetoothGattCharacteristic characteristic = com.ble.ble.b.a.a(gatt, serviceUUID, characterUUID);
        log("gatt=" + gatt + ", characteristic=" + characteristic);
        return enableNotification(gatt, characteristic);
    }


    /**
     * Binding is asynchronous: the singleton is returned at once, and mBleService stays null until
     * onServiceConnected runs, so calls made right after init do nothing.
     */
    public static LeProxy init(Activity activity) {
        Intent intent = new Intent(activity, BleService.class);
        activity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        return getInstance();
    }

    /**
     * Must receive the same static mConnection used by init; mInstance and mBleService are not
     * reset here.
     */
    public static void release(Activity activity) {
        activity.unbindService(mConnection);
    }

    /**
     * Creates the instance lazily without any locking.
     */
    public static LeProxy getInstance() {
        if (mInstance == null)
            mInstance = new LeProxy();
        return mInstance;
    }

    /**
     * Runs when binding completes; from then on mBleService is non-null. Ending with
     * setEncrypt(false) means every new binding starts with encryption off.
     */
    private void setBleService(IBinder service) {
        mBleService = ((BleService.a) service).a(mBleCallBack);
        mBleService.a(1);
        mBleService.b(2000);
        mBleService.a();
        setEncrypt(false);
    }

    /**
     * Static so that init and release pass the same object, which unbindService requires. A
     * service disconnect leaves mBleService unchanged.
     */
    private static final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            getInstance().setBleService(service);
        }
    };

    private void log(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    public BluetoothGatt getBluetoothGatt(String address) {
        BluetoothGatt gatt = null;
        // Returns null before binding.
        if (mBleService != null)
            gatt = mBleService.b(address);
        return gatt;
    }

    public List<BluetoothDevice> getConnectedDevices() {
        List<BluetoothDevice> devices;
        // Returns an empty list instead of null before binding.
        if (mBleService != null)
            devices = mBleService.b();
        else
            devices = new ArrayList<BluetoothDevice>();
        return devices;
    }

    public String getCurrentType() {
        return mCurrentType;
    }

    /**
     * Changing this mid-connection redirects later writes, but the notification stays on the
     * characteristic chosen at discovery time.
     */
    public void setmCurrentType(String mCurrentType) {
        this.mCurrentType = mCurrentType;
    }

    public boolean isConnected(String address) {
        // Returns false for a null address or an unbound service; otherwise it compares the
        // service's state with BluetoothProfile.STATE_CONNECTED.
        return mBleService != null && address != null
                && mBleService.a(address) == android.bluetooth.BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 连接蓝牙
     *
     * @param address 目标蓝牙地址
     * @param quick   连接方式标志，直接交给 BleService
     */
    public boolean connect(String address, boolean quick) {
        // Returns false when the service is not bound yet.
        boolean success = false;
        if (mBleService != null)
            success = mBleService.a(address, quick);
        return success;
    }

    /**
     * 断开蓝牙
     *
     * @param address 目标蓝牙地址
     */
    public void disconnect(String address) {
        // Does nothing when the service is not bound.
        if (mBleService != null)
            mBleService.d(address);
    }


    public boolean send(String address, UUID serviceUUID,
                        UUID characterUUID, byte[] data) {
        // Resolves the characteristic for the address and writes data with the current mEncrypt
        // flag; the service's result is returned, or false when unbound.
        boolean success = false;
        if (mBleService != null) {
            BluetoothGatt gatt = mBleService.b(address);
            BluetoothGattCharacteristic characteristic =
                    com.ble.ble.b.a.a(gatt, serviceUUID, characterUUID);
            success = mBleService.a(gatt, characteristic, data, mEncrypt);
        }
        return success;
    }


    public boolean send(String address, byte[] data) {
        boolean success = false;
        // "ID" and any unknown type go to the FINGER UUIDs, "XMT" to the XMT set and "JT" to the
        // 69400001 set.
        switch (mCurrentType) {
            case "ID":
                success = send(address,
                        UUID.fromString(FINGER_SERVICE_UUID),
                        UUID.fromString(FINGER_CHARACTER_UUID), data);
                break;
            case "XMT":
                success = send(address,
                        UUID.fromString(XMT_SERVICE_UUID),
                        UUID.fromString(XMT_CHARACTER_UUID), data);
                break;
            case "JT":
                success = send(address,
                        UUID.fromString(SERVICE_UUID),
                        UUID.fromString(CHARACTER_UUID), data);
                break;
            default:
                success = send(address,
                        UUID.fromString(FINGER_SERVICE_UUID),
                        UUID.fromString(FINGER_CHARACTER_UUID), data);
                break;
        }
        return success;
    }

    public void setEncrypt(boolean encrypt) {
        // The flag is stored even while unbound and is pushed to the service only when bound;
        // setBleService later overrides it with false.
        mEncrypt = encrypt;
        if (mBleService != null)
            mBleService.a(encrypt);
    }


    public boolean requestMtu(String address, int mtu)
    {
        boolean success = false;
        // Returns false when unbound; otherwise it returns the service's result for the request.
        if (mBleService != null)
            success = mBleService.a(address, mtu);
        return success;
    }


    /**
     * 按 indexSize 依次写入老设备指令
     *
     * @param notifyPermission 待写入的指令列表
     */
    public void write(String address, List<Register> notifyPermission) {
        // Sends only the element at indexSize, not the whole list. If indexSize is at or past the
        // end, nothing is sent but the cache is still replaced.
        int index = indexSize;
        //复制一份缓存
        tongBuShuJuData = new ArrayList<Register>();
        tongBuShuJuData.addAll(notifyPermission);
        if (index < notifyPermission.size()) {
            // A type without a case here, such as 100404, leaves messageData unchanged, so the
            // previously encoded (or patched) command is what gets sent.
            switch (notifyPermission.get(index).getType()) {
                case 100200:
                    messageData = BlueCommandEncoder.a(notifyPermission.get(index));
                    break;

                case 100300:
                    messageData = BlueCommandEncoder.a(notifyPermission.get(index).PhoneMac);
                    break;

                case 100400:
                    // The note "card" selects 1; "ble" or any other note keeps the default 2.
                    byte all = 2;
                    if (notifyPermission.get(index).getNote().equals("card"))
                        all = 1;
                    else if (notifyPermission.get(index).getNote().equals("ble"))
                        all = 2;
                    messageData = BlueCommandEncoder.a(address, all);
                    break;
                case 100500:
                    messageData = BlueCommandEncoder.c(notifyPermission.get(index));
                    break;
                case 100700:
                    messageData = BlueCommandEncoder.b(notifyPermission.get(index));
                    break;
                case 100800:
                    messageData = BlueCommandEncoder.d(notifyPermission.get(index));
                    break;
                case 100900:
                    messageData = BlueCommandEncoder.a(notifyPermission.get(index).getRange(),
                            notifyPermission.get(index).getSecond());
                    break;
                case 101000:
                    messageData = BlueCommandEncoder.a();
                    break;
            }
            //转成十六进制字符串发送
            sendToBlue(address, BlueCommandEncoder.a(messageData).replace("0X", ""));
        }
    }

    //缓存同步数据的集合
    private List<Register> tongBuShuJuData;

    //加入待同步的数据并开始发送
    public void tongBuWrite(String address, List<Register> notifyPermission) {
        // Only the head of the queue is sent now. Each later item is sent from newDeviceProcess
        // when a RETN reply with code 0 or 5 arrives.
        if (writeDatas == null) {
            writeDatas = new ArrayList<Register>();
        }
        writeDatas.addAll(notifyPermission);
        // Calling this while items are still queued sends the next head at once, without waiting
        // for the earlier reply.
        runTongBuData(address);
    }

    /**
     * FIFO of pending Register items for newer devices, consumed from index 0.
     */
    private List<Register> writeDatas;

    //取出下一条同步数据并发送
    private void runTongBuData(String address) {
        if (writeDatas != null &&
                writeDatas.size() > 0) {
            // The head is removed before its type is checked; a type outside the four cases is
            // dropped and nothing is sent for it.
            Register mInfo = writeDatas.remove(0);
            switch (mInfo.getType()) {
                case 100200:
                    // Maps sync types to newWrite types: 100200 to 101900 and 100500 to 102000
                    // (both as Register JSON), 100600 to 102500 with "pwd,oldPwd", and 100700 to
                    // 102100.
                    newWrite(address, new Gson().toJson(mInfo), 101900);
                    break;
                case 100500:
                    newWrite(address, new Gson().toJson(mInfo), 102000);
                    break;
                case 100600:
                    newWrite(address, mInfo.getPwd() + "," + mInfo.getOldPwd(), 102500);
                    break;
                case 100700:
                    // An empty password sends the phone MAC; otherwise the payload is a comma and
                    // the password, for example pwd "1234" gives ",1234".
                    if (TextUtils.isEmpty(mInfo.getPwd())) {
                        newWrite(address, mInfo.getPhoneMac(), 102100);
                    } else
                        newWrite(address, "," + mInfo.getPwd(), 102100);
                    break;
            }
        }

    }

    /**
     * 发送新设备指令
     *
     * @param address      mac地址
     * @param notifyString 发送的数据
     * @param type         发送的类型
     */
    public void newWrite(String address, String notifyString, int type) {
        // The type selects how notifyString is read (as JSON or as raw text) and which encoder is
        // used. An unlisted type leaves contentStr empty, and sendToBlue then produces zero
        // packets.
        String contentStr = "";
        Gson gson = new Gson();
        switch (type) {
            case 107200:
                contentStr = BlueCommandEncoder.d();
                break;

            case 101300:

                OpenOrderEntity mInfo1 = gson.fromJson(notifyString, OpenOrderEntity.class);
                contentStr = BlueCommandEncoder.b(mInfo1.getDoorType(),
                        mInfo1.getFloor(), mInfo1.getCellPsw(), mInfo1.getBPsw());
                break;
            case 101400:
                contentStr = BlueCommandEncoder.b();
                break;
            case 101410:
                contentStr = BlueCommandEncoder.e();
                break;
            case 101420:
                contentStr = BlueCommandEncoder.f();
                break;
            case 101440:
                contentStr = BlueCommandEncoder.g();
                break;
            //设置时间片段
            case 101600:
                TimeOrderEntity timeOrderEntity = gson.fromJson(notifyString, TimeOrderEntity.class);
                contentStr = BlueCommandEncoder.a(timeOrderEntity.getPsw(),
                        timeOrderEntity.getTiHao(), timeOrderEntity.getShanQu(),
                        timeOrderEntity.getMenjin());
                break;
            //设置私有权限
            case 101700:
                PrivateScriteEntity privateScriteEntity = gson.fromJson(notifyString, PrivateScriteEntity.class);
                contentStr = BlueCommandEncoder.c(privateScriteEntity.getPrivateScriteStr());
                break;
            //注册新用户

            case 101900:
                Register register = gson.fromJson(notifyString, Register.class);
                contentStr = BlueCommandEncoder.e(register);
                break;
            case 101910:
                Register mInfo = gson.fromJson(notifyString, Register.class);
                contentStr = BlueCommandEncoder.a(mInfo.PhoneMac, mInfo.newId);
                break;

            case 102000:
                Register registerEntity = gson.fromJson(notifyString, Register.class);
                contentStr = BlueCommandEncoder.b(registerEntity.getPhoneMac(),
                        registerEntity.getOldPhoneMac());
                break;

            case 102100:
                contentStr = BlueCommandEncoder.d(notifyString);
                break;

            case 102200:
                Register registerEntity2 = gson.fromJson(notifyString, Register.class);
                // range and second are turned into strings by concatenation before encoding.
                contentStr = BlueCommandEncoder.c("" + registerEntity2.getRange(), "" + registerEntity2.getSecond());
                break;

            case 102300:
                contentStr = BlueCommandEncoder.c();
                break;

            case 102400:
                OpenOrderEntity openOrderEntity2 = gson.fromJson(notifyString, OpenOrderEntity.class);

                // A null or empty userId is replaced by an empty string.
                contentStr = BlueCommandEncoder.a(openOrderEntity2.getDoorType(),
                        openOrderEntity2.getFloor(),
                        TextUtils.isEmpty(openOrderEntity2.getUserId()) ? "" : openOrderEntity2.getUserId(),
                        openOrderEntity2.getCellPsw(),
                        openOrderEntity2.getBPsw());
                break;

            //修改密码
            case 102500:
                contentStr = BlueCommandEncoder.e(notifyString);
                break;
            default:
                break;
        }
        sendToBlue(address, contentStr);
    }

    //指静脉相关指令

    public void writeVein(String address, String notifyString, int type) {
        // Each case sends on its own; an unlisted type sends nothing. 105000 and 107000 use the
        // same encoder, differing only in the final tag "YHZC" or "WYZC", which newDeviceProcess
        // later finds in the reply.
        String contentStr = "";
        Gson gson = new Gson();
        switch (type) {
            //指静脉用户注册
            case 105000:
                VeinEntity weiVein = gson.fromJson(notifyString,
                        VeinEntity.class);
                contentStr = BlueCommandEncoder.a(weiVein.getNewId(),
                        weiVein.getFloors(), weiVein.getLcxx(),
                        weiVein.getSjxz(), weiVein.getDirect(),
                        weiVein.getManager(), weiVein.getYxqStart(),
                        weiVein.getYxqEnd(), weiVein.getTimeStart(),
                        weiVein.getTimeEnd(),
                        weiVein.getWeeks(), weiVein.getVeinId(), "YHZC");
                log("message=" + contentStr);
                sendToBlue(address, contentStr);
                break;
            // Only the veinId field of the parsed entity is used for this command.
            case 105100:
                VeinEntity mEntity2 = gson.fromJson(notifyString,
                        VeinEntity.class);
                contentStr = BlueCommandEncoder.g(mEntity2.getVeinId());
                log("message=" + contentStr);
                sendToBlue(address, contentStr);

                break;
            case 105200:
                VeinEntity mEntity4 = gson.fromJson(notifyString,
                        VeinEntity.class);
                contentStr = BlueCommandEncoder.a(mEntity4.getNewId(),
                        mEntity4.getFloors(), mEntity4.getLcxx(),
                        mEntity4.getSjxz(), mEntity4.getDirect(),
                        mEntity4.getManager(), mEntity4.getYxqStart(),
                        mEntity4.getYxqEnd(), mEntity4.getTimeStart(),
                        mEntity4.getTimeEnd(),
                        mEntity4.getWeeks(), mEntity4.getVeinId());
                log("message=" + contentStr);
                sendToBlue(address, contentStr);
                break;
            case 107000:
                //物业端注册静脉信息
                VeinEntity mEntity5 = gson.fromJson(notifyString,
                        VeinEntity.class);
                contentStr = BlueCommandEncoder.a(mEntity5.getNewId(),
                        mEntity5.getFloors(), mEntity5.getLcxx(),
                        mEntity5.getSjxz(), mEntity5.getDirect(),
                        mEntity5.getManager(), mEntity5.getYxqStart(),
                        mEntity5.getYxqEnd(), mEntity5.getTimeStart(),
                        mEntity5.getTimeEnd(),
                        mEntity5.getWeeks(), mEntity5.getVeinId(), "WYZC");
                log("message=" + contentStr);
                sendToBlue(address, contentStr);
                break;

            case 107100:
                VeinEntity mEntity6 = gson.fromJson(notifyString,
                        VeinEntity.class);
                // This is the only case that sends bytes through sendToBlueByte, using the 20 ms
                // packet spacing instead of 75 ms.
                sendToBlueByte(address,
                        BlueCommandEncoder.a(mEntity6.getIndex(),
                                mEntity6.getLenght(), mEntity6.getInfo()));
                break;
        }

    }

    //设备升级程序下载
    public void writeUpdateDev(String address, String mTypexS, String mVersionS,
                               byte[] updateInfoBytes) {
        //设备类型补齐3位，版本补齐4位
        String mType, mVersion;
        // Pads the type to 3 characters and the version to 4; any other length, including empty,
        // becomes all zeros. For example type "5" becomes "005", version "12" becomes "0012", and
        // type "1234" becomes "000".
        switch (mTypexS.length()) {
            case 1:
                mType = "00" + mTypexS;
                break;
            case 2:
                mType = "0" + mTypexS;
                break;
            case 3:
                mType = mTypexS;
                break;
            default:
                mType = "000";
                break;
        }
        switch (mVersionS.length()) {
            case 1:
                mVersion = "000" + mVersionS;
                break;
            case 2:
                mVersion = "00" + mVersionS;
                break;
            case 3:
                mVersion = "0" + mVersionS;
                break;
            case 4:
                mVersion = mVersionS;
                break;
            default:
                mVersion = "0000";
                break;
        }
        sendToBlueByte(address, BlueCommandEncoder.a(mType, mVersion,
                updateInfoBytes));
    }

    //按20字节分包，每包间隔75ms发送字符串数据
    private void sendToBlue(final String mac, String message) {
        // Text is upper-cased before UTF-8 encoding. new Handler() binds to the calling thread's
        // Looper and throws on a thread without one; that exception is caught here, and no packets
        // are scheduled after it.
        try {
            byte[] bytes = message.toUpperCase().getBytes("UTF-8");
            log("写之前的数据 mac>>" + mac + "  message>>" + message);
            int length = bytes.length;
            // Rounds up to whole 20-byte packets: 45 bytes give 3 packets of 20, 20 and 5, posted
            // at 75, 150 and 225 ms.
            final int sum = length / 20 + (length % 20 > 0 ? 1 : 0);
            for (int i = 0; i < sum; i++) {
                byte[] temp;
                if (i >= sum - 1) {
                    // The last packet holds the remainder, or a full 20 bytes when the length is
                    // an exact multiple; 40 bytes give 2 packets of 20.
                    temp = new byte[length % 20 > 0 ? length % 20 : 20];
                } else {
                    temp = new byte[20];
                }
                System.arraycopy(bytes, i * 20, temp, 0, temp.length);
                // Each Runnable captures its own packet array; the boolean returned by send is not
                // checked.
                final byte[] finalTemp = temp;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        send(mac, finalTemp);
                    }
                }, 75 * (i + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按20字节分包，每包间隔20ms发送字节数据
    private void sendToBlueByte(final String mac, byte[] messgBytes) {
        // Same split as sendToBlue but on raw bytes, with 20 ms spacing, no case change and no
        // try/catch around Handler creation.
        int length = messgBytes.length;
        final int sum = length / 20 + (length % 20 > 0 ? 1 : 0);
        for (int i = 0; i < sum; i++) {
            byte[] temp;
            if (i >= sum - 1) {
                temp = new byte[length % 20 > 0 ? length % 20 : 20];
            } else {
                temp = new byte[20];
            }
            System.arraycopy(messgBytes, i * 20, temp, 0, temp.length);
            final byte[] finalTemp = temp;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    send(mac, finalTemp);
                }
            }, 20 * (i + 1));
        }
    }

    private void updateBroadcast(String address, String action) {
        // Uses the bound service as the Context for LocalBroadcastManager, as do all the other
        // broadcast helpers.
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ADDRESS, address);
        LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
    }

    private void updateBroadcast(String address, boolean isok) {
        // Signals the end of a batch or a failed reply through a boolean EXTRA_DATA.
        Intent intent = new Intent(LeProxy.ACTION_COMPLETE);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_DATA, isok);
        LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
    }

    /**
     * 实体类的值
     */
    private void updateBroadcast(String address, NewBackEntity entity) {
        // Sends the code, the type label and the message of a new-device reply.
        Intent intent = new Intent(LeProxy.ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_CODE, entity.getCode());
        intent.putExtra(EXTRA_TYPE, entity.getType());
        intent.putExtra(EXTRA_MESSAGE, entity.getMsg());
        LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
    }

    private void updateBroadcast(String address, CardLog entity) {
        // Sends a card record; its fields stay null when oldDeviceProcess could not parse the
        // frame.
        Intent intent = new Intent(LeProxy.ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_CODE, entity.getCode());
        intent.putExtra(EXTRA_TIME, entity.getCardTime());
        intent.putExtra(EXTRA_COUNT, entity.getCount());
        intent.putExtra(EXTRA_PHONE_MAC, entity.getPhoneMac());
        intent.putExtra(EXTRA_TYPE, entity.getType());
        LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
    }

    private void updateBroadcast(String address, Register register) {
        final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_ADDRESS, address);
        // The int type is sent as a String, e.g. 100301 becomes "100301".
        intent.putExtra(EXTRA_TYPE, register.getType() + "");
        intent.putExtra(EXTRA_PHONE_MAC, register.getPhoneMac());
        intent.putExtra(EXTRA_NOTE, register.getNote());
        intent.putExtra(EXTRA_MARK, register.getMark());
        intent.putExtra(EXTRA_REGISTER, register.getRegister());
        intent.putExtra(EXTRA_REGISTER_AND_LOSS, register.isRegisterAndLoss());
        LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
    }

    private void updateBroadcast(String address, BlueInfoEntity entity) {
        // Sends device info parsed from an OBIF frame.
        final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_TIME, entity.getTime());
        intent.putExtra(EXTRA_VERSION_CODE, entity.getVersionCode());
        intent.putExtra(EXTRA_MAC, entity.getMac());
        intent.putExtra(EXTRA_TYPE, entity.getType());
        intent.putExtra(EXTRA_DEV_TYPE, entity.getDev_type());
        intent.putExtra(EXTRA_CODE, entity.getCode());
        LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
    }

    /**
     * Incremented before each accepted record, so the first request for the next record carries 2.
     * As a short it wraps to negative after 32767.
     */
    private short recordCounter = 0x01;

    /**
     * Each packet is decoded as UTF-8 text even while in byte mode. The buffers are recreated
     * lazily because writes and the processing steps set them to null.
     */
    private void onNotify(final String address, byte[] data) {
        try {
            //拼接数据
            String msg = new String(data, "UTF-8");
            if (mBuffer == null) {
                mBuffer = new StringBuffer();
            }
            if (mBytes == null)
                mBytes = new byte[0];

            //静脉数据传输中，直接拼接字节
            if (isTransing) {
                // The transfer ends once dataLength drops below zero. With an announced length of
                // 40 and a first packet of 20 bytes, the count goes 36, 16 and then -4, so the
                // third 20-byte packet ends it.
                dataLength = dataLength - data.length;
                mBytes = BlueCommandEncoder.a(mBytes, data);

                if (dataLength < 0) {
                    //数据传输结束
                    isTransing = false;
                    //处理数据
                    saveJMXXProcess(address);

                }

            } else {
                mBuffer.append(msg);
                log("--mBuffer---" + mBuffer.toString());
                // The marker is searched for in the accumulated text, but the length is read from
                // field 3 of the current packet, so that field must arrive in the same packet as
                // the header.
                if (mBuffer.toString().contains("$JMXX")) {
                    //开始接收静脉数据
                    isTransing = true;
                    try {
                        //取出需要的数据量
                        String[] splitStr = msg.split(",");
                        // A missing or non-numeric field ends up in the catch below, which leaves
                        // byte mode off.
                        dataLength = Integer.parseInt(splitStr[3]);
                        //扣除16字节的包头
                        dataLength = dataLength - (data.length - 16);
                        // The header packet is kept in mBytes, and mBuffer is left holding the
                        // header text, which saveJMXXProcess reads again.
                        mBytes = BlueCommandEncoder.a(mBytes, data);
                    } catch (Exception e) {
                        isTransing = false;
                        e.printStackTrace();
                    }

                } else if (mBuffer.toString().contains("$") && mBuffer.toString().contains("\r\n")
                        || mBuffer.toString().contains("$") && mBuffer.toString().contains("*")
                        ) {
                    //新设备的处理方法
                    newDeviceProcess(address);
                } else if (tongBuShuJuData != null && tongBuShuJuData.size() > 0) {
                    //处理老设备返回数据
                    oldDeviceProcess(address);
                }
            }
        } catch (Exception e) {
            // Parse or index errors from any branch end here, so a bad frame is only printed and
            // the buffers stay as they were at the point of failure.
            e.printStackTrace();
        }
    }

    //处理老设备返回的数据并广播
    private void oldDeviceProcess(String address) {
        // Routes the reply by the type of the command at indexSize. onNotify has already checked
        // that the list is non-empty, and indexSize must still be a valid position in it.
        Register mInfo = new Register();
        // Card-record reads wait until the text both starts with "D1" and ends with "D2", so a
        // record split over packets is completed first.
        if (tongBuShuJuData.get(indexSize).getType() == 100400 || tongBuShuJuData.get(indexSize).getType() == 100404) {
            if (mBuffer.toString().startsWith("D1")
                    && mBuffer.toString().endsWith("D2")) {
                //排除空记录

                String resultOrg = mBuffer.toString();
                // A frame containing any of the three listed patterns is taken as the end of the
                // records and reported as ACTION_COMPLETE true.
                if (!(resultOrg.contains("FFFFFFFFFFFF")
                        || mBuffer.toString().contains(SET_PERMISSIONS) || resultOrg.
                        contains("D10F4300000000FFFFA5A5A5A5A5FFFF010036D2"))) {

                    //参与校验的数据
                    String inputC = mBuffer.toString().substring(6, resultOrg.length() - 4);
                    //发过来的校验码
                    String coputC = resultOrg.substring(resultOrg.length() - 4, resultOrg.length() - 2);
                    //计算出的校验码
                    String countCode = BlueCommandEncoder.b(inputC).toUpperCase();
                    // When the checksum does not match, mCard stays empty but is still broadcast,
                    // and the same patched command is sent again.
                    CardLog mCard = new CardLog();
                    // Patches the stored command in place: a zero byte, then the two counter
                    // bytes, then a check byte recomputed over bytes 3 to 10 plus those three.
                    // Because 100404 has no case in write(), this patched array is resent as is.
                    if (countCode.equals(coputC)) {
                        recordCounter++;
                        byte[] byteCounter = BlueCommandEncoder.a(recordCounter);
                        messageData[messageData.length - 5] = 0x00;
                        messageData[messageData.length - 4] = byteCounter[0];
                        messageData[messageData.length - 3] = byteCounter[1];
                        byte[] countEvery = new byte[]{messageData[3], messageData[4],
                                messageData[5], messageData[6], messageData[7],
                                messageData[8], messageData[9], messageData[10],
                                0x00, byteCounter[0], byteCounter[1]};
                        messageData[messageData.length - 2] = BlueCommandEncoder.a(countEvery, 1)[0];


                        try {

                            DecimalFormat mTimeFormat = new DecimalFormat("00");
                            // The hex field at characters 32 to 34 selects the format. Type 1
                            // reads characters 14 to 18 as one hex number, e.g. "0102" gives
                            // "258"; type 2 joins the six hex pairs from characters 6 to 18 with
                            // colons.
                            if (Integer.toString(Integer.parseInt(resultOrg.substring(32, 34), 16)).equals("1")) {
                                mCard.PhoneMac = Integer.toString(Integer.parseInt(resultOrg.substring(14, 16) + resultOrg.substring(16, 18), 16));
                            }
                            if (Integer.toString(Integer.parseInt(resultOrg.substring(32, 34), 16)).equals("2")) {
                                mCard.PhoneMac = resultOrg.substring(6, 8) + ":" + resultOrg.substring(8, 10)
                                        + ":" + resultOrg.substring(10, 12) + ":" + resultOrg.substring(12, 14)
                                        + ":" + resultOrg.substring(14, 16) + ":" + resultOrg.substring(16, 18);

                            }

                            // Each two-character hex field becomes a two-digit decimal, e.g. "0C"
                            // gives "12". The year is prefixed with "20", and the seconds are
                            // always ":00".
                            mCard.CardTime = "20" + mTimeFormat.format(Integer.parseInt(resultOrg.substring(18, 20), 16)) +
                                    "-" + mTimeFormat.format(Integer.parseInt(resultOrg.substring(20, 22), 16)) +
                                    "-" + mTimeFormat.format(Integer.parseInt(resultOrg.substring(22, 24), 16)) +
                                    " " + mTimeFormat.format(Integer.parseInt(resultOrg.substring(24, 26), 16)) +
                                    ":" + mTimeFormat.format(Integer.parseInt(resultOrg.substring(26, 28), 16)) +
                                    ":00";
                            // Four hex characters give the count, e.g. "000A" gives "10".
                            mCard.Count = (Integer.toString(Integer.parseInt(resultOrg.substring(28, 32), 16)));
                            mCard.Type = (Integer.toString(Integer.parseInt(resultOrg.substring(32, 34), 16)));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // The cache is replaced by a single 100404 command that keeps the first item's
                    // note, and indexSize is reset to 0, so write() requests the following record.
                    Register ricardN = new Register();
                    ricardN.setType(100404);
                    ricardN.setNote(tongBuShuJuData.get(0).getNote());

                    //清空之前的数据添加新指令
                    tongBuShuJuData.clear();
                    tongBuShuJuData.add(ricardN);
                    indexSize = 0;
                    updateBroadcast(address, mCard);
                    //继续读取下一条记录
                    write(address, tongBuShuJuData);
                } else {
                    updateBroadcast(address, true);
                }
            }
            // The buffer is kept only while it starts with "D1" but has not yet ended with "D2",
            // so the next packet can complete the frame.
            if (!mBuffer.toString().startsWith("D1") || mBuffer.toString().endsWith("D2")) {
                mBuffer.setLength(0);
            }
        } else if (tongBuShuJuData.get(indexSize).getType() == 100900) {
            // Requires an exact match of the whole buffer. If neither frame matches, mInfo is
            // broadcast with its type never set.
            if (mBuffer.toString().equals(SET_EQUIPMENT_SUCCESS)) {
                mInfo.setType(100901);
            } else if (mBuffer.toString().equals(SET_EQUIPMENT_FAIL)) {
                mInfo.setType(100902);
            }
            // Resets the batch position without broadcasting ACTION_COMPLETE.
            indexSize = 0;
            updateBroadcast(address, mInfo);
            mBuffer.setLength(0);
        } else if (tongBuShuJuData.get(indexSize).getType() == 101000) {
            if (mBuffer.toString().equals(SET_SYSTEM_SWIF_SUCCESS)) {
                mInfo.setType(101001);
            } else if (mBuffer.toString().equals(SET_SYSTEM_SWIF_FAIL)) {
                mInfo.setType(101002);
            }
            indexSize = 0;
            updateBroadcast(address, mInfo);
            mBuffer.setLength(0);
        } else {
            // Takes the text from the first "D1" to the next "D2". A frame matching none of the
            // cases still broadcasts an mInfo with no fields set, and the batch then advances.
            if (mBuffer.toString().contains("D1")
                    && mBuffer.toString().contains("D2")) {
                String cutStr = "";
                String start = mBuffer.substring(mBuffer.indexOf("D1"));
                if (start.contains("D2")) {
                    cutStr = start.substring(0, start.indexOf("D2")) + "D2";
                } else {
                    mBuffer = null;
                    mBuffer = new StringBuffer();
                }
                if (cutStr.equals(OPEN_ELEVATOR_SUCCESS)) {
                    mInfo.setType(100301);
                } else if (cutStr.equals(OPEN_ELEVATOR_FAIL)) {
                    mInfo.setType(100303);
                } else if (cutStr.equals(FIRST_ANSY_BACK)) {
                    // Registration, replacement and deletion replies echo the original command's
                    // fields with register "10001" or "10002"; only the registration replies also
                    // copy isRegisterAndLoss.
                    mInfo.setType(tongBuShuJuData.get(indexSize).getType());
                    mInfo.setPhoneMac(tongBuShuJuData.get(indexSize).getPhoneMac());
                    mInfo.setNote(tongBuShuJuData.get(indexSize).getNote());
                    mInfo.setMark(tongBuShuJuData.get(indexSize).getMark());
                    mInfo.setRegisterAndLoss(tongBuShuJuData.get(indexSize).isRegisterAndLoss());
                    mInfo.setRegister("10001");
                } else if (cutStr.equals(ANSYED_BACK)) {
                    mInfo.setType(tongBuShuJuData.get(indexSize).getType());
                    mInfo.setPhoneMac(tongBuShuJuData.get(indexSize).getPhoneMac());
                    mInfo.setNote(tongBuShuJuData.get(indexSize).getNote());
                    mInfo.setMark(tongBuShuJuData.get(indexSize).getMark());
                    mInfo.setRegisterAndLoss(tongBuShuJuData.get(indexSize).isRegisterAndLoss());
                    mInfo.setRegister("10002");
                } else if (cutStr.equals(REPORT_LOSS_SUCCESS)) {
                    //挂失成功，不带额外信息
                } else if (cutStr.equals(UNSUPPORT_ANSY)) {
                    mInfo.setType(101500);
                } else if (cutStr.equals(FIRST_REPLACE_SUCCESS)) {
                    mInfo.setType(tongBuShuJuData.get(indexSize).getType());
                    mInfo.setPhoneMac(tongBuShuJuData.get(indexSize).getPhoneMac());
                    mInfo.setNote(tongBuShuJuData.get(indexSize).getNote());
                    mInfo.setMark(tongBuShuJuData.get(indexSize).getMark());
                    mInfo.setRegister("10001");
                } else if (cutStr.equals(REPLACE_SUCCESS)) {
                    mInfo.setType(tongBuShuJuData.get(indexSize).getType());
                    mInfo.setPhoneMac(tongBuShuJuData.get(indexSize).getPhoneMac());
                    mInfo.setNote(tongBuShuJuData.get(indexSize).getNote());
                    mInfo.setMark(tongBuShuJuData.get(indexSize).getMark());
                    mInfo.setRegister("10002");
                } else if (cutStr.equals(FIRST_DELET_SUCCESS)) {
                    mInfo.setType(tongBuShuJuData.get(indexSize).getType());
                    mInfo.setPhoneMac(tongBuShuJuData.get(indexSize).getPhoneMac());
                    mInfo.setNote(tongBuShuJuData.get(indexSize).getNote());
                    mInfo.setMark(tongBuShuJuData.get(indexSize).getMark());
                    mInfo.setRegister("10001");
                } else if (cutStr.equals(DELET_SUCCESS)) {
                    mInfo.setType(tongBuShuJuData.get(indexSize).getType());
                    mInfo.setPhoneMac(tongBuShuJuData.get(indexSize).getPhoneMac());
                    mInfo.setNote(tongBuShuJuData.get(indexSize).getNote());
                    mInfo.setMark(tongBuShuJuData.get(indexSize).getMark());
                    mInfo.setRegister("10002");
                } else if (cutStr.equals(STATE_DIRECTLY_LADDER_SUCCESS)) {
                    mInfo.setType(100801);
                } else if (cutStr.equals(STATE_DIRECTLY_LADDER_FAIL)) {
                    mInfo.setType(100802);
                }
                updateBroadcast(address, mInfo);
                // Moves to the next command while any remain. For a list of 3, replies move
                // indexSize from 0 to 1 to 2, and the third reply resets it and broadcasts
                // ACTION_COMPLETE true.
                if (tongBuShuJuData.size() > 0 && tongBuShuJuData.size() > indexSize + 1) {
                    //发送下一条指令
                    indexSize = indexSize + 1;
                    write(address, tongBuShuJuData);
                } else {
                    indexSize = 0;
                    updateBroadcast(address, true);
                }
            }
            // Cleared after every packet in this branch, so the start and end markers must both be
            // present in the text at that point.
            mBuffer.setLength(0);
        }
    }

    //解析新设备的数据，分类处理
    private void newDeviceProcess(String address) {
        // Keywords are checked in the order RETN, OBIF, SETB, DQJL, GJSJ. mBuffer is set to null
        // at the end whatever matched, so text never carries over after a normal return from this
        // method.
        if (mBuffer.toString().contains("RETN")) {
            //格式：$RETN,类型,结果,...*校验
            String resultNew = mBuffer.toString();
            if (resultNew.contains("$") &&
                    (resultNew.contains("*"))) {
                NewBackEntity mEntity = new NewBackEntity();
                if (resultNew.contains(",")) {
                    // The code is the first character of the third comma field; "$RETN,OPEN,0*3A"
                    // gives "0". A frame with fewer than three fields throws, and onNotify catches
                    // it.
                    String[] splitStr = resultNew.split(",");
                    if (splitStr[2]!=null){
                        mEntity.setCode(splitStr[2].substring(0, 1));
                        // The codes and texts match the SUCESSE through WUYE_CLOSE constants; a
                        // code outside 0 to 9 leaves the message unset.
                        switch (mEntity.getCode()) {
                            case "0":
                                mEntity.setMsg("成功");
                                break;
                            case "1":
                                mEntity.setMsg("失败");
                                break;
                            case "2":
                                mEntity.setMsg("校验失败");
                                break;
                            case "3":
                                mEntity.setMsg("密码不对");
                                break;
                            case "4":
                                mEntity.setMsg("数据错误");
                                break;
                            case "5":
                                mEntity.setMsg("重复注册用户信息");
                                break;
                            case "6":
                                mEntity.setMsg("该设备不支持注册用户信息");
                                break;
                            case "7":
                                mEntity.setMsg("需要校时");
                                break;
                            case "8":
                                mEntity.setMsg("信息没有变更，不需要更新");
                                break;
                            case "9":
                                mEntity.setMsg("该设备被物业关闭了");
                                break;
                        }

                    }
                }
                // The first keyword found in this chain wins, so a frame containing several
                // keywords gets the label of the earliest one checked.
                if (mBuffer.toString().contains("OPEN")) {
                    mEntity.setType("开梯");
                } else if (mBuffer.toString().contains("SETC")) {
                    mEntity.setType("设置密码和时间后");
                } else if (mBuffer.toString().contains("ZCXX")
                        ) {
                    mEntity.setType("更新用户");
                } else if (mBuffer.toString().contains("YHZC")) {
                    mEntity.setType("指静脉用户注册");
                } else if (mBuffer.toString().contains("GSGX")) {
                    mEntity.setType("挂失更新");
                } else if (mBuffer.toString().contains("SCXX")) {
                    mEntity.setType("删除用户");
                } else if (mBuffer.toString().contains("SZCZ")) {
                    mEntity.setType("设置操作");
                } else if (mBuffer.toString().contains("LYKG")) {
                    mEntity.setType("蓝牙开关");
                } else if (mBuffer.toString().contains("SCJM")) {
                    mEntity.setType("删除静脉");
                } else if (mBuffer.toString().contains("WYZC")) {
                    mEntity.setType("物业端注册静脉信息");
                } else if (mBuffer.toString().contains("JMXX")) {
                    mEntity.setType("静脉信息传输");
                } else if (mBuffer.toString().contains("GXXX")) {
                    mEntity.setType("静脉更新");
                } else if (mBuffer.toString().contains("DQJL")) {
                    mEntity.setType("卡扣记录");
                } else if (mBuffer.toString().contains("GJSJ")) {
                    mEntity.setType("程序升级");
                } else if (mBuffer.toString().contains("XGMM")) {
                    mEntity.setType("修改密码");
                }


                updateBroadcast(address, mEntity);
                // Code 0 sends the next queued sync item, or completes with true for the update,
                // report-loss and delete labels. Code 5 sends the next item, or completes true
                // only for the update label and false otherwise. Any other code completes with
                // false.
                if ("0".equals(mEntity.getCode())) {
                    if (writeDatas != null && writeDatas.size() > 0) {
                        //继续发送剩余的同步数据
                        runTongBuData(address);
                    } else if ("更新用户".equals(mEntity.getType()) || "挂失更新".equals(mEntity.getType()) ||
                            "删除用户".equals(mEntity.getType())) {
                        updateBroadcast(address, true);
                    }
                } else if ("5".equals(mEntity.getCode())) {
                    if (writeDatas != null && writeDatas.size() > 0) {
                        //继续发送剩余的同步数据
                        runTongBuData(address);
                    } else if ("更新用户".equals(mEntity.getType())) {
                        updateBroadcast(address, true);
                    } else
                        updateBroadcast(address, false);
                } else {
                    updateBroadcast(address, false);
                }
            }
        } else if (mBuffer.toString().contains("OBIF")) {
            //格式：$OBIF,设备类型,版本,mac,时间*校验
            String resultOBIF = mBuffer.toString();
            if (resultOBIF.contains("$") &&
                    (resultOBIF.contains("*"))) {
                if (resultOBIF.contains(",")) {
                    String[] fistSplit = resultOBIF.split(",");

                    // Needs exactly five fields. The time is cut to 14 characters only when it is
                    // longer, so a time of exactly 14 characters is never stored.
                    if (fistSplit.length == 5) {
                        //设备信息
                        BlueInfoEntity mEntity = new BlueInfoEntity();
                        mEntity.setCode("0");
                        mEntity.setType("读取设备信息");
                        mEntity.setDev_type(fistSplit[1]);
                        mEntity.setVersionCode(fistSplit[2]);
                        mEntity.setMac(fistSplit[3]);
                        if (fistSplit[4] != null &&
                                fistSplit[4].length() > 14) {
                            mEntity.setTime(fistSplit[4]
                                    .substring(0, 14));
                        }
                        updateBroadcast(address, mEntity);

                    }
                }
                mBuffer.setLength(0);
            }
        } else if (mBuffer.toString().contains("SETB")) {
            //格式：$SETB,内容*校验
            String resultSETB = mBuffer.toString();
            if (resultSETB.contains("$") &&
                    (resultSETB.contains("*"))) {
                // Takes the text between the first comma and "*"; "$SETB,abc*12" gives "abc".
                String time = resultSETB.substring(resultSETB.indexOf(",") + 1, resultSETB.indexOf("*"));
                NewBackEntity mEntity = new NewBackEntity();
                mEntity.setCode("0");
                mEntity.setType("设置时间和密码");
                mEntity.setMsg(time);
                updateBroadcast(address, mEntity);
                mBuffer.setLength(0);
            }
        } else if (mBuffer.toString().contains("DQJL")) {
            //格式：$DQJL,结果,次数,手机mac,时间*校验
            String resultDQJL = mBuffer.toString();
            // The defaults are code "1" and count "0". This entity is broadcast even when the
            // frame is still incomplete.
            CardLog mEntity = new CardLog();
            mEntity.setCode("1");
            mEntity.setCount("0");
            if (resultDQJL.contains("$") &&
                    (resultDQJL.contains("*"))) {
                // Drops the first character and everything from "*" on. Field 3 is then the phone
                // MAC and field 4 is the time.
                String msgCode = resultDQJL.substring(1, resultDQJL.indexOf("*"));
                String[] codeFS = msgCode.split(",");

                //发送卡记录
                if (codeFS.length >= 5) {
                    mEntity.setCode("0");
                    mEntity.setType("卡扣记录ing");
                    mEntity.setPhoneMac(codeFS[3]);
                    mEntity.setCardTime(codeFS[4]);
                }
                mBuffer.setLength(0);
            }
            updateBroadcast(address, mEntity);
        } else if (mBuffer.toString().contains("GJSJ")) {
            //程序升级的进度返回
            String resultGJSJ = mBuffer.toString();
            if (resultGJSJ.contains("$") &&
                    (resultGJSJ.contains("*"))) {
                String msgCode = resultGJSJ.substring(1, resultGJSJ.indexOf("*"));
                String[] codeFS = msgCode.split(",");

                if (codeFS.length >= 2) {
                    NewBackEntity mEntity = new NewBackEntity();
                    // Field 1 is the upgrade stage. Stage 3 needs a fourth field, and without it
                    // an empty entity is broadcast; any stage other than 1 to 3 reports failure
                    // with code "1".
                    switch (codeFS[1]) {
                        case "1":
                            mEntity.setCode("0");
                            mEntity.setType("程序升级ing1");
                            mEntity.setMsg("准备中");
                            break;
                        case "2":
                            mEntity.setCode("0");
                            mEntity.setType("程序升级ing2");
                            mEntity.setMsg("已准备好");
                            break;
                        case "3":
                            if (codeFS.length >= 4) {
                                if ("0".equals(codeFS[3])) {
                                    mEntity.setCode("0");
                                    mEntity.setType("程序升级ing3");
                                    mEntity.setMsg("升级中...");
                                } else {
                                    mEntity.setCode("0");
                                    mEntity.setType("程序升级ing4");
                                    mEntity.setMsg("包发送失败...");
                                }
                            }
                            break;
                        default:
                            mEntity.setCode("1");
                            mEntity.setType("程序升级");
                            mEntity.setMsg("升级失败");
                            break;
                    }
                    updateBroadcast(address, mEntity);
                } else {
                    // A reply with fewer than two fields ends the upgrade with ACTION_COMPLETE
                    // false.
                    updateBroadcast(address, false);
                }
            }
        }
        //处理完后置空
        mBuffer = null;


    }

    //处理接收完的静脉信息
    private void saveJMXXProcess(String address) {
        // Reads the announced length again from field 3 of the header text still held in mBuffer;
        // a missing mBuffer gives 0, and a parse failure propagates to onNotify.
        NewBackEntity backEntity = new NewBackEntity();
        backEntity.setType("静脉信息接受");
        backEntity.setCode("0");
        int lenght = 0;
        if (mBuffer != null) {
            lenght = Integer.parseInt(mBuffer.toString().split(",")[3]);
        }
        int available = mBytes == null ? 0 : Math.max(0, mBytes.length - 16);
        // Limits the length to the bytes after the 16-byte header. With an announced 40 and 64
        // bytes received, 48 bytes are available, so 40 are copied starting at offset 16.
        lenght = Math.max(0, Math.min(lenght, available));
        //跳过16字节的包头
        byte[] filterInfo = new byte[lenght];
        for (int i = 0; i < lenght; i++) {
            filterInfo[i] = mBytes[i + 16];
        }
        // Clears both buffers before broadcasting so the next packet starts a fresh text frame.
        mBytes = null;
        mBuffer = null;
        try {
            backEntity.setMsg(BlueCommandEncoder.b(filterInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateBroadcast(address, backEntity);
    }


}
