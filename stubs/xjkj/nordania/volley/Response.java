/*
 * Stand-in for xjkj.nordania.volley.Response: holds the listener types the app's requests call
 * back on the main thread.
 */
package xjkj.nordania.volley;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    /** Download progress listener: taken by HttpRequest.Builder; no caller downloads. */
    public interface LoadingListener {
    }
}
