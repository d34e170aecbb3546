/*
 * Drives a BLE beacon over one GATT service, exposing four public jobs: read all settings, write
 * the identity fields, write every setting, and send one raw AT command. Each job calls connect,
 * which stores the device, password and a per-job CallBack before the base class opens the link.
 * onBaseConnect then resolves the five characteristics, enables notifications on the AT command
 * characteristic and, if the device requires it, checks the password, before calling onConnect.
 * That job's onConnect queues read or write actions through addNewAction, and the last action's
 * handler reports the result and disconnects.
 */
package com.mt.sdk.ble.base;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;

import com.mt.sdk.ble.MTBLEDevice;
import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.MTBeaconInfModel;
import com.mt.sdk.ble.model.ReadCharactAction;
import com.mt.sdk.ble.model.WriteCharactAction;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;
import com.mt.sdk.ble.model.WriteDescriptorAction;
import com.mt.sdk.tools.MTTools;

import java.util.Locale;
import java.util.UUID;

@TargetApi(18)
public class MTBeacon123Base extends BLEBase {
	/**
	 * Service UUID and the five characteristic UUIDs looked up under it by getCharacts; the fae5
	 * characteristic both takes AT commands and carries their replies.
	 */
	private static final String USER_SERVICE_UUID = "0000fae0-0000-1000-8000-00805f9b34fb";
	private static final String UUID_CHARACT_UUID = "0000fae1-0000-1000-8000-00805f9b34fb";
	private static final String MAJOR_CHARACT_UUID = "0000fae2-0000-1000-8000-00805f9b34fb";
	private static final String MINOR_CHARACT_UUID = "0000fae3-0000-1000-8000-00805f9b34fb";
	private static final String MEASURED_CHARACT_UUID = "0000fae4-0000-1000-8000-00805f9b34fb";
	private static final String ATCMD_CHARACT_UUID = "0000fae5-0000-1000-8000-00805f9b34fb";

	/**
	 * Filled by getCharacts after each successful connection; they stay null until the first
	 * discovery succeeds, and the queued actions rely on them.
	 */
	private BluetoothGattCharacteristic uuid_charact;
	private BluetoothGattCharacteristic major_charact;
	private BluetoothGattCharacteristic minor_charact;
	private BluetoothGattCharacteristic measured_charact;
	private BluetoothGattCharacteristic atcmd_charact;
	
	private Handler handl=new Handler();
	/**
	 * Letter codes sent in AT+POWE[x], indexed by the send-power level 0, 1 or 2; readAllInf maps
	 * a reply letter back by subtracting 65 ('A').
	 */
	public static String[] SENDPOWERNAME={"A","B","C"};
	/**
	 * Receives the decoded reply text of sendATCMD, or an ErroCode when connecting or the exchange
	 * fails.
	 */
	public interface SendCmdCallBack{
		public void onSuccess(String datas);
		public void onFail(ErroCode erro);
	}
	public interface BaseCallBack{
		public void onSuccess();
		public void onFail(ErroCode erro);
	}
	/**
	 * Connection events; this class itself raises onConnect, reTryConnect and onDisConnect on the
	 * stored instance.
	 */
	public interface CallBack{
		public void onConnect(ErroCode errocode);
		public void reTryConnect(int lasttime);
		public void onDisConnect(ErroCode errocode);
		public void onManualDisConnect(ErroCode erroCode);
		public void onDatasRecive(BluetoothGattCharacteristic rxd_charact);
	}
	/**
	 * readAllInf always passes a one-element array holding the single model it filled.
	 */
	public interface ReadInfsCallBack{
		public void onSuccess(MTBeaconInfModel deviceinf[]);
		public void onFail(ErroCode erroCode);
	}
	/**
	 * Replaced by every connect call, so a job started while another is running redirects the
	 * earlier job's connection events.
	 */
	private CallBack callback;
	public MTBeacon123Base(Context context,
			MTBLEManager manager) {
		super(context, manager);
	}
	/**
	 * Kept for enableNotify, which runs after service discovery and needs the device's setlev and
	 * the password.
	 */
	private MTBLEDevice device;
	private String pwd;
	/**
	 * Returns the base class's immediate result for starting the link to the device's address; the
	 * outcome of the connection itself arrives later through callback.onConnect.
	 */
	public ErroCode connect(MTBLEDevice device,String pwd,int retrytimes,boolean isscanfirst,
			CallBack callback) {
		this.callback=callback;
		this.device=device;
		this.pwd=pwd;
		return super.connect(device.getDevice().getAddress(),retrytimes,isscanfirst);
	}
	/**
	 * Returns true only when the user service exists and all five characteristics are found; a
	 * partial set still leaves the found ones assigned to the fields.
	 */
	private boolean getCharacts() {
		boolean isokt = false;
		BluetoothGattService data_service = getService(USER_SERVICE_UUID);
		if (data_service != null) {
			  uuid_charact = data_service
					.getCharacteristic(UUID.fromString(UUID_CHARACT_UUID));
			  major_charact = data_service
					.getCharacteristic(UUID.fromString(MAJOR_CHARACT_UUID));
			  minor_charact = data_service
					.getCharacteristic(UUID.fromString(MINOR_CHARACT_UUID));
			  measured_charact = data_service
					.getCharacteristic(UUID.fromString(MEASURED_CHARACT_UUID));
			  atcmd_charact = data_service
					.getCharacteristic(UUID.fromString(ATCMD_CHARACT_UUID));
			if (uuid_charact != null && major_charact != null&& minor_charact != null
					&& measured_charact != null&& atcmd_charact != null) {
				isokt = true;
			}
		}
		return isokt;
	}
	/**
	 * Registers the AT characteristic again after the notification descriptor write succeeds, so
	 * its replies are delivered to the waiting actions.
	 */
	private void addTolisten(){
		addListCharact(atcmd_charact);
	}
	/**
	 * Enables notifications locally, then queues a write of the notification-enable value to the
	 * characteristic's descriptor with a 2000 ms timeout. Failure is reported later by that
	 * action's onFail, so the return value is always true.
	 */
	private boolean enableNotify() {
		addListCharact(atcmd_charact);
		enableNotify(atcmd_charact, true);
		// 0x2902 is the standard Client Characteristic Configuration descriptor, the one a peer
		// reads to start sending notifications.
		BluetoothGattDescriptor descriptor = atcmd_charact
				.getDescriptor(UUID
						.fromString("00002902-0000-1000-8000-00805f9b34fb"));
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		addNewAction(new WriteDescriptorAction(descriptor, new BLEBaseAction.Option(2000)) {
			@Override
			public void onSuccess() {
				super.onSuccess();
				addTolisten();
				// setlev 0 means no password check and the connection is reported as OK at once; 1
				// requires the AT+PWD exchange below. For other values no onConnect is raised
				// here.
				if(device.getSetlev()==0){
					//无需校验密码
					if(callback!=null){
						callback.onConnect(ErroCode.ERROMAP.get("OK"));
					}
				}else if(device.getSetlev()==1){//要求密码校验，需再次校验密码
					System.out.println("密码部署,需要密码验证");
					// With a password "1234" the command sent is AT+PWD[1234]; the reply arrives
					// on the same characteristic it was written to.
					final String cmd="AT+PWD["+pwd+"]";
					addNewAction(new WriteCharactWithAckAction(atcmd_charact,atcmd_charact, cmd.getBytes(), new BLEBaseAction.Option(1000)){
						@Override
						public void onReciveDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReciveDatas(rxd_charact, revicedatas);
							setStatues(ActionStatues.DONE);
							String ackcmd=new String(revicedatas);
							System.out.println("ackcmd->"+ackcmd);
							// Only the exact reply OK+USER followed by CR LF counts as accepted;
							// any other text closes the link and reports "pwderro".
							if(!ackcmd.equals("OK+USER\r\n")){
								disConnect();
								if(callback!=null){
									callback.onConnect(ErroCode.ERROMAP.get("pwderro"));
								}
							}else{
								if(callback!=null){
									callback.onConnect(ErroCode.ERROMAP.get("OK"));
								}
							}
						}
						// Covers a timeout or write error during the password exchange, reported
						// as "pwdfail" so a rejected password can be told apart from no answer.
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							System.out.println("onFail->" + erro.toString());
							if(callback!=null){
								callback.onConnect(ErroCode.ERROMAP.get("pwdfail"));
							}
						}
					});
				}
			}

			// A descriptor write that fails or times out closes the link and reports
			// "enablenotifyerro".
			@Override
			public void onFail(ErroCode erro) {
				super.onFail(erro);
				if(callback!=null){
					callback.onConnect(ErroCode.ERROMAP.get("enablenotifyerro"));
				}
				disConnect();
			}
		});
		return true;
	}
	@Override
	protected final void onBaseConnect(ErroCode errocode) {
		super.onBaseConnect(errocode);
		if (errocode.getCode() != 0)// 连接不成功
		{
			if(callback!=null){
				callback.onConnect(errocode);
			}
			disConnect();
		} else {
			boolean isocc;
			// Missing service or characteristic is reported as "getcharacterro" and the link is
			// dropped before any action is queued.
			if (!(isocc = getCharacts())) {
				if(callback!=null){
					callback.onConnect(ErroCode.ERROMAP.get("getcharacterro"));
				}
				disConnect();
			} else {
				isocc = enableNotify();
				if (!isocc) {
					System.out.println("enableNotify");
					disConnect();
					if(callback!=null){
						callback.onConnect(ErroCode.ERROMAP.get("enablenotifyerro"));
					}
				}
			}

		}
	}
	@Override
	protected final void reTryConnect(int lasttimes) {
		super.reTryConnect(lasttimes);
		if(callback!=null){
			callback.reTryConnect(lasttimes);
		}
	}

	@Override
	protected final void onDisConnect(ErroCode errocode) {
		super.onDisConnect(errocode);
		if(callback!=null){
			callback.onDisConnect(errocode);
		}
	}
	@Override
	protected final void onManualDisConnect(ErroCode erroCode) {
		super.onManualDisConnect(erroCode);
	}

	/**
	 * Queues reads of UUID, major, minor and measured power, then the AT queries for send power,
	 * advertising interval and version, filling one shared model. Success is reported from the
	 * version reply, which also disconnects; each failing step disconnects and reports its own
	 * error code. Returns whether the connection attempt started.
	 */
	public boolean readAllInf(MTBLEDevice device,String pwd,final ReadInfsCallBack readinfscallback){
		// Final so every queued action can fill this same model; fields whose replies are short or
		// malformed keep their defaults.
		final MTBeaconInfModel deviceinf=new MTBeaconInfModel();
		ErroCode result=connect(device,pwd,1,false,new CallBack() {
			@Override
			public void reTryConnect(int lasttimes) {
			}
			@Override
			public void onDisConnect(ErroCode errocode) {
			}
			@Override
			public void onManualDisConnect(ErroCode erroCode) {
			}
			@Override
			public void onDatasRecive(BluetoothGattCharacteristic rxd_charact) {
			}
			@Override
			public void onConnect(ErroCode errocode) {
				if(errocode.getCode()!=0)
				{
					if(readinfscallback!=null){
						readinfscallback.onFail(errocode);
					}
				}else{
					// Every step here and below uses a 1000 ms timeout.
					addNewAction(new ReadCharactAction(uuid_charact, new BLEBaseAction.Option(1000)){
						@Override
						public void onReadDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReadDatas(rxd_charact, revicedatas);
							// 读取标识UUID
							if (revicedatas != null && revicedatas.length >= 16) {
								// Each of the 16 bytes goes through MTTools.convertByteToString,
								// grouped 4, 2, 2, 2 and 6 bytes with dashes between groups, the
								// usual UUID layout; bytes past the sixteenth are ignored.
								String uuid_str = new StringBuilder()
										.append(MTTools
												.convertByteToString(revicedatas[0]))
										.append(MTTools
												.convertByteToString(revicedatas[1]))
										.append(MTTools
												.convertByteToString(revicedatas[2]))
										.append(MTTools
												.convertByteToString(revicedatas[3]))
										.append("-")
										.append(MTTools
												.convertByteToString(revicedatas[4]))
										.append(MTTools
												.convertByteToString(revicedatas[5]))
										.append("-")
										.append(MTTools
												.convertByteToString(revicedatas[6]))
										.append(MTTools
												.convertByteToString(revicedatas[7]))
										.append("-")
										.append(MTTools
												.convertByteToString(revicedatas[8]))
										.append(MTTools
												.convertByteToString(revicedatas[9]))
										.append("-")
										.append(MTTools
												.convertByteToString(revicedatas[10]))
										.append(MTTools
												.convertByteToString(revicedatas[11]))
										.append(MTTools
												.convertByteToString(revicedatas[12]))
										.append(MTTools
												.convertByteToString(revicedatas[13]))
										.append(MTTools
												.convertByteToString(revicedatas[14]))
										.append(MTTools
												.convertByteToString(revicedatas[15]))
										.toString();
								// Uses the default locale, so the text case follows the device's
								// language settings.
								uuid_str = uuid_str.toUpperCase(Locale.getDefault());
								deviceinf.setBeaconUUID(uuid_str);
							}
						}

						@Override
						public void onCancel() {
							super.onCancel();
						}

						// Any failed read closes the link and reports a code naming the field; the
						// remaining queued reads are not removed here.
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(readinfscallback!=null){
								readinfscallback.onFail(ErroCode.ERROMAP.get("readuuiderro"));
							}
						}
					});
					addNewAction(new ReadCharactAction(major_charact, new BLEBaseAction.Option(1000)){
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(readinfscallback!=null){
								readinfscallback.onFail(ErroCode.ERROMAP.get("readmajorerro"));
							}
						}

						@Override
						public void onCancel() {
							super.onCancel();
						}

						@Override
						public void onReadDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReadDatas(rxd_charact, revicedatas);
							// Needs exactly two bytes: byte 1 is passed first and byte 0 second,
							// mirroring the writers, which put the low half at index 0 and the
							// high half at index 1.
							if(revicedatas!=null&&revicedatas.length==2){
								int major_int = MTTools.convertUint16(revicedatas[1],revicedatas[0]);
								deviceinf.setMajor(major_int);
							}
						}
					});
					addNewAction(new ReadCharactAction(minor_charact, new BLEBaseAction.Option(1000)){
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(readinfscallback!=null){
								readinfscallback.onFail(ErroCode.ERROMAP.get("readminorerro"));
							}
						}

						@Override
						public void onCancel() {
							super.onCancel();
						}

						@Override
						public void onReadDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReadDatas(rxd_charact, revicedatas);
							if(revicedatas!=null&&revicedatas.length==2){
								int minor_int = MTTools.convertUint16(revicedatas[1],revicedatas[0]);
								deviceinf.setMinor(minor_int);
							}
						}
					});
					addNewAction(new ReadCharactAction(measured_charact, new BLEBaseAction.Option(1000)){
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(readinfscallback!=null){
								readinfscallback.onFail(ErroCode.ERROMAP.get("readmeasurederro"));
							}
						}

						@Override
						public void onCancel() {
							super.onCancel();
						}

						@Override
						public void onReadDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReadDatas(rxd_charact, revicedatas);
							// The stored byte is signed, so a stored -59 (0xC5) is reported as 59;
							// the writer in setAllParamters negates it back.
							if(revicedatas!=null&&revicedatas.length==1){
								deviceinf.setMeasuedPower(Math.abs(revicedatas[0]));
							}
						}
					});
					// Replies are matched to this query by WriteCharactWithAckAction listening on
					// the same characteristic; setStatues(DONE) marks the action finished once the
					// reply arrives, as in every acknowledged action here.
					addNewAction(new WriteCharactWithAckAction(atcmd_charact,atcmd_charact, "AT+POWE?".getBytes(), new BLEBaseAction.Option(1000)){
						@Override
						public void onReciveDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReciveDatas(rxd_charact, revicedatas);
							setStatues(ActionStatues.DONE);
							if(revicedatas!=null&&revicedatas.length>=8){
								// The eighth reply character is a letter; subtracting 65 ('A')
								// gives A to 0, B to 1, C to 2, matching SENDPOWERNAME. Replies
								// under 8 bytes leave sendpower unchanged.
								int sendpower=revicedatas[7]-65;
								System.out.println("AT+POWE?->"+new String(revicedatas)+", sendpower->"+sendpower);
								deviceinf.setSendpower(sendpower);
							}
						}
						@Override
						public void onSuccess() {
							super.onSuccess();
						}

						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(readinfscallback!=null){
								readinfscallback.onFail(ErroCode.ERROMAP.get("readsendpowerderro"));
							}
						}
					});
					// The interval is parsed from the reply text between a 7-character prefix and
					// a 2-character ending.
					addNewAction(new WriteCharactWithAckAction(atcmd_charact,atcmd_charact, "AT+ADVI?".getBytes(), new BLEBaseAction.Option(1000)){
						@Override
						public void onReciveDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReciveDatas(rxd_charact, revicedatas);
							setStatues(ActionStatues.DONE);
							String str=new String(revicedatas);
							try{
								// For a reply of 12 characters this keeps characters 7 to 9. Under
								// 9 characters substring throws, and exactly 9 gives an empty
								// string that fails parsing; both are only logged and sendhz stays
								// unset.
								str=str.substring(7, str.length()-2);
								deviceinf.setSendhz(Integer.parseInt(str));
							}catch(IndexOutOfBoundsException e){
								System.out.println("AT+ADVI?->"+str);
							}catch(NumberFormatException e){
								System.out.println("AT+ADVI?->"+str);
							}
						}
						@Override
						public void onSuccess() {
							super.onSuccess();
							System.out.println("onSuccess");
						}
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(readinfscallback!=null){
								readinfscallback.onFail(ErroCode.ERROMAP.get("readsendhzderro"));
							}
						}
					});
					// 获取固件版本信息
					addNewAction(new WriteCharactWithAckAction(atcmd_charact,atcmd_charact, "AT+VERS".getBytes(), new BLEBaseAction.Option(1000)){
						// The version reply is stored as raw text and ends the job: success is
						// reported with the filled model before the link is closed.
						@Override
						public void onReciveDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReciveDatas(rxd_charact, revicedatas);
							setStatues(ActionStatues.DONE);
							deviceinf.setVersion(new String(revicedatas));
							if(readinfscallback!=null){
								readinfscallback.onSuccess(new MTBeaconInfModel[]{deviceinf});
							}
							disConnect();
						}
						@Override
						public void onSuccess() {
							super.onSuccess();
							System.out.println("onSuccess");
						}
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							System.out.println("onFail->" + erro.toString());
							if(readinfscallback!=null){
								readinfscallback.onFail(ErroCode.ERROMAP.get("readversionderro"));
							}
						}
					});
				}
			}
		});
		// True only means connecting began; data and errors come through readinfscallback.
		return result.getCode()==0;
	}
	/**
	 * Writes major, minor and beacon UUID, then reports success after the UUID write completes and
	 * disconnects; each failed write disconnects and reports a field-specific error.
	 */
	public boolean setCommParamters(MTBLEDevice device,String pwd,final MTBeaconInfModel deviceinf,final BaseCallBack callback){
		ErroCode result=connect(device,pwd,1,false,new CallBack() {
			@Override
			public void reTryConnect(int lasttimes) {
			}
			@Override
			public void onDisConnect(ErroCode errocode) {
			}
			@Override
			public void onManualDisConnect(ErroCode erroCode) {
			}
			@Override
			public void onDatasRecive(BluetoothGattCharacteristic rxd_charact) {
			}
			@Override
			public void onConnect(ErroCode errocode) {
				if(errocode.getCode()!=0)
				{
					if(callback!=null){
						callback.onFail(errocode);
					}
				}else{
					// Example: major 0x1234 gives converLoUint16 at index 0 and converHiUint16 at
					// index 1, the same order readAllInf decodes.
					byte[] major_byte=new byte[2];
					major_byte[0]=MTTools.converLoUint16(deviceinf.getMajor());
					major_byte[1]=MTTools.converHiUint16(deviceinf.getMajor());
					addNewAction(new WriteCharactAction(major_charact,major_byte, new BLEBaseAction.Option(1000)){
						@Override
							public void onSuccess() {
							super.onSuccess();
						}

						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(callback!=null){
								callback.onFail(ErroCode.ERROMAP.get("setmajorerro"));
							}
						}
					});
					byte[] minor_byte=new byte[2];
					minor_byte[0]=MTTools.converLoUint16(deviceinf.getMinor());
					minor_byte[1]=MTTools.converHiUint16(deviceinf.getMinor());
					addNewAction(new WriteCharactAction(minor_charact,minor_byte, new BLEBaseAction.Option(1000)){
						@Override
						public void onSuccess() {
							super.onSuccess();
						}

						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(callback!=null){
								callback.onFail(ErroCode.ERROMAP.get("setminorerro"));
							}
						}
					});
					// Bytes come from MTTools.convertStringToByteArray on the model's UUID string,
					// so the string format must suit that converter.
					byte[] uuid_byte=MTTools.convertStringToByteArray(deviceinf.getBeaconUUID());
					addNewAction(new WriteCharactAction(uuid_charact,uuid_byte, new BLEBaseAction.Option(1000)){
						// Success is reported here because the UUID write is the last one queued
						// in this job.
						@Override
						public void onSuccess() {
							super.onSuccess();
							disConnect();
							if(callback!=null){
								callback.onSuccess();
							}
						}

						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(callback!=null){
								callback.onFail(ErroCode.ERROMAP.get("setuuiderro"));
							}
						}
					});
				}
			}
		});
		return result.getCode()==0;
	}
	/**
	 * Writes major, minor, UUID and measured power, then sends AT commands for send power, an
	 * optional new password and the advertising interval. Success is reported only from the
	 * interval reply. Each failure disconnects and calls onFail.
	 */
	public boolean setAllParamters(MTBLEDevice device,String pwd,final MTBeaconInfModel deviceinf,final BaseCallBack callback){
		ErroCode result=connect(device,pwd,1,false,new CallBack() {
			@Override
			public void reTryConnect(int lasttimes) {
			}
			@Override
			public void onDisConnect(ErroCode errocode) {
			}
			@Override
			public void onManualDisConnect(ErroCode erroCode) {
			}
			@Override
			public void onDatasRecive(BluetoothGattCharacteristic rxd_charact) {
			}
			@Override
			public void onConnect(ErroCode errocode) {
				if(errocode.getCode()!=0)
				{
					if(callback!=null){
						callback.onFail(errocode);
					}
				}else{
					byte[] major_byte=new byte[2];
					major_byte[0]=MTTools.converLoUint16(deviceinf.getMajor());
					major_byte[1]=MTTools.converHiUint16(deviceinf.getMajor());
					addNewAction(new WriteCharactAction(major_charact,major_byte, new BLEBaseAction.Option(1000)){
						@Override
							public void onSuccess() {
							super.onSuccess();
						}

						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(callback!=null){
								callback.onFail(ErroCode.ERROMAP.get("setmajorerro"));
							}
						}
					});
					byte[] minor_byte=new byte[2];
					minor_byte[0]=MTTools.converLoUint16(deviceinf.getMinor());
					minor_byte[1]=MTTools.converHiUint16(deviceinf.getMinor());
					addNewAction(new WriteCharactAction(minor_charact,minor_byte, new BLEBaseAction.Option(1000)){
						@Override
						public void onSuccess() {
							super.onSuccess();
						}

						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(callback!=null){
								callback.onFail(ErroCode.ERROMAP.get("setminorerro"));
							}
						}
					});
					byte[] uuid_byte=MTTools.convertStringToByteArray(deviceinf.getBeaconUUID());
					addNewAction(new WriteCharactAction(uuid_charact,uuid_byte, new BLEBaseAction.Option(1000)){
						@Override
						public void onSuccess() {
							super.onSuccess();
						}

						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(callback!=null){
								callback.onFail(ErroCode.ERROMAP.get("setuuiderro"));
							}
						}
					});
					
					byte[] measured_byte=new byte[1];
					// Always written as a negative byte: a model value of 59 or -59 both become
					// -59.
					measured_byte[0]=(byte) (-(Math.abs(deviceinf.getMeasuedPower())));
					addNewAction(new WriteCharactAction(measured_charact,measured_byte, new BLEBaseAction.Option(1000)){
						@Override
						public void onSuccess() {
							super.onSuccess();
						}
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(callback!=null){
								callback.onFail(ErroCode.ERROMAP.get("setuuiderro"));
							}
						}
					});
					
					
					// getSendpower() must be 0, 1 or 2, since it indexes SENDPOWERNAME; level 1
					// produces AT+POWE[B].
					final String sendpowercmd="AT+POWE["+SENDPOWERNAME[deviceinf.getSendpower()]+"]";
					addNewAction(new WriteCharactWithAckAction(atcmd_charact, atcmd_charact, sendpowercmd.getBytes(), new BLEBaseAction.Option(1000)){
						@Override
						public void onReciveDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReciveDatas(rxd_charact, revicedatas);
							setStatues(ActionStatues.DONE);
						}
						@Override
						public void onSuccess() {
							super.onSuccess();
						}

						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(callback!=null){
								callback.onFail(ErroCode.ERROMAP.get("readsendpowerderro"));
							}
						}
					});
					// A null new password skips this step; an empty string sends AT+IBPWD with no
					// argument, and any other value is sent in brackets.
					if(deviceinf.getNewpwd()!=null){
						String newpwdcmd="";
						if(deviceinf.getNewpwd().length()==0){
							System.out.println("取消密码");
							newpwdcmd="AT+IBPWD";
						}else{
							System.out.println("设置密码");
							newpwdcmd="AT+IBPWD["+deviceinf.getNewpwd()+"]";
						}
						addNewAction(new WriteCharactWithAckAction(atcmd_charact, atcmd_charact, newpwdcmd.getBytes(), new BLEBaseAction.Option(1000)){
							@Override
							public void onReciveDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
								super.onReciveDatas(rxd_charact, revicedatas);
								setStatues(ActionStatues.DONE);
							}
							@Override
							public void onSuccess() {
								super.onSuccess();
							}

							@Override
							public void onFail(ErroCode erro) {
								super.onFail(erro);
								disConnect();
								if(callback!=null){
									callback.onFail(ErroCode.ERROMAP.get("readsendpowerderro"));
								}
							}
						});
					}
					// The interval number goes in as decimal text, so 5 becomes AT+ADVI[5].
					final String sendhzcmd="AT+ADVI["+deviceinf.getSendhz()+"]";
					addNewAction(new WriteCharactWithAckAction(atcmd_charact,atcmd_charact, sendhzcmd.getBytes(), new BLEBaseAction.Option(1000)){
						// Any reply to the interval command counts as success, whatever its text.
						@Override
						public void onReciveDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReciveDatas(rxd_charact, revicedatas);
							setStatues(ActionStatues.DONE);
							if(callback!=null){
								callback.onSuccess();
							}
							disConnect();
						}
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disConnect();
							if(callback!=null){
								callback.onFail(ErroCode.ERROMAP.get("readsendpowerderro"));
							}
						}
					});
				}
			}
		});
		return result.getCode()==0;
	}

	/**
	 * Sends one caller-supplied AT command after the normal connect and password steps, returns
	 * the reply as a String and disconnects.
	 */
	public boolean sendATCMD(MTBLEDevice device,String pwd,final String cmd,final SendCmdCallBack callback){
		ErroCode result=connect(device,pwd,1,false,new CallBack() {
			@Override
			public void reTryConnect(int lasttimes) {
			}
			@Override
			public void onDisConnect(ErroCode errocode) {
			}
			@Override
			public void onManualDisConnect(ErroCode erroCode) {
			}
			@Override
			public void onDatasRecive(BluetoothGattCharacteristic rxd_charact) {
			}
			@Override
			public void onConnect(ErroCode errocode) {
				// Any connection failure is reported as "connnectfail" rather than the original
				// code.
				if(errocode.getCode()!=0)
				{
					if(callback!=null){
						callback.onFail(ErroCode.ERROMAP.get("connnectfail"));
					}
				}else{
					// Only the first reply is passed on; setStatues(DONE) ends the action and the
					// link is closed right after the callback.
					addNewAction(new WriteCharactWithAckAction(atcmd_charact,atcmd_charact, cmd.getBytes(), new BLEBaseAction.Option(1000)){
						@Override
						public void onReciveDatas(BluetoothGattCharacteristic rxd_charact ,byte[] revicedatas) {
							super.onReciveDatas(rxd_charact, revicedatas);
							setStatues(ActionStatues.DONE);
							if(callback!=null){
								callback.onSuccess(new String(revicedatas));
							}
							disConnect();
						}
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							if(callback!=null){
								callback.onFail(erro);
							}
							disConnect();
						}
					});
				}
			}
		});
		// True when the connection attempt started; the reply or error is delivered later through
		// callback.
		return result.getCode()==0;
	}
}
