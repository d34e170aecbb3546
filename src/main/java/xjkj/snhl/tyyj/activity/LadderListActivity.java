/*
 * Shows the user's elevator keys, fetched by the presenter, in a pull-to-refresh list and runs a
 * Bluetooth LE exchange with a key's device when a row's open or backup control is tapped. A tap
 * copies that row's MAC, password, floor and call type into shared fields. The open control
 * connects at once, while the backup control first scans for a device with that address. LeProxy
 * answers through local broadcasts: a connection event for the stored MAC sends the open command,
 * and data events close the link and show the result. The receiver lives from onCreate to
 * onDestroy.
 */
package xjkj.snhl.tyyj.activity;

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

import com.google.gson.Gson;
import com.alroza.blue.newblueapi.LeProxy;
import com.alroza.blue.newblueapi.entity.OpenOrderEntity;
import com.alroza.blue.newblueapi.entity.PrivateScriteEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.LadderListBean;
import xjkj.snhl.tyyj.presenter.LadderListPresenter;
import xjkj.snhl.tyyj.view.ILadderListView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class LadderListActivity extends BaseActivity<LadderListPresenter, ILadderListView> implements ILadderListView {

    @BindView(R.id.ladderlist_list_view)
    PullToRefreshListView mListView;
    private List<LadderListBean> mList = new ArrayList<>();
    private LadderAdapter mAdapter;
    private Dialog mDialog;
    private BluetoothAdapter mBluetoothAdapter;
    private LeProxy mLeProxy = LeProxy.getInstance();
    private Gson mGson = new Gson();
    /**
     * Address of the device now being targeted, overwritten by every open or backup tap; every
     * broadcast whose address differs from it is ignored, so only the most recently tapped row's
     * replies are handled.
     */
    private String MAC = "";
    private String data = "";
    /**
     * Chooses what a connection event does; only value 1 is handled, and it sends the open
     * command.
     */
    private int mType = 1;            // 1: 开梯
    /**
     * Holds the message from a successful 设置时间和密码 reply until setTime writes it back to the
     * device.
     */
    private String miyao = "";
    private String Passwrod = "";               // 梯控用户密码
    private String floor = "";                  // 目标楼层
    private String calltype = "";
    /**
     * One ProgressDialog shared by every showProgressDialog call, created on first use with the
     * context passed then.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ladderlist);
        initTitleBar("梯控列表");
        initSettingImg(R.mipmap.icon_neighborhood_pen);
        ButterKnife.bind(this);
        initListView();
        // LeProxy is set up and the receiver registered before any row can be tapped, so no
        // connect or data broadcast from a tap is missed.
        LeProxy.init(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_CONNECTED1");
        intentFilter.addAction(".LeProxy.ACTION_COMPLETE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        checheckBlueTeeth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen comes back to the front, so changes made on
        // SetLadderNameActivity or LadderKeyApplyActivity appear.
        mPresenter.requestList(true);
    }

    /**
     * Drops the link to the current MAC and hides the progress dialog; it is called before each
     * new connect and after each finished or failed exchange, so a link is not left open once a
     * reply is handled.
     */
    private void initBluetooth() {
        mLeProxy.disconnect(MAC);
        hideProgressDialog();
    }

    /**
     * When Bluetooth is off it asks the adapter to turn it on without prompting; a true result
     * from enable() only means the switch-on started. With no adapter the field stays null.
     */
    private void checheckBlueTeeth() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            showToast("当前设备不支持蓝牙功能");
        } else if (!mBluetoothAdapter.isEnabled()) {
            boolean result = mBluetoothAdapter.enable();
            if (result) {
                showToast("打开蓝牙功能成功！");
            } else {
                showToast("打开蓝牙功能失败，请到'系统设置'中手动开启蓝牙功能！");
            }
        }
    }


    private void initListView() {
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(view);
        // Only pull-down is enabled, so the empty onPullUpToRefresh below never fires and the list
        // has no paging.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mAdapter = new LadderAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void completeRefresh() {
        mListView.onRefreshComplete();
    }

    @Override
    public void requestSuccess(List<LadderListBean> items) {
        if (items != null) {
            mList.clear();
            mList.addAll(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteSuccess(int position) {
        // position is the index passed to deleteKey when the dialog was confirmed, so it relies on
        // the list not having been reloaded in between.
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on every getView call, attaching new listeners each time; the handlers capture position
     * and read mList only when clicked.
     */
    private void initHolder(ViewHolder holder, final int position) {
        holder.mName.setText(mList.get(position).getName());
        holder.mTime.setText("过期时间：" + mList.get(position).getEndtime());

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog dialog = new CommonDialog(LadderListActivity.this);
                dialog.setContent("确认删除钥匙！");
                dialog.setListener(new CommonDialog.ClickListener() {
                    @Override
                    public void onCancel() {
                        dialog.cancel();
                    }

                    @Override
                    public void onOk() {
                        // The row's id goes to the server, and the position returns through
                        // deleteSuccess to remove the row locally.
                        mPresenter.deleteKey(mList.get(position).getId(), position);
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
        holder.mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LadderListActivity.this, SetLadderNameActivity.class);
                // The bean is cast to Serializable for the extra, so LadderListBean must implement
                // it or this throws ClassCastException.
                intent.putExtra("key_bean", (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
        holder.mOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared fields are overwritten before the MAC check, so even a tap with an
                // empty MAC replaces the target of an earlier tap.
                final String lastMac = MAC;
                MAC = mList.get(position).getAndroidmac();
                Passwrod = mList.get(position).getQrpasswd();
                floor = mList.get(position).getFloor();
                calltype = mList.get(position).getCalltype();
                if (TextUtils.isEmpty(MAC)) {
                    showToast("未获取到服务器数据");
                } else {
                    // The previous target is disconnected first; mType 1 makes the later connected
                    // broadcast call opendoor.
                    if (!TextUtils.isEmpty(lastMac)) {
                        mLeProxy.disconnect(lastMac);
                    }
                    initBluetooth();
                    mLeProxy.connect(MAC, true);
                    showProgressDialog("连接中...");
                    mType = 1;
                }
            }
        });
        holder.backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String lastMac = MAC;
                MAC = mList.get(position).getAndroidmac();
                Passwrod = mList.get(position).getQrpasswd();
                floor = mList.get(position).getFloor();
                calltype = mList.get(position).getCalltype();
                if (TextUtils.isEmpty(MAC)) {
                    showToast("未获取到服务器数据");
                } else if (mBluetoothAdapter == null) {
                    showToast("当前设备不支持蓝牙功能");
                } else {
                    if (!TextUtils.isEmpty(lastMac)) {
                        mLeProxy.disconnect(lastMac);
                    }
                    showProgressDialog("搜寻对应蓝牙设备。。。");
                    // mLeScanCallback watches each advertisement and starts the connect once an
                    // address equals MAC.
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                }
            }
        });
    }


    /**
     * For data events, code 0 is split by the type text. An open or read reply ends the link, and
     * a 设置时间和密码 reply stores its message and writes it back with setTime while the link stays
     * open. The reply that follows ends the link. Codes 1, 7 and any others end the link with an
     * error toast.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                String code;
                String type;
                String msg;
                String mac;
                switch (intent.getAction()) {
                    case ".LeProxy.ACTION_DATA_AVAILABLE":           // 数据接收回调
                        code = intent.getStringExtra(".LeProxy.EXTRA_CODE");
                        type = intent.getStringExtra(".LeProxy.EXTRA_TYPE");
                        msg = intent.getStringExtra(".LeProxy.EXTRA_MESSAGE");
                        mac = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
                        // Replies from any other device are dropped.
                        if (!TextUtils.isEmpty(mac) && mac.equals(MAC)) {
                            switch (code) {
                                case "0":
                                    switch (type) {
                                        case "开梯":
                                            showToast(msg);
                                            initBluetooth();
                                            break;
                                        case "读取设备信息":
                                            intent.getStringExtra(".LeProxy.EXTRA_TIME");
                                            intent.getStringExtra(".LeProxy.EXTRA_VERSION_CODE");
                                            intent.getStringExtra(".LeProxy.EXTRA_MAC");
                                            showToast("读取成功");
                                            initBluetooth();
                                            break;
                                        case "设置时间和密码":
                                            miyao = msg;
                                            // The link is not closed here, so the next write
                                            // reaches the same device and its reply arrives as
                                            // 设置密码和时间后.
                                            setTime(); // 设置时间
                                            break;
                                        case "设置密码和时间后":
                                            initBluetooth();
                                            showToast(msg);
                                            break;
                                    }
                                    break;
                                case "1":                                                                  // 1:操作失败
                                    initBluetooth();
                                    showToast("操作失败");
                                    break;
                                case "7":
                                    initBluetooth();
                                    showToast("需要校时");
                                    break;
                                default:
                                    initBluetooth();
                                    showToast(TextUtils.isEmpty(msg) ? "操作失败" : msg);
                                    break;
                            }
                        }
                        break;
                    case ".LeProxy.ACTION_GATT_CONNECTED1":       // 本设备连接蓝牙成功
                        mac = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
                        if (!TextUtils.isEmpty(mac) && mac.equals(MAC)) {
                            // Only mType 1 sends a command; any other value leaves the connection
                            // idle.
                            switch (mType) {
                                case 1:           //开梯
                                    opendoor();
                                    break;
                            }
                        }
                        break;
                    case ".LeProxy.ACTION_COMPLETE":
                        // A missing extra counts as not complete, so nothing happens.
                        boolean isComplete = intent.getBooleanExtra(".LeProxy.EXTRA_DATA", false);
                        if (isComplete) {
                            showToast("同步完成");
                            initBluetooth();
                        }
                        break;
                    case ".LeProxy.ACTION_GATT_DISCONNECTED":
                        break;
                }
            }
        }
    };
    /**
     * 扫描到对应设备后连接
     */
    BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // On the first advertisement whose address equals MAC it resets the link to MAC (the
            // earlier target was dropped at the tap), connects, and stops the scan; the connected
            // broadcast then sends the open command.
            if (device.getAddress().equals(MAC)) {
                initBluetooth();
                mLeProxy.connect(MAC, true);
                showProgressDialog("连接中...");
                mType = 1;
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    };

    // 开关门
    private void opendoor() {
        // Builds the open command from the fields copied at tap time, with empty strings for
        // setBPsw and setUserId, then sends it to MAC as Gson JSON with the code 0x19000.
        OpenOrderEntity lEntity = new OpenOrderEntity();
        lEntity.setBPsw("");
        lEntity.setCellPsw(Passwrod);
        lEntity.setDoorType(calltype);
        lEntity.setFloor(floor);                    // 目标楼层
        lEntity.setUserId("");
        data = mGson.toJson(lEntity);         //json字符串
        mLeProxy.newWrite(MAC, data, 0x19000);
    }

    public void setTime() {
        // Wraps the key held in miyao, serialises it with Gson and writes it to the same MAC with
        // its own code.
        PrivateScriteEntity privateScriteEntity = new PrivateScriteEntity();
        privateScriteEntity.setPrivateScriteStr(miyao);//密钥
        data = mGson.toJson(privateScriteEntity);         //json字符串
        mLeProxy.newWrite(MAC, data, 101700);
    }

    public void showProgressDialog(String content) {
        // The same dialog instance comes back each time with only its message changed, so a second
        // call shows the new text in the existing dialog.
        mDialog = onCreateProgressDialog(this, content);
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void hideProgressDialog() {
        // dismiss is called only when the dialog exists and is showing.
        if (isProgressing()) {
            mDialog.dismiss();
        }
    }

    public boolean isProgressing() {
        return mDialog != null && mDialog.isShowing();
    }


    @OnClick(R.id.bar_set_img)
    public void applyKey() {
        Intent intent = new Intent(this, LadderKeyApplyActivity.class);
        startActivity(intent);
    }

    @Override
    protected Class<LadderListPresenter> getPresenterClass() {
        return LadderListPresenter.class;
    }

    @Override
    protected Class<ILadderListView> getViewClass() {
        return ILadderListView.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running scan, hides the progress dialog, releases LeProxy and stops receiving
        // its broadcasts once the screen is gone.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        hideProgressDialog();
        LeProxy.release(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    class ViewHolder {
        private final TextView mName;
        private final ImageView mDelete;
        private final ImageView mUpdate;
        private final TextView mTime;
        private final ImageView mOpen;
        private final TextView backup;

        public ViewHolder(View view) {
            mName = (TextView) view.findViewById(R.id.door_name_txt);
            mDelete = (ImageView) view.findViewById(R.id.open_door_trash);
            mUpdate = (ImageView) view.findViewById(R.id.open_door_modify);
            mTime = (TextView) view.findViewById(R.id.validity_txt);
            mOpen = (ImageView) view.findViewById(R.id.open_img);
            backup = (TextView) view.findViewById(R.id.backup_txt); // 备份
        }
    }

    class LadderAdapter extends BaseAdapter {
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
            // The position doubles as the id, so ids shift after reloads or deletions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and given a ViewHolder stored in their tag; recycled rows
            // reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(LadderListActivity.this).inflate(R.layout.list_ladderlist, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initHolder(holder, position);
            return convertView;
        }
    }

    protected Dialog onCreateProgressDialog(Context context, String content) {
        if (dialog == null) {
            dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        // An empty content string selects the default loading text; any other text is shown as
        // given.
        dialog.setMessage("".equals(content) ? "正在努力加载......" : content);
        return dialog;
    }
}
