// Stand-in for the JMessage SDK's internal JsonUtils (not served by any registry), over Gson.
package cn.jpush.im.android.image;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
