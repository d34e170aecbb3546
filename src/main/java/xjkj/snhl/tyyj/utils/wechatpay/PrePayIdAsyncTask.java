/*
 * Places a WeChat Pay unified order (trade type APP) for an order number, title, description and
 * price in fen, off the main thread and behind a loading dialog, then hands the reply's fields
 * (return_code, prepay_id, nonce_str, ...) to the handler as a Map in a message with what 0. No
 * message is sent when the request fails.
 */
package xjkj.snhl.tyyj.utils.wechatpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import xjkj.snhl.tyyj.base.LoadingDialog;

public class PrePayIdAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

    private static final String URL_UNIFIED_ORDER = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    private Context mContext;
    private Handler mHandler;
    private String mOrderNo;
    private String mTitle;
    private String mDesc;
    /**
     * Amount in fen, sent unchanged as total_fee; for example 1250 gives "1250".
     */
    private int mPrice;
    private LoadingDialog mDialog;

    public PrePayIdAsyncTask(Context context, Handler handler, String orderNo, String title, String desc, int price) {
        mContext = context;
        mHandler = handler;
        mOrderNo = orderNo;
        mTitle = title;
        mDesc = desc;
        mPrice = price;
    }

    @Override
    protected void onPreExecute() {
        // Created here on the main thread before the request starts, and cancelled in
        // onPostExecute whatever the result.
        mDialog = new LoadingDialog(mContext);
        mDialog.show();
    }

    @Override
    protected Map<String, String> doInBackground(Void... voids) {
        // The TreeMap sorts keys, so the sign input and the XML both follow name order; sign is
        // computed before it is put, so it is not part of its own input.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appid", WechatUtils.APP_ID);
        params.put("mch_id", WechatUtils.MCH_ID);
        // A random UUID without hyphens gives a 32-character hex nonce.
        params.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        params.put("body", mTitle);
        params.put("detail", mDesc);
        params.put("out_trade_no", mOrderNo);
        params.put("total_fee", String.valueOf(mPrice));
        params.put("spbill_create_ip", "127.0.0.1");
        params.put("notify_url", "http://127.0.0.1/notify");
        params.put("trade_type", "APP");
        params.put("sign", WechatUtils.getSign(params));
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Values are wrapped in CDATA, so characters such as < and & in the title or
            // description need no escaping.
            xml.append("<").append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
                    .append("]]></").append(entry.getKey()).append(">");
        }
        xml.append("</xml>");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(URL_UNIFIED_ORDER).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A timeout throws, is caught below and ends with a null result, so the handler gets
            // no message.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            OutputStream out = connection.getOutputStream();
            out.write(xml.toString().getBytes("UTF-8"));
            out.close();
            // For an HTTP error status this throws, which also leads to a null result.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                reply.write(buffer, 0, len);
            }
            in.close();
            connection.disconnect();
            return parseXml(reply.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        if (mDialog != null) {
            mDialog.cancel();
        }
        // A non-null map only means a reply was parsed; the handler must still check its
        // return_code and other fields.
        if (result != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Flattens the reply: each start tag other than the root <xml> becomes a key with its text;
     * for example <xml><return_code><![CDATA[SUCCESS]]></return_code></xml> gives
     * {return_code=SUCCESS}. A repeated tag keeps its last value. A child with its own child
     * elements makes nextText throw, and doInBackground then returns null.
     */
    private Map<String, String> parseXml(String content) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(content));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                // getName is read before nextText moves the parser on; nextText leaves it on the
                // end tag, so the next() below steps past it.
                map.put(parser.getName(), parser.nextText());
            }
            event = parser.next();
        }
        return map;
    }
}
