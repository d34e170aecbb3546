/*
 * Stand-in for xjkj.nordania.volley.Request: a Volley request (com.android.volley) that reports
 * errors to the library's ErrorListener. When the system property backend.host is set, the URL's
 * host is replaced by it, port and path kept.
 */
package xjkj.nordania.volley;

import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> extends com.android.volley.Request<T> {

    private final Response.ErrorListener mErrorListener;
    private final Map<String, String> mHeaders = new HashMap<>();

    protected Request(int method, String url, Response.ErrorListener listener) {
        super(method, mapHost(url), null);
        mErrorListener = listener;
        setShouldCache(false);
    }

    static String mapHost(String url) {
        String host = System.getProperty("backend.host");
        int start = url.indexOf("://");
        if (host == null || host.isEmpty() || start < 0) {
            return url;
        }
        start += 3;
        int end = start;
        while (end < url.length() && ":/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return url.substring(0, start) + host + url.substring(end);
    }

    /** The headers sent with this request; RequestManager fills them. */
    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(new VolleyError(error));
        }
    }
}
