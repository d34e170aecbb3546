/*
 * Builds and posts a review for an order. For each goods item it packs the item id, text, rating
 * and a comma-joined list of converted image strings into a JSON array. It then sends that array
 * with the order number, a goods id and two overall ratings. Replies are sorted by code into
 * success, token error or response error on the caller's HttpRequestListener, and the single tag
 * lets cancelRequest stop a pending publish.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CommentModel extends BaseModel {

    /**
     * The only tag used by this model; cancelRequest cancels by it alone.
     */
    public static final String TAG_PUBLISH = "tag_comment_publish";

    /**
     * bean must be non-null and must return a goods list and an image list for each item, since
     * these are dereferenced while the request is being built. speedLevel and serviceLever are
     * passed through unchanged under parameter names matching their own.
     */
    public void publish(OrderListBean bean, int speedLevel, int serviceLever, final HttpRequestListener<String> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/goods/comment", TAG_PUBLISH);
        request.setMethod(1);
        request.addParam("orderNo",bean.getOrderNo());
        JSONArray goodsListArray = new JSONArray();
        try {
            for (GoodsListBean goodsListBean : bean.getGoodsList()) {
                JSONObject goodsListObject = new JSONObject();
                StringBuffer sb = new StringBuffer();
                // the last entry of the image list is skipped
                for(int i=0;i<goodsListBean.getCommentImg().size()-1;i++){
                    // Each kept image is converted from its path by StringUtil.getImageStr before
                    // joining.
                    sb.append(StringUtil.getImageStr(goodsListBean.getCommentImg().get(i).getPath()));
                    // A comma follows every appended entry except the one at index size-2, the
                    // last one the loop reaches. With four images, entries 0, 1 and 2 are
                    // converted and joined as a,b,c. With zero or one image the loop bound is at
                    // most 0, nothing is appended and commentImg is sent as an empty string.
                    if(i != goodsListBean.getCommentImg().size()-2){
                        sb.append(",");
                    }
                }
                goodsListObject.put("goodsId", goodsListBean.getGoodsId());
                goodsListObject.put("commentDesc", goodsListBean.getCommentDesc());
                goodsListObject.put("level", goodsListBean.getLevel());
                goodsListObject.put("commentImg", sb.toString());
                goodsListArray.put(goodsListObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request.addParam("goodsListArray",goodsListArray);
        request.addParam("goodID",bean.getGoodId());
        request.addParam("speedLevel",speedLevel);
        request.addParam("serviceLever",serviceLever);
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
                // Code 0 hands the description text to onResponseSuccess; no other data is read
                // from the reply.
                if(code == 0){
                    if (listener != null) {
                        listener.onResponseSuccess(code, desc);
                    }
                }else if(code == 1){
                    if(listener != null){
                        listener.onTokenError(code, desc);
                    }
                }else{
                    if(listener != null){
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
        // Cancels by the single publish tag, which covers every request this model starts.
        RequestManager.cancelAll(TAG_PUBLISH);
    }
}
