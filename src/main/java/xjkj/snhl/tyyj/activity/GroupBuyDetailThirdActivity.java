/*
 * Shows one group-buy order in one of two modes, chosen by the KEY_TYPE intent extra. TYPE_THIRD
 * builds the page locally right after a group is opened, with the current user as leader and empty
 * seats. TYPE_FIRTH asks the presenter for the member list by order number and fills the page when
 * the initFirth view callback receives that list. Both paths read goods data from the
 * GroupBuyListBean passed under KEY_BEAN, add avatars to mHeadLayout and add member rows to
 * mNumberLayout. The share button opens a bottom dialog whose two choices set flag and then call
 * wxShare, which sends the bean's share URL to WeChat as a chat or timeline message.
 */
package xjkj.snhl.tyyj.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.GroupBuyDetailBean;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.presenter.GroupBuyDetailThirdPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IGroupBuyDetailThirdView;
import xjkj.snhl.tyyj.widget.dialog.ShareDialogBottom;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

public class GroupBuyDetailThirdActivity extends BaseActivity<GroupBuyDetailThirdPresenter, IGroupBuyDetailThirdView> implements IGroupBuyDetailThirdView{
    /**
     * Values of the KEY_TYPE extra; any other value makes onCreate finish the activity at once.
     * GroupBuyListActivity opens this screen with TYPE_FIRTH.
     */
    public final static int TYPE_THIRD = 1;
    public final static int TYPE_FIRTH = 2;
    /**
     * Intent extra keys: KEY_TYPE holds one of the two type values and KEY_BEAN holds the
     * serialized GroupBuyListBean that every display path and the share message read.
     */
    public final static String KEY_TYPE = "key_type";
    public final static String KEY_BEAN = "key_bean";
    /**
     * Minimum client API level for sharing, the same value wxShare compares against.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    @BindView(R.id.status_txt)
    TextView mStatusTxt;
    @BindView(R.id.status_desc_txt)
    TextView mStatusDescTxt;
    @BindView(R.id.goods_img)
    ImageView mGoodsIconImg;
    @BindView(R.id.goods_title_txt)
    TextView mGoodsTitleTxt;
    @BindView(R.id.price_txt)
    TextView mPriceTxt;
    @BindView(R.id.count_txt)
    TextView mCountTxt;
    @BindView(R.id.head_layout)
    LinearLayout mHeadLayout;
    @BindView(R.id.desc_txt)
    TextView mDescTxt;
    /**
     * initFirth toggles these four layouts in pairs: 31 and 42 are visible while the group still
     * has open seats, and 32 and 41 once it is full.
     */
    @BindView(R.id.ptwf31)
    RelativeLayout mPtwf31Layout;
    @BindView(R.id.ptwf32)
    RelativeLayout mPtwf32Layout;
    @BindView(R.id.ptwf41)
    RelativeLayout mPtwf41Layout;
    @BindView(R.id.ptwf42)
    RelativeLayout mPtwf42Layout;
    @BindView(R.id.number_layout)
    LinearLayout mNumberLayout;
    /**
     * Display mode read from KEY_TYPE in onCreate.
     */
    private int mType;
    /**
     * Order data from the intent; initThird, initFirth and wxShare all dereference it.
     */
    private GroupBuyListBean mBean;
    /**
     * Set to true in initFirth once the member count reaches the group size; no code here sets it
     * back to false.
     */
    private boolean isFull = false;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_third);
        ButterKnife.bind(this);
        initTitleBar("团购详情");
        // A missing KEY_TYPE falls back to TYPE_THIRD, so a caller that passes only the bean gets
        // the freshly opened view.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_THIRD);
        mBean = (GroupBuyListBean) getIntent().getSerializableExtra(KEY_BEAN);
        if(mType == TYPE_THIRD) {
            initThird();
        }else if(mType == TYPE_FIRTH) {
            // Detail mode needs the server's member list, so the page stays unfilled until
            // initFirth, the view callback that receives that list, runs.
            mPresenter.requestDetail(mBean.getOrderNo());
        }else {
            finish();
        }
    }

    /**
     * Builds the page with no server call. Only the current user has joined, so seat 0 shows their
     * avatar and the other getNum()-1 seats show the default head. For example, a 3-person group
     * shows one avatar, two default heads and "还差2人".
     */
    private void initThird() {
        mStatusTxt.setText("开团成功");
        mStatusDescTxt.setText("快去邀请好友加入吧");
        Glide.with(this)
                .load(mBean.getThumb())
                .into(mGoodsIconImg);
        mGoodsTitleTxt.setText(mBean.getTitle());
        mPriceTxt.setText(StringUtil.formatMoney(mBean.getMarketPrice())+"/件");
        mCountTxt.setText(mBean.getNum()+"人团");
        // One square per seat, sized in raw pixels (120x120 with 15 px side margins), not scaled
        // for screen density.
        for(int i = 0;i<mBean.getNum();i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams();
            gridParams.height = 120;
            gridParams.width = 120;
            gridParams.leftMargin = 15;
            gridParams.rightMargin = 15;
            mHeadLayout.addView(imageView,gridParams);
            if(i==0) {
                Glide.with(this)
                        .load(AppInfo.getUserBean(this).getAvatar())
                        .bitmapTransform(new GlideCircleTransform(this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(imageView);
            }else {
                imageView.setImageResource(R.mipmap.user_head_default);
            }
        }
        mDescTxt.setText("还差"+(mBean.getNum()-1)+"人，盼你如南方人盼暖气！");
        // Only one member row exists here, the leader's. It is stamped with the device's current
        // time because no server time is known yet.
        mNumberLayout.removeAllViews();
        View v1 = LayoutInflater.from(this).inflate(R.layout.view_group_buy,null);
        ImageView headImg1 = (ImageView) v1.findViewById(R.id.head_img);
        TextView nameTxt1 = (TextView) v1.findViewById(R.id.name_txt);
        TextView timeTxt1 = (TextView) v1.findViewById(R.id.time_txt);
        Glide.with(this)
                .load(AppInfo.getUserBean(this).getAvatar())
                .bitmapTransform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default)
                .into(headImg1);
        nameTxt1.setText("团长"+AppInfo.getUserBean(this).getNickName());
        // Formats the current time with the device's default time zone.
        timeTxt1.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())+"开团");
        mNumberLayout.addView(v1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * BaseActivity receives these two class objects; mPresenter, which onCreate uses after
     * super.onCreate, comes from that base class.
     */
    @Override
    protected Class<GroupBuyDetailThirdPresenter> getPresenterClass() {
        return GroupBuyDetailThirdPresenter.class;
    }

    @Override
    protected Class<IGroupBuyDetailThirdView> getViewClass() {
        return IGroupBuyDetailThirdView.class;
    }


    /**
     * Fills the page from the member list. Index 0 is treated as the leader ("团长", "开团") and every
     * later entry as a joiner ("参团"). Each member adds a seat avatar to mHeadLayout and a detail
     * row to mNumberLayout, and only mNumberLayout is cleared before the loop. Unlike initThird,
     * the seat count equals the list size, not getNum(), so open seats get no placeholder heads.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void initFirth(List<GroupBuyDetailBean> list) {
        Glide.with(this)
                .load(mBean.getThumb())
                .into(mGoodsIconImg);
        mGoodsTitleTxt.setText(mBean.getTitle());
        mPriceTxt.setText(StringUtil.formatMoney(mBean.getMarketPrice())+"/件");
        mCountTxt.setText(mBean.getNum()+"人团");
        mNumberLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GridLayout.LayoutParams grid = new GridLayout.LayoutParams();
            grid.height = 120;
            grid.width = 120;
            grid.leftMargin = 15;
            grid.rightMargin = 15;
            mHeadLayout.addView(imageView,grid);
            Glide.with(this)
                    .load(list.get(i).getAvatar())
                    .bitmapTransform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(imageView);
            View v = LayoutInflater.from(this).inflate(R.layout.view_group_buy,null);
            ImageView headImg = (ImageView) v.findViewById(R.id.head_img);
            TextView nameTxt = (TextView) v.findViewById(R.id.name_txt);
            TextView timeTxt = (TextView) v.findViewById(R.id.time_txt);

            Glide.with(this)
                    .load(list.get(i).getAvatar())
                    .bitmapTransform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(headImg);
            if(i==0) {
                nameTxt.setText("团长"+list.get(i).getUserName());
                timeTxt.setText(list.get(i).getTime()+"开团");
            }else {
                nameTxt.setText(list.get(i).getUserName());
                timeTxt.setText(list.get(i).getTime()+"参团");
            }
            mNumberLayout.addView(v);
        }
        // The group counts as full only when the counts match exactly. For example, 3 members in a
        // 3-person group shows the success texts, while 2 of 3 shows "还差1人".
        if(list.size() == mBean.getNum()) {
            isFull = true;
        }
        if(isFull) {
            mStatusTxt.setText("团购成功！");
            mStatusDescTxt.setText("我们会尽快给您发货，请耐心等待！");
            mDescTxt.setText("对诸位大侠的帮助，团长感激涕零！");
            // The four layouts switch in complementary pairs, so exactly two of them are visible
            // in each state.
            mPtwf31Layout.setVisibility(View.GONE);
            mPtwf32Layout.setVisibility(View.VISIBLE);
            mPtwf41Layout.setVisibility(View.VISIBLE);
            mPtwf42Layout.setVisibility(View.GONE);
        }else {
            mStatusTxt.setText("开团成功！");
            mStatusDescTxt.setText("快去邀请好友加入吧！");
            mDescTxt.setText("还差"+(mBean.getNum()-list.size())+"人，盼你如南方人盼暖气！");
            mPtwf31Layout.setVisibility(View.VISIBLE);
            mPtwf32Layout.setVisibility(View.GONE);
            mPtwf41Layout.setVisibility(View.GONE);
            mPtwf42Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called through the generated view binding when share_txt is clicked. The two dialog choices
     * differ only in flag: friendShare sends to a chat (0), and friendsShare sends to the timeline
     * (1).
     */
    @OnClick(R.id.share_txt)
    public void shareDialog() {
        ShareDialogBottom dialogBottom = new ShareDialogBottom(this);
        dialogBottom.setListener(new ShareDialogBottom.OnItemClickListener() {
            @Override
            public void friendShare() {
                flag = 0;
                wxShare();
            }

            @Override
            public void friendsShare() {
                flag = 1;
                wxShare();
            }
        });
        dialogBottom.show();
    }

    /**
     * Created lazily on the first share and reused for later ones.
     */
    private IWXAPI mWXApi;
    private void wxShare() {
        // With no network nothing is sent and only the error toast is shown.
        if(isNetworkAvailable()) {
            if(mWXApi==null) {
                mWXApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
            }
            // The version check applies to both the chat and the timeline scene, not only the
            // timeline.
            if(mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI()>= 0x21020001) {// 判断是否已安装微信且是否支持分享朋友圈的API
                mWXApi.registerApp("YOUR_WECHAT_APP_ID");
                WXWebpageObject obj = new WXWebpageObject();// 要分享的内容
                // The shared page is the bean's share URL, with the goods title as its
                // description.
                obj.webpageUrl = mBean.getShareUrl();
                WXMediaMessage msg = new WXMediaMessage(obj);
                msg.title = "邀请您参加星河家园团购";// 标题
                msg.description = mBean.getTitle();// 描述
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_share);// 缩略图
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // The thumbnail is aimed at 32 KB or less. It is first encoded as PNG, and while
                // it is too large it is re-encoded as JPEG at quality 100, 90 and so on down to
                // 20. Once options reaches 10 the loop stops, so the final bytes can still exceed
                // 32 KB.
                int options = 100;
                while( baos.toByteArray().length > 32 * 1024)
                {
                    if(options==10) {
                        break;
                    }
                    baos.reset();
                    thumb.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options-=10;
                }
                byte[] bytes = baos.toByteArray();
                msg.thumbData = bytes;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction tag for this request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // flag 0 picks a chat session; any other value picks the timeline.
                req.scene = flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;// 发送类型 默认分享好友
                mWXApi.sendReq(req);
            }else {
                showToast("请安装微信或升级至最新版本");// 提示安装微信或者进行升级
            }
        }else {
            showNetErrorToast();// 提示网络错误
        }
    }
    /**
     * Share target set by the dialog listener just before wxShare runs: 0 for a chat and 1 for the
     * timeline. It starts at 0.
     */
    private int flag = 0;

}
