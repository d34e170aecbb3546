/*
 * Fetches one page of snapshot posts from the server and turns the JSON reply into a FilmingBean.
 * That bean holds a list of FilmingListBean entries, each with its picture URLs. requestList
 * builds a tagged AppHttpRequest, attaches an anonymous listener that forwards lifecycle events to
 * the caller's HttpRequestListener, and starts the request. cancelRequest later cancels any
 * request still carrying the same tag. The reply's code field picks the callback: 0 is success, 1
 * is a token error, and anything else is a response error.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.FilmingBean;
import xjkj.snhl.tyyj.model.bean.FilmingListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class FilmingModel extends BaseModel {

    /**
     * Every list request shares this tag, so cancelRequest drops all pending list requests at
     * once, not just the latest one.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_filming_list";

    /**
     * 请求随手拍列表
     */
    public void requestList(int type, int pageSize, int pageNo, final HttpRequestListener<FilmingBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/picture/show", TAG_REQUEST_LIST);
        request.setMethod(1);
        // Paging values are sent as given; pageNo goes out under the key currPage.
        request.addParam("pageSize", pageSize);
        request.addParam("currPage", pageNo);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                // The listener may be null; every callback checks it first, so the request still
                // runs without one.
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt yields 0 when code is missing, so a reply without a code is handled as a
                // success.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    FilmingBean bean = new FilmingBean();
                    // Posts are read from the SnapShotInfo array; when it is absent the bean keeps
                    // no list, and the check below then skips every result callback.
                    JSONArray filmingArray = response.optJSONArray("SnapShotInfo");
                    if (filmingArray != null) {
                        List<FilmingListBean> filmingList = new ArrayList<>();
                        for (int i = 0; i < filmingArray.length(); i++) {
                            // getJSONObject throws JSONException when an element is not an object,
                            // which ends the parse before any callback is made.
                            JSONObject filmingObject = filmingArray.getJSONObject(i);
                            FilmingListBean filmingBean = new FilmingListBean();
                            filmingBean.setId(filmingObject.optInt("id"));
                            filmingBean.setShowTime(filmingObject.optString("showTime"));
                            filmingBean.setContent(filmingObject.optString("content"));
                            filmingBean.setResponseStatus(filmingObject.optInt("responsestatus"));
                            filmingBean.setResponse(filmingObject.optString("response"));
                            // Each picMap entry is an object whose url field is taken; for a post
                            // without picMap, setPicList is never called.
                            JSONArray imgArray = filmingObject.optJSONArray("picMap");
                            if (imgArray != null) {
                                List<String> imgList = new ArrayList<>();
                                for (int j = 0; j < imgArray.length(); j++) {
                                    JSONObject object = imgArray.getJSONObject(j);
                                    imgList.add(object.optString("url"));
                                }
                                filmingBean.setPicList(imgList);
                            }
                            filmingList.add(filmingBean);
                        }
                        bean.setListBeen(filmingList);
                    }
                    // Success fires only once a list was built, and that list may be empty when
                    // SnapShotInfo is an empty array.
                    if (listener != null && bean.getListBeen() != null) {
                        listener.onResponseSuccess(code, bean);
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
        // Cancels by tag rather than by request object, so any pending list request carrying
        // TAG_REQUEST_LIST is dropped.
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
