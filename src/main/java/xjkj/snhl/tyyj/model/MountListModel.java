/*
 * Fetches the decoration list for one region and hands it to a HttpRequestListener as
 * MountListBean objects. The request is tagged so cancelRequest can drop it. The reply's code
 * picks the callback: 0 success, 1 token error, and any other value an error with the description.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.MountListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class MountListModel extends BaseModel {
	public static final String TAG_MOUNT_LIST = "tag_mount_list";

	/***
	 * 请求装修列表
	 *
	 */
	public void requestMountList(String region, final HttpRequestListener<List<MountListBean>> listener) {
		String url = "http://203.0.113.10:9080/service/decorate/show";
		final HttpRequest request = new AppHttpRequest(url, TAG_MOUNT_LIST);
		request.setMethod(1);
		// The region string is the only parameter sent.
		request.addParam("region", region);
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
					JSONArray array = response.optJSONArray("decorateVoList");
					// A missing or empty decorateVoList still reports success with a new empty
					// list, so a code-0 reply always delivers a non-null list.
					if (array != null && array.length() > 0) {
						List<MountListBean> list = new ArrayList<>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							MountListBean bean = new MountListBean();
							bean.setId(obj.optInt("id"));
							// The title is taken from houseid and the region title from region;
							// the times use the preformatted startTimeStr and endTimeStr strings.
							bean.setTitle(obj.optString("houseid"));
							bean.setRegionTitle(obj.optString("region"));
							bean.setStartTime(obj.optString("startTimeStr"));
							bean.setEndTime(obj.optString("endTimeStr"));
							bean.setStatus(obj.optInt("status"));
							list.add(bean);
						}
						if (listener != null) {
							listener.onResponseSuccess(code, list);
						}
					} else if (listener != null) {
						listener.onResponseSuccess(code, new ArrayList<MountListBean>());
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
		// Only the list tag exists here, so this cancels any pending list request.
		RequestManager.cancelAll(TAG_MOUNT_LIST);
	}
}
