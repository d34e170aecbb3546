/*
 * Loads one store's menu and turns it into a list of GoodsTypeBean categories, each holding its
 * GoodsListBean goods. Besides copying fields, the parser marks the first category as selected. It
 * also gives each category the position its first item would have if all goods were laid out in
 * one flat list. Reply codes map as in the other models: 0 means success, 1 means onTokenError,
 * others mean onResponseError, and transport failures go to onNetworkError. The request is tagged
 * for cancelRequest.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.GoodsTypeBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class StoreDetailModel extends BaseModel {
    public static final String TAG_REQUEST_DETAIL = "tag_request_store_detail";

    public void requestDetail(int id, final HttpRequestListener<List<GoodsTypeBean>> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/app/store/info", TAG_REQUEST_DETAIL);
        // 1 = POST
        httpRequest.setMethod(1);
        httpRequest.addParam("storeId", id);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");

                if (code == 0) {
                    // A missing categoryList is reported as success with an empty list.
                    JSONArray typeArray = response.optJSONArray("categoryList");
                    if (typeArray != null){
                        // position of each category's first goods item in the flattened goods list
                        int index = 0;
                        List<GoodsTypeBean> typeList = new ArrayList<>();
                        for (int i = 0;i < typeArray.length();i ++){
                            // A non-object element throws JSONException out of OnResponse, which
                            // abandons the whole parse with no callback.
                            JSONObject typeObj = typeArray.getJSONObject(i);

                            GoodsTypeBean typeBean = new GoodsTypeBean();
                            typeBean.setTypeId(typeObj.optInt("categoryId"));
                            typeBean.setTypeName(typeObj.optString("categoryName"));
                            // Only the first category starts selected; an empty categoryList
                            // leaves none selected.
                            if (i == 0){
                                typeBean.setSelect(true);
                            }else {
                                typeBean.setSelect(false);
                            }
                            // index is set before this category's goods are counted, so categories
                            // with 3, 0 and 2 goods get indices 0, 3 and 3; an empty category
                            // shares its index with the next one.
                            typeBean.setIndex(index);

                            // A missing goodList still gives the category an empty, non-null goods
                            // list and leaves index unchanged.
                            JSONArray goodsArray = typeObj.optJSONArray("goodList");
                            List<GoodsListBean> goodsList = new ArrayList<>();
                            if (goodsArray !=null){
                                for (int j = 0;j < goodsArray.length();j ++){
                                    JSONObject goodsObj = goodsArray.getJSONObject(j);

                                    GoodsListBean goodsBean = new GoodsListBean();
                                    goodsBean.setGoodsId(goodsObj.optInt("goodId"));
                                    goodsBean.setGoodsImg(goodsObj.optString("thumb"));
                                    goodsBean.setGoodsName(goodsObj.optString("goodTitle"));
                                    goodsBean.setGoodsDesc(goodsObj.optString("description"));
                                    // price is read as an int, so a fractional value is truncated
                                    // and a missing one becomes 0.
                                    goodsBean.setPrice(goodsObj.optInt("price"));
                                    goodsBean.setLabel1(goodsObj.optString("label1"));
                                    goodsBean.setLabel2(goodsObj.optString("label2"));
                                    goodsList.add(goodsBean);

                                    // The count runs across categories and is never reset, which
                                    // makes index a position in the flattened list.
                                    index ++;
                                }
                            }
                            typeBean.setGoodsList(goodsList);
                            typeList.add(typeBean);
                        }

                        if (listener != null){
                            listener.onResponseSuccess(code,typeList);
                        }
                    }else if (listener != null){
                        listener.onResponseSuccess(code,new ArrayList<GoodsTypeBean>());
                    }
                }else if (code == 1){
                    if (listener != null){
                        listener.onTokenError(code,desc);
                    }
                }else {
                    if (listener != null){
                        listener.onResponseError(code,desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null){
                    listener.onPostExecute();
                }
            }
        });
        httpRequest.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
    }
}
