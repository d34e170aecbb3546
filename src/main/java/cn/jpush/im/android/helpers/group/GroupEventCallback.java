package cn.jpush.im.android.helpers.group;

import cn.jpush.im.android.image.Logger;
import cn.jpush.im.android.image.UserInfoHelper;
import cn.jpush.im.android.protocol.im.event.ContactNotifyMessage;

import java.util.List;

/**
 * After the user names for a group notification's target uids are resolved, forwards the
 * notification to GroupEventHandler according to its event type: 9 is a member exit, 10 members
 * added, 11 members removed and 12 a group info update. Any failed or empty lookup stops it with
 * only a warning, so the handler is never called in that case.
 */
final class GroupEventCallback extends UserInfoHelper.UserInfoCallback {
    /**
     * Entries 0 to 2 are fragments of the debug line in gotResult, and entry 3 is the warning
     * text.
     */
    private static final String[] STRINGS;

    final GroupEventHandler         handler;
    final ContactNotifyMessage      notifyMessage;

    // Decodes the obfuscated string table.
    static {
        String[] encoded = {"", "", "", ""};
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 52;
                        break;
                    case 2:
                        mask = 59;
                        break;
                    case 3:
                        mask = 122;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                // Same period-five XOR cycle as the sibling callbacks, using masks 83, 52, 59, 122
                // and 59.
                chars[pos] = (char) (mask ^ chars[pos]);
            }
            STRINGS[index] = new String(chars).intern();
        }
    }

    GroupEventCallback(GroupEventHandler handler, ContactNotifyMessage notifyMessage) {
        this.handler = handler;
        this.notifyMessage = notifyMessage;
    }

    @Override
    public final void gotResult(int resultCode, String errMsg, List<String> userNames) {
        Logger.debug(GroupEventHandler.TAG, STRINGS[2] + this.notifyMessage.getToUidList() + STRINGS[1] + userNames + STRINGS[0] + this.notifyMessage.getEventType());

        // A nonzero result or a null name list returns before dispatch, so no handler method runs
        // and the caller is not told.
        if ((0 != resultCode) || (userNames == null)) {
            Logger.warn(GroupEventHandler.TAG, STRINGS[3]);
            return;
        }
        // Event types other than 9 to 12 match no case and do nothing.
        switch (this.notifyMessage.getEventType()) {
            case 9:
                // The exit and removal paths also pass the description decoded as UTF-8, while the
                // added path does not.
                this.handler.onMemberExit(this.notifyMessage.getFromUid(), this.notifyMessage.getGid(), this.notifyMessage.getEventId(),
                        this.notifyMessage.getToUidList(), userNames, this.notifyMessage.getMsgId(),
                        this.notifyMessage.getDescription().toStringUtf8());
                break;
            case 10:
                this.handler.onMembersAdded(this.notifyMessage.getFromUid(), this.notifyMessage.getGid(), this.notifyMessage.getEventId(),
                        this.notifyMessage.getToUidList(), userNames, this.notifyMessage.getMsgId());
                break;
            case 11:
                this.handler.onMembersRemoved(this.notifyMessage.getFromUid(), this.notifyMessage.getGid(), this.notifyMessage.getEventId(),
                        this.notifyMessage.getToUidList(), userNames, this.notifyMessage.getMsgId(),
                        this.notifyMessage.getDescription().toStringUtf8());
                break;
            case 12:
                // Info updates go to a static handler method with the whole message, and the
                // resolved names are not used.
                GroupEventHandler.onGroupInfoUpdated(this.notifyMessage);
                break;
        }
    }
}
