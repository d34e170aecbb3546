/*
 * Fetches the latest app version record from the server and hands it to a caller-supplied listener
 * as an AppVersionBean. checkVersion builds a tagged request and maps the response code to a
 * success, token-error or general error callback. cancelRequest aborts the request through the
 * same tag.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AppVersionBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class AboutModel extends BaseModel {
	/**
	 * Request tag used by both checkVersion and cancelRequest, so the request is cancelled by this
	 * tag.
	 */
	public static final String TAG_CHECK_VERSION = "tag_about_check_version";


	public void checkVersion(final HttpRequestListener<AppVersionBean> listener) {
		String url = "http://203.0.113.10:9080/app/user/version";
		HttpRequest request = new AppHttpRequest(url, TAG_CHECK_VERSION);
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
				// optInt yields 0 when code is absent, so a body without a code field is treated
				// as success.
				int code = response.optInt("code");
				String desc = response.optString("description");
				if (code == 0) {
					JSONObject object = response.optJSONObject("version");
					// Only a present version object produces a bean. Its fields come from
					// optString and optInt, so missing keys become empty strings or 0.
					if (object != null) {
						AppVersionBean bean = new AppVersionBean();
						bean.setVersion(object.optString("version"));
						bean.setVersionCode(object.optInt("versionCode"));
						bean.setVersionDesc(object.optString("versionDesc"));
						bean.setAppLocation(object.optString("appLocation"));
						// The bean's update time is read from the dateLineStr key.
						bean.setUpdateTime(object.optString("dateLineStr"));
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
		RequestManager.cancelAll(TAG_CHECK_VERSION);

	}

}
