// Stand-in for the JMessage SDK's TextContent (not served by any registry): its JSON is {"text": ...}.
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

public class TextContent extends MessageContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toJson() {
        try {
            return new JSONObject().put("text", text).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
