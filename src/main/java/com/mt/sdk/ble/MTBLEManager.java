/*
 * Keeps one process-wide controller that runs Bluetooth LE scans in timed rounds, picking the
 * legacy adapter scan below API 21 and the BluetoothLeScanner API from 21 on. startScan stores the
 * parameters and posts STARTSCANEVENT; the Handler then alternates start and stop messages spaced
 * by worktime and sleeptime, counting down finite rounds until onScanOver fires. Found devices are
 * posted through the same Handler, so user callbacks run on its thread. A registered adapter-state
 * receiver shares scan_flag and scanTimes with the Handler to end or resume the cycle when
 * Bluetooth turns off or on.
 */
package com.mt.sdk.ble;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.tools.MTTools;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@TargetApi(18)
public class MTBLEManager {


	/**
	 * Built lazily by getInstance and never replaced, so the Context given on the first successful
	 * call is the one kept.
	 */
	private static MTBLEManager mMTBLEManager;

	public BluetoothAdapter mBluetoothAdapter;
	public BluetoothManager mBluetoothManager;
	private UUID[] serviceUuids;

	/**
	 * Only one of the two backends is created in init, chosen by the same API-21 test that
	 * __startScan and __stopScan repeat.
	 */
	private Scan4_3 mScan4_3;
	private Scan5_0 mScan5_0;

	private Context context;

	// 扫描模式
	public enum ScanMode {
		LOWPOWER, // 低能耗
		BLANCE, // 均衡
		FAST;
	};

	private MTScanCallback scanCallback; // 用户传入的回调
	private ScanMode scanmode;

	private static final int STARTSCANEVENT=2;//开始扫描
	private static final int STOPSCANEVENT=3;//停止扫描

	/**
	 * Round and pause lengths in seconds, turned into milliseconds only when delayed messages are
	 * posted.
	 */
	private int worktime=0;
	private int sleeptime=0;
	/**扫描次数，-1 表示无限扫描**/
	private int scanTimes=0;

	private MTBLEManager() {
	}

	/**
	 * Below API 18 it returns null without caching, so every such call checks again; afterwards
	 * the context argument is ignored.
	 */
	public static MTBLEManager getInstance(Context context) {

		if (mMTBLEManager == null) {
			if (Build.VERSION.SDK_INT < 18) {
				return null;
			}
			mMTBLEManager = new MTBLEManager();
			mMTBLEManager.init(context);
		}
		return mMTBLEManager;
	}

	private void init(Context context) {
		this.context=context;
		mBluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();

		if (Build.VERSION.SDK_INT < 21) {
			mScan4_3 = new Scan4_3(mBluetoothAdapter);
		} else {
			mScan5_0 = new Scan5_0(mBluetoothAdapter);
		}
		// The receiver stays registered for the singleton's lifetime and only reacts while a scan
		// cycle is active.
		context.registerReceiver(mBroadcastReceiver,new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}


	/**
	 * 检查蓝牙功能是否正常
	 * 
	 * @return
	 */

	public boolean canWork() {
		// getAdapter yields null on hardware without Bluetooth, which makes every method that
		// depends on canWork report failure.
		if (mBluetoothManager == null || mBluetoothAdapter == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 打开或者关闭蓝牙
	 * @param i
	 *            true 打开，否则关闭
	 * @return 命令发送是否成功
	 */
	public boolean enable(boolean i) {
		if (!canWork()) {
			return false;
		} else {
			// The return value only means the request was issued; the real state change arrives
			// later through mBroadcastReceiver.
			if (i) {
				mBluetoothAdapter.enable(); //这是一个异步操作
			} else {
				mBluetoothAdapter.disable(); //这是一个异步操作
			}
			return true;
		}

	}

	/**
	 * 当前蓝牙是否可用
	 * 
	 * @return
	 */
	public boolean isEnable() {
		if (!canWork()) {
			return false;
		} else {
			return mBluetoothAdapter.isEnabled();
		}

	}

	/**
	 * 获取蓝牙自身的mac地址
	 * 
	 * @return 蓝牙自身的mac地址，有可能是null
	 */
	public String getSelfMac() {
		if (mBluetoothAdapter == null) {
			return null;
		}
		return mBluetoothAdapter.getAddress();
	}



	/**
	 *
	 * @param scanmode  扫描模择
	 * @param serviceUuids 过滤的UUID
	 * @param scanCallback 回调方法
	 * @param worktime 每轮扫描时长（秒）
	 * @param sleeptime 每轮之间的休眠时长（秒）
	 * @param scanTimes 扫描轮数，0 表示无限扫描
	 * @return
	 */
	public boolean startScan(ScanMode scanmode, UUID[] serviceUuids,
							 MTScanCallback scanCallback,int worktime,int sleeptime,int scanTimes) {
		MTTools.logout("开始扫描");

		if (scanCallback == null || scanmode == null) {
			return false;
		}

		// A second start is refused while a cycle runs, and also when Bluetooth is off, so callers
		// must enable it and wait first.
		if(this.isScaning()||!mMTBLEManager.isEnable()){
			return false;
		}
		this.worktime=worktime;
		this.sleeptime=sleeptime;
		this.scanmode=scanmode;
		this.serviceUuids=serviceUuids;

		// Zero is stored as -1, the sentinel the Handler and receiver test for endless cycling;
		// any other count is decremented once per finished round.
		if(scanTimes==0){
			this.scanTimes=-1;
		}else{
			this.scanTimes = scanTimes;
		}

		scan_flag = true;
		this.scanCallback = scanCallback;
		handl.sendEmptyMessage(STARTSCANEVENT);//开始扫描
		return true;
	}

	private boolean pauseScan =false;

	/**
	 * Pausing stops only the radio scan, leaving scan_flag and queued messages alone, so rounds
	 * keep ticking with no scanning; resuming waits for the next STARTSCANEVENT rather than
	 * starting at once.
	 */
	public void  pauseScan(boolean pauseScan){
		this.pauseScan=pauseScan;
		if(this.pauseScan){
			//stop
			__stopScan();
			System.out.println( "暂停扫描");
		}else{
			//start
			System.out.println( "恢复扫描");
		}
	}

	/**
	 * 开始扫描
	 *
	 * @return 扫描是否成功
	 */
	@SuppressLint("NewApi")
	private boolean __startScan(ScanMode scanmode,UUID[] serviceUuids) {

		// While paused the start is skipped but reported as success, so the Handler still
		// schedules the matching stop.
		if(pauseScan){
			return true;
		}
		
		if (Build.VERSION.SDK_INT < 21) {
			mScan4_3.startScan(serviceUuids, scanCallback);
		} else {
			mScan5_0.startScan(scanmode,serviceUuids, scanCallback);
		}

		return true;
	}


	/**
	 * 停止扫描
	 *
	 * @return 命令发送成功
	 */

	public boolean stopScan() {

		MTTools.logout("停止扫描");
		
		// With Bluetooth off there is nothing to stop, so only the flag is cleared and false tells
		// the caller no command was sent.
		if(!mMTBLEManager.isEnable()){
			scan_flag = false;
			return false;
		}
		
		if(scan_flag){
			// Pending messages are removed before stopping so a queued STARTSCANEVENT cannot
			// restart the scan afterwards.
			handl.removeMessages(STARTSCANEVENT);
			handl.removeMessages(STOPSCANEVENT);

			__stopScan();
		}
		scan_flag = false;

		return true;
	}

	/**
	 * 停止扫描
	 *
	 * @return 命令发送成功
	 */

	private boolean __stopScan() {

		if (Build.VERSION.SDK_INT < 21) {
			System.out.println("mScan4_3.stopScan");
			mScan4_3.stopScan();
		} else {
			mScan5_0.stopScan();
		}

		return true;
	}

	private boolean scan_flag = false;

	public boolean isScaning() {
		return scan_flag;
	}


	/**
	 * Created in the instance initializer, so it binds to the Looper of the thread making the
	 * first getInstance call, which must have one.
	 */
	public Handler handl=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(msg.what==STARTSCANEVENT){
				if(isScaning()&&isEnable()){
					//处理扫描开始的事件
					__startScan(scanmode, serviceUuids);
					// For example worktime 5, sleeptime 10, scanTimes 2: scan at 0 s, stop at 5 s
					// (one left), restart at 15 s, stop at 20 s, count reaches 0, scan_flag clears
					// and onScanOver gets the OK code.
					handl.sendEmptyMessageDelayed(STOPSCANEVENT,worktime*1000);
				}
			}else if(msg.what==STOPSCANEVENT){
				if(isScaning()&&isEnable()){
					__stopScan();

					// Endless cycles never decrement, so they only end through stopScan or a
					// failure path.
					if(scanTimes==-1){
						//如果无限扫描，进入系统休眠
						handl.sendEmptyMessageDelayed(STARTSCANEVENT, sleeptime * 1000);
					}else{
						 scanTimes--;
						 if(scanTimes==0){
								scan_flag=false; 
								scanCallback.onScanOver(ErroCode.ERROMAP.get("OK"));	
						 }else{
							 //进入休眠
							 handl.sendEmptyMessageDelayed(STARTSCANEVENT, sleeptime * 1000);
						 }	 
					}				
				}
			}
		}

	};

	private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action=intent.getAction();

			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            //只有在扫描期间有效
			if(isScaning()){
				
			// -1 is the fallback when the extra is missing; it matches neither branch and is
			// ignored.
			int	state = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE, -1);
				if (state == BluetoothAdapter.STATE_ON) {

					// Scanning resumes ten seconds after the adapter reports on, giving the stack
					// time to settle before the first round.
					handl.sendEmptyMessageDelayed(STARTSCANEVENT, 10000);

				} else if (state == BluetoothAdapter.STATE_OFF) {

					// 停止扫描并取消定时事件
					__stopScan();
					handl.removeMessages(STARTSCANEVENT);
					handl.removeMessages(STOPSCANEVENT);
					
					// Finite cycles end here with the bleunable code; endless ones keep scan_flag
					// set, so the STATE_ON branch later restarts them.
					if(scanTimes!=-1){
					// 处理蓝牙不可用的事件
					scan_flag = false; // 取消扫描
					scanCallback.onScanOver(ErroCode.ERROMAP.get("bleunable"));
					}
					
				}
			}

			}

		}
	};

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		this.context.unregisterReceiver(mBroadcastReceiver);
	}


	public interface MTScanCallback {

		public void onScan(MTBLEDevice device); // 成功扫描到的设备
		public void onScanFail(int errorCode, String errorInfo); // 扫描失败信息
		public void onScanOver(ErroCode errcode);// 扫描结束

	}

	private class Scan4_3 {
		private BluetoothAdapter mBluetoothAdapter;
		private MTScanCallback scanCallback;

		/**
		 * api 18以上可用
		 * 
		 * @param mBluetoothAdapter
		 */
		public Scan4_3(BluetoothAdapter mBluetoothAdapter) {
			this.mBluetoothAdapter = mBluetoothAdapter;
		}

		/**
		 * 启动扫描
		 * 
		 * @param serviceUuids
		 *            service uuid.如果incude
		 *            info这里可以将UUID直接传入，而无须关注是16还是128bit
		 * @return true/false
		 */
		public boolean startScan(UUID[] serviceUuids,
				MTScanCallback mMTScanCallback) {
			System.out.println("4.3 scan");
			this.scanCallback = mMTScanCallback;
			// The callback is created once per instance, so stopLeScan can cancel the same
			// registration that startLeScan made.
			mBluetoothAdapter.startLeScan(serviceUuids, lescancallback);
			return true;
		}

		/**
		 * 停止扫描
		 * 
		 * @return
		 */
		public boolean stopScan() {
			mBluetoothAdapter.stopLeScan(lescancallback);
			return true;
		}

		@SuppressWarnings("deprecation")
		private BluetoothAdapter.LeScanCallback lescancallback = new BluetoothAdapter.LeScanCallback() {

			@Override
			public void onLeScan(final BluetoothDevice device, final int rssi,
					final byte[] scanRecord) {
				
				// Results come from a Bluetooth binder thread; posting to the Handler moves the
				// user callback onto the Handler's thread.
				MTBLEManager.this.handl.post(new Runnable(){

					@Override
					public void run() {
						Scan4_3.this.scanCallback.onScan(new MTBLEDevice(device, scanRecord, rssi));
					}
					
				});
	
			}
		};

	}

	@TargetApi(21)
	private class Scan5_0 {
		private BluetoothAdapter mBluetoothAdapter;
		private MTScanCallback scanCallback;

		public Scan5_0(BluetoothAdapter mBluetoothAdapter) {
			this.mBluetoothAdapter = mBluetoothAdapter;
		}

		public boolean startScan(ScanMode scanmode,UUID[] serviceUuids,
				MTScanCallback mMTScanCallback) {

			System.out.println("5.0 scan");
			BluetoothLeScanner scaner = mBluetoothAdapter
					.getBluetoothLeScanner();
			if (scaner != null) {
				this.scanCallback = mMTScanCallback;

				// An empty list means no filtering; each UUID gets its own filter, and Android
				// reports a device matching any one of them.
				List<ScanFilter> filter = new ArrayList<ScanFilter>();
				if (serviceUuids != null) {
					UUID[] arr = serviceUuids;
					for (UUID uuid : arr) {
						ParcelUuid parceluuid = new ParcelUuid(uuid);
						filter.add(new ScanFilter.Builder().setServiceUuid(parceluuid)
								.build());
					}
				}
				
				int mode=0;
				// FAST, or any value other than the two named modes, maps to low latency.
				if(scanmode==ScanMode.LOWPOWER){
					mode=ScanSettings.SCAN_MODE_LOW_POWER;
				}else if(scanmode==ScanMode.BLANCE){
					mode=ScanSettings.SCAN_MODE_BALANCED;
				}else{
					mode=ScanSettings.SCAN_MODE_LOW_LATENCY;
				}
				
				scaner.startScan(filter, new ScanSettings.Builder().setScanMode(
						mode).build(), mScanCallback);

				return true;
			}
			return false;
		}

		public boolean stopScan() {
			
			// When Bluetooth is off the LE scanner is unavailable, so the stop is skipped and
			// still reported as success.
			if(!MTBLEManager.this.isEnable()){
				return true;
			}
			BluetoothLeScanner scaner = mBluetoothAdapter
					.getBluetoothLeScanner();
			if (scaner != null) {
				scaner.stopScan(mScanCallback);
			}
			return true;
		}

		private ScanCallback mScanCallback = new ScanCallback() {

			@Override
			public void onScanResult(int callbackType, final ScanResult result) {
				super.onScanResult(callbackType, result);
				if (result != null) {
					MTBLEManager.this.handl.post(new Runnable(){
						@Override
						public void run() {

							// getScanRecord is read inside the posted task, after onScanResult has
							// returned, when the record is turned into raw bytes for MTBLEDevice.
							Scan5_0.this.scanCallback.onScan(new MTBLEDevice(
									result.getDevice(), result.getScanRecord().getBytes(),
									result.getRssi()));
						}

					});
				}
			}

			// Batched results are not forwarded; the default settings used in startScan report
			// results one at a time.
			@Override
			public void onBatchScanResults(List<ScanResult> results) {
				super.onBatchScanResults(results);
			}

			@Override
			public void onScanFailed(int errorCode) {
				super.onScanFailed(errorCode);
				int errCode = 0;
				String info = "未知错误";
				// Platform failure codes map to SDK codes: already started 1, registration failed
				// 2, unsupported and internal error both 3, anything else 0.
				switch (errorCode) {
				case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
					errCode = 3;
					info = "此设备不支持BLE";
					Scan5_0.this.scanCallback.onScanFail(errCode, info);
					break;
				case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
					errCode = 1;
					info = "已经开启了扫描";
					Scan5_0.this.scanCallback.onScanFail(errCode, info);
					break;
				case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
					errCode = 2;
					info = "应用程序没有注册";
					Scan5_0.this.scanCallback.onScanFail(errCode, info);
					break;
				case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
					errCode = 3;
					info = "内部错误";
					Scan5_0.this.scanCallback.onScanFail(errCode, info);
					break;
				default:
					info = "未知错误";
					Scan5_0.this.scanCallback.onScanFail(0, info);
					break;
				}

			}
		};

	}
	
	 
}
