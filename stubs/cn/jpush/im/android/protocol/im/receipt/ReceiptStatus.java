// Stand-in for the JMessage SDK's protocol class ReceiptStatus (not served by any registry).
package cn.jpush.im.android.protocol.im.receipt;

public class ReceiptStatus {
    private int unreceiptCnt;
    private long unreceiptMtime;

    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }
}
