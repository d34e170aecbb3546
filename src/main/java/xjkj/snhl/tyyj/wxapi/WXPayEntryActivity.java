/*
 * Receives the outcome of a WeChat payment through the SDK, from both the creating intent and
 * later ones, and finishes after each response. Only a payment response with ERR_OK sends the
 * local broadcast, which carries no extras.
 */
package xjkj.snhl.tyyj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调:支付成功时广播给支付页(action xjkj.snhl.tyyj.pay)
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        mWXApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWXApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed payments, and responses of any other type, send nothing, yet the
        // activity still closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("xjkj.snhl.tyyj.pay"));
        }
        finish();
    }
}
