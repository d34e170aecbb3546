/*
 * Shows one web page inside the app, titled through initTitleBar, with an optional share action.
 * onCreate reads the title, URL, HTML string and share flag from the Intent extras, creates a
 * WebView inside the layout's container and loads the URL, the HTML or both. The inner clients
 * drive the progress bar, send every link through the OverrideUrlLoading hook and hand downloads
 * to an outside app; onPageStarted keeps mUrl at the page being loaded, which is what share()
 * later sends. Sharing opens a bottom dialog and calls wxShare, which posts the page as a WeChat
 * webpage message to one chat or to the timeline.
 */
package xjkj.snhl.tyyj.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.widget.dialog.ShareDialogBottom;

/**
 * 基类方法
 */
@SuppressLint("SetJavaScriptEnabled")
public class BaseWebActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; every value, the share flag included, is read as a
     * String.
     */
    public static final String FLAG_PARAMETER_TITLE = "title";
    public static final String FLAG_PARAMETER_WEB_TITLE = "webTitle";
    public static final String FLAG_PARAMETER_URL = "URL";
    public static final String FLAG_PARAMETER_DATA = "data";
    public static final String FLAG_PARAMETER_IMG_URL = "imgUrl";
    public static final String FLAG_SHOW_SHARE_BUTTON = "shareButton";
    private FrameLayout mWebViewContainer;
    private WebView mWebView;

    private String mTitle;
    private String mImgUrl;
    private String mUrl;/*首页传递URL*/
    private String mWebData;/*主页传递data*/

    private ProgressBar mProgress;
    
    /**
     * Created on the first share and reused after that.
     */
    private IWXAPI mWXApi;
    /**
     * wxShare goes ahead only when the installed WeChat reports a support API level of at least
     * this value, for chat shares as well as timeline shares.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private String mWebTitle;
    private String mShowShare;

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
        setContentView(R.layout.activity_web);
        // getExtras() returns null when the launching Intent carries no extras, and the next line
        // would then throw, so this screen must be started with at least one extra.
        Bundle bundle = getIntent().getExtras();
        mTitle = bundle.getString(FLAG_PARAMETER_TITLE, getString(R.string.app_name));
        mUrl = bundle.getString(FLAG_PARAMETER_URL);
        // The page title is also the share description; it falls back to the screen title when the
        // extra is absent.
        mWebTitle = bundle.getString(FLAG_PARAMETER_WEB_TITLE,mTitle);
        mImgUrl = bundle.getString(FLAG_PARAMETER_IMG_URL,"http://203.0.113.10:8020/pic/headImg/112233.png");
        // The flag is a String compared with "true" exactly, so "TRUE" or a boolean extra (read
        // here as the default "false") leaves the share text off.
        mShowShare = bundle.getString(FLAG_SHOW_SHARE_BUTTON,"false");
        initTitleBar(mTitle);
        ButterKnife.bind(this);
        if(mShowShare.equals("true")){
            initSettingTxt("分享");
        }

        mWebViewContainer = (FrameLayout) findViewById(R.id.pull_refresh_webview);
        mProgress = (ProgressBar) findViewById(R.id.progressDeterminate);
        // The WebView is built with the application context and added to the container in code;
        // onDestroy takes it out again before destroying it.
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
        // Exposes this activity to page scripts under the name memedai; on API 17 and later only
        // methods annotated @JavascriptInterface can be called from script.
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
        // The HTML extra is checked after the URL, so when both are given loadData is issued last
        // and supersedes the URL load.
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
        // mWebView is null only if onCreate stopped before creating it; the container is emptied
        // first so the destroyed view no longer sits in the layout.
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
     * Hook for subclasses: it receives each clicked link after URL decoding, and returning true
     * stops the WebView from loading it; the default false lets every link load in place.
     */
    protected boolean OverrideUrlLoading(String url) {
        return false;
    }


    // 监听回退区替代自带的返回功能
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back walks the page history first, and only reaches the default handling when there is
        // no earlier page; other keys always go to super.
        if (mWebView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }

    /**
     * 分享功能
     */
    @OnClick(R.id.bar_set_txt)
    public void share(){
        ShareDialogBottom shareDialog = new ShareDialogBottom(this);
        // friendShare sends to a single chat (flag 0) and friendsShare to the timeline (flag 1),
        // both with the current page URL, the screen title and the page title.
        shareDialog.setListener(new ShareDialogBottom.OnItemClickListener() {
            @Override
            public void friendShare() {
                wxShare(0,mUrl,mTitle,mWebTitle,null);
            }

            @Override
            public void friendsShare() {
                wxShare(1,mUrl,mTitle,mWebTitle,null);
            }
        });
        shareDialog.show();
    }

    //=======================微信分享=============================
    private void wxShare(int flag, String url, String title, String description, byte[] imgbyte) {
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        }
        if (mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            // The app is registered again on every share that passes the install and version
            // check.
            mWXApi.registerApp("YOUR_WX_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // The thumbnail is always the bundled share icon; the imgbyte argument is overwritten
            // below, which is why share() passes null.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher_share);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // The first loop pass re-encodes as JPEG at quality 100, and each later pass lowers
            // quality by 10, stopping once the data fits in 32 KB or after the pass at quality 20.
            // Example: a 50 KB PNG that is 40 KB as JPEG 100 and 25 KB as JPEG 90 stops after two
            // passes at quality 90. Data still over 32 KB after quality 20 is sent as is.
            int options = 100;
            //判断如果图片大小大于32K,进行压缩
            while( baos.toByteArray().length > 32 * 1024 && options != 10) {
                baos.reset(); // 重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;	//每次都减少10
            }
            imgbyte = baos.toByteArray();
            msg.thumbData = imgbyte;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Any flag other than 0 selects the timeline.
            req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            mWXApi.sendReq(req);
        } else {
            showToast("请安装微信或升级至最新版本");
        }
    }




    /**
     * 实现下载监听
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not fetched here; the URL goes to whatever activity handles
            // ACTION_VIEW, and startActivity throws ActivityNotFoundException when none does.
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
            // URLDecoder.decode uses the platform default charset, turns '+' into a space and
            // throws IllegalArgumentException on a malformed escape such as "%zz"; only the hook
            // sees the decoded copy, while the original URL is the one loaded.
            String decodedUrl = URLDecoder.decode(url);
            if (!OverrideUrlLoading(decodedUrl)) {
                view.loadUrl(url);
            }
            // Returning true tells the WebView not to handle the link itself, so navigation
            // happens only through the loadUrl call above or not at all.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Keeps mUrl at the page now loading, so a later share sends the page the user
            // navigated to rather than the launch URL.
            mUrl = url;
            mProgress.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgress.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }
}
