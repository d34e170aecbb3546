/*
 * Loads a list of hotline entries (a title and a phone number each) from the server and delivers
 * them as CallPhoneBean objects to an HttpRequestListener. requestList sends a request under a
 * single tag. It maps code 0 to a list, code 1 to a token error and other codes to a response
 * error. cancelRequest cancels the request by the same tag.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.CallPhoneBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CallPhoneModel extends BaseModel {
	public static final String TAG_CALL_PHONE = "tag_call_phone";


	public void requestList(final HttpRequestListener<List<CallPhoneBean>> listener) {
		String url = "http://203.0.113.10:9080/app/hot/show";
		HttpRequest request = new AppHttpRequest(url, TAG_CALL_PHONE);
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
					// A missing hotLineList is still success: the listener then receives an empty
					// list, so code 0 never delivers null.
					JSONArray array = response.optJSONArray("hotLineList");
					if (array != null) {
						List<CallPhoneBean> list = new ArrayList<CallPhoneBean>();
						for (int i = 0; i < array.length(); i++) {
							// getJSONObject throws JSONException for a non-object element, which
							// ends OnResponse before any listener method is called.
							JSONObject object = array.getJSONObject(i);
							CallPhoneBean bean = new CallPhoneBean();
							bean.setTitle(object.optString("title"));
							// A missing title or phone becomes an empty string through optString.
							bean.setPhone(object.optString("phone"));
							list.add(bean);
						}
						if (listener != null) {
							listener.onResponseSuccess(code, list);
						}
					} else if (listener != null) {
						listener.onResponseSuccess(code, new ArrayList<CallPhoneBean>());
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
				// The VolleyError is dropped; the listener learns only that the network call
				// failed.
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
		RequestManager.cancelAll(TAG_CALL_PHONE);
	}

}
