/*
 * The map the Alipay SDK's payV2 hands back, read by name: resultStatus ("9000" paid, "6001"
 * cancelled, ...), result (the signed reply text) and memo.
 */
package xjkj.snhl.tyyj.utils.alipay;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
