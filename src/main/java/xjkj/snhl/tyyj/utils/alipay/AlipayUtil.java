/*
 * Builds a signed order string from a trade number, subject, body and a price in fen.
 * OrderInfoUtil builds a parameter map, serialises it, and then signs that same map. The
 * serialised parameters and the signature are joined with an ampersand.
 */
package xjkj.snhl.tyyj.utils.alipay;

import java.util.Map;

public class AlipayUtil {

    public static String createOrderInfo(String out_trade_no, String subject, String body, int total_fee){
        // Example: a total_fee of 1205 gives 12 here and 5 below, which is padded to 05, so price
        // becomes 12.05; a total_fee of 1250 gives 12 and 50, so 12.50.
        String total_fee0 = String.valueOf((int)(total_fee/100));
        String total_fee1 = String.valueOf((int)(total_fee%100)>9?(int)(total_fee%100):"0"+(int)(total_fee%100));
        String price = total_fee0+"."+total_fee1;//转成元
        Map<String,String> params = OrderInfoUtil.buildOrderParamMap("YOUR_ALIPAY_APP_ID", "YOUR_ALIPAY_RSA2_PRIVATE_KEY".length() > 0, subject, body, price, out_trade_no);
        String orderParam = OrderInfoUtil.buildOrderParam(params);
        String sign = OrderInfoUtil.getSign(params, "YOUR_ALIPAY_RSA2_PRIVATE_KEY".length() > 0 ? "YOUR_ALIPAY_RSA2_PRIVATE_KEY" : "", "YOUR_ALIPAY_RSA2_PRIVATE_KEY".length() > 0);
        final String orderInfo = orderParam + "&" + sign;
        return orderInfo;
    }
}
