/*
 * Loads the user's repair or complaint list and converts each entry of propertyListList into a
 * RepairListBean. requestRepairList sends inquireType to the server. The region name given by the
 * caller is not sent; it is copied into the regionTitle of every bean. Reply code 0 leads to
 * onResponseSuccess, 1 to onTokenError and other codes to onResponseError, while transport
 * failures go to onNetworkError. cancelRequest stops the request by its tag.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.RepairListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 报修/投诉建议列表
 */
public class RepairListModel extends BaseModel {

    public static final String TAG_REPAIR_LIST = "tag_repair_list";

    /**
     * region is captured by the anonymous listener and used only once the reply arrives. A null
     * region is stored as null in each bean.
     */
    public void requestRepairList(int inquireType, final String region, final HttpRequestListener<List<RepairListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/repair/owner", TAG_REPAIR_LIST);
        request.setMethod(1);
        request.addParam("inquireType", inquireType);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject jsonObject) throws JSONException {
                int code = jsonObject.optInt("code");
                String description = jsonObject.optString("description");
                if (code == 0) {
                    JSONArray jsonArray = jsonObject.optJSONArray("propertyListList");
                    if (jsonArray != null) {
                        List<RepairListBean> beanList = new ArrayList<>();
                        RepairListBean listBean;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            listBean = new RepairListBean();
                            listBean.setId(object.optInt("repairId"));
                            listBean.setTitle(object.optString("repairTitle"));
                            listBean.setContent(object.optString("repairContent"));
                            listBean.setTime(object.optString("datelineStr"));
                            // Every entry gets the same caller-supplied region, whatever the reply
                            // contains.
                            listBean.setRegionTitle(region);
                            // The display text statusStr is stored as status and the numeric code
                            // as status2; a missing numeric status reads as 0.
                            listBean.setStatus(object.optString("statusStr"));
                            listBean.setStatus2(object.optInt("status"));
                            beanList.add(listBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, beanList);
                        }
                    } else if (listener != null) {
                        // A success reply without the list still reports success, with an empty
                        // list.
                        listener.onResponseSuccess(code, new ArrayList<RepairListBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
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
        RequestManager.cancelAll(TAG_REPAIR_LIST);
    }
}
