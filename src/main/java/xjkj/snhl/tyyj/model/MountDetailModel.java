/*
 * Loads one decoration record's details and sends a status change for a record. Each is a tagged
 * JSON request whose events are forwarded to a HttpRequestListener. requestDetail maps the nested
 * decorateInfoVo object into a MountDetailBean, while change reports only the server's description
 * on success. Both read the reply's code the same way: 0 is success, 1 a token error, and any
 * other value an error carrying the description. cancelRequest cancels both tags.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.MountDetailBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class MountDetailModel extends BaseModel {
	public static final String TAG_REQUEST_DETAIL = "tag_request_mount_detail";
	public static final String TAG_CHANGE = "tag_mount_detail_change";

	/***
	 * 请求装修的详细信息
	 *
	 * @param infoId   装修的id
	 * @param listener 请求监听
	 */
	public void requestDetail(int infoId, final HttpRequestListener<MountDetailBean> listener) {
		String url = "http://203.0.113.10:9080/service/decorate/showinfo";
		final HttpRequest request = new AppHttpRequest(url, TAG_REQUEST_DETAIL);
		request.setMethod(1);
		request.addParam("id", infoId);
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
				String description = response.optString("description");
				if (code == 0) {
					// The record sits in a nested decorateInfoVo object; without it, a code-0
					// reply produces no success callback.
					JSONObject obj = response.optJSONObject("decorateInfoVo");
					if (obj != null) {
						MountDetailBean bean = new MountDetailBean();
						bean.setHeadUrl(obj.optString("avatar"));
						bean.setUserName(obj.optString("trueName"));
						// regionid, houseid and area use the throwing getters, so a reply missing
						// any of them ends OnResponse with a JSONException before the listener is
						// called. The other fields fall back to opt defaults.
						bean.setRegionName(obj.getString("regionid"));
						bean.setRoomName(obj.getString("houseid"));
						// The numeric area is stored as text, for example 85 becomes the string
						// 85.
						bean.setArea(Integer.toString(obj.getInt("area")));
						bean.setStatus(obj.optInt("status"));
						JSONArray picArray = obj.optJSONArray("mapList");
						// If mapList is absent, setPics is not called and the bean's picture list
						// is left unset.
						if (picArray != null) {
							List<String> picList = new ArrayList<>();
							for (int i = 0; i < picArray.length(); i++) {
								// Backslashes in each picture path become forward slashes, so
								// a\b.jpg turns into a/b.jpg; an entry without pic adds an empty
								// string.
								String pic = picArray.getJSONObject(i).optString("pic").replace("\\", "/");
								picList.add(pic);
							}
							bean.setPics(picList);
						}
						bean.setPhone(obj.optString("mobile"));
						bean.setCompany(obj.optString("depositcompany"));
						bean.setStartTime(obj.optString("starttime"));
						bean.setEndTime(obj.optString("endtime"));
						// The deposit comes from the key prcie as the server spells it, and
						// defaults to 0 when missing.
						bean.setDeposit(obj.optInt("prcie"));
						bean.setRemark(obj.optString("remark"));
						bean.setReply(obj.optString("reply"));
						if (listener != null) {
							listener.onResponseSuccess(code, bean);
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

	/***
	 * 我的装修 更改装修状态
	 *
	 * @param infoId   装修申请id
	 * @param infoType 类型
	 * @param status   装修转改后的状态
	 * @param listener 监听
	 */
	public void change(int infoId, int infoType, int status, final HttpRequestListener<String> listener) {
		String url = "http://203.0.113.10:9080/service/repair/status";
		final HttpRequest request = new AppHttpRequest(url, TAG_CHANGE);
		request.setMethod(1);
		// All three integers are forwarded as given, with no range check on this side.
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
			public void OnResponse(JSONObject response) throws JSONException {
				int code = response.optInt("code");
				String description = response.optString("description");
				if (code == 0) {
					if (listener != null) {
						// Success carries the description text as its result, since this reply has
						// no other payload.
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
		// Cancelling both tags drops a pending detail load and a pending status change alike.
		RequestManager.cancelAll(TAG_REQUEST_DETAIL);
		RequestManager.cancelAll(TAG_CHANGE);
	}
}
