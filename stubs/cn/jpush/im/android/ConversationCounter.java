// Stand-in for the JMessage SDK's internal ConversationCounter (not served by any registry): only
// the application context, which JMessageClient.init sets.
package cn.jpush.im.android;

import android.content.Context;

public class ConversationCounter {
    public static Context context;
}
