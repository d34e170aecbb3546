// Stand-in for the protobuf ByteString that the JMessage SDK's protocol classes carry (not served by
// any registry): bytes read as UTF-8.
package cn.jpush.im.android.protocol;

import java.nio.charset.StandardCharsets;

public class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
