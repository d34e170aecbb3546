/*
 * Holds one queued lock command: the frames to write, the reply frames collected for it, its
 * command byte, send type, lifecycle state, echo and disconnect flags and a remaining echo
 * timeout. The connection service reads and updates these fields on each polling pass to decide
 * when to write, wait, time out or hand the replies on.
 */
package com.smarthome.bleself.sdk.ble;

import java.util.ArrayList;

public class BleDataSendPacket {

    /**
     * Each element is written as its own BLE write, with a short pause between consecutive
     * elements.
     */
    private ArrayList<byte[]> SendList = new ArrayList<byte[]>();
    private ArrayList<byte[]> RevList = new ArrayList<byte[]>();
    private byte Command;
    private int Type;
    private int State;
    private int IsEchoTimeOut;
    private boolean IsEcho;
    private boolean IsDiscon;

    private int NextEchoTimeOut;
    private int NextIsEchoTimeOut;

    public ArrayList<byte[]> getSendList() {
        return SendList;
    }

    public void setSendList(ArrayList<byte[]> _SendList) {
        this.SendList = _SendList;
    }

    public byte getCommand() {
        return Command;
    }

    public void setCommand(byte _Command) {
        this.Command = _Command;
    }

    public int getType() {
        return Type;
    }

    public void setType(int _Type) {
        this.Type = _Type;
    }

    public int getIsEchoTimeOut() {
        return IsEchoTimeOut;
    }

    /**
     * Stores the remaining wait for a reply; the service lowers it by 500 on each 500 ms polling
     * pass and times the packet out once it would reach zero.
     */
    public void setIsTimeOut(int _IsEchoTimeOut) {
        this.IsEchoTimeOut = _IsEchoTimeOut;
    }

    public int getState() {
        return State;
    }

    public void setState(int _State) {
        this.State = _State;
    }

    public boolean getIsEcho() {
        return IsEcho;
    }

    public void setIsEcho(boolean _IsEcho) {
        this.IsEcho = _IsEcho;
    }

    public boolean getIsDiscon() {
        return IsDiscon;
    }

    public void setIsDiscon(boolean _IsDiscon) {
        this.IsDiscon = _IsDiscon;
    }

    public ArrayList<byte[]> getRevList() {
        return RevList;
    }

    /**
     * Appends one reply frame rather than replacing the list, so fragments of a multi-part reply
     * accumulate in arrival order.
     */
    public void setRevList(byte[] _RevList) {
        this.RevList.add(_RevList);
    }

    public int getNextEchoTimeOut() {
        return NextEchoTimeOut;
    }

    public void setNextEchoTimeOut(int _NextEchoTimeOut) {
        this.NextEchoTimeOut = _NextEchoTimeOut;
    }

    public int getNextIsEchoTimeOut() {
        return NextIsEchoTimeOut;
    }

    public void setNextIsEchoTimeOut(int _NextIsEchoTimeOut) {
        this.NextIsEchoTimeOut = _NextIsEchoTimeOut;
    }

    /**
     * Removing a list's own contents from itself empties it, and the list object stays the same.
     */
    public void cleanSendList(){
        SendList.removeAll(SendList);
    }

    public void cleanRevList(){
        RevList.removeAll(RevList);
    }
}
