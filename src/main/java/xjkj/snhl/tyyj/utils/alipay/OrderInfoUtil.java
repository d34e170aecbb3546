/*
 * Builds the order string the Alipay SDK pays (alipay.trade.app.pay): the request parameters with
 * biz_content as JSON, joined as URL-encoded "key=value" pairs, and their signature. getSign signs
 * the parameters sorted by name and joined unencoded, with SHA256withRSA (RSA2) or SHA1withRSA
 * (RSA) and the Base64 PKCS#8 private key; it returns "sign=<URL-encoded Base64 signature>", or
 * "sign=" if the key cannot be used.
 */
package xjkj.snhl.tyyj.utils.alipay;

import android.util.Base64;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderInfoUtil {

    /**
     * Builds the unsigned parameters. The LinkedHashMap keeps insertion order, which here is
     * already alphabetical, so buildOrderParam lists them in the same order getSign signs them.
     * The timestamp is read from the clock on each call, so the sign and the order string must
     * come from the same map.
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String subject, String body,
                                                         String price, String outTradeNo) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("app_id", appId);
        try {
            JSONObject biz = new JSONObject();
            // timeout_express and product_code are fixed values sent with every order.
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // Passed through as given, e.g. "0.01"; no formatting or range check is done here.
            biz.put("total_amount", price);
            biz.put("subject", subject);
            biz.put("body", body);
            biz.put("out_trade_no", outTradeNo);
            params.put("biz_content", biz.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Locale.CHINA sets only the format's locale; the time is in the device's default time
        // zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /**
     * Values are URL-encoded and keys are not; for example {subject="a b"} gives "subject=a+b".
     * The caller joins this and getSign's result with "&".
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        // Signs the raw values, not the URL-encoded ones, in key order sorted independently of the
        // map's own order.
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append("&");
            }
            content.append(key).append("=").append(map.get(key));
        }
        String sign = "";
        try {
            // Base64.DEFAULT decoding tolerates a key split across lines.
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            signature.update(content.toString().getBytes("UTF-8"));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + encode(sign);
    }

    /**
     * For a null value URLEncoder throws, the catch returns null, and the caller then appends the
     * text "null".
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
