/*
 * Sends three JSON requests for month cards: one fetches the card list, and two create a payment
 * order for a card. Each reply is turned into beans and handed to a HttpRequestListener. Every
 * method follows the same path: build an AppHttpRequest tagged with a class constant, add
 * parameters, attach a callback that forwards the pre-execute, network-error and post-execute
 * events, then execute. The reply's code field picks the branch: 0 parses the payload and reports
 * success, 1 goes to onTokenError, and any other value goes to onResponseError with the
 * description. cancelRequest cancels by both tags, so it covers every request this class starts.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.MonthCardListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class MonthCardListModel extends BaseModel {
	/**
	 * Tag used only by requestList; cancelRequest cancels by this tag.
	 */
	public static final String TAG_REQUEST_LIST = "tag_request_month_card_list";
	/**
	 * Tag shared by createAliOrder and createWxOrder, so cancelling it stops either kind of order
	 * request.
	 */
	public static final String TAG_CREATE_ORDER = "tag_month_card_create_order";

	/***
	 * 请求月卡列表
	 */
	public void requestList(final HttpRequestListener<List<MonthCardListBean>> listener) {
		String url = "http://203.0.113.10:9080/service/month/show";
		final HttpRequest request = new AppHttpRequest(url, TAG_REQUEST_LIST);
		request.setMethod(1);
		// The callback only relays events; a null listener turns every event into a no-op instead
		// of failing.
		request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
			@Override
			public void OnPreExecute() {
				if (listener != null) {
					listener.onPerExecute();
				}
			}

			@Override
			public void OnResponse(JSONObject response) throws JSONException {
				// optInt yields 0 when code is absent or not numeric, so such a reply takes the
				// success branch below.
				int code = response.optInt("code");
				String description = response.optString("description");
				if (code == 0) {
					JSONArray array = response.optJSONArray("monthCards");
					// A missing monthCards array is replaced by an empty one, so a code-0 reply
					// reports success with an empty list in that case.
					if (array == null) {
						array = new JSONArray();
					}
					if (array != null) {
						List<MonthCardListBean> beanList = new ArrayList<>();
						// Each element is read with getJSONObject, which throws JSONException if
						// an entry is not an object; the exception leaves OnResponse through its
						// throws clause.
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							MonthCardListBean bean = new MonthCardListBean();
							// Missing fields fall back to the opt defaults: 0 for id and fee,
							// false for overTime, and empty strings for the text fields.
							bean.setId(obj.optInt("id"));
							bean.setCardNo(obj.optString("cardNo"));
							bean.setCarNo(obj.optString("carNo"));
							bean.setName(obj.optString("name"));
							bean.setLimitTime(obj.optString("limitTime"));
							bean.setArea(obj.optString("area"));
							bean.setFee(obj.optInt("fee"));
							bean.setOverTime(obj.optBoolean("overTime"));
							beanList.add(bean);
						}
						if (listener != null) {
							listener.onResponseSuccess(code, beanList);
						}
					}
				} else if (code == 1) {
					if (listener != null) {
						// Code 1 goes to onTokenError instead of onResponseError; both receive the
						// server's description.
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
					// A network failure carries no code or description, and the VolleyError itself
					// is not passed on.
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
	 * 创建阿里支付订单
	 *
	 * @param id        月卡id
	 * @param monthSize 应购月数量
	 */
	public void createAliOrder(int id, int monthSize, final HttpRequestListener<AliBean> listener) {
		String url = "http://203.0.113.10:9080/service/month/order";
		final HttpRequest request = new AppHttpRequest(url, TAG_CREATE_ORDER);
		request.setMethod(1);
		// The card id is sent as parkId and the month count as amountMonth. createWxOrder sends
		// the same request to the same endpoint, differing only by payType 2 instead of 1.
		request.addParam("payType", 1);
		request.addParam("parkId", id);
		request.addParam("amountMonth", monthSize);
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
					// The orderSn and order strings are wrapped unchanged in an AliBean; missing
					// keys give empty strings rather than an exception.
					String orderSn = response.optString("orderSn");
					String order = response.optString("order");
					AliBean bean = new AliBean(orderSn, order);
					if (listener != null) {
						listener.onResponseSuccess(code, bean);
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
	 * 创建微信支付订单
	 *
	 * @param id        月卡id
	 * @param monthSize 应购月数量
	 */
	public void createWxOrder(int id, int monthSize, final HttpRequestListener<WxBean> listener) {
		String url = "http://203.0.113.10:9080/service/month/order";
		final HttpRequest request = new AppHttpRequest(url, TAG_CREATE_ORDER);
		request.setMethod(1);
		request.addParam("payType", 2);
		request.addParam("parkId", id);
		request.addParam("amountMonth", monthSize);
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
					// The WeChat payment fields sit in a nested WechatBean object; if it is
					// absent, a code-0 reply produces no success callback.
					JSONObject obj = response.optJSONObject("WechatBean");
					if (obj != null) {
						WxBean bean = new WxBean();
						// Keys are read as spelled by the server, including oderNo, and every
						// value, timeStamp included, is kept as a string.
						bean.setOderNo(obj.optString("oderNo"));
						bean.setAppId(obj.optString("appId"));
						bean.setPartnerId(obj.optString("partnerId"));
						bean.setPrepayId(obj.optString("prepayId"));
						bean.setPackageValue(obj.optString("packageValue"));
						bean.setNonceStr(obj.optString("nonceStr"));
						bean.setTimeStamp(obj.optString("timeStamp"));
						bean.setSign(obj.optString("sign"));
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

	@Override
	public void cancelRequest() {
		// Both tags are cancelled, covering a pending list request and either kind of order
		// request.
		RequestManager.cancelAll(TAG_REQUEST_LIST);
		RequestManager.cancelAll(TAG_CREATE_ORDER);
	}
}
