/*
 * Checks the SDK's framing both ways. packgeDatas puts the bytes between AA and 55 and prefixes A5
 * to each AA, 55 or A5 inside them. A TransferprotocolHelp fed the frame one byte at a time hands
 * the unescaped bytes to its callback. checkErro accepts them with their LRC byte and rejects them
 * once one byte changes.
 */
package xjkj.snhl.tyyj.door;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.mt.sdk.longdatas.protocol.TransferprotocolHelp;

/** The MT beacons' long-data link: AA ... 55 frames, A5 escaping the three marks, an LRC that sums to 0. */
public class FramingTest {

    @Test
    public void aFrameEscapesItsMarksAndUnpacksWithAnLrcThatChecks() {
        byte[] body = {0x01, (byte) 0xAA, 0x02, 0x55, (byte) 0xA5};
        // The LRC byte is computed over the five body bytes and appended as the sixth byte of the
        // data.
        byte[] datas = {0x01, (byte) 0xAA, 0x02, 0x55, (byte) 0xA5, TransferprotocolHelp.getLRCCheckByte(body, body.length)};
        byte[] frame = TransferprotocolHelp.packgeDatas(datas);
        assertArrayEquals(new byte[] {(byte) 0xAA, 0x01, (byte) 0xA5, (byte) 0xAA, 0x02, (byte) 0xA5, 0x55, (byte) 0xA5,
                (byte) 0xA5, datas[5], 0x55}, frame);

        List<byte[]> got = new ArrayList<>();
        TransferprotocolHelp link = new TransferprotocolHelp();
        link.setCallback(got::add);
        for (byte b : frame) {
            link.putByte(b);
        }
        assertArrayEquals(datas, got.get(0));
        assertTrue(TransferprotocolHelp.checkErro(got.get(0)));
        got.get(0)[2]++;
        assertFalse(TransferprotocolHelp.checkErro(got.get(0)));
    }
}
