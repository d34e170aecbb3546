/*
 * Downloads a file from a URL to "update.apk" and then starts the package installer on it, inside
 * a dialog that cannot be cancelled. Calling show() starts a new background thread that streams
 * the body to disk; progress and the final result are posted to the main thread through a Handler,
 * because views may only be touched there. On success the dialog closes and install runs; on any
 * exception it closes and shows a failure toast instead. Each show() call starts its own download
 * thread.
 */
package xjkj.snhl.tyyj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK from the given url on a background thread, showing the progress, then
 * hands the file to the package installer.
 */
public class DownloadDialog extends Dialog {

    private Context mContext;
    private String mUrl;
    private ProgressBar mProgressBar;
    private TextView mProgressTxt;
    /**
     * Bound to the main looper, so runnables posted from the download thread run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public DownloadDialog(@NonNull Context context, String url) {
        super(context);
        mContext = context;
        mUrl = url;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside touch can close the dialog, so it stays until the download
        // ends one way or the other.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initDialog();
    }

    private void initDialog() {
        // 20 dp in pixels; at density 3 that is 60 px of padding on every side.
        int padding = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleTxt = new TextView(mContext);
        titleTxt.setText("正在下载新版本");
        titleTxt.setTextSize(16);
        layout.addView(titleTxt);

        // The horizontal style gives a bar with determinate progress from 0 to setMax(100).
        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mProgressTxt = new TextView(mContext);
        mProgressTxt.setGravity(Gravity.END);
        mProgressTxt.setText("0%");
        layout.addView(mProgressTxt);

        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        HttpURLConnection conn = null;
        try {
            // Prefers the app's external Downloads folder and falls back to internal files when
            // external storage is not available.
            File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = mContext.getFilesDir();
            }
            dir.mkdirs();
            // The same file name is used each time, and FileOutputStream truncates any earlier
            // copy.
            final File file = new File(dir, "update.apk");

            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Is -1 when the server sends no length; then no progress is shown until the final
            // 100.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        count += len;
                        if (total > 0) {
                            // Multiplying as a long avoids int overflow on large files; 2,500,000
                            // of 5,000,000 bytes gives 250,000,000 / 5,000,000 = 50.
                            setProgress((int) (count * 100L / total));
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // Forces 100% even when the length was unknown and the loop never updated the bar.
            setProgress(100);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread because dismiss and starting an activity touch the
                    // UI.
                    dismiss();
                    install(file);
                }
            });
        } catch (Exception e) {
            // Any failure, from connecting to writing, ends here, so the non-cancelable dialog is
            // always closed.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Called from the download thread for each 8 KB chunk; every call posts a separate UI update.
     */
    private void setProgress(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress(progress);
                mProgressTxt.setText(progress + "%");
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed to start an activity from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
