/*
 * Uploads a picture file as the user's new head image and turns the server's JSON reply into
 * HttpRequestListener callbacks. uploadHeadIcon reads the file through getSmallBitmapByte, which
 * downsamples it with calculateInSampleSize and re-encodes it as JPEG, then sends the bytes under
 * one request tag. On success, the returned image URL is stored in the saved UserBean before the
 * listener is told; cancelRequest cancels by that same tag.
 */
package xjkj.snhl.tyyj.widget.cutHeadImg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.ByteParam;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CutHeadImgModel extends BaseModel {

    /**
     * Shared by every upload, so cancelRequest cancels all pending uploads made through any
     * instance of this model.
     */
    private static final String TAG_UPLOAD_HEAD_IMG = "tag_upload_head_img";

    public void uploadHeadIcon(final Context context, String uri,
                               final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/uploadImg", TAG_UPLOAD_HEAD_IMG);
        // 1: POST
        request.setMethod(1);
        // The file is re-encoded rather than sent as is, so a large photo goes out as a smaller
        // JPEG in the headImg part with an image/jpg type.
        byte[] bytes = getSmallBitmapByte(uri);
        ByteParam byteParam = ByteParam.createByteParam(bytes, "image/jpg");
        request.addParam("headImg", byteParam);
        request.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            // The reply's code picks the callback: 0 means success, 1 a token error, and anything
            // else a response error; optInt yields 0 when code is absent, so such a reply counts
            // as success.
            @Override
            public void OnResponse(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.optInt("code");
                String desc = jsonObject.optString("description");
                if (code == 0) {
                    // The new avatar URL is saved to the stored user before onResponseSuccess, so
                    // anything reading the user after that sees the updated value.
                    UserBean userBean = AppInfo.getUserBean(context);
                    userBean.setAvatar(jsonObject.optString("headImgUrl"));
                    AppInfo.saveUserBean(context, userBean);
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

            // Transport failures reach the listener only as a network error; the VolleyError
            // detail is not passed on.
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
        request.executeByteRequest();
    }

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_UPLOAD_HEAD_IMG);
    }

    /**
     * Returns null for an empty path, a missing file or a file that BitmapFactory cannot decode.
     */
    public static byte[] getSmallBitmapByte(String filePath) {
        byte[] bytes = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                // Uses two passes: the first only reads the image size into options, and the
                // second decodes with the sample size chosen from it, so a large photo is never
                // decoded at full size; RGB_565 uses two bytes per pixel instead of four.
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                BitmapFactory.decodeFile(filePath, options);
                options.inSampleSize = calculateInSampleSize(options, 960, 1600);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    bytes = baos.toByteArray();
                }
            }
        }
        return bytes;
    }

    /**
     * Picks a downsampling factor against a 960 by 1600 target: 1 when the image fits, otherwise
     * the smaller of the rounded height and width ratios, so the less oversized side decides. E.g.
     * a 1920 by 3200 image gives ratios 2 and 2, hence 2; a 3000 by 1200 image gives a height
     * ratio of round(0.75)=1 and a width ratio of round(3.125)=3, hence 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
