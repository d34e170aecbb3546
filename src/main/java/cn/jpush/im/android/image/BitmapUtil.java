/*
 * Decodes image files at a reduced sample size chosen from the screen density and a requested edge
 * length, and writes bitmaps as PNG files under a directory built from the app's files directory.
 * decodeSampledBitmap reads the image bounds first, hands them to computeSampleSize, then decodes
 * again with that sample size. createThumbnail chains this with a request size of 150, saves the
 * result through writeBitmap and recycles it. The static initializer reads
 * ConversationCounter.context, so that context must be set before this class is first touched.
 */
package cn.jpush.im.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import cn.jpush.im.android.ConversationCounter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {

    /**
     * Holds eight decoded entries: index 0 and 7 are the subdirectories for thumbnails and saved
     * bitmaps, and the others are log text.
     */
    private static final String[] strings;
    private static final Object lock;
    private static final String cacheDir;

    /**
     * Public and non-final, so reassigning it changes the density that every later
     * computeSampleSize call uses.
     */
    public static DisplayMetrics displayMetrics;

    /**
     * Example: density 2.0 and requestSize 150 give realSize 300 and targetSize 90000; for a
     * 4000x3000 image lowerBound is ceil(sqrt(133.3)) = 12 and upperBound is min(13, 10) = 10, so
     * initialSize becomes 12 and rounds up to 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int requestSize) {
        float scale = displayMetrics.density;
        Logger.d(strings[2], strings[6] + scale + strings[5] + requestSize);
        int realSize = (int) (scale * requestSize);
        int targetSize = (int) Math.pow(realSize, 2.0);
        int minSize = realSize;

        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (targetSize == -1) ? 1 : (int) Math
            .ceil(Math.sqrt(w * h / (double) targetSize));
        int upperBound = (minSize == -1) ? 128 : (int) Math.min(Math.floor(w / (double) minSize),
            Math.floor(h / (double) minSize));
        int initialSize = upperBound;
        if (upperBound < lowerBound) {
            initialSize = lowerBound;
        } else if ((targetSize == -1) && (minSize == -1)) {
            initialSize = 1;
        } else if (minSize == -1) {
            initialSize = lowerBound;
        }

        // round to a power of two up to 8, otherwise to a multiple of 8
        int sampleSize;
        if (initialSize <= 8) {
            // The loop doubles until it reaches initialSize, so 3 becomes 4, 8 stays 8, and 1 or
            // less gives 1.
            for (sampleSize = 1; sampleSize < initialSize; sampleSize <<= 1) {
            }
        } else {
            sampleSize = (initialSize + 7) / 8 * 8;
        }

        Logger.d(strings[2], strings[4] + options.outWidth + strings[1] + options.outHeight);
        Logger.d(strings[2], strings[3] + sampleSize);
        return sampleSize;
    }

    public static synchronized Bitmap decodeSampledBitmap(String pathName, BitmapFactory.Options options,
                                                          int requestSize) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        // The caller's options object is changed here and left in bounds-only mode; the real
        // decode uses the separate opts below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = computeSampleSize(options, requestSize);
        opts.outWidth = options.outWidth;
        opts.outHeight = options.outHeight;
        opts.inJustDecodeBounds = false;
        // BitmapFactory returns null when the file cannot be decoded, and that null passes
        // straight to the caller.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        return bitmap;
    }

    public static synchronized String saveBitmap(Bitmap bitmap, String name) {
        String path = writeBitmap(bitmap, strings[7], name);
        return path;
    }

    private static synchronized String writeBitmap(Bitmap bitmap, String secondDir, String name) {
        File file = null;
        FileOutputStream fos = null;
        String rst = null;

        try {
            if (bitmap != null) {

                // Paths are joined by plain concatenation, so any separator must already be part
                // of cacheDir, secondDir or name.
                File dir = new File(cacheDir + "" + secondDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file = new File(dir.getAbsoluteFile() + "" + name);
                // If the file already exists this does nothing, and the FileOutputStream below
                // truncates it.
                file.createNewFile();

                fos = new FileOutputStream(file);
                // Android ignores the quality argument for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.flush();
                // rst is set only after a full write, so a null bitmap or any IOException yields
                // null.
                rst = file.getAbsolutePath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        return rst;
    }

    public static String createThumbnail(String pathName, BitmapFactory.Options options, String thumbnailName) {
        Bitmap thumbnailBitmap = decodeSampledBitmap(pathName, options, 150);
        String thumbnailPath = null;

        if (thumbnailBitmap != null) {
            thumbnailPath = saveThumbnail(thumbnailBitmap, thumbnailName);
            // The thumbnail is only needed on disk, so its pixel memory is released at once;
            // callers get just the path.
            thumbnailBitmap.recycle();
        }
        return thumbnailPath;
    }

    private static synchronized String saveThumbnail(Bitmap bitmap, String name) {
        String path = writeBitmap(bitmap, strings[0], name);
        return path;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        // XOR is its own inverse, so the same key both encodes and decodes; interning makes equal
        // results share one instance.
        return new String(chars).intern();
    }

    static {
        String[] encoded = {"", "", "", "", "", "", "", ""};
        String[] as = new String[8];
        for (int j = 0; j < as.length; j++) {
            as[j] = decode(encoded[j]);
        }
        strings = as;
        // A null context here throws during class initialization, after which the class cannot be
        // used.
        cacheDir = new StringBuilder().append(ConversationCounter.context.getFilesDir())
                .append(decode("")).toString();
        displayMetrics = ConversationCounter.context
                .getApplicationContext()
                .getResources()
                .getDisplayMetrics();
        lock = new Object();
    }
}
