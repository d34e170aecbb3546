/*
 * Fetches the express parcel list filtered by a status value and converts each entry to an
 * ExpressDetailBean, including its picture URLs. The list is handed to an HttpRequestListener on
 * success, or an empty list when the reply has no expressList array. Token errors (code 1), other
 * codes and network failures go to their own callbacks, and cancelRequest drops pending requests
 * by tag.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.ExpressDetailBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class ExpressListModel extends BaseModel {
    public static final String TAG_REQUEST_LIST = "tag_request_express_list";

    /**
     * 请求快递列表
     *
     * @param type     快递状态
     * @param listener 监听
     */
    public void requestList(int type, final HttpRequestListener<List<ExpressDetailBean>> listener) {
        String url = "http://203.0.113.10:9080/app/express/show";
        HttpRequest request = new AppHttpRequest(url, TAG_REQUEST_LIST);
        request.setMethod(1);
        request.addParam("status", type);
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
                    // Parcels are read from expressList.
                    JSONArray array = response.optJSONArray("expressList");
                    if (array != null) {
                        List<ExpressDetailBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ExpressDetailBean bean = new ExpressDetailBean();
                            bean.setExpressCode(object.optString("expressCode"));
                            // The receiveName and receiveMobile keys fill the expressName and
                            // expressPhone fields, while resolveName and resolveMobile fill name
                            // and phone.
                            bean.setExpressName(object.optString("receiveName"));
                            bean.setExpressPhone(object.optString("receiveMobile"));
                            bean.setName(object.optString("resolveName"));
                            bean.setPhone(object.optString("resolveMobile"));
                            bean.setAbout(object.optString("remark"));
                            bean.setStatus(object.optInt("status"));
                            // Times are taken as preformatted strings from collectionTimeStr and
                            // picktimeStr, not parsed here.
                            bean.setTime(object.optString("collectionTimeStr"));
                            bean.setTakeTime(object.optString("picktimeStr"));
                            JSONArray picArray = object.optJSONArray("picList");
                            // Picture URLs come from each picList entry's pic key; when picList is
                            // absent, setPicList is not called for that parcel.
                            if (picArray != null) {
                                List<String> picList = new ArrayList<>();
                                for (int j = 0; j < picArray.length(); j++) {
                                    JSONObject picObject = picArray.getJSONObject(j);
                                    picList.add(picObject.optString("pic"));
                                }
                                bean.setPicList(picList);
                            }
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<ExpressDetailBean>());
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
        // Cancels requests started by requestList.
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
