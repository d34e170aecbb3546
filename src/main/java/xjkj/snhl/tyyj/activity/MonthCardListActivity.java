/*
 * Shows the user's month cards in a pull-to-refresh list and lets each card be renewed by paying
 * for a 1, 3, 6 or 12 month package. The presenter loads the cards and pushes them in through
 * setList. Tapping a card's pay text opens a package dialog, then a payment-method dialog, and the
 * chosen method asks the presenter to create a WeChat or Alipay order; the order callbacks then
 * launch the matching SDK. Alipay results come back through mAliHandler, and a local broadcast on
 * the pay action also counts as success; both paths end in onPaySuccess, which reloads the list.
 */
package xjkj.snhl.tyyj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.MonthCardListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.presenter.MonthCardListPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.utils.alipay.AlipayUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.utils.wechatpay.PrePayIdAsyncTask;
import xjkj.snhl.tyyj.utils.wechatpay.WechatUtils;
import xjkj.snhl.tyyj.view.IMonthCardListView;
import xjkj.snhl.tyyj.widget.dialog.KeyValueDialog;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class MonthCardListActivity extends BaseActivity<MonthCardListPresenter, IMonthCardListView>
        implements IMonthCardListView {

    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Created in initListView and reused for the activity's life; it reads mList directly on every
     * getCount, getItem and bind.
     */
    private MonthCardListAdapter mAdapter;
    /**
     * The one backing list the adapter reads. It is changed in place and never reassigned, so the
     * adapter always sees the current contents.
     */
    private List<MonthCardListBean> mList = new ArrayList<>();

    private IWXAPI mApi;
    /**
     * Minimum value of getWXAppSupportAPI() needed before a pay request is sent; a lower level
     * gets the install/upgrade toast instead.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Holds the order number of the most recent order; each create...Success call overwrites it.
     */
    private String mOrderNo;

    /**
     * Created with the activity on the main thread, so messages posted by the background pay
     * threads are handled on the UI thread, where toasts and the list reload are allowed. Only
     * what == 1 is acted on, and its obj must be the map returned by PayTask.payV2.
     */
    private Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Receives the unified-order result that PrePayIdAsyncTask posts as what == 0 and forwards the
     * map to wxLastPay. Any other code is ignored.
     */
    private Handler mWxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    wxLastPay((Map<String, String>) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_card_list);
        ButterKnife.bind(this);
        initTitleBar("我的月卡");

        initListView();
        // The first load passes true, and so does the reload after payment; the pull gestures pass
        // false.
        mPresenter.requestList(true);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xjkj.snhl.tyyj.pay");
        // mxReceiver is a field initializer, so it already exists when onCreate runs. It is
        // unregistered in onDestroy, which pairs with this registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(mxReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mxReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mxReceiver);
        }
    }

    /**
     * 支付成功广播回调
     */
    private BroadcastReceiver mxReceiver = new BroadcastReceiver() {
        // Every broadcast carrying the pay action counts as a success; the intent's extras are
        // never checked.
        @Override
        public void onReceive(Context context, Intent intent) {
            onPaySuccess();
        }
    };

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);

        // BOTH enables pull-down and pull-up, and both call the same requestList(false). Because
        // setList replaces rather than appends, the presenter must supply the full list every
        // time.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(false);
            }
        });
        mAdapter = new MonthCardListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<MonthCardListPresenter> getPresenterClass() {
        return MonthCardListPresenter.class;
    }

    @Override
    protected Class<IMonthCardListView> getViewClass() {
        return IMonthCardListView.class;
    }

    @Override
    public void onRefreshComplete() {
        // Must follow each request, including a failed one, or the pull header or footer keeps
        // spinning.
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<MonthCardListBean> list) {
        // Clearing and refilling in place keeps the adapter's reference valid. A null list would
        // throw in addAll.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPaySuccess() {
        showToast("支付成功");

        // Reloads after payment so the expiry state shown reflects the renewal.
        mPresenter.requestList(true);
    }

    @Override
    public void createAliOrderSuccess(AliBean bean) {
        mOrderNo = bean.getOrderNo();

        // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. The
        // result is passed back to the main thread as what == 1 on mAliHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MonthCardListActivity.this);
                Map<String, String> result = alipay.payV2(bean.getOrderInfo(), true);
                LogUtil.logD(result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void createWxOrderSuccess(WxBean bean) {
        mOrderNo = bean.getOderNo();
        // The IWXAPI is created lazily once and then shared with wxLastPay.
        if (mApi == null)
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Both checks must pass. Otherwise no request is built and only a toast is shown.
        if (mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            // Registers the app id that came with the order, so the request is sent under the same
            // id that was put in the PayReq.
            mApi.registerApp(bean.getAppId());
            PayReq request = new PayReq();
            request.appId = bean.getAppId();
            request.partnerId = bean.getPartnerId();
            request.prepayId = bean.getPrepayId();
            request.packageValue = bean.getPackageValue();
            request.nonceStr = bean.getNonceStr();
            request.timeStamp = bean.getTimeStamp();
            request.sign = bean.getSign();
            // sendReq only hands the request to the WeChat app, and nothing in this method waits
            // for the outcome.
            mApi.sendReq(request);
        } else {
            showToast("请安装微信或升级至最新版本");
        }
    }

    /**
     * Builds the order string locally through AlipayUtil from the given fields, then follows the
     * same background-thread and mAliHandler path as createAliOrderSuccess.
     */
    private void aliPay(final String orderNo, final String title, final String desc, final int price) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MonthCardListActivity.this);
                Map<String, String> result = alipay.payV2(AlipayUtil.createOrderInfo(orderNo, title, desc, price), true);
                LogUtil.logD(result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay(final String orderNo, final String title, final String desc, final int price) {
        // The task is given mWxHandler, and its result arrives there as what == 0, which leads to
        // wxLastPay.
        PrePayIdAsyncTask asyncTask = new PrePayIdAsyncTask(this, mWxHandler, orderNo, title, desc, price);
        asyncTask.execute();
    }

    private void wxLastPay(Map<String, String> resultUnifiedOrder) {
        if (mApi == null)
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            mApi.registerApp("YOUR_WECHAT_APP_ID");
            // genPayReq turns the unified-order map into the PayReq that is sent.
            mApi.sendReq(WechatUtils.genPayReq(resultUnifiedOrder));
        } else {
            showToast("请安装微信或升级至最新版本");
        }
    }

    /**
     * Caches the row's view lookups once per inflated row; getView stores it as the row's tag.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView cardNo;
        TextView carNo;
        TextView name;
        TextView area;
        TextView limitTime;
        TextView fee;
        TextView isTimeOut;
        TextView pay;

        public ViewHolder(View convertView) {
            layout = (LinearLayout) convertView.findViewById(R.id.layout);
            cardNo = (TextView) convertView.findViewById(R.id.card_no_txt);
            carNo = (TextView) convertView.findViewById(R.id.car_no_txt);
            name = (TextView) convertView.findViewById(R.id.name_txt);
            area = (TextView) convertView.findViewById(R.id.area_txt);
            limitTime = (TextView) convertView.findViewById(R.id.limit_time_txt);
            fee = (TextView) convertView.findViewById(R.id.fee_txt);
            isTimeOut = (TextView) convertView.findViewById(R.id.is_time_out_txt);
            pay = (TextView) convertView.findViewById(R.id.pay_txt);
        }
    }

    class MonthCardListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across setList calls.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // A new row is inflated only when the list has no recycled view; a recycled view
            // brings its cached ViewHolder through its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(MonthCardListActivity.this)
                        .inflate(R.layout.list_view_month_card, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            initItem(holder, position);

            return convertView;
        }

        /**
         * Runs on every bind, including for recycled rows. Every text, colour and listener is set
         * again here, so a reused row never shows or pays for the card it held before.
         */
        private void initItem(final ViewHolder holder, int position) {
            final MonthCardListBean monthCardListBean = mList.get(position);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.cardNo.setText("月卡号：" + monthCardListBean.getCardNo());
            holder.carNo.setText(monthCardListBean.getCarNo());
            holder.name.setText(monthCardListBean.getName());
            holder.area.setText(monthCardListBean.getArea());
            holder.limitTime.setText(monthCardListBean.getLimitTime());
            // The fee is shown through StringUtil.formatMoney, not as the raw value.
            holder.fee.setText(StringUtil.formatMoney(monthCardListBean.getFee()));

            // Sets both text and colour in each branch: red for expired and green for not expired.
            // A recycled row therefore never keeps the previous card's state.
            if (monthCardListBean.isOverTime()) {
                holder.isTimeOut.setText("已过期");
                holder.isTimeOut.setTextColor(ContextCompat.getColor(MonthCardListActivity.this, R.color.color_red));
            } else {
                holder.isTimeOut.setText("未过期");
                holder.isTimeOut.setTextColor(ContextCompat.getColor(MonthCardListActivity.this, R.color.color_green));
            }

            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each package id is its month count (1, 3, 6 or 12), and that id is what gets
                    // passed to the presenter as the chosen package.
                    List<KeyValueBean> list = new ArrayList<>();
                    list.add(new KeyValueBean(1, "一个月"));
                    list.add(new KeyValueBean(3, "三个月"));
                    list.add(new KeyValueBean(6, "六个月"));
                    list.add(new KeyValueBean(12, "一  年"));

                    KeyValueDialog dialog = new KeyValueDialog(MonthCardListActivity.this, list);
                    dialog.setTitle("请选择月卡套餐");
                    dialog.setListener(new KeyValueDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(final KeyValueBean bean) {
                            PayMethodDialog payMethodDialog =
                                    new PayMethodDialog(MonthCardListActivity.this);
                            payMethodDialog.setListener(new PayMethodDialog.PayMethodListener() {
                                @Override
                                public void onCardSelect() {

                                }

                                @Override
                                public void onCashSelect() {

                                }

                                @Override
                                public void onWechatSelect() {
                                    // Sends the card id and the package id. createWxOrderSuccess
                                    // is the view callback that consumes such an order.
                                    mPresenter.createWxOrder(monthCardListBean.getId(), bean.getId());
                                }

                                @Override
                                public void onAlipaySelect() {
                                    // Sends the same pair of ids for Alipay. createAliOrderSuccess
                                    // is the callback that takes the returned order info into
                                    // PayTask.
                                    mPresenter.createAliOrder(monthCardListBean.getId(), bean.getId());
                                }
                            });
                            payMethodDialog.show();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }
}
