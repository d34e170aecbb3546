/*
 * Reacts to a contact notification once the sender's user name lookup finishes, adjusting the
 * stored friend state and then publishing a ContactNotifyEvent on the default EventBus. The
 * callback is built around one ContactNotifyMessage, and gotResult copies that message's fields
 * into the event, adding the resolved user name and the sender's app key.
 */
package cn.jpush.im.android.helpers.group;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.conversation.UserInfoDao;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.image.Logger;
import cn.jpush.im.android.image.UserInfoHelper;
import cn.jpush.im.android.protocol.im.event.ContactNotifyMessage;

import java.util.List;

final class ContactNotifyCallback extends UserInfoHelper.UserInfoCallback {
    /**
     * Filled once by the static initializer below; entry 0 is logged for event type 6 and entry 1
     * for the friend-added case.
     */
    private static final String[] STRINGS;

    final ContactNotifyMessage notifyMessage;

    // Decodes the obfuscated string table.
    static {
        String[] encoded = {"", ""};
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 6;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 5;
                        break;
                    case 3:
                        mask = 88;
                        break;
                    default:
                        mask = 72;
                        break;
                }
                // The mask cycles with period five by position, so characters 0 and 5 both use 6
                // and characters 1 and 6 both use 85.
                chars[pos] = (char) (mask ^ chars[pos]);
            }
            STRINGS[index] = new String(chars).intern();
        }
    }

    ContactNotifyCallback(ContactNotifyMessage notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    @Override
    public final void gotResult(int resultCode, String errMsg, List<String> userNames) {
        String appKey;

        // Event type 6 clears the friend flag, note name and note text for the sender's uid.
        if (6 == this.notifyMessage.getEventType()) {
            Logger.debug(GroupEventHandler.TAG, STRINGS[0]);

            UserInfoDao.getInstance();
            UserInfoDao.updateIsFriend(this.notifyMessage.getFromUid(), false);
            UserInfoDao.getInstance();
            UserInfoDao.updateNoteName(this.notifyMessage.getFromUid(), "");
            UserInfoDao.getInstance();
            UserInfoDao.updateNoteText(this.notifyMessage.getFromUid(), "");
        }
        // This check is independent of the type check above, so a message matching both ends with
        // the friend flag set to true, because it runs second.
        if ((2 == this.notifyMessage.getExtra()) && (0 == this.notifyMessage.getReturnCode())) {
            Logger.debug(GroupEventHandler.TAG, STRINGS[1]);

            UserInfoDao.getInstance();
            UserInfoDao.updateIsFriend(this.notifyMessage.getFromUid(), true);
        }

        // A null or empty app key from this lookup is replaced by the client's own app key further
        // down.
        appKey = UserInfoHelper.getAppKey(this.notifyMessage.getFromUid());

        ContactNotifyEvent.Builder builder = new ContactNotifyEvent.Builder();
        builder.setcTime(this.notifyMessage.getCtime())
                .setDesc(this.notifyMessage.getDescription().toStringUtf8())
                .setEventId(this.notifyMessage.getEventId())
                .setEventType(this.notifyMessage.getEventType())
                .setExtra(this.notifyMessage.getExtra())
                .setGid(this.notifyMessage.getGid())
                .setReturnCode(this.notifyMessage.getReturnCode());
        // The event is posted whatever resultCode says; the user name is set only when the first
        // resolved name is non-empty, and otherwise it is left unset.
        if ((userNames != null) && !userNames.isEmpty() && !TextUtils.isEmpty(userNames.get(0))) {
            builder.setFromUsername(userNames.get(0));
        }
        if (TextUtils.isEmpty(appKey)) {
            appKey = JCoreInterface.getAppKey();
        }
        builder.setfromUserAppKey(appKey);

        ContactNotifyEvent event = builder.build();
        EventBus.getDefault().post(event);
    }
}
