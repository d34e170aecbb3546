/*
 * Client calls for filling in a user's address and identity details: a chain of list lookups from
 * province to city, area, region, building, unit and door, plus a location check, a phone lookup
 * and a final submit. Every method builds one tagged request, adds its form parameters, attaches
 * an anonymous listener and runs it as a JSON object request. Each listener maps the reply's
 * "code" the same way: 0 is success, 1 is a token error and anything else is a response error,
 * while transport failures go to onNetworkError. Later lookups take values picked from earlier
 * lists; for example, the region list's ids feed the villageId of the building, unit, door and
 * submit calls. cancelRequest cancels any request still pending under the tags declared here.
 */
package xjkj.snhl.tyyj.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 完善用户信息接口
 */
public class PerfectUserInfoModel extends BaseModel {

    /**请求省份**/
    public static final String TAG_REQUEST_PROVINCE = "tag_request_province";
    /**请求城市**/
    public static final String TAG_REQUEST_CITY = "tag_request_city";
    /**请求区县**/
    public static final String TAG_REQUEST_AREA = "tag_request_area";
    /**请求村庄**/
    public static final String TAG_REQUEST_REGION = "tag_request_region";
    /**请求楼栋号**/
    public static final String TAG_REQUEST_BUILDING = "tag_request_building";
    /**请求单元号**/
    public static final String TAG_REQUEST_UNIT = "tag_request_unit";
    /**请求门牌号**/
    public static final String TAG_REQUEST_DOOR = "tag_request_door";
    /**提交**/
    public static final String TAG_SUBMIT = "tag_perfect_user_info_submit";

    /**
     * Tag for the location check; like every TAG_ constant here, it names the request so
     * cancelRequest can drop it.
     */
    public static final String TAG_REQUEST_LOCATE_INFO = "tag_request_locate_info";


    /**
     * Sends the chosen province, city and district names and reports a single integer back. On
     * success the listener gets the reply code and the integer read from the reply's "status"
     * field, which is a different key from the "code" that picks the branch.
     */
    public void requestLocateInfo(final String province, final String city, final String districtAndCounty,
                                  final HttpRequestListener<Integer> listener) {
        // The tag passed here is what RequestManager.cancelAll matches in cancelRequest, so a new
        // request type needs its own tag added there too.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/judgeCity", TAG_REQUEST_LOCATE_INFO);
        request.setMethod(1);
        request.addParam("province", province);
        request.addParam("city", city);
        request.addParam("districtAndCounty", districtAndCounty);
        // Every callback checks the listener for null, so a caller may pass null and still send
        // the request, only without hearing the outcome.
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt returns 0 when "code" is missing or not a number, so a reply without a
                // code is handled as a success.
                int status = response.optInt("code");
                String message = response.optString("description");
                if (status == 0) {
                    // A missing "status" field gives 0 here, which the listener cannot tell apart
                    // from a real 0.
                    int returnId = response.optInt("status");
                    if (listener != null) {
                        listener.onResponseSuccess(status, returnId);
                    }
                } else if (status == 1) {
                    if (listener != null) {
                        listener.onTokenError(status, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(status, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Fetches the province list; inquireType and provinceName are sent as given, and each entry
     * becomes a KeyValueBean holding "number" as the id and "provinceName" as the name.
     */
    public void requestProvince(final int inquireType, final String provinceName, final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/province", TAG_REQUEST_PROVINCE);
        request.setMethod(1);
        // inquireType is forwarded unchanged; this class never reads or checks its value.
        request.addParam("inquireType", inquireType);
        request.addParam("provinceName", provinceName);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int status = response.optInt("code");
                String message = response.optString("description");
                if (status == 0) {
                    // optJSONArray returns null when "districtList" is missing or is not an array.
                    JSONArray array = response.optJSONArray("districtList");
                    // A null array skips the success callback, so the listener gets no success,
                    // token or error call for that reply. An empty array still passes and delivers
                    // an empty list.
                    if (array != null && array.length() >= 0) {
                        List<KeyValueBean> list = new ArrayList<KeyValueBean>();
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws JSONException when an element is not an object.
                            // That exception leaves OnResponse through its throws clause before
                            // any list is delivered.
                            JSONObject task = array.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();
                            // An entry without "number" gets id 0 from optInt.
                            bean.setId(task.optInt("number"));
                            bean.setName(task.optString("provinceName"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(status, list);
                        }
                    }
                } else if (status == 1) {
                    if (listener != null) {
                        listener.onTokenError(status, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(status, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Fetches the cities for a province, sending provinceName and cityName along with inquireType,
     * and builds KeyValueBeans from "number" and "cityName".
     */
    public void requestCity(final int inquireType, final String provinceName, final String cityName, final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/city", TAG_REQUEST_CITY);
        request.setMethod(1);
        request.addParam("inquireType", inquireType);
        request.addParam("provinceName", provinceName);
        request.addParam("cityName", cityName);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int status = response.optInt("code");
                String message = response.optString("description");
                if (status == 0) {
                    // The list sits under "cityList"; the null and empty cases behave as in
                    // requestProvince.
                    JSONArray array = response.optJSONArray("cityList");
                    if (array != null && array.length() >= 0) {
                        List<KeyValueBean> list = new ArrayList<KeyValueBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject task = array.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();
                            bean.setId(task.optInt("number"));
                            bean.setName(task.optString("cityName"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(status, list);
                        }
                    }
                } else if (status == 1) {
                    if (listener != null) {
                        listener.onTokenError(status, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(status, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Fetches areas, filtering by cityName and areaName. Unlike the province and city lookups,
     * each entry's id comes from "cityCode" rather than "number".
     */
    public void requestArea(final int inquireType, final String cityName, final String areaName, final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/area", TAG_REQUEST_AREA);
        request.setMethod(1);
        request.addParam("inquireType", inquireType);
        request.addParam("cityName", cityName);
        request.addParam("areaName", areaName);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int status = response.optInt("code");
                String message = response.optString("description");
                if (status == 0) {
                    JSONArray array = response.optJSONArray("areaList");
                    if (array != null && array.length() >= 0) {
                        List<KeyValueBean> list = new ArrayList<KeyValueBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject task = array.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();
                            // When "cityCode" is missing or not numeric, the id is 0.
                            bean.setId(task.optInt("cityCode"));
                            bean.setName(task.optString("areaName"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(status, list);
                        }
                    }
                } else if (status == 1) {
                    if (listener != null) {
                        listener.onTokenError(status, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(status, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Fetches regions for an area. Each bean's id is the entry's "villageId", which the building,
     * unit, door and submit calls later take as their villageId.
     */
    public void requestRegion(final int inquireType, final String areaName, final String regionTitle, final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/newRegion", TAG_REQUEST_REGION);
        request.setMethod(1);
        request.addParam("inquireType", inquireType);
        // The areaName argument is sent under the key "districtAndCounty", the same key
        // requestLocateInfo uses for its district name.
        request.addParam("districtAndCounty", areaName);
        request.addParam("regionTitle", regionTitle);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int status = response.optInt("code");
                String message = response.optString("description");
                if (status == 0) {
                    JSONArray array = response.optJSONArray("regionList");
                    if (array != null && array.length() >= 0) {
                        List<KeyValueBean> list = new ArrayList<KeyValueBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject task = array.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();
                            // This id is the one later passed back as villageId, so a missing
                            // "villageId" yields 0 and later lookups would send 0.
                            bean.setId(task.optInt("villageId"));
                            bean.setName(task.optString("regionTitle"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(status, list);
                        }
                    }
                } else if (status == 1) {
                    if (listener != null) {
                        listener.onTokenError(status, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(status, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Fetches building names for one village, sending only villageId. Each entry is turned into a
     * bean.
     */
    public void requestBuilding(final int villageId, final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/building", TAG_REQUEST_BUILDING);
        request.setMethod(1);
        request.addParam("villageId", villageId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int status = response.optInt("code");
                String message = response.optString("description");
                if (status == 0) {
                    JSONArray array = response.optJSONArray("buildingList");
                    if (array != null && array.length() >= 0) {
                        List<KeyValueBean> list = new ArrayList<KeyValueBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject task = array.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();
                            // Only the name is set on these beans; the id is left as
                            // KeyValueBean's default, so callers should pass the building name,
                            // not an id, to requestUnit and requestDoor.
                            bean.setName(task.optString("building"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(status, list);
                        }
                    }
                } else if (status == 1) {
                    if (listener != null) {
                        listener.onTokenError(status, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(status, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Fetches units for a building in a village, sending villageId and the building name, and
     * reads names from "locationList".
     */
    public void requestUnit(final int villageId, final String building, final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/location", TAG_REQUEST_UNIT);
        request.setMethod(1);
        request.addParam("villageId", villageId);
        request.addParam("building", building);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int status = response.optInt("code");
                String message = response.optString("description");
                if (status == 0) {
                    // Entries carry only a "location" string, so, as with buildings, these beans
                    // get a name and no id.
                    JSONArray array = response.optJSONArray("locationList");
                    if (array != null && array.length() >= 0) {
                        List<KeyValueBean> list = new ArrayList<KeyValueBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject task = array.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();
                            bean.setName(task.optString("location"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(status, list);
                        }
                    }
                } else if (status == 1) {
                    if (listener != null) {
                        listener.onTokenError(status, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(status, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Fetches door entries for a village, building and unit; each bean gets "houseId" as its id
     * and "house" as its name, and that id is what submit takes as houseId.
     */
    public void requestDoor(final int villageId, final String building, final String unit, final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/house", TAG_REQUEST_DOOR);
        request.setMethod(1);
        request.addParam("villageId", villageId);
        request.addParam("building", building);
        // The unit argument travels under the key "location", matching the key requestUnit reads
        // its entries from.
        request.addParam("location", unit);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int status = response.optInt("code");
                String message = response.optString("description");
                if (status == 0) {
                    JSONArray array = response.optJSONArray("houseList");
                    if (array != null && array.length() >= 0) {
                        List<KeyValueBean> list = new ArrayList<KeyValueBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject task = array.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();
                            // An entry without "houseId" gets id 0.
                            bean.setId(task.optInt("houseId"));
                            bean.setName(task.optString("house"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(status, list);
                        }
                    }
                } else if (status == 1) {
                    if (listener != null) {
                        listener.onTokenError(status, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(status, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Sends the user's real name, ID card number and the chosen address, then on success copies
     * the returned user record into the locally stored user. The context parameter is used only to
     * load and save that stored user, and is not sent.
     */
    public void submit(final String trueName, final String idCardNumber, final int villageId,
                       final String building, final String unit, final String door, final int houseId,
                       final Context context, final int soundOrNot, final int personType, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/sound", TAG_SUBMIT);
        request.setMethod(1);
        request.addParam("trueName", trueName);
        // The idCardNumber argument is sent as "identity", while the reply's copy of it is read
        // from "idCard".
        request.addParam("identity", idCardNumber);
        request.addParam("villageId", villageId);
        request.addParam("building", building);
        request.addParam("location", unit);
        request.addParam("house", door);
        request.addParam("houseId", houseId);
        // soundOrNot goes out as "type" and personType as "persontype"; both are sent as given,
        // without checks.
        request.addParam("type", soundOrNot);
        request.addParam("persontype", personType);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int status = response.optInt("code");
                String message = response.optString("description");
                if (status == 0) {
                    // When "userInfo" is missing or not an object, nothing is stored and the
                    // listener gets no callback for that reply.
                    JSONObject account = response.optJSONObject("userInfo");
                    if (account != null) {
                        // The stored user is loaded, changed field by field and written back, so
                        // any field not listed below keeps its earlier stored value.
                        UserBean user = AppInfo.getUserBean(context);
                        // The access token is replaced with the one in the reply; a missing
                        // "accessToken" stores an empty string.
                        user.setAccessToken(account.optString("accessToken"));
                        user.setTrueName(account.optString("trueName"));
                        user.setIdCard(account.optString("idCard"));
                        user.setWeiId(account.optInt("weiId"));
                        user.setWeiName(account.optString("weiName"));
                        user.setVillageId(account.optInt("villageId"));
                        // The village name is read from "regionTitle", the same key the region
                        // list uses for its names.
                        user.setVillageName(account.optString("regionTitle"));
                        user.setHouseId(account.optInt("houseId"));
                        user.setBuilding(account.optString("building"));
                        user.setUnit(account.optString("unit"));
                        user.setDoor(account.optString("door"));
                        user.setIntegral(account.optInt("integral"));
                        user.setIsValidate(account.optInt("isValidate"));
                        // The user is saved before the listener is told, so code run from
                        // onResponseSuccess reads the updated record.
                        AppInfo.saveUserBean(context, user);
                        if (listener != null) {
                            // The success result is the server's "description" text, not the user
                            // data; callers read the user back from AppInfo.
                            listener.onResponseSuccess(status, message);
                        }
                    }
                } else if (status == 1) {
                    if (listener != null) {
                        listener.onTokenError(status, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(status, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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



    /**查詢電話號碼**/
    public static final String TAG_QUERY_PHONE = "tag_query_phone";

    /**
     * Looks up a phone number for an address given by village, building, unit and door, and
     * delivers only the first "mobile" string found. The context parameter is never used in this
     * method.
     */
    public void queryphone(final int villageId, final String building, final String unit, final String door, final Context context, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/phone", TAG_QUERY_PHONE);
        request.setMethod(1);
        request.addParam("villageId", villageId);
        request.addParam("building", building);
        // This call sends the unit and door as "unit" and "door", while submit sends the same
        // values as "location" and "house".
        request.addParam("unit", unit);
        request.addParam("door", door);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int status = response.optInt("code");
                String message = response.optString("description");
                if (status == 0) {
                    JSONArray array = response.optJSONArray("data");
                    // Unlike the list lookups, an empty "data" array is rejected here. Only
                    // element 0 is read, and any further entries are ignored.
                    if (array != null && array.length() > 0) {
                        JSONObject object = array.optJSONObject(0);
                        if (object != null) {
                            String mobile = object.optString("mobile");
                            // When StringUtil.isNull reports the mobile as null or blank
                            // (optString gives an empty string for a missing key), nothing is
                            // delivered, so the listener gets no result for that reply.
                            if (!StringUtil.isNull(mobile)) {
                                if (listener != null) {
                                    listener.onResponseSuccess(status, mobile);
                                }
                            }
                        }
                    }
                } else if (status == 1) {
                    if (listener != null) {
                        listener.onTokenError(status, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(status, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
        RequestManager.cancelAll(TAG_REQUEST_LOCATE_INFO);
        RequestManager.cancelAll(TAG_REQUEST_PROVINCE);
        RequestManager.cancelAll(TAG_REQUEST_CITY);
        RequestManager.cancelAll(TAG_REQUEST_AREA);
        RequestManager.cancelAll(TAG_REQUEST_REGION);
        RequestManager.cancelAll(TAG_REQUEST_BUILDING);
        RequestManager.cancelAll(TAG_REQUEST_UNIT);
        RequestManager.cancelAll(TAG_REQUEST_DOOR);
        RequestManager.cancelAll(TAG_QUERY_PHONE);
        RequestManager.cancelAll(TAG_SUBMIT);
    }
}
