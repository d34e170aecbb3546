/*
 * Loads a goods item's details and its store's details from the server and maps each JSON reply
 * onto a bean. Goods replies become a GoodsDetailBean with banner images, comments and content
 * images; store replies become a StoreListBean. Both request methods build a tagged
 * AppHttpRequest, attach a listener that relays pre- and post-execute events, network errors and
 * the server's code to the caller's HttpRequestListener, and then execute it. They share the tag
 * TAG_INFO, so cancelRequest stops a pending goods request and a pending store request together.
 * The code field decides the callback: 0 is success, 1 is a token error, and anything else is a
 * response error.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.CommentBean;
import xjkj.snhl.tyyj.model.bean.GoodsDetailBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class GoodsDetailModel extends BaseModel {

    public static final String TAG_INFO = "tag_goods_detail_info";

    /**
     * 请求商品详情
     */
    public void requestInfo(int id, final HttpRequestListener<GoodsDetailBean> listener) {
        // The goods id is the only parameter, and the reply is expected to carry the item under
        // data.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/store/details", TAG_INFO);
        request.setMethod(1);
        request.addParam("id", id);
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
                    // A success reply without a data object produces no success, token or error
                    // callback at all.
                    JSONObject object = response.optJSONObject("data");
                    if (object != null) {
                        GoodsDetailBean bean = new GoodsDetailBean();
                        bean.setId(object.optInt("id"));
                        bean.setTitle(object.optString("title"));
                        bean.setLabel(object.optString("label"));
                        // The JSON price field is stored as the bean's original price and read as
                        // an int.
                        bean.setOriginalPrice(object.optInt("price"));
                        bean.setContentText(object.optString("contentText"));
                        JSONArray bannerArray = object.optJSONArray("bannerImages");
                        if (bannerArray != null) {
                            List<String> bannerList = new ArrayList<>();
                            for (int i = 0; i < bannerArray.length(); i++) {
                                // Banner entries are plain strings, unlike the picture objects in
                                // the snapshot list.
                                bannerList.add(bannerArray.getString(i));
                            }
                            bean.setBannerImages(bannerList);
                        }
                        JSONArray commentArray = object.optJSONArray("commentList");
                        if (commentArray != null) {
                            List<CommentBean> commentList = new ArrayList<>();
                            for (int i = 0; i < commentArray.length(); i++) {
                                // getJSONObject throws JSONException on a non-object element, so
                                // the rest of this reply is not parsed and no result callback from
                                // this method follows.
                                JSONObject commentObject = commentArray.getJSONObject(i);
                                CommentBean mCommentBean = new CommentBean();
                                // Each comment keeps the author's id, head image and phone, plus
                                // the level, text and time; missing int fields become 0.
                                mCommentBean.setUserId(commentObject.optInt("userId"));
                                mCommentBean.setUserHeadImage(commentObject.optString("userHeadImage"));
                                mCommentBean.setUserPhone(commentObject.optString("userPhone"));
                                mCommentBean.setLevel(commentObject.optInt("level"));
                                mCommentBean.setComment(commentObject.optString("comment"));
                                mCommentBean.setCommentTime(commentObject.optString("commentTime"));
                                commentList.add(mCommentBean);
                            }
                            bean.setCommentList(commentList);
                        }


                        // Like banners, content images are an array of strings; if the array is
                        // missing, setContentImages is never called.
                        JSONArray goodsImgArray = object.optJSONArray("contentImages");
                        if (goodsImgArray != null) {
                            List<String> goodsImgList = new ArrayList<>();
                            for (int i = 0; i < goodsImgArray.length(); i++) {
                                goodsImgList.add(goodsImgArray.getString(i));
                            }
                            bean.setContentImages(goodsImgList);
                        }

                        // Success is sent even when banners, comments or content images were
                        // absent, so the caller must allow for those lists being unset.
                        if (listener != null) {
                            listener.onResponseSuccess(code, bean);
                        }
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

    /**
     * 请求店铺信息
     */
    public void requestStoreInfo(int storeId, final HttpRequestListener<StoreListBean> listener) {
        // This request reuses TAG_INFO, so cancelling this model also cancels the goods request;
        // the store id is sent under the same key, id.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/store/storeDetails", TAG_INFO);
        request.setMethod(1);
        request.addParam("id", storeId);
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
                    // The store sits under storeData; without it no result callback is made.
                    JSONObject object = response.optJSONObject("storeData");
                    if (object != null) {
                        StoreListBean bean = new StoreListBean();
                        // The store id comes from storeId, not from id as in the goods reply.
                        bean.setId(object.optInt("storeId"));
                        // Backslashes in the logo path are turned into forward slashes, so
                        // a\b\c.png becomes a/b/c.png; optString returns text even for a missing
                        // key, so replace is never called on null.
                        bean.setHeadUrl(object.optString("log").replace("\\", "/"));
                        // The login field is used as the person's name.
                        bean.setPersonName(object.optString("login"));
                        bean.setStartTime(object.optString("startTimeStr"));
                        bean.setEndTime(object.optString("endTimeStr"));
                        bean.setStoreLocation(object.optString("address"));
                        // The picture path gets the same backslash-to-slash rewrite as the logo.
                        bean.setImgUrl(object.optString("pic").replace("\\", "/"));
                        bean.setStoreName(object.optString("storeTitle"));
                        bean.setCount(object.optInt("count"));
                        bean.setLevel(object.optInt("level"));
                        // express maps to the send price and sendingPrice to the limit price, and
                        // both are read as ints.
                        bean.setSendPrice(object.optInt("express"));
                        bean.setLimitPrice(object.optInt("sendingPrice"));
                        if (listener != null) {
                            listener.onResponseSuccess(code, bean);
                        }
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
        // One call cancels both requestInfo and requestStoreInfo, because they share this tag.
        RequestManager.cancelAll(TAG_INFO);
    }
}
