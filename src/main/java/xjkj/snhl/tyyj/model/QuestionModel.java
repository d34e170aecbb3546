/*
 * Loads the list of questionnaires and gives the caller one QuestionListBean per entry of
 * anQuestionList. requestList sends no parameters of its own. Its listener sends reply code 0 to
 * success, 1 to onTokenError and other values to onResponseError, and it sends transport failures
 * to onNetworkError. cancelRequest stops the request by its tag.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.QuestionListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 问卷调查
 */
public class QuestionModel extends BaseModel {

    public static final String TAG_REQUEST_LIST = "tag_request_question_list";

    /**
     * The method returns nothing; the list reaches the caller only through the listener callbacks.
     */
    public void requestList(final HttpRequestListener<List<QuestionListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/questionnaire/list", TAG_REQUEST_LIST);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject jsonObject) throws JSONException {
                // A missing or non-numeric code reads as 0 through optInt, so it takes the success
                // path.
                int code = jsonObject.optInt("code");
                String description = jsonObject.optString("description");
                if (code == 0) {

                    JSONArray jsonArray = jsonObject.optJSONArray("anQuestionList");
                    if (jsonArray != null) {
                        List<QuestionListBean> beanList = new ArrayList<>();
                        QuestionListBean questionListBean;
                        // Each field re-reads entry i with getJSONObject. An entry that is not an
                        // object throws JSONException out of OnResponse before the listener is
                        // told of success.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            questionListBean=new QuestionListBean();
                            questionListBean.setId(jsonArray.getJSONObject(i).optInt("id"));
                            questionListBean.setName(jsonArray.getJSONObject(i).optString("name"));
                            questionListBean.setImg(jsonArray.getJSONObject(i).optString("img"));
                            questionListBean.setType(jsonArray.getJSONObject(i).optInt("type"));
                            // createtime is kept as the server's string, with no date parsing.
                            questionListBean.setCreatetime(jsonArray.getJSONObject(i).optString("createtime"));

                            beanList.add(questionListBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, beanList);
                        }
                    } else if (listener != null) {
                        // A success reply lacking anQuestionList still reports success, with an
                        // empty list.
                        listener.onResponseSuccess(code, new ArrayList<QuestionListBean>());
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
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
