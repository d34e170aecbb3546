/*
 * App-wide constants: SDCARD_PATH is the folder on external storage where camera shots, picked
 * pictures and the cropped avatar are written before upload.
 */
package xjkj.snhl.tyyj.constant;

import android.os.Environment;

public class Constant {

    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tyyj";
}
