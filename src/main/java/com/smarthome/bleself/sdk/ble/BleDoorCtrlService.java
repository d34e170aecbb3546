/*
 * Drives a single lock connection through connect, login and data exchange, each stage on its own
 * thread, with the volatile bleState stage number telling callbacks which events to act on.
 * Callers queue BleDataSendPacket objects through sendData, which starts a connection only when
 * idle; the lock then sends a security frame, whose answer is written as the AT login, and a
 * successful login starts a loop that writes queued frames, counts down waits and hands complete
 * replies to the parser. Incoming frames run through per-frame threads that mark matching packets
 * as echoed. The packet queue is shared by these threads under one reentrant lock, and failures
 * disconnect, reset the stage to zero and empty the queue.
 */
package com.smarthome.bleself.sdk.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.base.MTSeriaBase;
import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.WriteCharactAction;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;
import com.smarthome.bleself.sdk.IBluetoothApiInterface;
import com.smarthome.bleself.sdk.data.BluetoothEchoCode;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BleDoorCtrlService {

    private MTBLEManager mMTBLEManager;
    private MTSeriaBase mBle;

    /**
     * Both are replaced by sendData only when a new connection is started; devPin later feeds the
     * answer to the lock's security frame.
     */
    private String devMac = "";
    private String devPin ="13572468";
    private volatile int bleState = 0;
    //蓝牙连接操作阶段：0 未开始，1 连接开始，2 连接成功，3 登录开始，4 登录成功，

    private ConnectThread mConnectThread;
    private LoginThread mLoginThread;
    private ReceiveThread mReceiveThread;
    private DatadealThread mDatadealThread;

    private BleDoorDataAnaly bleAnaly;
    private BleSecurityVeri bleSecu;
    private Lock lock;
    private IBluetoothApiInterface.IBluetoothApiCallback<Object> callback;

    private static final String TAG = "BleDoorCtrlService";

    /**
     * Shared by the caller, the receive threads and the data loop; every access in this class
     * takes the lock first.
     */
    public ArrayList<BleDataSendPacket> rSendPacket;

    public BleDoorCtrlService(Context _context){
        mMTBLEManager = MTBLEManager.getInstance(_context);
        mBle = new MTSeriaBase(_context,mMTBLEManager);

        bleAnaly = new BleDoorDataAnaly();
        bleSecu = new BleSecurityVeri();
        lock = new ReentrantLock();
        rSendPacket = new ArrayList<BleDataSendPacket>();
    }

    /**
     * The callback is overwritten on every call, so all later results and failures go to the most
     * recent caller. With Bluetooth off the packet is not queued at all; otherwise it is queued,
     * and a connection is started only when the stage is 0 and no connect thread is alive, so a
     * packet added while connected is picked up by the running data loop on its next pass.
     */
    public void sendData(String destMac, String destPin, BleDataSendPacket _sendPacket, IBluetoothApiInterface.IBluetoothApiCallback<Object> _callback){
        callback = _callback;
        if(!mMTBLEManager.isEnable()){
            callback.onFailure(2000, "请打开蓝牙");
        }else {
            lock.lock();
            try {
                rSendPacket.add(_sendPacket);
                if(bleState == 0 && (mConnectThread == null || !mConnectThread.isAlive())){
                    devMac = destMac;
                    devPin = destPin;
                    connBledev();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    //阶段一：连接
    private void connBledev(){
        // Any exception here is only logged, leaving bleState unchanged and the packet queued.
        try {
            if (mConnectThread != null) {
                mConnectThread.cancel();
                mConnectThread = null;
            }
            mConnectThread = new ConnectThread();
            mConnectThread.setMac(devMac);
            mConnectThread.start();
        }catch (Exception e){
            Log.e("==========连接", "e=" + e);
        }
    }

    //阶段一：连接
    private class ConnectThread extends Thread {

        private String mac = "";

        public ConnectThread() {}

        public void setMac(String _mac) {
            mac = _mac;
        }

        @Override
        public void run() {
            try {
                // Skips the attempt when already connected or when a stage is in progress, so a
                // duplicate start does nothing.
                if (!mBle.isConnected() && bleState <= 0) {
                    String _mac = "";
                    // A 12-character MAC gets colons inserted from the end backwards so earlier
                    // offsets stay valid, e.g. AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF; a
                    // 17-character MAC is used as is, and any other length leaves the address
                    // empty.
                    if(mac.length()==12){
                        StringBuffer temp = new StringBuffer(mac);
                        for (int j = 10; j > 0; j -= 2) {
                            temp.insert(j, ":");
                        }
                        _mac = temp.toString();
                    }else if(mac.length()==17){
                        _mac = mac;
                    }
                    // The stage is set before connecting because onConnect ignores results unless
                    // the stage is 1.
                    bleState = 1;
                    mBle.connect(_mac, 3, true, blecallback);
                }
            } catch (Exception e) {
                Log.e(TAG, "ConnectThread stopped", e);
            }
        }

        public void cancel() {

        }
    }

    // 蓝牙连接回调
    private MTSeriaBase.CallBack blecallback = new MTSeriaBase.CallBack() {

        @Override
        public void onConnect(ErroCode errocode) {
            Log.e(TAG, "ConnectState = " + errocode);
            // Success only advances to stage 2; login does not start until the lock sends its
            // security frame. Error code 1004 is reported as 2001, every other error as 2002, each
            // after tearing down the connection and queue.
            if(bleState == 1){
                if(errocode.getCode() == 0){
                    bleState = 2;
                }else if(errocode.getCode() == 1004){
                    disconnBledev();
                    cleanDataQueue();
                    callback.onFailure(2001, "未发现门锁设备");
                }else{
                    disconnBledev();
                    cleanDataQueue();
                    callback.onFailure(BluetoothEchoCode.Echo_Communi_Code_2002, "门锁连接失败");
                }
            }
        }

        @Override
        public void reTryConnect(int lasttimes) {
            Log.e(TAG,"reTryConnect time= "+lasttimes);
        }

        @Override
        public void onDisConnect(ErroCode errocode) {
            Log.e(TAG,"被动断开设备连接");
            // A drop during connect or login is reported as a connection failure; a drop after
            // login succeeded, or while idle, only clears the queue.
            if(bleState == 1 || bleState == 2 || bleState == 3){
                callback.onFailure(BluetoothEchoCode.Echo_Communi_Code_2002, "门锁连接失败");
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            cleanDataQueue();
        }

        @Override
        public void onManualDisConnect(ErroCode errocode) {
            Log.e(TAG,"主动断开设备连接");
        }

        @Override
        public void onDatasRecive(BluetoothGattCharacteristic rxd_charact, byte[] datas) {
            byte[] data_byte = datas;
            // A frame is accepted only with at least 5 bytes, the start byte first and a last byte
            // equal to the checksum of the bytes between them; anything else is dropped silently.
            if(data_byte.length >= 5 && data_byte[0] == BleDoorCtrlConst.Can_Start){
                byte verif = getCalcVerify(data_byte);
                if(verif == data_byte[data_byte.length - 1]){
                    //校验通过，交给接收线程处理
                    ReceiveThread prevThread = mReceiveThread;
                    if(mReceiveThread != null){
                        mReceiveThread.cancel();
                        mReceiveThread = null;
                    }
                    mReceiveThread = new ReceiveThread();
                    mReceiveThread.setPrevThread(prevThread);
                    mReceiveThread.setRevData(data_byte);
                    mReceiveThread.start();
                }
            }
        }
    };

    //阶段二：登录（验证）
    private class LoginThread extends Thread {

        private String devPwd = "";

        public LoginThread() {
        }

        public void setDevPwd(String _devPwd) {
            devPwd = _devPwd;
        }

        @Override
        public void run() {
            try {
                // Runs only from stage 2, so a second security frame arriving during or after
                // login is ignored.
                if(bleState == 2){
                    bleState = 3;
                    Log.i("===========setBleLogin==========", "login");
                    byte[] data = devPwd.getBytes();
                    mBle.addWriteCmdsAction(new WriteCharactWithAckAction(null,null,data,new BLEBaseAction.Option(1000)){

                        @Override
                        public void onReciveDatas(BluetoothGattCharacteristic characteristic, byte[] datas) {
                            super.onReciveDatas(characteristic, datas);
                            // Marks the write action done so the BLE action queue does not wait on
                            // it any longer.
                            setStatues(BLEBaseAction.ActionStatues.DONE);
                            try{
                                String sRet = bytesToString(datas);
                                if(sRet.equals(BleDoorCtrlConst.Comm_AT_Login_OK)){
                                    //认证成功
                                    bleState = 4;
                                    if(mDatadealThread != null){
                                        mDatadealThread.cancel();
                                        mDatadealThread = null;
                                    }
                                    mDatadealThread = new DatadealThread();
                                    mDatadealThread.start();
                                }else if(sRet.equals(BleDoorCtrlConst.Comm_AT_Login_Fail) || sRet.equals(BleDoorCtrlConst.Comm_AT_Error_Param)){
                                    //认证失败，断开连接
                                    disconnBledev();
                                    cleanDataQueue();
                                    callback.onFailure(BluetoothEchoCode.Echo_Communi_Code_2010, "蓝牙验证失败");
                                }else if(sRet.equals(BleDoorCtrlConst.Comm_AT_DISCONNECT)){
                                    disconnBledev();
                                    cleanDataQueue();
                                }
                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void onFail(ErroCode erro) {
                            super.onFail(erro);
                            disconnBledev();
                            cleanDataQueue();
                            callback.onFailure(BluetoothEchoCode.Echo_Communi_Code_2010, "蓝牙验证失败");
                        }
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "LoginThread stopped", e);
            }
        }

        public void cancel() {

        }
    }

    //接收数据：认证请求或指令返回
    private class ReceiveThread extends Thread {

        private byte[] revData = null;
        private Thread prevThread = null;

        public ReceiveThread() {

        }

        public void setPrevThread(Thread _prevThread) {
            prevThread = _prevThread;
        }

        public void setRevData(byte[] _revData) {
            revData = _revData;
        }

        @Override
        public void run() {
            try {
                // Waits for the previous frame's thread so this frame cannot overtake it.
                if(prevThread != null){
                    prevThread.join();
                    prevThread = null;
                }
                if(revData != null && revData.length > 4){
                    // Frame layout used here: byte 2 is a fragment index, where 0 marks the last
                    // fragment, and byte 3 is the command.
                    int index = revData[2];
                    byte cmd = revData[3];
                    //认证请求
                    if(cmd == BleDoorCtrlConst.Comm_Trans_SecValid){
                        // The lock's security frame and the PIN produce the value placed inside
                        // the brackets of the AT login command.
                        String cmdAT = BleDoorCtrlConst.Comm_AT_Login + "[" + bleSecu.Trans_SecValid(revData, devPin) + "]";
                        loginBledev(cmdAT);
                        //返回数据
                    }else{
                        lock.lock();
                        try {
                        for(int i = 0; i < rSendPacket.size(); i++){
                            //寻找对应指令流转态数据
                            if(rSendPacket.get(i).getState() == BleDoorCtrlConst.Can_State_Sended && cmd == (byte)(rSendPacket.get(i).getCommand() ^ 0x80)){
                                rSendPacket.get(i).setRevList(revData);
                                //最后数据
                                if(index == 0){
                                    rSendPacket.get(i).setState(BleDoorCtrlConst.Can_State_Echoed);
                                }
                            }
                        }
                        } finally {
                            lock.unlock();
                        }
                        revData = null;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "ReceiveThread stopped", e);
            }
        }

        public void cancel() {

        }
    }

    //阶段二：登录（验证）
    private void loginBledev(String cmdAT){
        try {
            if (mLoginThread != null) {
                mLoginThread.cancel();
                mLoginThread = null;
            }
            mLoginThread = new LoginThread();
            mLoginThread.setDevPwd(cmdAT);
            mLoginThread.start();
        }catch (Exception e){
            Log.e("==========验证(登录)", "e=" + e);
        }
    }

    //阶段三：数据处理
    private class DatadealThread extends Thread {

        /**
         * Volatile so that cancel from another thread stops the loop at its next check.
         */
        private volatile Boolean isDatadealStop = false;

        public DatadealThread() {
            isDatadealStop = false;
        }

        @Override
        public void run() {
            try {
                while (!isDatadealStop) {
                    // Each pass sleeps 500 ms; the echo timeout countdown below subtracts exactly
                    // this interval per pass.
                    Thread.sleep(500);
                    lock.lock();
                    try {
                    for(int i = 0; i < rSendPacket.size(); i++){

                        // Finished packets stay in the queue and are skipped until cleanDataQueue
                        // empties it.
                        if(rSendPacket.get(i).getState() == BleDoorCtrlConst.Can_State_Finish) continue;
                        //直接发送
                        if(rSendPacket.get(i).getType() == BleDoorCtrlConst.Can_Direct_Send){
                            //继续发送
                            if(rSendPacket.get(i).getState() == BleDoorCtrlConst.Can_State_None){
                                // Frames are queued for writing with an 80 ms pause between
                                // consecutive ones but none after the last, and the packet becomes
                                // Sended in the same pass.
                                ArrayList<byte[]> rSend = rSendPacket.get(i).getSendList();
                                for(int j = 0; j <rSend.size(); j++){
                                    mBle.addWriteDatasAction(new WriteCharactAction(null,rSend.get(j),new BLEBaseAction.Option(1000)));
                                    if(j < rSend.size() - 1)
                                        Thread.sleep(80);
                                }
                                rSendPacket.get(i).setState(BleDoorCtrlConst.Can_State_Sended);
                            }
                            //等待超时/不等待反馈直接结束
                            else if(rSendPacket.get(i).getState() == BleDoorCtrlConst.Can_State_Sended && rSendPacket.get(i).getIsEcho() == false){
                                // A packet that expects no reply finishes on the pass after it was
                                // written, with no callback.
                                rSendPacket.get(i).setState(BleDoorCtrlConst.Can_State_Finish);
                                if(rSendPacket.get(i).getIsDiscon()){
                                    disconnBledev();
                                    cleanDataQueue();
                                }
                            }
                            //等待超时/等待反馈
                            else if(rSendPacket.get(i).getState() == BleDoorCtrlConst.Can_State_Sended && rSendPacket.get(i).getIsEcho() == true){
                                int time = rSendPacket.get(i).getIsEchoTimeOut();
                                // Counts the wait down 500 per pass; e.g. a timeout of 2000
                                // becomes 1500, 1000 and 500, and the next pass, where 500 - 500
                                // is 0, finishes the packet and reports failure 2020, about 2
                                // seconds after writing. A timeout of 500 or less fails on the
                                // first pass after writing.
                                if(time - 500 <= 0){
                                    rSendPacket.get(i).setState(BleDoorCtrlConst.Can_State_Finish);
                                    byte d_cmd = rSendPacket.get(i).getCommand();
                                    if(rSendPacket.get(i).getIsDiscon()){
                                        disconnBledev();
                                        cleanDataQueue();
                                    }
                                    callback.onFailure(2020, "蓝牙通讯超时");
                                }else{
                                    rSendPacket.get(i).setIsTimeOut(time - 500);
                                }
                            }
                            //接收完整
                            else if(rSendPacket.get(i).getState() == BleDoorCtrlConst.Can_State_Echoed) {
                                rSendPacket.get(i).setState(BleDoorCtrlConst.Can_State_Finish);
                                // The command and reply list are read before a disconnect clears
                                // the queue, so the parser still gets the data even though the
                                // packet is gone from the queue.
                                byte echo_cmd = rSendPacket.get(i).getCommand();
                                ArrayList<byte[]> echo_data = rSendPacket.get(i).getRevList();
                                if(rSendPacket.get(i).getIsDiscon()){
                                    disconnBledev();
                                    cleanDataQueue();
                                }
                                // The parser receives all collected fragments and reports through
                                // the current callback.
                                bleAnaly.rev_Trans_Dis_Datas(echo_cmd,echo_data,callback);
                            }
                        }else if(rSendPacket.get(i).getType() == BleDoorCtrlConst.Can_Direct_Echo && rSendPacket.get(i).getState() == BleDoorCtrlConst.Can_State_None) {
                            ArrayList<byte[]> rSend = rSendPacket.get(i).getSendList();
                            for (int j = 0; j < rSend.size(); j++) {
                                mBle.addWriteDatasAction(new WriteCharactAction(null, rSend.get(j), new BLEBaseAction.Option(1000)));
                                if (j < rSend.size() - 1)
                                    Thread.sleep(80);
                            }
                            rSendPacket.get(i).setState(BleDoorCtrlConst.Can_State_Finish);
                            if(rSendPacket.get(i).getIsDiscon()){
                                disconnBledev();
                                cleanDataQueue();
                            }
                        }
                    }
                    } finally {
                        lock.unlock();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "DatadealThread stopped", e);
                // An unexpected exception tears down the link and reports failure 2002 only if the
                // loop had not been cancelled.
                if (!isDatadealStop) {
                    disconnBledev();
                    cleanDataQueue();
                    callback.onFailure(BluetoothEchoCode.Echo_Communi_Code_2002, "门锁连接失败");
                }
            }
        }

        public void cancel() {
            isDatadealStop = true;
        }
    }

    /**
     * Writes the AT disconnect command, then drops the link and resets the stage to 0 so a later
     * sendData can reconnect.
     */
    private void disconnBledev(){
        try{
            String cmd = BleDoorCtrlConst.Comm_AT_DISCONNECT;
            Log.i(TAG, "Disconnect device");
            byte[] data = cmd.getBytes();
            mBle.addWriteCmdsAction(new WriteCharactWithAckAction(null, null, data, new BLEBaseAction.Option(1000)));
            mBle.disConnect();
            bleState = 0;
        }catch (Exception e){
            Log.e("==========断开连接", "e=" + e);
        }
    }

    /**
     * Cancelling the data loop only sets its stop flag, so a running pass finishes its current
     * iteration. Called from threads that may already hold the lock, which works because the lock
     * is reentrant; emptying the queue also ends the data loop's packet iteration, since its size
     * drops to 0.
     */
    private void cleanDataQueue(){
        try {
            bleState = 0;
            if(mDatadealThread != null){
                mDatadealThread.cancel();
                mDatadealThread = null;
            }
            lock.lock();
            try {
                rSendPacket.removeAll(rSendPacket);
            } finally {
                lock.unlock();
            }
        }catch (Exception e){
            Log.e("==========清空数据队列", "e=" + e);
        }
    }

    /**
     * Sums every byte between the start byte and the checksum byte with byte overflow; e.g. for AA
     * 01 00 01 xx the sum 01 + 00 + 01 gives 0x02, which the last byte must equal.
     */
    private byte getCalcVerify(byte[] data){
        byte calc = 0;
        for(int i = 1; i < data.length - 1; i++){
            calc += data[i];
        }
        return (byte)(calc & 0xFF);
    }

    /**
     * Cuts the reply at the first line feed and decodes the rest as GB2312, so OK+PWD:Y followed
     * by a line feed becomes OK+PWD:Y. An empty array, or one starting with a line feed, returns
     * an empty string, and without a line feed the whole array is decoded.
     */
    private String bytesToString(byte[] b){
        String str = "";
        int a = b.length;
        for(int i= 0; i < b.length; i++){
            if(b[i]==0x0A){
                a=i;
                break;
            }
        }
        if(a!=0){
            byte[] bb = new byte[a];
            for(int i= 0; i < a; i++){
                bb[i]=b[i];
            }
            try {
                str = new String(bb, "GB2312");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }
}
