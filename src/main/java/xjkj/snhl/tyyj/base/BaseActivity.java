/*
 * Base screen for a presenter and view pairing: onCreate builds mPresenter by reflection from the
 * subclass's getPresenterClass and getViewClass, passing the activity itself, and onDestroy calls
 * the presenter's clear. It implements IBaseView, so presenters can show or cancel a single
 * loading dialog, show centered toasts, open the login screen or react to a token error. Title bar
 * helpers wire the shared back arrow, title and settings views. Keyboard and network helpers
 * support them, and every startActivity through it plays the start transition.
 */
package xjkj.snhl.tyyj.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Constructor;

import app.resources.R;
import xjkj.snhl.tyyj.activity.LoginActivity;
import xjkj.snhl.tyyj.activity.MainActivity;

/**
 * T is the presenter type; K is the view type used to find the presenter's constructor, so the
 * subclass must itself be an instance of K.
 */
public abstract class BaseActivity<T extends IBasePresenter, K> extends AppCompatActivity implements IBaseView {
    /**
     * Stays null if initPresenter fails, which is why onDestroy checks it before calling clear.
     */
    protected T mPresenter;
    //加载框
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the presenter exists before any code a subclass runs
        // after its own super.onCreate call.
        initPresenter();
        //沉浸式
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets content draw under a transparent status bar; the branch is limited to API 21
            // and up, where setStatusBarColor exists.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every launch through this override, including skipToLogin and tokenError, plays the
        // start transition.
        initStartActivityAnimation();
    }

    @Override
    public void showLoadingDialog() {
        //先关闭否则loading不会消失
        cancelLoadingDialog();
        //再显示
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Nulling the field makes repeated cancels harmless and lets showLoadingDialog always
        // start with no dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showNetErrorToast() {
        Toast toast = Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showToast(String desc) {
        Toast toast = Toast.makeText(this, desc, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void tokenError() {
        // Hides the keyboard, then opens MainActivity and wipes the session through
        // clearAllUserInfo, which drops headers, zeroes userId and logs out of chat.
        hintKbTwo();
        Toast toast = Toast.makeText(this, getString(R.string.token_error), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        AppInfo.clearAllUserInfo(this);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void skipToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

    }

    public void initStartActivityAnimation() {
        overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
    }

    public void initFinishActivityAnimation() {
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    protected void initPresenter() {
        try {
            // Needs a public constructor taking exactly the getViewClass type, e.g. a presenter
            // built as (ILoginView v) with getViewClass returning ILoginView.class; any failure is
            // printed and mPresenter stays null.
            Constructor<T> constructor = getPresenterClass().getConstructor(getViewClass());
            mPresenter = constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract Class<T> getPresenterClass();

    protected abstract Class<K> getViewClass();

    /**
     * Must run after a layout holding back_arrow_img and title_txt is set, or findViewById returns
     * null and setting the listener throws; the back arrow hides the keyboard before finishing.
     */
    public void initTitleBar(int id) {
        ImageView backImg = (ImageView) findViewById(R.id.back_arrow_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo();
                finish();
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText(getString(id));
    }

    public void initTitleBar(String title) {
        ImageView backImg = (ImageView) findViewById(R.id.back_arrow_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo();
                finish();
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText(title);
    }

    /**
     * The back arrow goes through onBackPressed instead of finish, so any subclass override of
     * onBackPressed runs.
     */
    public void initTitleBarWithOutFinishAnimation(String title) {
        ImageView backImg = (ImageView) findViewById(R.id.back_arrow_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo();
                onBackPressed();
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText(title);
    }

    /**
     * Uses the bar_set_img view from the current layout; the one-argument form below sets only the
     * image and keeps any listener already attached.
     */
    public void initSettingImg(int id, View.OnClickListener listener) {
        ImageView setImg = (ImageView) findViewById(R.id.bar_set_img);
        setImg.setImageResource(id);
        setImg.setOnClickListener(listener);
    }

    public void initSettingImg(int id) {
        ImageView setImg = (ImageView) findViewById(R.id.bar_set_img);
        setImg.setImageResource(id);
    }

    public void initSettingTxt(String txt) {
        TextView setTxt = (TextView) findViewById(R.id.bar_set_txt);
        setTxt.setText(txt);
    }

    /**
     * Returns true as soon as any network reports CONNECTED; an empty list gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
        for (int i = 0; i < networkInfo.length; i++) {
            if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so it can show the keyboard as well as
     * hide it.
     */
    public void hintKbOne() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard only when a view has focus and holds a window token; otherwise it does
     * nothing.
     */
    public void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
