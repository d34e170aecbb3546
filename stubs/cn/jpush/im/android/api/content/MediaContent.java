// Stand-in for the JMessage SDK's MediaContent (not served by any registry).
package cn.jpush.im.android.api.content;

public abstract class MediaContent extends MessageContent {
}
