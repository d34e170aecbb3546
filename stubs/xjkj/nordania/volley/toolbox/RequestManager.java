/*
 * Stand-in for xjkj.nordania.volley.toolbox.RequestManager (the app's HTTP library, not served by
 * any registry): one Volley RequestQueue for the whole app, plus the headers that go with every
 * request. Replies are delivered on the main thread.
 */
package xjkj.nordania.volley.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import xjkj.nordania.volley.Request;

public class RequestManager {

    private static final Map<String, String> HEADERS = new HashMap<>();
    private static RequestQueue sQueue;

    private static synchronized RequestQueue queue() {
        if (sQueue == null) {
            // The main looper is looked up for each reply, so a replaced main looper still gets it.
            Executor mainThread = new Executor() {
                @Override
                public void execute(Runnable command) {
                    new Handler(Looper.getMainLooper()).post(command);
                }
            };
            // One network thread: replies come back in the order the requests were made.
            sQueue = new RequestQueue(new NoCache(), new UrlNetwork(), 1, new ExecutorDelivery(mainThread));
            sQueue.start();
        }
        return sQueue;
    }

    public static void addRequest(Request<?> request, Object tag) {
        request.getHeaders().putAll(HEADERS);
        request.setTag(tag);
        queue().add(request);
    }

    public static void cancelAll(final Object tag) {
        queue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                return tag.equals(request.getTag());
            }
        });
    }

    public static void addHeader(String key, String value) {
        HEADERS.put(key, value);
    }

    public static void removeAllHeader() {
        HEADERS.clear();
    }
}
