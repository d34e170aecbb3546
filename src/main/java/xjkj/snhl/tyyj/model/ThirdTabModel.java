/*
 * Fetches paged notice and news lists from the server and turns each JSON reply into a list of
 * beans for a listener the caller supplies. Each request method builds a tagged request, sends the
 * page size and page number, and registers a callback. That callback forwards the start and end
 * events, sorts the reply by its numeric code into success, token error or other error, and
 * reports transport failures as network errors. The tag constants link these requests to
 * cancelRequest, which drops any pending list request.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.NewsListBean;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class ThirdTabModel extends BaseModel {

    /**
     * Each tag is given to the request when it is built and again to RequestManager.cancelAll in
     * cancelRequest, so the two uses must keep the same value.
     */
    public static final String TAG_REQUEST_NOTICE_LIST = "tag_request_third_tab_notice_list";
    public static final String TAG_REQUEST_NEWS_LIST = "tag_request_news_list";
    public static final String TAG_READ_NOTICE = "tag_third_tab_read_notice";

    /**
     * Requests one page of notices, with pageNo sent under the parameter name currPage. Every
     * listener call is skipped when listener is null, so a null listener still sends the request
     * but discards its result.
     */
    public void requestNoticeList(int pageSize, int pageNo, final HttpRequestListener<List<NoticeListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/announce/show", TAG_REQUEST_NOTICE_LIST);
        request.setMethod(1);
        request.addParam("pageSize", pageSize);
        request.addParam("currPage", pageNo);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt yields 0 when the code field is missing or not numeric, so such a reply
                // falls into the success branch below.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    JSONArray array = response.optJSONArray("announceList");
                    List<NoticeListBean> list = new ArrayList<>();
                    // The array != null test sits in the loop condition, so a success reply
                    // without announceList still reaches onResponseSuccess, with an empty list.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object; the
                        // exception leaves OnResponse through its throws clause, and no success
                        // callback is made for that reply.
                        JSONObject object = array.getJSONObject(i);
                        NoticeListBean bean = new NoticeListBean();
                        // The opt getters fill absent fields with defaults rather than failing: 0
                        // for the id, an empty string for text, and false for the read flag.
                        bean.setId(object.optInt("announceId"));
                        bean.setTitle(object.optString("announceTitle"));
                        bean.setTime(object.optString("createTimeStr"));
                        bean.setContent(object.optString("announceContent"));
                        bean.setRead(object.optBoolean("read"));
                        bean.setUrl(object.optString("contentUrlStr"));
                        list.add(bean);
                    }
                    if (listener != null) {
                        listener.onResponseSuccess(code, list);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                // The VolleyError is not passed on, so the listener only learns that the call
                // failed, with no code or description.
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * Follows the same flow as requestNoticeList against the news endpoint, under its own tag so
     * its pending request is identified separately.
     */
    public void requestNewsList(int pageSize, int pageNo, final HttpRequestListener<List<NewsListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/news/show", TAG_REQUEST_NEWS_LIST);
        request.setMethod(1);
        request.addParam("pageSize", pageSize);
        request.addParam("currPage", pageNo);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    // News items are read from newsList; as with notices, a missing array gives an
                    // empty list instead of an error.
                    JSONArray array = response.optJSONArray("newsList");
                    List<NewsListBean> list = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        NewsListBean bean = new NewsListBean();
                        // The id fields are copied one to one, and each missing one becomes 0
                        // through optInt, so a zero cannot be told apart from an absent field.
                        bean.setId(object.optInt("id"));
                        bean.setS_id(object.optInt("s_id"));
                        bean.setC_snsid(object.optInt("c_snsid"));
                        bean.setB_snsid(object.optInt("b_snsid"));
                        bean.setSnsId(object.optInt("snsId"));
                        bean.setAvatar(object.optString("avatar"));
                        bean.setTrueName(object.optString("trueName"));
                        bean.setContent(object.optString("content"));
                        bean.setB_content(object.optString("b_content"));
                        bean.setStatus(object.optInt("status"));
                        list.add(bean);
                    }
                    if (listener != null) {
                        listener.onResponseSuccess(code, list);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Cancels by both list tags, so one call drops pending notice and news requests together.
        RequestManager.cancelAll(TAG_REQUEST_NOTICE_LIST);
        RequestManager.cancelAll(TAG_REQUEST_NEWS_LIST);
    }
}
