/*
 * Shares a property notice through WeChat. Tapping notify_property_tv builds a webpage message
 * with a small thumbnail and sends it through the WeChat SDK. The API object is created on the
 * first tap and reused after that.
 */
package xjkj.snhl.tyyj.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.presenter.NotifyPropertyPresenter;
import xjkj.snhl.tyyj.view.INotifyPropertyView;

/**
 * 通知物业
 */
public class NotifyPropertyActivity extends BaseActivity<NotifyPropertyPresenter, INotifyPropertyView> implements INotifyPropertyView {

    /**
     * Created lazily in wxShare and kept for later taps.
     */
    private IWXAPI mWXApi;
    /**
     * This class never changes it, so it stays 0 and the share always targets a chat session
     * rather than the timeline.
     */
    private int flag = 0;
    /**
     * Minimum value of getWXAppSupportAPI that the check in wxShare accepts.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_property);
        ButterKnife.bind(this);
        initTitleBar("通知物业");
    }

    @Override
    protected Class<NotifyPropertyPresenter> getPresenterClass() {
        return NotifyPropertyPresenter.class;
    }

    @Override
    protected Class<INotifyPropertyView> getViewClass() {
        return INotifyPropertyView.class;
    }

    @OnClick(R.id.notify_property_tv)
    public void notifyProperty() {
        wxShare();
    }

    private void wxShare() {
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }
        // Shows a toast and stops if WeChat is not installed or its supported API level is below
        // TIMELINE_SUPPORTED_VERSION.
        if (!mWXApi.isWXAppInstalled() || !(mWXApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION)) {
            showToast("请安装微信或升级至最新版本");
            return;
        }
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = "www.baidu.com";
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = "物业通知";
        wxMediaMessage.description = "";

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_share);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encoding is PNG at full quality; the loop below re-encodes only while the data
        // is longer than 32 KB.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // Each pass re-encodes as JPEG at quality options and then lowers it by 10. Passes run at
        // 100, 90 and so on down to 20, unless a result of 32 KB or less ends the loop early.
        // Once options reaches 10 the loop stops, so 20 is the lowest quality used.
        while (true) {
            if (baos.toByteArray().length <= 32 * 1024) {
                break;
            } else if (options == 10) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        byte[] bitmapData = baos.toByteArray();
        wxMediaMessage.thumbData = bitmapData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = (flag != 0) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
