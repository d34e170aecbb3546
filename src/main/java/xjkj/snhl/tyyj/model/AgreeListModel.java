/*
 * Pages through thumbs records and changes the status of a record, reporting each outcome through
 * an HttpRequestListener. requestAgreeList sends a page size and page number, then copies each
 * thumbsList entry into a NewsListBean. updateStatus sends a b_userid and sns_id pair and returns
 * the server description. Both calls read code 0 as success, 1 as a token error and other values
 * as errors. cancelRequest cancels both tags.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.NewsListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class AgreeListModel extends BaseModel {
	public static final String TAG_AGREE_LIST = "tag_agree_list";
	public static final String TAG_UPDATE_STATUS = "tag_update_status";

	public void requestAgreeList(int pageSize, int pageNo, final HttpRequestListener<List<NewsListBean>> listener) {
		String url = "http://203.0.113.10:9080/app/news/showThumbs";
		HttpRequest request = new AppHttpRequest(url, TAG_AGREE_LIST);
		request.setMethod(1);
		request.addParam("pageSize", pageSize);
		// The page number is sent under the parameter name currPage.
		request.addParam("currPage", pageNo);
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
					JSONArray array = response.optJSONArray("thumbsList");
					// The list is created before the loop, and the loop condition checks array for
					// null. A missing thumbsList therefore yields an empty list rather than null.
					List<NewsListBean> list = new ArrayList<NewsListBean>();
					for (int i = 0; array != null && i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						NewsListBean bean = new NewsListBean();
						bean.setSnsId(object.optInt("sns_id"));
						// The bean's id holds b_userid and its snsId holds sns_id, the same pair
						// of keys that updateStatus sends.
						bean.setId(object.optInt("b_userid"));
						bean.setAvatar(object.optString("avatar"));
						// setContent receives realname and setB_content receives content, so the
						// bean's setters do not match the JSON keys one to one.
						bean.setContent(object.optString("realname"));
						bean.setB_content(object.optString("content"));
						bean.setStatus(object.optInt("status"));
						list.add(bean);
					}
					if(listener != null){
						listener.onResponseSuccess(code, list);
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
	 * Only b_userid and sns_id are sent; no status value is among the parameters.
	 */
	public void updateStatus(int b_userid, int snsId, final HttpRequestListener<String> listener) {
		String url = "http://203.0.113.10:9080/app/news/thumbStatus";
		HttpRequest request = new AppHttpRequest(url, TAG_UPDATE_STATUS);
		request.setMethod(1);
		request.addParam("b_userid", b_userid);
		request.addParam("sns_id", snsId);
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
		// Both tags are cancelled in turn, so list paging and status updates stop together.
		RequestManager.cancelAll(TAG_AGREE_LIST);
		RequestManager.cancelAll(TAG_UPDATE_STATUS);
	}

}
