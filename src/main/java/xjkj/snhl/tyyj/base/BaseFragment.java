/*
 * Base tab or page for a presenter and view pairing, the fragment twin of BaseActivity: onCreate
 * builds mPresenter by reflection from getPresenterClass and getViewClass, passing the fragment
 * itself (so it exists before onCreateView), and onDestroy calls the presenter's clear. Its
 * IBaseView methods show one loading dialog, centered toasts, open the login screen or react to a
 * token error, all on the hosting activity.
 */
package xjkj.snhl.tyyj.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Constructor;

import app.resources.R;
import xjkj.snhl.tyyj.activity.LoginActivity;
import xjkj.snhl.tyyj.activity.MainActivity;

/**
 * T is the presenter type; K is the view type used to find the presenter's constructor, so the
 * subclass must itself be an instance of K.
 */
public abstract class BaseFragment<T extends IBasePresenter, K> extends Fragment implements IBaseView {
    protected T mPresenter;
    //加载框
    private LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }

    @Override
    public void showLoadingDialog() {
        //先关闭否则loading不会消失
        cancelLoadingDialog();
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showNetErrorToast() {
        Toast toast = Toast.makeText(getActivity(), getString(R.string.net_error), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showToast(String desc) {
        Toast toast = Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void tokenError() {
        Toast toast = Toast.makeText(getActivity(), getString(R.string.token_error), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        AppInfo.clearAllUserInfo(getActivity());
    }

    @Override
    public void skipToLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    protected void initPresenter() {
        try {
            Constructor<T> constructor = getPresenterClass().getConstructor(getViewClass());
            mPresenter = constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract Class<T> getPresenterClass();

    protected abstract Class<K> getViewClass();
}
