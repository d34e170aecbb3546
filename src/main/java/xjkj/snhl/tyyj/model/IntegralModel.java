/*
 * Fetches the points-mall home page and turns its JSON into one IntegralBean that holds a banner
 * picture list and a goods list. requestDetail builds a tagged POST request and attaches an
 * anonymous listener that passes each request stage on to the caller's HttpRequestListener, then
 * starts the request. cancelRequest drops any pending request that carries the same tag. The
 * response code decides the outcome: 0 parses the "data" object, 1 is reported as a token error,
 * and any other value is reported as a general error.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.IntegralBean;
import xjkj.snhl.tyyj.model.bean.IntegralGoodsBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.Request;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class IntegralModel extends BaseModel {

    /**
     * Shared by requestDetail and cancelRequest. RequestManager.cancelAll only reaches requests
     * that were built with this exact string, so both places must keep using the constant.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_integral_list";

    /**
     * No parameters are added here. The listener may be null, and every callback checks it before
     * forwarding the event.
     */
    public void requestDetail(final HttpRequestListener<IntegralBean> listener){
        String url = "http://203.0.113.10:9080/community/mall/points/home";
        HttpRequest request = new AppHttpRequest(url,TAG_REQUEST_LIST);
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if(listener != null)
                    listener.onPerExecute();
                    }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt and optString fall back to 0 and an empty string when a key is absent, so
                // a response with no "code" key takes the success branch.
                int code =response.optInt("code");
                String descroption =response.optString("description");
                if(code ==0){
                    JSONObject data = response.optJSONObject("data");
                    if(data != null){
                        IntegralBean bean = new IntegralBean();
                        // A missing picList or goodsList still produces an empty list rather than
                        // null, so code reading the bean can iterate without null checks.
                        JSONArray picList = data.optJSONArray("picList");
                        List<AutoPicBean> picBeanList = new ArrayList<>();
                        if(picList != null){
                            for (int i = 0;i<picList.length();i++){
                                // getJSONObject throws JSONException when an element is not an
                                // object. OnResponse declares that exception instead of catching
                                // it.
                                JSONObject object = picList.getJSONObject(i);
                                AutoPicBean autoPicBean = new AutoPicBean();
                                autoPicBean.setImgUrl(object.optString("imgUrl"));
                                autoPicBean.setWebUrl(object.optString("webUrl"));
                                autoPicBean.setDesc(object.optString("desc"));
                                picBeanList.add(autoPicBean);
                            }
                        }
                        bean.setPicList(picBeanList);
                        JSONArray goodsList = data.optJSONArray("goodsList");
                        List<IntegralGoodsBean> goodsBeenList =new ArrayList<>();
                        if(goodsList != null){
                            for (int i=0;i<goodsList.length();i++){
                                JSONObject object = goodsList.getJSONObject(i);
                                IntegralGoodsBean goodsBean = new IntegralGoodsBean();
                                // Numeric fields use optInt, so a missing id or integral is stored
                                // as 0. Text fields become empty strings.
                                goodsBean.setId(object.optInt("id"));
                                goodsBean.setUrl(object.optString("url"));
                                goodsBean.setGoodsTitle(object.optString("goodsTitle"));
                                goodsBean.setIntegral(object.optInt("integral"));
                                goodsBean.setStartTime(object.optString("startTime"));
                                goodsBean.setEndTime(object.optString("endTime"));
                                goodsBean.setProcess(object.optString("process"));
                                goodsBean.setNotice(object.optString("notice"));
                                goodsBean.setDescription(object.optString("description"));
                                goodsBean.setType(object.optString("type"));
                                goodsBeenList.add(goodsBean);
                            }
                        }
                        bean.setGoodsList(goodsBeenList);
                        bean.setIntegralRule(data.optString("goodsUrl"));
                        if(listener != null)
                            listener.onResponseSuccess(code,bean);
                    }
                }else if(code ==1){
                    if(listener !=null)
                        listener.onTokenError(code,descroption);
                }else {
                    if(listener != null)
                        listener.onResponseError(code,descroption);
                }
            }

            // Transport-level failures reach onNetworkError with no arguments, and the VolleyError
            // is not passed on.
            @Override
            public void OnErrorResponse(VolleyError error) {
                if(listener != null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if(listener != null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Cancels by tag, so it stops any in-flight requestDetail call made through this class's
        // tag.
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
