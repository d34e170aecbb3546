// Stand-in for the JMessage SDK's MessageContent (not served by any registry).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import com.google.gson.jpush.JsonElement;

public abstract class MessageContent {
    public abstract String toJson();

    // The SDK's wire form of a content is its own: no content is rebuilt from it here.
    public static MessageContent fromJson(JsonElement json, ContentType type) {
        return null;
    }
}
