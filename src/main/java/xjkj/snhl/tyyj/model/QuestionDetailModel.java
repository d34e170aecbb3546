/*
 * Fetches a questionnaire's questions, posts a user's answers and fetches the submitted results,
 * turning each JSON reply into AskBean lists or a message for the caller's HttpRequestListener.
 * Each public method builds an AppHttpRequest under its own tag, attaches an anonymous listener
 * that forwards the pre, post and error callbacks, and then starts the request; parsing happens
 * only in OnResponse. The reply's code field picks the path: 0 is success, 1 goes to onTokenError
 * and any other value goes to onResponseError, while transport failures reach onNetworkError.
 * cancelRequest cancels by all three tags.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AskBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 问卷详情
 */
public class QuestionDetailModel extends BaseModel {

    /**
     * RequestManager.cancelAll receives only a tag, so it cannot tell apart requests started by
     * different instances of this model.
     */
    public static final String TAG_REQUEST_INFO = "tag_request_question_detail_info";
    public static final String TAG_SUBMIT = "tag_question_detail_submit";
    public static final String TAG_REQUEST_SUBMITTED = "tag_request_submitted";

    /**
     * Requests the questions of questionnaire infoId. On success the listener receives the reply's
     * type value in place of the code, plus one AskBean per entry of questionnaireList.
     */
    public void requestInfo(int infoId, final HttpRequestListener<List<AskBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/questionnaire/info", TAG_REQUEST_INFO);
        request.setMethod(1);
        request.addParam("infoId", infoId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject jsonObject) throws JSONException {
                // optInt yields 0 when code is absent or not numeric, so a reply without a code
                // takes the success path.
                int code = jsonObject.optInt("code");
                String description = jsonObject.optString("description");
                if (code == 0) {
                    // type is passed as the first argument of onResponseSuccess where the other
                    // methods pass code, so callers of this method read the questionnaire type
                    // from that argument.
                    int type=jsonObject.optInt("type");
                    JSONArray jsonArray = jsonObject.optJSONArray("questionnaireList");
                    if (jsonArray != null) {
                        List<AskBean> beanList = new ArrayList<>();
                        AskBean askBean;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws JSONException when an entry is not an object,
                            // which leaves OnResponse before any success callback.
                            JSONObject object = jsonArray.getJSONObject(i) ;
                            askBean = new AskBean();
                            askBean.setId(object.optInt("questionId"));
                            askBean.setTitle(object.optString("title"));
                            askBean.setStatus(object.optInt("status"));
                            // Options arrive as one underscore-joined string: "Yes_No_Unsure"
                            // becomes three entries. A missing content gives optString's empty
                            // string and so a one-element array holding "". split drops trailing
                            // empty pieces, so "A_B_" gives two entries.
                            askBean.setContent(object.optString("content").split("_"));
                            beanList.add(askBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(type,beanList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(type,new ArrayList<AskBean>());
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
     * Posts the answers for questionnaire anquestionid. contentArr is sent exactly as the caller
     * built it, and on success the listener gets the server's description text rather than parsed
     * data.
     */
    public void submit(String contentArr, int anquestionid, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/questionnaire/commit", TAG_SUBMIT);
        request.setMethod(1);
        request.addParam("contentArr", contentArr);
        request.addParam("anquestionid", anquestionid);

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
        RequestManager.cancelAll(TAG_REQUEST_INFO);
        RequestManager.cancelAll(TAG_SUBMIT);
        // These three tags cover every request method of this class.
        RequestManager.cancelAll(TAG_REQUEST_SUBMITTED);
    }

    /**
     * Fetches the submitted view of questionnaire infoId from the showBarChart endpoint: each
     * question with its options, the user's choices and the number values from its population
     * array.
     */
    public void requestsubmitted(int infoId, final  HttpRequestListener<List<AskBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/questionnaire/showBarChart", TAG_REQUEST_SUBMITTED);
        request.setMethod(1);
        request.addParam("infoId", infoId);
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
                    JSONArray jsonArray = jsonObject.optJSONArray("questionnaireList");
                    // Unlike requestInfo, a success reply without questionnaireList leads to no
                    // onResponseSuccess call here.
                    if (jsonArray != null) {
                        List<AskBean> beanList = new ArrayList<>();
                        AskBean askBean;


                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i) ;


                            askBean = new AskBean();
                            askBean.setId(object.optInt("questionId"));
                            askBean.setTitle(object.optString("title"));
                            askBean.setContent(object.optString("content").split("_"));
                          // userchoose is split on underscores the same way as content, so "A_C"
                          // gives ["A", "C"].
                          askBean.setUserchoose(object.optString("userchoose").split("_"));

                            // population holds objects whose number fields are kept in array
                            // order; [{number:3},{number:5}] gives [3, 5]. If population is
                            // absent, setmPeopleNum is not called and the bean keeps the value it
                            // was constructed with.
                            JSONArray jArray=object.optJSONArray("population");
                            if(jArray!=null){
                                List<Integer> list=new ArrayList<Integer>();
                                for (int x=0;x<jArray.length();x++){
                                    list.add(jArray.getJSONObject(x).optInt("number"));
                                }
                                askBean.setmPeopleNum(list);
                            }
                            beanList.add(askBean);
                        }
                        if (listener != null) {
                            // Here the first argument is the code, 0, rather than a type as in
                            // requestInfo.
                            listener.onResponseSuccess(code, beanList);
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


}
