/*
 * Loads the saved addresses and deletes an address by id, each through its own tagged request
 * whose JSON reply is turned into listener callbacks. requestList maps each element of
 * userAddressList into an AddressListBean. deleteAddress reports the server description on
 * success. Both calls handle codes the same way: 0 is success, 1 is a token error and anything
 * else is a response error. cancelRequest cancels both tags, so it stops whichever call is still
 * pending.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class AddressListModel extends BaseModel {
	public static final String TAG_REQUEST_LIST = "tag_request_address_list";
	public static final String TAG_DELETE_ADDRESS = "tag_address_list_delete_address";


	public void requestList(final HttpRequestListener<List<AddressListBean>> listener) {
		String url = "http://203.0.113.10:9080/app/property/list";
		HttpRequest request = new AppHttpRequest(url, TAG_REQUEST_LIST);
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
				// A missing code field reads as 0 and is treated as success.
				int code = response.optInt("code");
				String desc = response.optString("description");
				if (code == 0) {
					// A missing userAddressList still counts as success: the else branch below
					// hands the listener an empty list instead of null.
					JSONArray array = response.optJSONArray("userAddressList");
					if (array != null) {
						List<AddressListBean> list = new ArrayList<AddressListBean>();
						for (int i = 0; i < array.length(); i++) {
							// getJSONObject throws JSONException when an element is not an object,
							// which ends OnResponse before any listener method is called.
							JSONObject object = array.getJSONObject(i);
							AddressListBean bean = new AddressListBean();
							bean.setId(object.optInt("addressId"));
							bean.setName(object.optString("receiveName"));
							bean.setPhone(object.optString("mobile"));
							bean.setAddress(object.optString("receiveAddress"));
							// optBoolean gives false for a missing validate or now key, so such an
							// address is reported as not validated and not current.
							bean.setIsValidate(object.optBoolean("validate"));
							bean.setNow(object.optBoolean("now"));
							list.add(bean);
						}
						if (listener != null) {
							listener.onResponseSuccess(code, list);
						}
					} else if (listener != null) {
						listener.onResponseSuccess(code, new ArrayList<AddressListBean>());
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
	 * Deletion goes to the modify endpoint with addressId as the only parameter. On success the
	 * listener receives the server's description string.
	 */
	public void deleteAddress(int id, final HttpRequestListener<String> listener) {
		String url = "http://203.0.113.10:9080/app/property/modify";
		HttpRequest request = new AppHttpRequest(url, TAG_DELETE_ADDRESS);
		request.setMethod(1);
		request.addParam("addressId",id);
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
					if (listener != null) {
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

	@Override
	public void cancelRequest() {
		// Both tags are cancelled, so a single call stops a pending list load and a pending
		// delete.
		RequestManager.cancelAll(TAG_REQUEST_LIST);
		RequestManager.cancelAll(TAG_DELETE_ADDRESS);
	}

}
