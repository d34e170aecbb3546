/*
 * Stand-in for xjkj.nordania.volley.toolbox.HttpRequest (the app's HTTP library, not served by any
 * registry). A request is built from a URL, a tag, a method and parameters, then run by one of the
 * execute methods, which hands it to the subclass's executeImp. getRequest makes the Volley
 * request: parameters go as form fields (other values as their text, a JSONArray as its JSON
 * text), with GET in the query string; executeByteRequest sends them and the ByteParams as a
 * multipart upload; executeDownloadRequest saves the reply to the file save path. Without a method
 * set, a request with parameters is a POST, one without is a GET.
 */
package xjkj.nordania.volley.toolbox;

import com.android.volley.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.nordania.volley.ByteParam;
import xjkj.nordania.volley.Request;
import xjkj.nordania.volley.Response;
import xjkj.nordania.volley.RetryPolicy;
import xjkj.nordania.volley.VolleyError;

public abstract class HttpRequest {

    protected static final int TYPE_STRING = 0;
    protected static final int TYPE_JSON_OBJECT = 1;
    protected static final int TYPE_UPLOAD = 2;
    protected static final int TYPE_DOWNLOAD = 3;

    protected String mUrl;
    protected String mTag;
    protected IRequestListener mRequestListener;
    protected RetryPolicy mRetryPolicy;

    private int mMethod = Request.Method.DEPRECATED_GET_OR_POST;
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final Map<String, ByteParam> mByteParams = new LinkedHashMap<>();
    private String mFileKey;
    private String mFilePath;
    private String mFileSavePath;
    private JSONArray mJSONArray;

    public HttpRequest() {
    }

    /** A download of url into filepath. */
    public HttpRequest(String url, String filepath, String tag) {
        this(url, tag);
        mFileSavePath = filepath;
    }

    /** An upload of the file at filepath as the part named key. */
    public HttpRequest(String url, String key, String filepath, String tag) {
        this(url, tag);
        mFileKey = key;
        mFilePath = filepath;
    }

    public HttpRequest(String url, String tag) {
        mUrl = url;
        mTag = tag;
    }

    public HttpRequest(int method, String url, String tag) {
        this(url, tag);
        mMethod = method;
    }

    public HttpRequest(Builder builder) {
        this(builder.mMethod, builder.mUrl, builder.mTag);
        for (Map.Entry<String, Object> param : builder.mParams.entrySet()) {
            addParam(param.getKey(), param.getValue());
        }
        mRequestListener = builder.mRequestListener;
        mRetryPolicy = builder.mRetryPolicy;
        mFileSavePath = builder.mFileSavePath;
        mJSONArray = builder.mJSONArray;
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    /** A ByteParam becomes a file part of an upload; any other value is sent as its text. */
    public void addParam(String key, Object value) {
        if (value instanceof ByteParam) {
            mByteParams.put(key, (ByteParam) value);
        } else {
            mParams.put(key, value == null ? "" : value.toString());
        }
    }

    public void setRequestListener(IRequestListener<?> listener) {
        mRequestListener = listener;
    }

    public void executeStringRequest() {
        executeImp(TYPE_STRING);
    }

    public void executeJsonObjectRequest() {
        executeImp(TYPE_JSON_OBJECT);
    }

    public void executeByteRequest() {
        executeImp(TYPE_UPLOAD);
    }

    public void executeDownloadRequest() {
        executeImp(TYPE_DOWNLOAD);
    }

    /** Runs the request of the given TYPE_ kind. */
    protected abstract void executeImp(int status);

    protected abstract Response.Listener<String> responseStringListener();

    protected abstract Response.Listener<JSONObject> responseJSONObjectListener();

    protected abstract Response.Listener<String> responseUploadListener();

    protected abstract Response.Listener<File> responseDownloadListener();

    protected abstract Response.ErrorListener errorListener();

    /** Makes the Volley request of the given TYPE_ kind, replying to the matching listener. */
    protected Request getRequest(int status) {
        int method = mMethod;
        if (status == TYPE_UPLOAD) {
            method = Request.Method.POST;
        } else if (method == Request.Method.DEPRECATED_GET_OR_POST) {
            method = mParams.isEmpty() && mJSONArray == null ? Request.Method.GET : Request.Method.POST;
        }
        String url = mUrl;
        if (method == Request.Method.GET && !mParams.isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            }
            url += (url.contains("?") ? "&" : "?") + query;
        }
        switch (status) {
            case TYPE_JSON_OBJECT:
                return new VolleyRequest<>(status, method, url, responseJSONObjectListener());
            case TYPE_UPLOAD:
                return new VolleyRequest<>(status, method, url, responseUploadListener());
            case TYPE_DOWNLOAD:
                return new VolleyRequest<>(status, method, url, responseDownloadListener());
            default:
                return new VolleyRequest<>(status, method, url, responseStringListener());
        }
    }

    private class VolleyRequest<T> extends Request<T> {

        private final int mType;
        private final Response.Listener<T> mListener;
        private final String mBoundary = "----nordania" + System.nanoTime();

        VolleyRequest(int type, int method, String url, Response.Listener<T> listener) {
            super(method, url, errorListener());
            mType = type;
            mListener = listener;
        }

        @Override
        protected Map<String, String> getParams() {
            return mParams;
        }

        @Override
        public String getBodyContentType() {
            if (mType == TYPE_UPLOAD) {
                return "multipart/form-data; boundary=" + mBoundary;
            }
            if (mJSONArray != null) {
                return "application/json; charset=UTF-8";
            }
            return super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws com.android.volley.AuthFailureError {
            if (mType == TYPE_UPLOAD) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    write(out, "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\""
                            + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
                }
                for (Map.Entry<String, ByteParam> param : mByteParams.entrySet()) {
                    writePart(out, param.getKey(), param.getValue().mime, param.getValue().bytes);
                }
                if (mFilePath != null) {
                    try {
                        writePart(out, mFileKey, "application/octet-stream",
                                Files.readAllBytes(new File(mFilePath).toPath()));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
                write(out, "--" + mBoundary + "--\r\n");
                return out.toByteArray();
            }
            if (mJSONArray != null) {
                return mJSONArray.toString().getBytes(StandardCharsets.UTF_8);
            }
            return super.getBody();
        }

        private void writePart(ByteArrayOutputStream out, String name, String mime, byte[] bytes) {
            write(out, "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + name
                    + "\"; filename=\"" + name + "\"\r\nContent-Type: " + mime + "\r\n\r\n");
            out.write(bytes, 0, bytes.length);
            write(out, "\r\n");
        }

        private void write(ByteArrayOutputStream out, String text) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            out.write(bytes, 0, bytes.length);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                Object result;
                if (mType == TYPE_DOWNLOAD) {
                    File file = new File(mFileSavePath);
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(response.data);
                    out.close();
                    result = file;
                } else {
                    String charset = "UTF-8";
                    for (Map.Entry<String, String> header : response.headers.entrySet()) {
                        int at = header.getValue().indexOf("charset=");
                        if (header.getKey().equalsIgnoreCase("Content-Type") && at >= 0) {
                            charset = header.getValue().substring(at + 8).trim();
                        }
                    }
                    String text = new String(response.data, charset);
                    result = mType == TYPE_JSON_OBJECT ? new JSONObject(text) : text;
                }
                return com.android.volley.Response.success((T) result, null);
            } catch (IOException | JSONException e) {
                return com.android.volley.Response.error(new com.android.volley.ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            mListener.onResponse(response);
        }
    }

    public interface IRequestListener<T> {
        void OnPreExecute();

        void OnResponse(T response) throws JSONException;

        void OnErrorResponse(VolleyError error);

        void OnPostExecute();
    }

    public interface IRequestListener2<T> extends IRequestListener<T> {
    }

    public static class Builder {

        private String mUrl;
        private String mTag;
        private int mMethod = Request.Method.DEPRECATED_GET_OR_POST;
        private final HashMap<String, Object> mParams = new HashMap<>();
        private IRequestListener mRequestListener;
        private RetryPolicy mRetryPolicy;
        private String mFileSavePath;
        private JSONArray mJSONArray;

        public Builder fileSavePath(String fileSavePath) {
            mFileSavePath = fileSavePath;
            return this;
        }

        public Builder method(int method) {
            mMethod = method;
            return this;
        }

        public Builder params(String key, String value) {
            mParams.put(key, value);
            return this;
        }

        public Builder params(HashMap<String, Object> map) {
            mParams.putAll(map);
            return this;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder tag(String tag) {
            mTag = tag;
            return this;
        }

        /** Requests always run in parallel on the one queue; the type is not kept. */
        public Builder executeType(int executeStatus) {
            return this;
        }

        public Builder requestListener(IRequestListener2 requestListener) {
            mRequestListener = requestListener;
            return this;
        }

        public Builder retryPolicy(RetryPolicy retryPolicy) {
            mRetryPolicy = retryPolicy;
            return this;
        }

        /** No download progress is reported; the listener is not kept. */
        public Builder downloadListener(Response.LoadingListener downloadListener) {
            return this;
        }

        /** Sent as the JSON body of the request instead of form fields. */
        public Builder jsonArray(JSONArray jsonArray) {
            mJSONArray = jsonArray;
            return this;
        }

        /** The subclass's builder makes the request after this returns. */
        public HttpRequest build() {
            return null;
        }
    }
}
