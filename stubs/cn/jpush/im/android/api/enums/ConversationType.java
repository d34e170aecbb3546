// Stand-in for the JMessage SDK's ConversationType (not served by any registry).
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
