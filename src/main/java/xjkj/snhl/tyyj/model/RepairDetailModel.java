/*
 * Loads one repair or complaint record, changes its status and posts the user's comment on it,
 * each through its own endpoint and tag. requestDetail maps the propertyRepairInfos object onto a
 * RepairDetailBean, including its picture list. change and comment return only the server's
 * description text on success. All three listeners send reply code 0 to onResponseSuccess, 1 to
 * onTokenError and other codes to onResponseError, and they send transport failures to
 * onNetworkError.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.RepairDetailBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 报修/投诉建议详情
 */
public class RepairDetailModel extends BaseModel {

    public static final String TAG_REQUEST_DETAIL = "tag_request_repair_detail";
    public static final String TAG_CHANGE = "tag_repair_detail_change";
    public static final String TAG_COMMENT = "tag_repair_detail_comment";

    /**
     * infoId is sent as repairId and infoType as inquireType, so the parameter names differ from
     * the ones change uses for the same values.
     */
    public void requestDetail(int infoId, int infoType, final HttpRequestListener<RepairDetailBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/repair/info", TAG_REQUEST_DETAIL);
        request.setMethod(1);
        request.addParam("repairId", infoId);
        request.addParam("inquireType", infoType);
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
                    // A success reply without propertyRepairInfos produces no onResponseSuccess
                    // call.
                    JSONObject object = jsonObject.optJSONObject("propertyRepairInfos");
                    if (object != null) {
                        RepairDetailBean detailBean = new RepairDetailBean();
                        // typeName is read with getString, which throws JSONException when the key
                        // is missing, so a record without it ends OnResponse before the listener
                        // gets a bean. The other fields fall back to "" or 0.
                        detailBean.setType(object.getString("typeName"));
                        detailBean.setStatus(object.optInt("status"));
                        // Both the numeric status and its display text statusStr are kept.
                        detailBean.setStatusStr(object.optString("statusStr"));
                        detailBean.setUserName(object.optString("linkName"));
                        detailBean.setPhone(object.optString("linkMobile"));
                        detailBean.setTime(object.optString("dateLineStr"));
                        detailBean.setContent(object.optString("content"));
                        detailBean.setSuggest(object.optString("requirement"));
                        // mapList holds objects with a pic field; [{pic:"a.jpg"},{pic:"b.jpg"}]
                        // gives ["a.jpg", "b.jpg"]. Without mapList, setPics is not called.
                        JSONArray picArray = object.optJSONArray("mapList");
                        if (picArray != null) {
                            List<String> picList = new ArrayList<>();
                            for (int i = 0; i < picArray.length(); i++) {
                                picList.add(picArray.getJSONObject(i).optString("pic"));
                            }
                            detailBean.setPics(picList);
                        }
                        // resolver is stored as recall and resolve is stored as result.
                        detailBean.setRecall(object.optString("resolver"));
                        detailBean.setResult(object.optString("resolve"));
                        // commentStatus reads as 0 when absent, and comment reads as "".
                        detailBean.setCommentStatus(object.optInt("commentStatus"));
                        detailBean.setComment(object.optString("comment"));
                        if (listener != null) {
                            listener.onResponseSuccess(code, detailBean);
                        }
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

    /**
     * Sets the record's status through the repair status endpoint. infoId and infoType go out
     * under those names here, unlike requestDetail's repairId and inquireType.
     */
    public void change(int infoId, int infoType, int status, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/repair/status", TAG_CHANGE);
        request.setMethod(1);
        request.addParam("infoId", infoId);
        request.addParam("infoType", infoType);
        request.addParam("status", status);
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
                    if (listener != null) {
                        // Success carries only the description string, with no record data.
                        listener.onResponseSuccess(code, description);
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

    /**
     * Posts the comment text for record id of the given type to the advice comment endpoint. The
     * listener gets the description on success.
     */
    public void comment(int id, int type, String comment, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/advice/comment", TAG_COMMENT);
        request.setMethod(1);
        request.addParam("id", id);
        request.addParam("type", type);
        request.addParam("comment", comment);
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
                    if (listener != null) {
                        listener.onResponseSuccess(code, description);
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
        // Cancels every request this model can start, one tag per method.
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
        RequestManager.cancelAll(TAG_CHANGE);
        RequestManager.cancelAll(TAG_COMMENT);
    }
}
