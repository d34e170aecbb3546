/*
 * Shows one web page inside the app together with an order button, bound to R.id.order_txt, that
 * opens CleaningPay1Activity. onCreate reads the title, URL and HTML string from the Intent
 * extras, creates the WebView in code inside the layout container and loads the URL, the HTML or
 * both. The inner clients drive the progress bar, pass each clicked link through the
 * OverrideUrlLoading hook before loading it in place, and send downloads to an outside app; the
 * back key walks the page history before leaving the screen.
 */
package xjkj.snhl.tyyj.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.net.URLDecoder;

import app.resources.R;
import xjkj.snhl.tyyj.activity.CleaningPay1Activity;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.utils.StringUtil;

/**
 * 基类方法
 */
@SuppressLint("SetJavaScriptEnabled")
public class BottomBtnWebActivity extends BaseActivity{

    public static final String FLAG_PARAMETER_TITLE = "title";
    public static final String FLAG_PARAMETER_URL = "URL";
    public static final String FLAG_PARAMETER_DATA = "data";
    private FrameLayout mWebViewContainer;
    private WebView mWebView;

    private String mTitle;
    private String mUrl;/*首页传递URL*/
    private String mWebData;/*主页传递data*/

    private ProgressBar mProgress;

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected Class getViewClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_btn_web);
        // getExtras() returns null when the Intent has no extras and the next line would then
        // throw, so this screen must be started with at least one extra.
        Bundle bundle = getIntent().getExtras();
        mTitle = bundle.getString(FLAG_PARAMETER_TITLE, getString(R.string.app_name));
        mUrl = bundle.getString(FLAG_PARAMETER_URL);
        initTitleBar(mTitle);
        ButterKnife.bind(this);

        mWebViewContainer = (FrameLayout) findViewById(R.id.pull_refresh_webview);
        mProgress = (ProgressBar) findViewById(R.id.progressDeterminate);
        // Built with the application context and placed in the container in code; onDestroy takes
        // it out again before destroying it.
        mWebView = new WebView(getApplicationContext());
        mWebViewContainer.addView(mWebView);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);// 设置JS脚本
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.getSettings().setAllowFileAccess(true);

        // 表单数据的保存
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);// 设置插件支持
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeViewClient());
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Page scripts reach this activity as memedai; on API 17 and later only methods annotated
        // @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(this, "memedai");// 给webview添加供js调用的对象
        mWebView.getSettings().setDomStorageEnabled(true);// 设置DOM
        // app cache API removed in SDK 33: mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 4);// 设置缓冲大小，我设的是4M
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        // app cache API removed in SDK 33: mWebView.getSettings().setAppCachePath(appCacheDir);
        mWebView.getSettings().setAllowFileAccess(true);
        // app cache API removed in SDK 33: mWebView.getSettings().setAppCacheEnabled(true);
        if(!StringUtil.isNull(mUrl)){			//进行网络的加载
            mWebView.loadUrl(mUrl);
        }
        // Checked after the URL, so when both extras are given the HTML load is issued last and
        // supersedes the URL.
        mWebData = bundle.getString(FLAG_PARAMETER_DATA);
        if(!StringUtil.isNull(mWebData)){
            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认加载的文本编码
            mWebView.loadData(mWebData, "text/html; charset=UTF-8", null);//加载String
        }
    }


    @Override
    protected void onResume() {
        if (mWebView != null) {
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The container is emptied before destroy so the destroyed view no longer sits in the
        // layout.
        if (mWebView != null) {
            mWebViewContainer.removeAllViews();
            mWebView.removeAllViews();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.setDownloadListener(null);
        }
        super.onDestroy();
    }

    /**
     * Subclass hook that receives each clicked link after URL decoding; returning true keeps the
     * WebView from loading it, and the default false loads every link in place.
     */
    protected boolean OverrideUrlLoading(String url) {
        return false;
    }


    // 监听回退区替代自带的返回功能
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back goes to the previous page while one exists; otherwise, and for every other key,
        // super handles the event.
        if (mWebView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }

    /**
     * Bound to order_txt through BottomBtnWebActivity_ViewBinding; opens CleaningPay1Activity with
     * no extras and leaves this page on the back stack.
     */
    @OnClick(R.id.order_txt)
    public void order(){
        Intent intent = new Intent(BottomBtnWebActivity.this, CleaningPay1Activity.class);
        startActivity(intent);
    }

    /**
     * 实现下载监听
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // The download URL goes to an ACTION_VIEW activity; startActivity throws
            // ActivityNotFoundException when no app handles it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 继承WebChromeClient类，当前页面或加载进度发生改变时调用
     *
     *
     */
    private class MyWebChromeViewClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgress.setProgress(newProgress);
        }

    }

    /**
     *
     * @ClassName: MyWebViewClient
     * @Description: 当获取焦点后，发生网页跳转时调用
     *
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Decoding uses the platform charset, turns '+' into a space and throws
            // IllegalArgumentException on a malformed escape; the undecoded URL is the one loaded.
            String decodedUrl = URLDecoder.decode(url);
            if (!OverrideUrlLoading(decodedUrl)) {
                view.loadUrl(url);
            }
            // True means the WebView never handles the link on its own, so only the loadUrl above
            // navigates.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the page now loading in mUrl.
            mUrl = url;
            mProgress.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgress.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
