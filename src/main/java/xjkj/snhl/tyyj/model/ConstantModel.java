/*
 * Requests a list of contact entries whose source depends on infoType, and maps each JSON entry to
 * a ConstantBean. infoType 1 sends no userName and reads keepMapperList; any other value also
 * sends name and reads housekeeperList. An absent array still produces a successful, empty list,
 * so callers receive null from success only if the server sends nothing in a way this code does
 * not cover.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.ConstantBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class ConstantModel extends BaseModel {
    public static final String TAG_REQUEST_LIST = "tag_request_constant_list";

    /**
     * 请求常用列表
     *
     * @param listener 监听
     */
    public void requestList(int infoType, String name, final HttpRequestListener<List<ConstantBean>> listener) {
        String url = "http://203.0.113.10:9080/app/building/show";
        HttpRequest request = new AppHttpRequest(url, TAG_REQUEST_LIST);
        request.setMethod(1);
        request.addParam("infoType", infoType);
        // Only for infoType values other than 1 is the name sent as userName; for example infoType
        // 2 with name sends both parameters.
        if (infoType != 1) {
            request.addParam("userName", name);
        }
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
                    JSONArray array;
                    // The same infoType test picks the reply key, so request and parsing stay
                    // paired.
                    if (infoType == 1) {
                        array = response.optJSONArray("keepMapperList");
                    } else {
                        array = response.optJSONArray("housekeeperList");
                    }
                    if (array != null) {
                        List<ConstantBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ConstantBean bean = new ConstantBean();
                            // Every entry is mapped the same way whatever key it came from:
                            // houseKeepId to id, avatar to url, realName to name, mobile to phone,
                            // regionTitle to region and houseKeepNumber to workNo.
                            bean.setId(object.optInt("houseKeepId"));
                            bean.setUrl(object.optString("avatar"));
                            bean.setName(object.optString("realName"));
                            bean.setPhone(object.optString("mobile"));
                            bean.setRegion(object.optString("regionTitle"));
                            bean.setWorkNo(object.optString("houseKeepNumber"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<ConstantBean>());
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
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
