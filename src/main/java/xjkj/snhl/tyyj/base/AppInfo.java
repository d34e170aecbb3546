/*
 * Holds the app's shared session state: static tab and chat-login flags, plus the signed-in user,
 * a first-launch mark and a car number, each in its own private SharedPreferences file.
 * saveUserBean writes every user field to "user" and then calls addRequestHead, which reads the
 * fields back and turns them into RequestManager headers. isLogin, hasVillage and isValidate
 * re-read that file, so their answers follow the latest save or clear. clearAllUserInfo undoes a
 * login by zeroing userId, dropping headers, raising every tab flag and logging out of
 * JMessageClient.
 */
package xjkj.snhl.tyyj.base;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.im.android.api.JMessageClient;

import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.nordania.volley.toolbox.RequestManager;

public class AppInfo {
    
    /**
     * Public mutable flags shared across the process; refreshAllTab and clearAllUserInfo set every
     * one back to true.
     */
    public static boolean FLAG_FIRST_TAB = true;
    public static boolean FLAG_SECOND_TAB = true;
    public static boolean FLAG_THIRD_TAB = true;
    public static boolean FLAG_FOURTH_TAB = true;
    public static boolean FLAG_FIFTH_TAB = true;

    /**
     * Only clearAllUserInfo touches it here, setting it false right after JMessageClient.logout.
     */
    public static boolean J_MESSAGE_LOGIN = false;

    public static void  refreshAllTab() {
        FLAG_FIRST_TAB = true;
        FLAG_SECOND_TAB = true;
        FLAG_THIRD_TAB = true;
        FLAG_FOURTH_TAB = true;
        FLAG_FIFTH_TAB = true;
    }

    public static void saveUserBean(Context context, UserBean info) {
        SharedPreferences sp = context.getSharedPreferences("user", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("accessToken", info.getAccessToken());
        editor.putInt("userId", info.getUserId());
        editor.putString("avatar", info.getAvatar());
        editor.putString("nickName", info.getNickName());
        editor.putString("trueName", info.getTrueName());
        editor.putString("phone", info.getPhone());
        editor.putString("idCard", info.getIdCard());
        editor.putInt("weiId", info.getWeiId());
        editor.putString("weiName", info.getWeiName());
        editor.putInt("villageId", info.getVillageId());
        editor.putString("villageName", info.getVillageName());
        editor.putInt("houseId", info.getHouseId());
        editor.putString("building", info.getBuilding());
        editor.putString("unit", info.getUnit());
        editor.putString("door", info.getDoor());
        editor.putInt("integral", info.getIntegral());
        editor.putInt("isValidate", info.getIsValidate());
        editor.putString("houseArea", info.getHouseArea());
        editor.putInt("uncleUserId", info.getUncleUserId());
        // Committed before addRequestHead, which rebuilds the headers by reading these same keys
        // back; a bean with userId 0 leaves the headers as they were.
        editor.commit();
        addRequestHead(context);
    }

    /**
     * Always builds a fresh bean and never returns null; missing keys fall back to 0 or the given
     * default, so a user never saved reads as userId 0.
     */
    public static UserBean getUserBean(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user", 0);
        UserBean info = new UserBean();
        info.setAccessToken(sp.getString("accessToken", ""));
        info.setUserId(sp.getInt("userId", 0));
        info.setAvatar(sp.getString("avatar", ""));
        info.setNickName(sp.getString("nickName", ""));
        info.setTrueName(sp.getString("trueName", ""));
        info.setPhone(sp.getString("phone", ""));
        info.setIdCard(sp.getString("idCard", ""));
        info.setWeiId(sp.getInt("weiId", 0));
        info.setWeiName(sp.getString("weiName", ""));
        info.setVillageId(sp.getInt("villageId", 0));
        info.setVillageName(sp.getString("villageName", ""));
        info.setHouseId(sp.getInt("houseId", 0));
        info.setBuilding(sp.getString("building", ""));
        info.setUnit(sp.getString("unit", ""));
        info.setDoor(sp.getString("door", ""));
        info.setIntegral(sp.getInt("integral", 0));
        info.setIsValidate(sp.getInt("isValidate", 0));
        info.setHouseArea(sp.getString("houseArea", ""));
        info.setUncleUserId(sp.getInt("uncleUserId", 0));
        return info;
    }

    public static void saveIsFirst(Context context) {
        SharedPreferences sp = context.getSharedPreferences("isfirst", 0);
        SharedPreferences.Editor editor = sp.edit();
        // IsFirst reports false until this has run once.
        editor.putBoolean("isFirst", true);
        editor.commit();
        editor.apply();
    }

    public static boolean IsFirst(Context context) {
        boolean sp = context.getSharedPreferences("isfirst", 0).getBoolean("isFirst", false);
        return sp;
    }



    /**
     * Logged in means a stored userId above 0, e.g. 42 passes while the 0 left by clearAllUserInfo
     * fails; each getUserBean call re-reads every key.
     */
    public static boolean isLogin(Context context) {
        return getUserBean(context) != null && getUserBean(context).getUserId() > 0;
    }

    /**
     * Does nothing when logged out, so earlier headers stay. Otherwise clears all headers first so
     * repeated calls don't pile up, then sends userId as master, villageId as region, phone as
     * mobile, weiId as property, the token as accessToken and uncleUserId as userid.
     */
    public static void addRequestHead(Context context) {
        if (isLogin(context)) {
            RequestManager.removeAllHeader();
            RequestManager.addHeader("master", String.valueOf(getUserBean(context).getUserId()));
            RequestManager.addHeader("region", String.valueOf(getUserBean(context).getVillageId()));
            RequestManager.addHeader("mobile", String.valueOf(getUserBean(context).getPhone()));
            RequestManager.addHeader("property", String.valueOf(getUserBean(context).getWeiId()));
            RequestManager.addHeader("accessToken", String.valueOf(getUserBean(context).getAccessToken()));
            RequestManager.addHeader("userid", String.valueOf(getUserBean(context).getUncleUserId()));
        }
    }

    public static void clearAllUserInfo(Context context) {
        RequestManager.removeAllHeader();
        SharedPreferences sp = context.getSharedPreferences("user", 0);
        SharedPreferences.Editor editor = sp.edit();
        // Only userId is reset; the other fields stay stored, but userId 0 alone makes isLogin,
        // hasVillage and isValidate return false.
        editor.putInt("userId", 0);
        editor.commit();
        refreshAllTab();
        JMessageClient.logout();
        J_MESSAGE_LOGIN = false;
    }

    /**
     * Example: userId 7 with villageId 0 gives false; with villageId 3 it gives true.
     */
    public static boolean hasVillage(Context context) {
        return isLogin(context)
                && getUserBean(context).getVillageId() > 0;
    }

    /**
     * Needs a login, a villageId above 0 and isValidate exactly 1; a value of 0 or 2 gives false.
     */
    public static boolean isValidate(Context context) {
        return isLogin(context)
                && isLogin(context)
                && getUserBean(context).getVillageId() > 0
                && getUserBean(context).getIsValidate() == 1;

    }

    /**
     * Kept in its own "car" file, so clearAllUserInfo leaves it in place.
     */
    public static void saveCar(Context context,String carNo) {
        SharedPreferences sp = context.getSharedPreferences("car", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("carNo",carNo);
        editor.commit();
    }
    public static String getCar(Context context) {
        return context.getSharedPreferences("car", 0).getString("carNo","");
    }
}
