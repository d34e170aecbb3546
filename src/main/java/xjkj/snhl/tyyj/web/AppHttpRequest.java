/*
 * Wraps the inherited HttpRequest flow so that every response path reports to one mRequestListener
 * in a fixed order: OnPreExecute when the request is started, then OnResponse or OnErrorResponse,
 * then OnPostExecute. executeImp gets the concrete request from the parent's getRequest, applies
 * any retry policy and queues it with RequestManager under mTag. The four success listeners
 * (string, JSON object, upload, download) turn a JSONException thrown by the callback into a
 * ParseError report, and errorListener forwards transport errors. The nested Builder narrows the
 * parent's fluent setters so that a chain ends in build() returning this subclass.
 */
package xjkj.snhl.tyyj.web;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.nordania.volley.ParseError;
import xjkj.nordania.volley.Request;
import xjkj.nordania.volley.Response;
import xjkj.nordania.volley.RetryPolicy;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class AppHttpRequest extends HttpRequest {

    /**
     * Cache filled by getMethodName; it keeps its previous value, initially null, when mUrl is
     * null.
     */
    private String mMethodName;

    public AppHttpRequest() {
        super();
    }

    public AppHttpRequest(String url, String filepath, String tag) {
        super(url, filepath, tag);
    }

    public AppHttpRequest(String url, String key, String filepath, String tag) {
        super(url, key, filepath, tag);
    }

    public AppHttpRequest(String url, String tag) {
        super(url, tag);
    }

    public AppHttpRequest(int method, String url, String tag) {
        super(method, url, tag);
    }

    public AppHttpRequest(Builder builder) {
        super(builder);
    }

    private void addHeader(Request request) {
    }

    private String getMethodName() {
        if (mUrl != null) {
            if (mUrl.contains("?")) {
                mMethodName = mUrl.substring(mUrl.lastIndexOf("/") + 1, mUrl.indexOf("?"));
            } else {
                mMethodName = mUrl.substring(mUrl.lastIndexOf("/") + 1);
            }
        }
        return mMethodName;
    }

    @Override
    protected void executeImp(int status) {
        // OnPreExecute fires before getRequest is asked, so it runs even when getRequest returns
        // null and nothing is queued, and then no OnPostExecute follows.
        if (mRequestListener != null) {
            mRequestListener.OnPreExecute();
        }
        Request request = getRequest(status);
        if (request != null) {
            // A null mRetryPolicy leaves the request's own policy unchanged.
            if (mRetryPolicy != null) {
                request.setRetryPolicy(mRetryPolicy);
            }
            //添加请求头信息
            addHeader(request);
            // executeImp keeps no reference to the request once it is handed over with its tag.
            RequestManager.addRequest(request, mTag);
        }

    }

    @Override
    protected Response.Listener<String> responseStringListener() {
        // String bodies go to OnResponse; a JSONException thrown there is reported through
        // OnErrorResponse as a ParseError, so a parse failure inside the callback reaches the
        // error path. OnPostExecute runs afterwards in both cases.
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (mRequestListener != null) {
                    try {
                        mRequestListener.OnResponse(response);
                    } catch (org.json.JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    @Override
    protected Response.Listener<JSONObject> responseJSONObjectListener() {
        // Same contract as the string listener, for bodies already parsed into a JSONObject.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (mRequestListener != null) {
                    try {
                        mRequestListener.OnResponse(response);
                    } catch (JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    @Override
    protected Response.Listener<String> responseUploadListener() {
        // Upload replies arrive as strings and follow the same OnResponse, ParseError,
        // OnPostExecute sequence.
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (mRequestListener != null) {
                    try {
                        mRequestListener.OnResponse(response);
                    } catch (JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    @Override
    protected Response.Listener<File> responseDownloadListener() {
        // Download results are delivered as the saved File; a JSONException from OnResponse is
        // still turned into a ParseError.
        return new Response.Listener<File>() {
            @Override
            public void onResponse(File response) {
                if (mRequestListener != null) {
                    try {
                        mRequestListener.OnResponse(response);
                    } catch (JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    @Override
    protected Response.ErrorListener errorListener() {

        // Network and server failures go straight to OnErrorResponse with the VolleyError,
        // followed by OnPostExecute, so each of these callbacks ends with exactly one
        // OnPostExecute.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mRequestListener != null) {
                    mRequestListener.OnErrorResponse(error);
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    /**
     * Each setter of HttpRequest.Builder is re-declared with this Builder as its return type, so a
     * chain such as new AppHttpRequest.Builder().url(u).tag(t).build() keeps the subclass type and
     * yields an AppHttpRequest. Every override only delegates to super and returns this.
     */
    public static class Builder extends HttpRequest.Builder {


        /**
         * 设置文件下载保存路径
         */
        @Override
        public Builder fileSavePath(String mFileSavePath) {
            super.fileSavePath(mFileSavePath);
            return this;
        }

        /**
         * 请求方式
         */
        @Override
        public Builder method(int mMethod) {
            super.method(mMethod);
            return this;
        }

        /**
         * 请求参数
         */
        @Override
        public Builder params(String key, String value) {
            super.params(key, value);
            return this;
        }

        /**
         * 请求参数
         */
        @Override
        public Builder params(HashMap<String, Object> map) {
            super.params(map);
            return this;
        }

        /**
         * 请求URL
         */
        @Override
        public Builder url(String mUrl) {
            super.url(mUrl);
            return this;
        }

        /**
         * 请求标签
         */
        @Override
        public Builder tag(String mTag) {
            super.tag(mTag);
            return this;
        }

        /**
         * 串行执行还是并行执行
         */
        @Override
        public Builder executeType(int mExecuteStatus) {
            super.executeType(mExecuteStatus);
            return this;
        }

        /**
         * 请求监听的回调
         */
        @Override
        public Builder requestListener(IRequestListener2 mRequestListener) {
            super.requestListener(mRequestListener);
            return this;
        }

        /**
         * 超时重试的最大次数和超时时间
         */
        @Override
        public Builder retryPolicy(RetryPolicy mRetryPolicy) {
            super.retryPolicy(mRetryPolicy);
            return this;
        }

        @Override
        public Builder downloadListener(Response.LoadingListener mDownloadListener) {
            super.downloadListener(mDownloadListener);
            return this;
        }

        @Override
        public Builder jsonArray(JSONArray mJSONArray) {
            super.jsonArray(mJSONArray);
            return this;
        }

        /**
         * The value super.build() returns is not used; the result is made from this builder
         * through the AppHttpRequest(Builder) constructor, which passes it on to the parent.
         */
        @Override
        public AppHttpRequest build() {
            super.build();
            return new AppHttpRequest(this);
        }
    }
}
