// Stand-in for the MT BLE SDK's com.mt.sdk.ble.base.MTSeriaBase (not served by any registry), a BLE
// serial link written from BleDoorCtrlService's calls: one characteristic carries the device's data
// frames (addWriteDatasAction writes there, and what the device sends there goes to
// CallBack.onDatasRecive), another carries AT commands and their replies (addWriteCmdsAction).
// The module's UUIDs are not in the code: SERVICE_UUID, DATAS_UUID and CMDS_UUID are this
// stand-in's, and a test that plays the device offers them.
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.WriteCharactAction;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;
import com.mt.sdk.ble.model.WriteDescriptorAction;

import java.util.UUID;

/**
 * Once the base reports a link, looks up the service's data and command characteristics, listens
 * on the data one, enables notifications on both and queues their client-configuration descriptor
 * writes in that order. The callback's OK onConnect fires only after the command descriptor's
 * write succeeds, or at once if that characteristic has no such descriptor. A failed lookup,
 * notify switch or descriptor write disconnects and reports an error code instead. An error
 * returned by connect itself is also passed to the callback, and the base's other hooks are
 * forwarded to it.
 */
public class MTSeriaBase extends BLEBase {
	public static final String SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
	public static final String DATAS_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
	public static final String CMDS_UUID = "0000ffe2-0000-1000-8000-00805f9b34fb";
	private static final String CLIENT_CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";

	public interface CallBack {
		public void onConnect(ErroCode errocode);
		public void reTryConnect(int lasttimes);
		public void onDisConnect(ErroCode errocode);
		public void onManualDisConnect(ErroCode errocode);
		public void onDatasRecive(BluetoothGattCharacteristic rxd_charact, byte[] datas);
	}

	private CallBack callback;
	private BluetoothGattCharacteristic datas_charact;
	private BluetoothGattCharacteristic cmds_charact;

	public MTSeriaBase(Context context, MTBLEManager manager) {
		super(context, manager);
	}

	public ErroCode connect(String mac, int retrytimes, boolean isscanfirst, CallBack callback) {
		this.callback = callback;
		ErroCode result = super.connect(mac, retrytimes, isscanfirst);
		if (result.getCode() != 0 && callback != null) {
			callback.onConnect(result);
		}
		return result;
	}

	/** 发送AT指令，回复在指令特征值上 */
	public void addWriteCmdsAction(WriteCharactWithAckAction action) {
		action.setSendCharact(cmds_charact);
		action.setReviceCharact(cmds_charact);
		addNewAction(action);
	}

	/** 发送数据帧 */
	public void addWriteDatasAction(WriteCharactAction action) {
		action.setCharact(datas_charact);
		addNewAction(action);
	}

	@Override
	protected void onBaseConnect(ErroCode errocode) {
		super.onBaseConnect(errocode);
		if (errocode.getCode() != 0) {
			if (callback != null) {
				callback.onConnect(errocode);
			}
			return;
		}
		BluetoothGattService service = getService(SERVICE_UUID);
		datas_charact = service == null ? null : service.getCharacteristic(UUID.fromString(DATAS_UUID));
		cmds_charact = service == null ? null : service.getCharacteristic(UUID.fromString(CMDS_UUID));
		if (datas_charact == null || cmds_charact == null) {
			disConnect();
			if (callback != null) {
				callback.onConnect(ErroCode.ERROMAP.get(ErroCode.GETCHARACTERRO));
			}
			return;
		}
		addListCharact(datas_charact);
		if (!enableNotify(datas_charact, true) || !enableNotify(cmds_charact, true)) {
			disConnect();
			if (callback != null) {
				callback.onConnect(ErroCode.ERROMAP.get(ErroCode.ENABLENOTIFYERRO));
			}
			return;
		}
		writeClientConfig(datas_charact, null);
		writeClientConfig(cmds_charact, new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onConnect(ErroCode.ERROMAP.get(ErroCode.OK));
				}
			}
		});
	}

	// 打开特征值的通知（写 0x2902 描述符）；全部写完后 onDone
	private void writeClientConfig(BluetoothGattCharacteristic charact, final Runnable onDone) {
		BluetoothGattDescriptor descriptor = charact.getDescriptor(UUID.fromString(CLIENT_CONFIG_UUID));
		if (descriptor == null) {
			if (onDone != null) {
				onDone.run();
			}
			return;
		}
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		addNewAction(new WriteDescriptorAction(descriptor, new BLEBaseAction.Option(2000)) {
			@Override
			public void onSuccess() {
				super.onSuccess();
				if (onDone != null) {
					onDone.run();
				}
			}

			@Override
			public void onFail(ErroCode erro) {
				super.onFail(erro);
				disConnect();
				if (callback != null) {
					callback.onConnect(ErroCode.ERROMAP.get(ErroCode.ENABLENOTIFYERRO));
				}
			}
		});
	}

	@Override
	protected void onCharactChanged(BluetoothGattCharacteristic characteristic, byte[] datas) {
		if (callback != null) {
			callback.onDatasRecive(characteristic, datas);
		}
	}

	@Override
	protected void reTryConnect(int lasttimes) {
		if (callback != null) {
			callback.reTryConnect(lasttimes);
		}
	}

	@Override
	protected void onDisConnect(ErroCode errocode) {
		if (callback != null) {
			callback.onDisConnect(errocode);
		}
	}

	@Override
	protected void onManualDisConnect(ErroCode errocode) {
		if (callback != null) {
			callback.onManualDisConnect(errocode);
		}
	}
}
