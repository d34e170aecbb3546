/*
 * Runs a questionnaire. requestInfo loads the questions, submit sends the chosen answers as one
 * contentArr string, and requestAskBarChartInfo loads the same questions plus a list of numbers
 * from each question's population array. Each call builds a tagged request and parses the JSON
 * reply into AskBean objects or a description string. Code 0 becomes a success callback, code 1 a
 * token-error callback and any other code an error callback. Answer options arrive as one
 * underscore-joined string and are split into an array on every bean. cancelRequest cancels all
 * three tags.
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

public class AskModel extends BaseModel {
	public static final String TAG_REQUEST_INFO = "tag_request_ask_info";
	public static final String TAG_SUBMIT = "tag_ask_submit";
	public static final String TAG_REQUEST_BAR_CHART = "tag_request_bar_chart";

	public void requestInfo(final HttpRequestListener<List<AskBean>> listener) {
		String url = "http://203.0.113.10:9080/app/questionnaire/show";
		HttpRequest request = new AppHttpRequest(url, TAG_REQUEST_INFO);
		request.setMethod(1);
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
					// type is read only when code is 0. A missing type reads as 0 and takes the
					// list branch.
					int type =response.optInt("type");
					if(type ==1){// type 1: success is reported without a list
                        if (listener != null) {
                            // Listeners must accept a null list here, whereas the bar chart call
                            // substitutes an empty list when none arrives.
                            listener.onResponseSuccess(code, null);
                        }
					}else {
                        JSONArray array = response.optJSONArray("questionnaireList");
                        if (array != null) {
                            List<AskBean> list = new ArrayList<AskBean>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                AskBean bean = new AskBean();
                                bean.setId(object.optInt("questionId"));
                                bean.setTitle(object.optString("title"));
                                // Options are split on underscores, so content "Yes_No_Unsure"
                                // gives a three-element array. An absent content becomes
                                // optString's empty string, which splits into one empty element.
                                // String.split drops trailing empty pieces, so "A_B_" gives two
                                // elements.
                                bean.setContent(object.optString("content").split("_"));
                                list.add(bean);
                            }
                            if (listener != null) {
                                listener.onResponseSuccess(code, list);
                            }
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
				if(listener != null){
					listener.onPostExecute();
				}
			}
		});
		request.executeJsonObjectRequest();

	}

	/**
	 * contentArr is sent exactly as given; the caller builds its encoding of the answers.
	 */
	public void submit(String contentArr, final HttpRequestListener<String> listener) {
		String url = "http://203.0.113.10:9080/app/questionnaire/commit";
		HttpRequest request = new AppHttpRequest(url, TAG_REQUEST_INFO);
		request.setMethod(1);
		request.addParam("contentArr", contentArr);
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
					if(listener != null){
						// Success passes only the server's description string.
						listener.onResponseSuccess(code, desc);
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

	public void requestAskBarChartInfo(final HttpRequestListener<List<AskBean>> listener) {
		String url = "http://203.0.113.10:9080/app/questionnaire/showBarChart";
		HttpRequest request = new AppHttpRequest(url, TAG_REQUEST_BAR_CHART);
		request.setMethod(1);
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
					// Questions are parsed as in requestInfo, but no type field is checked here. A
					// missing list gives the listener an empty list rather than null.
					JSONArray array = response.optJSONArray("questionnaireList");
					if (array != null) {
						List<AskBean> list = new ArrayList<AskBean>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							AskBean bean = new AskBean();
							bean.setId(object.optInt("questionId"));
							bean.setTitle(object.optString("title"));
							bean.setContent(object.optString("content").split("_"));

							// Counts are collected in array order, one number per population
							// entry, and a missing number reads as 0. For example, population
							// [{number:3},{number:5}] gives [3, 5]. Position j matches the j-th
							// option only if the server uses the same order.
							JSONArray populationArray = object.optJSONArray("population");
							if (populationArray != null) {
								List<Integer> peopleNums = new ArrayList<>();
								for (int j = 0; j < populationArray.length(); j++) {
									peopleNums.add(populationArray.getJSONObject(j).optInt("number"));
								}
								// Without a population array, setmPeopleNum is never called and
								// the bean keeps its default value.
								bean.setmPeopleNum(peopleNums);
							}

							list.add(bean);
						}
						if (listener != null) {
							listener.onResponseSuccess(code, list);
						}
					} else if (listener != null) {
						listener.onResponseSuccess(code, new ArrayList<AskBean>());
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
		// Cancelling all three tags stops any question load, answer submission or chart load that
		// is still pending.
		RequestManager.cancelAll(TAG_REQUEST_INFO);
		RequestManager.cancelAll(TAG_SUBMIT);
		RequestManager.cancelAll(TAG_REQUEST_BAR_CHART);
	}

}
