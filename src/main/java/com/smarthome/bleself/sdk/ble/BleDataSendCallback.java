/*
 * Callback contract of int-returning hooks for Bluetooth being off, the device being unavailable,
 * connect, login and processing timeouts, and the outcome of lock commands such as unlock, reset,
 * PIN, duration and lock-info query.
 */
package com.smarthome.bleself.sdk.ble;

public interface BleDataSendCallback {

    int OnBleDisEnable();
    int OnBleDevUnavailable();
    int OnBleDevConnectTimeout();
    int OnBleDevLoginTimeout();
    int OnDataSendDealTimeout(byte _Command);
    int OnCommTransUnlock(byte _Type, short _IdData);
    int OnCommTransReset(byte _IsReset);
    int OnCommTransSetUersPin(byte _IsUpdata);
    int OnCommTransSetActionDur(byte _IsSetAD);
    int OnCommTransQryLockInfo(byte _InfoType, byte year, byte month, byte day, byte hous, byte minute);
}
