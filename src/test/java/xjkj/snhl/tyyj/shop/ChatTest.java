package xjkj.snhl.tyyj.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import app.resources.R;
import cn.jpush.im.android.api.JMessageClient;
import xjkj.snhl.tyyj.activity.MainActivity;
import xjkj.snhl.tyyj.activity.SpikeActivity;
import xjkj.snhl.tyyj.activity.SpikeDetailActivity;

/** The conversation list and a one-to-one chat over the in-memory JMessage stand-in. */
public class ChatTest extends ShopTestBase {

    @Test
    public void conversationsAndOneToOneChat() {
        // 李四 writes first, then 张三 uses the app
        JMessageClient.login("13900000003", "", null);
        // Addresses the app user's number with an empty app key. The same empty key is used later
        // to look up the conversation.
        JMessageClient.sendMessage(JMessageClient.createSingleTextMessage("13800000001", "", "你好，张三"));
        JMessageClient.login("13900000004", "", null);
        JMessageClient.sendMessage(JMessageClient.createSingleTextMessage("13800000001", "", "周末打球吗"));
        // The app login comes after both sends, so the app user only receives these messages and
        // sends neither of them.
        login("13800000001");
        start(MainActivity.class, null);

        SpikeActivity list = start(SpikeActivity.class, null);
        settle();
        // Each conversation row renders as the sender's number, a newline, then the last message.
        // Both rows are checked with contains, so their order is not asserted.
        assertTrue(texts(screen(list)).contains("13900000004\n周末打球吗\n"));
        assertTrue(texts(screen(list)).contains("13900000003\n你好，张三\n"));
        // Tapping the row of the first sender opens the one-to-one chat with that account.
        tap(screen(list), "13900000003", R.id.layout);
        SpikeDetailActivity chat = next(list, SpikeDetailActivity.class);
        settle();
        assertTrue(texts(screen(chat)).contains("你好，张三"));

        // empty text: the send button is off and nothing is sent
        EditText edit = chat.findViewById(R.id.edit);
        // Typing a character and then clearing it puts the box through a change to empty. The
        // button state then follows empty text rather than the screen's initial state.
        edit.setText("x");
        edit.setText("");
        assertFalse(chat.findViewById(R.id.select_layout).isClickable());
        // The conversation size is taken before the tap, so a send that does nothing shows up as
        // an unchanged count.
        int sent = JMessageClient.getSingleConversation("13900000003", "").getAllMessage().size();
        click(chat.findViewById(R.id.select_layout));
        assertEquals(sent, JMessageClient.getSingleConversation("13900000003", "").getAllMessage().size());

        edit.setText("你好，李四");
        click(chat.findViewById(R.id.select_layout));
        settle();
        // A successful send empties the box, shows the text, and grows the conversation by exactly
        // one over the count saved earlier.
        assertEquals("", edit.getText().toString());
        assertTrue(texts(screen(chat)).contains("你好，李四"));
        assertEquals(sent + 1, JMessageClient.getSingleConversation("13900000003", "").getAllMessage().size());
    }
}
