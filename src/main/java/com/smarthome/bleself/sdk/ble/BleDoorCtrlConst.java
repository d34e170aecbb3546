/*
 * Protocol constants shared by the lock connection code: the frame start byte, packet send types
 * and lifecycle states, echo result codes, command bytes with unlock type values, and the AT
 * strings of the login and disconnect handshake.
 */
package com.smarthome.bleself.sdk.ble;

public class BleDoorCtrlConst {

    public static final String Public_Key_4_Lock = "CHANGEME";


    /**
     * An incoming frame is ignored unless its first byte equals this value, and only then is its
     * checksum checked.
     */
    public static final byte Can_Start = (byte)0xAA;
    /**
     * Send-type packets wait for a matching reply or a timeout; echo-type packets are marked
     * finished as soon as their frames are written.
     */
    public static final int Can_Direct_Send = 0;
    public static final int Can_Direct_Echo = 1;

    /**
     * The service moves a packet from None to Sended after writing it, to Echoed when its last
     * reply fragment arrives, and to Finish once handled; Finish packets are skipped until the
     * whole queue is cleared.
     */
    public static final int Can_State_None = 1;
    public static final int Can_State_Sending = 2;
    public static final int Can_State_Sended = 3;
    public static final int Can_State_Echoed = 4;
    public static final int Can_State_Finish = 5;

    public static final int Can_Echo_Success = 1;
    public static final int Can_Echo_Faile = 2;
    public static final int Can_Echo_Timeout = 3;

    /**
     * The lock replies with the request command with its high bit flipped, so an unlock request
     * 0x01 is matched by a reply carrying 0x81.
     */
    public static final byte Comm_Trans_Unlock = 0x01;
    public static final byte Unlock_Type_Key = 0x00;
    public static final byte Unlock_Type_Password = 0x01;
    public static final byte Unlock_Type_Card = 0x02;
    public static final byte Unlock_Type_Finger = 0x03;
    public static final byte Unlock_Type_Face = 0x04;
    public static final byte Unlock_Type_Caller = 0x06;
    public static final byte Unlock_Type_Monitor = 0x07;
    public static final byte Unlock_Type_Mobile = 0x08;
    public static final byte Unlock_Type_Temporary = 0x09;

    public static final byte Comm_Trans_AuthUnlock = 0x02;
    public static final byte Comm_Trans_SetDoorOpen = 0x03;
    public static final byte Comm_Trans_CancelDoorOpen = 0x04;
    public static final byte Comm_Trans_GetRecordInfo = 0x05;
    public static final byte Comm_Trans_GetRecords = 0x06;
    public static final byte Comm_Trans_Ringing = 0x07;
    public static final byte Comm_Trans_GetDevInfo = 0x11;
    public static final byte Comm_Trans_DelDev = 0x12;
    /**
     * When the lock sends a frame with this command, the service answers with a login string
     * computed from that frame and the PIN.
     */
    public static final byte Comm_Trans_SecValid = 0x13;
    public static final byte Comm_Trans_QryLockInfo = 0x16;
    public static final byte Comm_Trans_AddDev = 0x21;
    public static final byte Comm_Trans_GetUersPin = 0x22;
    public static final byte Comm_Trans_SetUersPin = 0x23;
    public static final byte Comm_Trans_Reset = 0x24;
    public static final byte Comm_Trans_SetTime = 0x25;
    public static final byte Comm_Trans_SetActionDur = 0x27;

    /**
     * The login is written as this prefix followed by the computed value in square brackets;
     * replies are compared against the strings below after being cut at the first line feed.
     */
    public static final String Comm_AT_Login = "AT+PWD";
    public static final String Comm_AT_Login_Fail = "OK+PWD:N";
    public static final String Comm_AT_Login_OK = "OK+PWD:Y";
    public static final String Comm_AT_DISCONNECT = "AT+DISC";
    public static final String Comm_AT_Error_Param = "ERR+PARA";
}
