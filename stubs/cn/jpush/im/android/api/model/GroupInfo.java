// Stand-in for the JMessage SDK's GroupInfo (not served by any registry). Groups are not kept here.
package cn.jpush.im.android.api.model;

public class GroupInfo {
}
