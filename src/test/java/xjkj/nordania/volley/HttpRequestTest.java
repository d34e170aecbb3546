package xjkj.nordania.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;
import xjkj.snhl.tyyj.web.AppHttpRequest;

/** A POST through AppHttpRequest reaches backend.host with the form fields and headers, and the reply comes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private HttpServer mServer;
    private String mBody;
    private String mToken;
    private JSONObject mReply;
    private boolean mPosted;

    @After
    public void stop() {
        RequestManager.removeAllHeader();
        mServer.stop(0);
    }

    @Test
    public void postSendsFieldsAndHeadersAndRepliesOnTheMainThread() throws Exception {
        if (System.getProperty("backend.host") == null) {
            System.setProperty("backend.host", "127.0.0.1");
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/app/user/name", exchange -> {
            mBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            mToken = exchange.getRequestHeaders().getFirst("accessToken");
            byte[] reply = "{\"code\":0,\"description\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        mServer.start();
        RequestManager.addHeader("accessToken", "t1");

        HttpRequest request = new AppHttpRequest("http://backend.invalid:" + mServer.getAddress().getPort() + "/app/user/name", "tag_test");
        request.setMethod(Request.Method.POST);
        request.addParam("trueName", "张三");
        request.addParam("id", 7);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
            }

            @Override
            public void OnResponse(JSONObject response) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                mReply = response;
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                throw new AssertionError(error);
            }

            @Override
            public void OnPostExecute() {
                mPosted = true;
            }
        });
        request.executeJsonObjectRequest();
        for (int i = 0; i < 500 && !mPosted; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(0, mReply.getInt("code"));
        // Volley ends the form body with "&".
        assertEquals("trueName=%E5%BC%A0%E4%B8%89&id=7&", mBody);
        assertEquals("t1", mToken);
    }
}
