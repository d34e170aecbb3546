/*
 * Lists the user's door keys and lets each row open, delete, rename or share its key. The
 * presenter refreshes the list on every resume and on pull-down, and setList hands the result to
 * the adapter. Keys of type 0 are opened by binding BluetoothLeService. That service reports its
 * progress as local broadcasts to mBltReceiver, which writes the password frame once services are
 * discovered. Other key types go through BluetoothApiAction's unlock call. Shared links are sent
 * either with the WX SDK or, after a contact is picked and its phone number read, through the
 * presenter's sharebymessage. The service binding is shared state: the receiver's result branches,
 * onDestroy and each new type 0 unlock close and unbind it, then null both fields.
 */
package xjkj.snhl.tyyj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smarthome.bleself.sdk.BluetoothApiAction;
import com.smarthome.bleself.sdk.IBluetoothApiInterface;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.KeyListBean;
import xjkj.snhl.tyyj.presenter.KeyListPresenter;
import xjkj.snhl.tyyj.service.BluetoothLeService;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.view.IKeyListView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.snhl.tyyj.widget.dialog.GuanLinShareDialog;
import xjkj.snhl.tyyj.widget.dialog.ShareDialogBottom;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * The activity is its own IKeyListView. BaseActivity is given the presenter and view classes
 * through getPresenterClass and getViewClass, and the mPresenter used throughout is inherited from
 * it.
 */
public class KeyListActivity extends BaseActivity<KeyListPresenter, IKeyListView> implements IKeyListView {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until that call.
     */
    @BindView(R.id.open_door_list_view)
    PullToRefreshListView mListView;
    
    private KeyListAdapter mAdapter;
    /**
     * Backing list for the adapter. setList replaces its contents in place, so the adapter and the
     * row listeners, which index into it by position, keep the same reference.
     */
    private List<KeyListBean> mList = new ArrayList<>();

// Initialize variables about wx_sdk.
    private IWXAPI mWXApi;
    /**
     * wxShare sends only when getWXAppSupportAPI reports at least this value.
     */
    private final static int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Column name read from the phone cursor in getPhoneNum.
     */
    public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;
    public static final String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
    /**
     * Request code for the contact picker; onActivityResult matches it.
     */
    private int PICK_CONTACT = 333;
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    /**
     * mUserRoom and mID are copied from the row when contact sharing is chosen, because the picker
     * answers later in onActivityResult and getPhoneNum builds the link from them.
     */
    private String mUserRoom;
    private int mID;
// WX share scene: 0 is session, otherwise timeline.
    private int flag = 0;

// State for opening doors over BLE.
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set in onServiceConnected and cleared together with mServiceConnection, so it is non-null
     * only while a type 0 unlock is bound.
     */
    private BluetoothLeService mService;
    /**
     * Overwritten from the tapped bean before each unlock.
     */
    private String mAddress = "BB:A0:57:0E:1D:23";
    private String mPwd = "12345678";
    /**
     * The key being opened, kept so the receiver can report the result for its id through recode.
     */
    private KeyListBean mKeyListBean;
    private ServiceConnection mServiceConnection;
    /**
     * Registered in onCreate for the same five actions and unregistered in onDestroy; it only sees
     * intents sent through LocalBroadcastManager.
     */
    private final BroadcastReceiver mBltReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Connecting alone needs no action; the password is written only after services are
            // discovered.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {

            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {// 锁断开连接
                // Failures are recorded with status 0 and "failed", successes with 1 and
                // "success".
                if (mKeyListBean != null) {
                    mPresenter.recode(mKeyListBean.getId(), 0, "failed");
                }
                // Unregister and close service if door disconnected for some error.
                if (mServiceConnection != null && mService != null) {
                    // Close comes before unbind, and both fields are nulled so a later tap or
                    // onDestroy does not unbind the same connection again.
                    mService.close();
                    unbindService(mServiceConnection);
                    mService = null;
                    mServiceConnection = null;
                }
                cancelLoadingDialog();
                showToast("打开失败，请靠近重试");
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {// 连接成功，发现设备
                // Only an 8-character password produces a frame; with any other length nothing is
                // written and the loading dialog stays until another broadcast cancels it.
                if (mPwd.length() == 8) {
                    // The frame is 11 bytes: two fixed leading bytes, each password char narrowed
                    // to its low 8 bits (so 'A' becomes 0x41), then one fixed trailing byte.
                    byte[] pwd = {(byte) 0xC5, 0x04, (byte) mPwd.charAt(0), (byte) mPwd.charAt(1), (byte) mPwd.charAt(2),
                            (byte) mPwd.charAt(3), (byte) mPwd.charAt(4), (byte) mPwd.charAt(5), (byte) mPwd.charAt(6),
                            (byte) mPwd.charAt(7), (byte) 0xAA};
                    mService.WriteBytes(pwd);
                }
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                // Any data arriving from the lock counts as a successful open.
                if (mKeyListBean != null) {
                    mPresenter.recode(mKeyListBean.getId(), 1, "success");
                }
                cancelLoadingDialog();
                showToast("打开成功");
                // Unregister and close service if door opened successfully.
                if (mServiceConnection != null && mService != null) {
                    mService.close();
                    unbindService(mServiceConnection);
                    mService = null;
                    mServiceConnection = null;
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_STATUS_133".equals(action)) {
                if (mKeyListBean != null) {
                    mPresenter.recode(mKeyListBean.getId(), 0, "failed");
                }
                if (mServiceConnection != null && mService != null) {
                    mService.close();
                    unbindService(mServiceConnection);
                    mService = null;
                    mServiceConnection = null;
                }
                cancelLoadingDialog();
                showToast("打开失败，请重试");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_list);
        // Must follow setContentView so the bound views exist, and precede initListView, which
        // uses mListView.
        ButterKnife.bind(this);
        initTitleBar("钥匙");
        initSettingImg(R.mipmap.icon_neighborhood_pen);
        initListView();
        checkBlueTeeth();
        // Register broadcast to communicate with BLE.
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intent.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intent.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intent.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intent.addAction("com.example.bluetooth.le.ACTION_GATT_STATUS_133");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBltReceiver, intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again each time the activity comes to the foreground, for example on
        // returning from SetDoorNameActivity or KeyRequestActivity.
        mPresenter.requestKeyList();
    }

// Unregister the receiver and close BLE service if necessary.
    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBltReceiver);
        // This also unbinds when the service was bound but onServiceConnected has not run yet, so
        // mService is still null.
        if (mServiceConnection != null) {
            if (mService != null) {
                mService.close();
            }
            unbindService(mServiceConnection);
            mService = null;
            mServiceConnection = null;
        }
    }
// Check if BLE is allowed by phone, turn it on when it is disabled.
    private void checkBlueTeeth() {
        // A null adapter means the device has no Bluetooth; the rest of the activity still runs.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 判断是否支持低功耗蓝牙
        if (mBluetoothAdapter == null) {
            showToast("当前设备不支持蓝牙功能");
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                // enable() only starts turning the radio on; true means the request was accepted,
                // not that the radio is already on.
                boolean result = mBluetoothAdapter.enable();
                if (result) {
                    showToast("打开蓝牙功能成功！");
                } else {
                    showToast("打开蓝牙功能失败，请到'系统设置'中手动开启蓝牙功能！");
                }
            }
        }
    }

    private void initListView() {
        //add empty view
        View view = LayoutInflater.from(this).inflate(R.layout.keylist_empty_view, null);
        TextView tv = (TextView) view.findViewById(R.id.apply_tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KeyListActivity.this, KeyRequestActivity.class);
                startActivity(intent);
            }
        });
        mListView.setEmptyView(view);
        // Only pull-down refresh is enabled, so onPullUpToRefresh is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestKeyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mAdapter = new KeyListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<KeyListPresenter> getPresenterClass() {
        return KeyListPresenter.class;
    }

    @Override
    protected Class<IKeyListView> getViewClass() {
        return IKeyListView.class;
    }

    @Override
    public void onRefreshStart() {
        mListView.setRefreshing(true);
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<KeyListBean> list) {
        // Clearing and adding keeps mList the same object; a null list would throw from addAll.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareMessageSuccess() {
        showToast("通讯录好友分享成功");
    }

    @Override
    public void deleteSuccess() {
        // After a delete the whole list is refetched rather than the row being removed locally.
        mPresenter.requestKeyList();
    }

    @OnClick(R.id.add_key_txt)
    public void requestKey() {
        Intent intent = new Intent(KeyListActivity.this, KeyRequestActivity.class);
        startActivity(intent);
    }

// Layout setup and ViewHolder class.
    class KeyListAdapter extends BaseAdapter {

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
            // The position serves as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new view gets a ViewHolder stored as its tag, and a reused one
            // reads it back. Either way initItem rebinds the texts and replaces all four
            // listeners, so no earlier row's key stays attached.
            if (convertView == null) {
                convertView = LayoutInflater.from(KeyListActivity.this).inflate(R.layout.list_view_key, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                initItem(holder, position);
            } else {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                initItem(holder, position);
            }
            return convertView;
        }
    }
    // Set up layout.
    private void initItem(ViewHolder holder, final int position) {
        // Open and delete use this captured bean, while the rename and share listeners read mList
        // at click time instead.
        final KeyListBean bean = mList.get(position);
        holder.doorNameTxt.setText(bean.getName());
        // Both branches are needed because a recycled view keeps the visibility set for its
        // previous row.
        if (bean.getStatus() == 1) {
            holder.statusTv.setVisibility(View.VISIBLE);
        } else {
            holder.statusTv.setVisibility(View.GONE);
        }
        holder.validityTxt.setText("过期时间：" + bean.getDateLine());
        holder.mOpenDoorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyType 0 uses the app's own BLE service; any other value goes through
                // BluetoothApiAction.
                if (bean.getKeyType() == 0) {
                    mKeyListBean = bean;
                    // 断开当前门锁，连接新门锁并绑定处理地址密码，打开门锁
                    if (mServiceConnection != null) {
                        if (mService != null) {
                            mService.close();
                        }
                        unbindService(mServiceConnection);
                        mService = null;
                        mServiceConnection = null;
                    }
                    mAddress = bean.getBltMac();
                    mPwd = bean.getBltPwd();
                    // 启动service
                    mServiceConnection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            mService = ((BluetoothLeService.LocalBinder) service).getService();
                            // If the service cannot initialize, the whole activity finishes.
                            if (!mService.initialize()) {
                                finish();
                                return;
                            }
                            // 连接门锁
                            mService.connect(mAddress);
                            mService.setReConnectAddress(mAddress);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {

                        }
                    };
                    Intent intent = new Intent(KeyListActivity.this, BluetoothLeService.class);
                    // BIND_AUTO_CREATE starts the service if needed; onServiceConnected runs after
                    // bindService returns, so the dialog shown next stays up across the whole
                    // connection.
                    bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
                    showLoadingDialog();
                } else {
                    mKeyListBean = bean;// 缓存起来
                    mAddress = bean.getBltMac();
                    mPwd = bean.getBltPwd();
                    showLoadingDialog();
                    // The callbacks post their dialog and toast work through runOnUiThread.
                    // Neither callback calls recode.
                    BluetoothApiAction.bluetoothActionUnlock(mAddress, mPwd, KeyListActivity.this, new
                            IBluetoothApiInterface.IBluetoothApiCallback<Object>() {
                                @Override
                                public void onFailure(int errorCode, final String errorMsg) {
                                    runOnUiThread(new Runnable() { public void run() {
                                    cancelLoadingDialog();
                                    showToast(errorMsg);
                                    }});
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    runOnUiThread(new Runnable() { public void run() {
                                    cancelLoadingDialog();
                                    showToast("打开成功");
                                    }});
                                }
                            });

                }
            }
        });

        holder.mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs confirmation: only onOk calls deleteKey, and the result comes
                // back through deleteSuccess.
                final CommonDialog dialog = new CommonDialog(KeyListActivity.this);
                dialog.setContent("确认删除钥匙！");
                dialog.setListener(new CommonDialog.ClickListener() {
                    @Override
                    public void onCancel() {
                        dialog.cancel();
                    }

                    @Override
                    public void onOk() {
                        mPresenter.deleteKey(bean.getId());
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
        holder.mSetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KeyListActivity.this, SetDoorNameActivity.class);
                // The whole bean is passed as the "key_bean" extra for the rename screen.
                intent.putExtra("key_bean",(Serializable) mList.get(position));
                startActivity(intent);
            }
        });
        holder.mShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 keys are shared only as a WX link; other keys open a dialog offering WX
                // or a contact.
                if (mList.get(position).getKeyType() == 0) {
                            wxShare(position);
                } else {
// Share key to wx friends or via contacts.
                    GuanLinShareDialog dialog = new GuanLinShareDialog(KeyListActivity.this);

                    dialog.setListener(new ShareDialogBottom.OnItemClickListener() {
                        @Override
                        public void friendShare() {
                            wxShare(position);
                        }

                        @Override
                        public void friendsShare() {
                            mUserRoom = mList.get(position).getUserRoom();
                            mID =  mList.get(position).getId();
                                boolean isTRUE = false;
                                boolean isFALSE = false;
                                // If permission is granted the picker opens at once. Otherwise it
                                // is requested, and onRequestPermissionsResult opens the picker on
                                // a grant. Exactly one of isTRUE and isFALSE ends up true.
                                if ((ContextCompat.checkSelfPermission(KeyListActivity.this, Manifest.permission.READ_CONTACTS)) == PackageManager.PERMISSION_GRANTED){
                                    isTRUE = true;
                                } else {
                                    isFALSE = true;
                                }
                                    if (isTRUE){
                                        AttachContacts();
                                    }else if (isFALSE){
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(KeyListActivity.this,     Manifest.permission.READ_CONTACTS)){
                                            LogUtil.logD("多次申请sdcard权限");
                                        }
                                        ActivityCompat.requestPermissions(KeyListActivity.this, new String[]{
                                                Manifest.permission.READ_CONTACTS}, PERMISSION_READ_PHONE);
                                    }
                            }
                    });
                    dialog.onAttachedToWindow();
                    dialog.show();
                }
            }
        });
    }
// WX SDK opener, different share ways.
    private void wxShare(int position) {
        // The API object is created on first share and reused afterwards.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        }
        // Sharing requires WX to be installed and new enough; otherwise only a toast is shown.
        if (mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            mWXApi.registerApp("YOUR_WX_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            if (mList.get(position).getKeyType() == 0) {
                // A type 0 link carries only the key id.
                webpage.webpageUrl = "http://share.example/Home/WeiXinKey?id=" + mList.get(position).getId();
            } else {
                String roomId = mList.get(position).getUserRoom();
                // The code is valid for five minutes: the end is the start plus 300 seconds, so a
                // start of 1000 gives an end of 1300.
                long mstartTime = System.currentTimeMillis() / 1000;//分享当前时间戳
                long mendtime = System.currentTimeMillis() / 1000 + 5 * 60;//分享结束时间戳
                String Code = BluetoothApiAction.bluetoothActionQRCodeCreate(roomId, mstartTime, mendtime);
                webpage.webpageUrl = "http://share.example/Home/InvitedList?userid=" + AppInfo.getUserBean(this)
                        .getUserId() + "&numCode=" + Code + "&doorMessageId=" + mList.get(position).getId();
                // Each "+" becomes the literal "Plus", since a raw "+" in a query string is read
                // as a space; "a+b" becomes "aPlusb".
                webpage.webpageUrl = webpage.webpageUrl.replace("+", "Plus");
            }
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "分享钥匙";
            msg.description = mList.get(position).getName();

            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_share);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 设置缩略图格式
            thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // The PNG output is kept if it is at most 32 KB. Otherwise it is re-encoded as JPEG at
            // quality 100, then 90, and so on. The loop stops once options reaches 10, so the last
            // try is quality 20, and that output is used even if still larger.
            int options = 100;
            // 循环判断压缩后图片是否大于32KB,大于继续压缩
            while (baos.toByteArray().length > 32 * 1024 && options != 10) {
                // 重置baos即让下一次的写入覆盖之前的内容
                baos.reset();
                // 图片质量每次减少10
                thumb.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            byte[] thumb2 = baos.toByteArray(); // 设置缩略图的大小

            msg.thumbData = thumb2;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds tags the request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // 朋友/朋友圈
            req.scene = flag == 0 ?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
            mWXApi.sendReq(req);

        } else {
            showToast("请安装微信或升级至最新版本");
        }
    }

    /**
     * Request code for READ_CONTACTS; onRequestPermissionsResult checks it.
     */
    private static final int PERMISSION_READ_PHONE = 274;

    private void AttachContacts() {
        // The picker uses Contacts.CONTENT_URI, so the returned Uri points at a contact row.
        Intent pickContacts = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        //指定获取联系人信息的URI

// Launch the intent. The result is returned in onActivityResult()
        startActivityForResult(pickContacts, PICK_CONTACT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A denial, an empty result or any other request code reaches the else branch and shows
        // the no_permission toast.
        if (requestCode == PERMISSION_READ_PHONE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AttachContacts();
        } else {
            showToast(getString(R.string.no_permission));
        }
    }

    private Uri mUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Find the contact (assumption is that only the URI will be returned)
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a different request code is ignored.
        if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            mUri = data.getData();
            getPhoneNum(mUri);
        }
    }

    private void getPhoneNum(Uri contactData) {
        String phoneNo = "";
        // managedQuery ties the cursor to the activity's lifecycle, so c is left open here while
        // phones is closed by hand.
        Cursor c = managedQuery(contactData, null, null, null, null);
        // An empty cursor ends the method without any toast or share.
        if (c.moveToFirst()) {
            c.getString(c.getColumnIndex(NAME));
            @SuppressLint("Range")
            String has_num = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
            @SuppressLint("Range")
            String id = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            // A value of "1" means the contact has at least one number; its numbers are then
            // queried by CONTACT_ID.
            if (has_num.equals("1")) {
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract
                                .CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{id}, null);
                // Each row overwrites phoneNo, so with two numbers the second one is sent.
                while (phones.moveToNext()) {
                    @SuppressLint("Range")
                    String PhoneNumber = phones.getString(phones.getColumnIndex(NUM));
                    phoneNo = PhoneNumber;
                }
                phones.close();
                long mstartTime = System.currentTimeMillis() / 1000;//分享当前时间戳
                long mendtime = System.currentTimeMillis() / 1000 + 5 * 60;//分享结束时间戳
                // This uses the same five-minute window and "Plus" replacement as wxShare, but the
                // room and key id come from the fields set in friendsShare.
                String Code = BluetoothApiAction.bluetoothActionQRCodeCreate(mUserRoom, mstartTime, mendtime);

                String uls = "http://share.example/Home/InvitedList?userid=" + AppInfo.getUserBean(this)
                        .getUserId() + "&numCode="+ Code +"&doorMessageId=" + mID;
                String url = uls.replace("+", "Plus");

                mPresenter.sharebymessage(phoneNo,url);
            } else {
                showToast("该联系人未添加联系方式");
            }
        }
    }

    /**
     * Holds the row's views so a recycled row is rebound without calling findViewById again.
     */
    class ViewHolder {
        public TextView doorNameTxt, validityTxt, statusTv;
        public ImageView mOpenDoorImg, mDeleteImg, mSetImg, mShareImg;

        public ViewHolder(View view) {
            doorNameTxt = (TextView) view.findViewById(R.id.door_name_txt);
            statusTv = (TextView) view.findViewById(R.id.status_tv);
            validityTxt = (TextView) view.findViewById(R.id.validity_txt);
            mOpenDoorImg = (ImageView) view.findViewById(R.id.open_img);
            mDeleteImg = (ImageView) view.findViewById(R.id.open_door_trash);
            mSetImg = (ImageView) view.findViewById(R.id.open_door_modify);
            mShareImg = (ImageView) view.findViewById(R.id.open_door_share);
        }
    }

}
