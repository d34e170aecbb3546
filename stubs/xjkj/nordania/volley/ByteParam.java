/*
 * Stand-in for xjkj.nordania.volley.ByteParam: bytes with their MIME type, sent as a file part of
 * a multipart upload.
 */
package xjkj.nordania.volley;

public class ByteParam {

    public final byte[] bytes;
    public final String mime;

    private ByteParam(byte[] bytes, String mime) {
        this.bytes = bytes;
        this.mime = mime;
    }

    public static ByteParam createByteParam(byte[] bytes, String mime) {
        return new ByteParam(bytes, mime);
    }
}
