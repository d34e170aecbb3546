// Stand-in for the MT BLE SDK's com.mt.sdk.ble.base.BLEBase (not served by any registry), written
// from its subclasses' calls over Android's BLE API: connect by MAC (optionally scanning for it
// first, with retries), then run the queued actions (BLEBaseAction and its kinds) one at a time:
// characteristic writes in option-sized packets, writes that wait for a reply on another
// characteristic, reads, and descriptor writes, each failing with "timeout" after its option's time.
// Every GATT event is handled on the main thread.
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.ReadCharactAction;
import com.mt.sdk.ble.model.WriteCharactAction;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;
import com.mt.sdk.ble.model.WriteDescriptorAction;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps a four-state machine (idle, scanning, connecting, connected) whose changes all run in
 * runnables posted to the main-thread handler; GATT events are replayed there and dropped when
 * they come from a gatt other than the current one. connect posts either the scan or the connect
 * runnable. A matching scan result moves on to connecting, and the scan timeout gives up. A
 * connect timeout, a disconnect while connecting or failed service discovery goes through
 * connectFailed, which reconnects until retrytimes reaches zero. Only successful service discovery
 * marks the link connected and reports OK through onBaseConnect. Queued actions run one at a time:
 * runNext starts the head only while current is null, and finish clears current, cancels its
 * timeout, reports the result and starts the next. Subclasses hook in through the empty protected
 * callbacks.
 */
public class BLEBase {
	private static final int SCAN_TIMEOUT = 10000;    // 扫描查找设备的时长
	private static final int CONNECT_TIMEOUT = 10000; // 每次连接的时长

	private static final int IDLE = 0, SCANNING = 1, CONNECTING = 2, CONNECTED = 3;

	private final Context context;
	private final MTBLEManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LinkedList<BLEBaseAction> actions = new LinkedList<BLEBaseAction>();
	private final List<BluetoothGattCharacteristic> listCharacts = new ArrayList<BluetoothGattCharacteristic>();

	private int state = IDLE;
	private String mac;
	private int retrytimes;
	private BluetoothGatt gatt;
	private BLEBaseAction current;

	public BLEBase(Context context, MTBLEManager manager) {
		this.context = context;
		this.manager = manager;
	}

	public boolean isConnected() {
		return state == CONNECTED;
	}

	protected ErroCode connect(String mac, int retrytimes, boolean isscanfirst) {
		if (!manager.isEnable()) {
			return ErroCode.ERROMAP.get(ErroCode.BLEUNABLE);
		}
		if (mac != null) {
			mac = mac.toUpperCase(); // Android takes MACs in upper case only
		}
		if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
			return ErroCode.ERROMAP.get(ErroCode.MACERRO);
		}
		synchronized (this) {
			if (state != IDLE) {
				return ErroCode.ERROMAP.get(ErroCode.BUSY);
			}
			state = isscanfirst ? SCANNING : CONNECTING;
		}
		this.mac = mac;
		this.retrytimes = retrytimes;
		handler.post(isscanfirst ? startScan : startConnect);
		return ErroCode.ERROMAP.get(ErroCode.OK);
	}

	@SuppressWarnings("deprecation")
	private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (state == SCANNING && device.getAddress().equalsIgnoreCase(mac)) {
						stopScan();
						state = CONNECTING;
						startConnect.run();
					}
				}
			});
		}
	};

	@SuppressWarnings("deprecation")
	private final Runnable startScan = new Runnable() {
		@Override
		public void run() {
			manager.mBluetoothAdapter.startLeScan(scanCallback);
			handler.postDelayed(scanTimeout, SCAN_TIMEOUT);
		}
	};

	private final Runnable scanTimeout = new Runnable() {
		@Override
		public void run() {
			if (state == SCANNING) {
				stopScan();
				state = IDLE;
				onBaseConnect(ErroCode.ERROMAP.get(ErroCode.CANTFINDDEVICE));
			}
		}
	};

	@SuppressWarnings("deprecation")
	private void stopScan() {
		handler.removeCallbacks(scanTimeout);
		manager.mBluetoothAdapter.stopLeScan(scanCallback);
	}

	private final Runnable startConnect = new Runnable() {
		@Override
		public void run() {
			BluetoothDevice device = manager.mBluetoothAdapter.getRemoteDevice(mac);
			handler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
			gatt = device.connectGatt(context, false, gattCallback);
		}
	};

	private final Runnable connectTimeout = new Runnable() {
		@Override
		public void run() {
			if (state == CONNECTING) {
				connectFailed();
			}
		}
	};

	// 连接未成功：还有重试次数就重连，否则报告连接失败
	private void connectFailed() {
		handler.removeCallbacks(connectTimeout);
		closeGatt();
		if (retrytimes > 0) {
			retrytimes--;
			reTryConnect(retrytimes);
			startConnect.run();
		} else {
			state = IDLE;
			onBaseConnect(ErroCode.ERROMAP.get(ErroCode.CONNNECTFAIL));
		}
	}

	private void closeGatt() {
		if (gatt != null) {
			gatt.close();
			gatt = null;
		}
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (g != gatt) {
						return;
					}
					if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
						if (state == CONNECTING) {
							g.discoverServices();
						}
					} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
						if (state == CONNECTING) {
							connectFailed();
						} else if (state == CONNECTED) {
							state = IDLE;
							cancelActions();
							closeGatt();
							onDisConnect(ErroCode.ERROMAP.get(ErroCode.UNFORTUREDIS));
						}
					}
				}
			});
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt g, final int status) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (g != gatt || state != CONNECTING) {
						return;
					}
					if (status == BluetoothGatt.GATT_SUCCESS) {
						handler.removeCallbacks(connectTimeout);
						state = CONNECTED;
						onBaseConnect(ErroCode.ERROMAP.get(ErroCode.OK));
					} else {
						connectFailed();
					}
				}
			});
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (current instanceof WriteCharactAction || current instanceof WriteCharactWithAckAction) {
						if (status == BluetoothGatt.GATT_SUCCESS) {
							writeNext();
						} else {
							finish(false, ErroCode.ERROMAP.get(ErroCode.UNKNOW));
						}
					}
				}
			});
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			onRead(characteristic, characteristic.getValue(), status);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
			onRead(characteristic, value, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (current instanceof WriteDescriptorAction) {
						finish(status == BluetoothGatt.GATT_SUCCESS, ErroCode.ERROMAP.get(ErroCode.UNKNOW));
					}
				}
			});
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
			onChanged(characteristic, characteristic.getValue());
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
			onChanged(characteristic, value);
		}
	};

	private void onRead(final BluetoothGattCharacteristic characteristic, final byte[] value, final int status) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (current instanceof ReadCharactAction) {
					if (status == BluetoothGatt.GATT_SUCCESS) {
						((ReadCharactAction) current).onReadDatas(characteristic, value);
					}
					finish(status == BluetoothGatt.GATT_SUCCESS, ErroCode.ERROMAP.get(ErroCode.UNKNOW));
				}
			}
		});
	}

	// 等待回复的写操作先收下回复；其余交给监听的特征值
	private void onChanged(final BluetoothGattCharacteristic characteristic, final byte[] value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (current instanceof WriteCharactWithAckAction
						&& ((WriteCharactWithAckAction) current).getReviceCharact() == characteristic) {
					WriteCharactWithAckAction action = (WriteCharactWithAckAction) current;
					action.onReciveDatas(characteristic, value);
					if (action.getStatues() == BLEBaseAction.ActionStatues.DONE) {
						finish(true, null);
					}
				} else if (listCharacts.contains(characteristic)) {
					onCharactChanged(characteristic, value);
				}
			}
		});
	}

	/** 监听的特征值收到数据 */
	protected void onCharactChanged(BluetoothGattCharacteristic characteristic, byte[] datas) {
	}

	protected BluetoothGattService getService(String uuid) {
		return gatt == null ? null : gatt.getService(UUID.fromString(uuid));
	}

	protected void addListCharact(BluetoothGattCharacteristic characteristic) {
		if (!listCharacts.contains(characteristic)) {
			listCharacts.add(characteristic);
		}
	}

	protected boolean enableNotify(BluetoothGattCharacteristic characteristic, boolean enable) {
		return gatt != null && gatt.setCharacteristicNotification(characteristic, enable);
	}

	protected void addNewAction(final BLEBaseAction action) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				actions.add(action);
				runNext();
			}
		});
	}

	private final Runnable actionTimeout = new Runnable() {
		@Override
		public void run() {
			finish(false, ErroCode.ERROMAP.get(ErroCode.TIMEOUT));
		}
	};

	private void runNext() {
		if (current != null || actions.isEmpty()) {
			return;
		}
		current = actions.removeFirst();
		if (state != CONNECTED) {
			finish(false, ErroCode.ERROMAP.get(ErroCode.UNCONNECT));
			return;
		}
		current.setStatues(BLEBaseAction.ActionStatues.RUNING);
		current.onStart();
		if (current.getOption() != null && current.getOption().getTimeout() > 0) {
			handler.postDelayed(actionTimeout, current.getOption().getTimeout());
		}
		boolean started;
		if (current instanceof WriteCharactAction || current instanceof WriteCharactWithAckAction) {
			started = writeNext();
		} else if (current instanceof ReadCharactAction) {
			started = gatt.readCharacteristic(((ReadCharactAction) current).getCharact());
		} else if (current instanceof WriteDescriptorAction) {
			started = gatt.writeDescriptor(((WriteDescriptorAction) current).getDescriptor());
		} else {
			started = false;
		}
		if (!started && current != null) {
			finish(false, ErroCode.ERROMAP.get(ErroCode.UNKNOW));
		}
	}

	// 写下一包；写完后普通写操作成功结束，等待回复的写操作继续等待回复
	private boolean writeNext() {
		BLEBaseAction action = current;
		BluetoothGattCharacteristic characteristic;
		byte[] packet;
		if (action instanceof WriteCharactAction) {
			characteristic = ((WriteCharactAction) action).getCharact();
			packet = ((WriteCharactAction) action).getPerdatas();
		} else {
			characteristic = ((WriteCharactWithAckAction) action).getSendCharact();
			packet = ((WriteCharactWithAckAction) action).getPerdatas();
		}
		if (packet == null) {
			if (action instanceof WriteCharactAction) {
				finish(true, null);
			}
			return true;
		}
		characteristic.setValue(packet);
		if (!gatt.writeCharacteristic(characteristic)) {
			return false;
		}
		if (action instanceof WriteCharactAction) {
			((WriteCharactAction) action).onSendDatas(packet);
		} else {
			((WriteCharactWithAckAction) action).onSendDatas(packet);
		}
		return true;
	}

	private void finish(boolean success, ErroCode erro) {
		BLEBaseAction action = current;
		if (action == null) {
			return;
		}
		current = null;
		handler.removeCallbacks(actionTimeout);
		action.setStatues(BLEBaseAction.ActionStatues.DONE);
		if (success) {
			action.onSuccess();
		} else {
			action.onFail(erro);
		}
		runNext();
	}

	private void cancelActions() {
		handler.removeCallbacks(actionTimeout);
		List<BLEBaseAction> cancelled = new ArrayList<BLEBaseAction>(actions);
		if (current != null) {
			cancelled.add(0, current);
		}
		current = null;
		actions.clear();
		for (BLEBaseAction action : cancelled) {
			action.setStatues(BLEBaseAction.ActionStatues.CANCEL);
			action.onCancel();
		}
	}

	public void disConnect() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (state == IDLE) {
					return;
				}
				if (state == SCANNING) {
					stopScan();
				}
				handler.removeCallbacks(connectTimeout);
				state = IDLE;
				cancelActions();
				if (gatt != null) {
					gatt.disconnect();
				}
				closeGatt();
				onManualDisConnect(ErroCode.ERROMAP.get(ErroCode.OK));
			}
		});
	}

	protected void onBaseConnect(ErroCode errocode) {
	}

	protected void reTryConnect(int lasttimes) {
	}

	protected void onDisConnect(ErroCode errocode) {
	}

	protected void onManualDisConnect(ErroCode erroCode) {
	}
}
