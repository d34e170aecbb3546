/*
 * Shows one repair report or suggestion, chosen by intent extras, and lets the user cancel a
 * waiting item or rate a handled one. onCreate reads the type and id, sets the title and asks the
 * presenter for the detail. The presenter answers through initUI, which fills the texts, builds a
 * picture grid and reveals the action panel for the current status. Cancel and comment go through
 * dialogs to the presenter, which calls back cancelSuccess or commentSuccess to close the screen.
 */
package xjkj.snhl.tyyj.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.ArrayList;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.RepairDetailBean;
import xjkj.snhl.tyyj.presenter.RepairDetailPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IRepairDetailView;
import xjkj.snhl.tyyj.widget.dialog.CommentDialog;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.snhl.tyyj.widget.showPictures.ShowPicListActivity;

/**
 * 故障详情
 */

public class RepairDetailActivity extends BaseActivity<RepairDetailPresenter, IRepairDetailView> implements IRepairDetailView {
    /**
     * Intent extra keys read in onCreate. KEY_INDEX is also the key used when handing a picture
     * position to ShowPicListActivity.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_INDEX = "key_index";
    public static final String KEY_ID = "key_id";

    /**
     * Values of the KEY_TYPE extra. onCreate treats any value other than VALUE_REPAIR as advice.
     */
    public static final int VALUE_REPAIR = 0;
    public static final int VALUE_ADVICE = 1;

    /**
     * Status codes compared against bean.getStatus() in initUI. Only TYPE_WAIT and TYPE_CLEAR
     * reveal an action layout.
     */
    public static final int TYPE_WAIT = 1;
    public static final int TYPE_SEND = 2;
    public static final int TYPE_RECEIVE = 3;
    public static final int TYPE_IN = 4;
    public static final int TYPE_CLEAR = 5;
    public static final int TYPE_CANCEL = 6;

    @BindView(R.id.layout)
    LinearLayout mBaseLayout;
    @BindView(R.id.empty_img)
    ImageView mEmptyImg;
    @BindView(R.id.type_txt)
    TextView mTypeTxt;
    @BindView(R.id.status_txt)
    TextView mStatusTxt;
    @BindView(R.id.user_txt)
    TextView mUserTxt;
    @BindView(R.id.region_txt)
    TextView mRegionTxt;
    @BindView(R.id.time_txt)
    TextView mTimeTxt;
    @BindView(R.id.content_txt)
    TextView mContentTxt;
    @BindView(R.id.suggest_txt)
    TextView mSuggestTxt;
    @BindView(R.id.grid_layout)
    GridLayout mPicLayout;
    @BindView(R.id.comment_layout)
    RelativeLayout mCommentLayout;
    @BindView(R.id.comment_txt)
    TextView mCommentTxt;
    @BindView(R.id.comment_2)
    TextView mComment2Txt;
    @BindView(R.id.recall_txt)
    TextView mRecallTxt;
    @BindView(R.id.status_img)
    ImageView mStatusImg;
    @BindView(R.id.result_txt)
    TextView mResultTxt;
    @BindView(R.id.wait_status_layout)
    LinearLayout mWaitLayout;
    @BindView(R.id.clear_status_layout)
    LinearLayout mClearLayout;

    /**
     * Defaults apply when an extra is missing. A missing id leaves mId at -1, and it is still sent
     * to the presenter.
     */
    private int mType=0;
    private int mTabIndex=1;
    private int mId;
    private int mGridWidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        ButterKnife.bind(this);
        mType=getIntent().getIntExtra(KEY_TYPE,0);
        mTabIndex=getIntent().getIntExtra(KEY_INDEX,1);
        mId=getIntent().getIntExtra(KEY_ID,-1);
        // Screen width minus 140 px; initUI divides it by three for each picture's side. For
        // example, a 1080 px screen gives 940, so each picture is 313 px square after integer
        // division.
        mGridWidth=getResources().getDisplayMetrics().widthPixels-140;
        // A missing type extra defaults to 0, which is VALUE_REPAIR, so the repair title is used.
        if (mType==VALUE_REPAIR){
            initTitleBar("在线报修");
        }else {
            initTitleBar("报事建议");
        }
        mPresenter.requestDetail(mId,mType);
    }

    //----------------implements start-------------------

    @Override
    protected Class<RepairDetailPresenter> getPresenterClass() {
        return RepairDetailPresenter.class;
    }

    @Override
    protected Class<IRepairDetailView> getViewClass() {
        return IRepairDetailView.class;
    }

    @Override
    public void initUI(final RepairDetailBean bean) {
        // The empty placeholder is hidden and the content shown only once the detail has arrived.
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);
        mTypeTxt.setText("问题类型："+bean.getType());
        mStatusTxt.setText("处理状态："+bean.getStatusStr());
        mUserTxt.setText(bean.getUserName()+"："+bean.getPhone());
        mRegionTxt.setText(AppInfo.getUserBean(this).getVillageName());
        mTimeTxt.setText(bean.getTime());
        mContentTxt.setText(bean.getContent());
        mSuggestTxt.setText(bean.getSuggest());
        // The grid is cleared first so that calling initUI again does not duplicate the pictures.
        mPicLayout.removeAllViews();
        for (int i = 0; i < bean.getPics().size(); i++) {
            String url=bean.getPics().get(i);
            View layout=LayoutInflater.from(this).inflate(R.layout.view_item_img,null);
            final ImageView img=layout.findViewById(R.id.img);
            Glide.with(this).load(url).into(img);
            // The cast requires the image's parent in view_item_img to be a LinearLayout; any
            // other parent throws ClassCastException.
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) img.getLayoutParams();
            lp.height=mGridWidth/3;
            lp.width=mGridWidth/3;
            img.setLayoutParams(lp);
            mPicLayout.addView(layout);
            // A final copy of the loop index is needed for the anonymous listener, so each picture
            // opens the viewer at its own position.
            final int finalI = i;
            img.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(RepairDetailActivity.this, ShowPicListActivity.class);
                    // The cast requires getPics to return an ArrayList instance; any other List
                    // implementation throws here.
                    intent.putStringArrayListExtra("key_pic_list", (ArrayList<String>) bean.getPics());
                    intent.putExtra("key_index", finalI);
                    // Shared-element transitions need API 21, so older devices get a plain start.
                    // The name "shareName" has to match the transition name set in the opened
                    // screen.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(RepairDetailActivity.this, v, "shareName").toBundle());
                    }else {
                        startActivity(intent);
                    }
                }
            });
        }
        // Placeholder texts are used when StringUtil.isNull reports that the value is missing.
        if (StringUtil.isNull(bean.getRecall())) mRecallTxt.setText("暂无处理人员");
        else mRecallTxt.setText(bean.getRecall());
        if (StringUtil.isNull(bean.getResult())) mResultTxt.setText("暂无处理结果");
        else mResultTxt.setText(bean.getResult());
        // A status outside 1 to 6 leaves the status image and both action layouts as the layout
        // defines them.
        switch (bean.getStatus()){
            case TYPE_WAIT:
                mStatusImg.setImageResource(R.mipmap.icon_untreated);
                mWaitLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_SEND:
                mStatusImg.setImageResource(R.mipmap.icon_dispatch);
                break;
            case TYPE_RECEIVE:
                mStatusImg.setImageResource(R.mipmap.icon_orders);
                break;
            case TYPE_IN:
                mStatusImg.setImageResource(R.mipmap.icon_tracked);
                break;
            case TYPE_CLEAR:
                mStatusImg.setImageResource(R.mipmap.icon_handled);
                mClearLayout.setVisibility(View.VISIBLE);
                // A commentStatus of 0 leaves the comment button active. A value of 1 locks it and
                // shows the stored comment, and any other value changes nothing.
                if (bean.getCommentStatus()==0) mComment2Txt.setClickable(true);
                else if (bean.getCommentStatus()==1) {
                    mComment2Txt.setText("已评价");
                    mComment2Txt.setClickable(false);
                    mCommentLayout.setVisibility(View.VISIBLE);
                    mCommentTxt.setVisibility(View.VISIBLE);
                    mCommentTxt.setText(bean.getComment());
                }
                break;
            case TYPE_CANCEL:
                mStatusImg.setImageResource(R.mipmap.icon_cancel);
                break;
        }

    }

    //----------------implements end-------------------

    @OnClick(R.id.cancel_1)
    public void cancel(){
        CommonDialog dialog=new CommonDialog(this);
        dialog.setContent("确认取消");
        dialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                // The presenter receives -1 as the third argument and reports success through
                // cancelSuccess.
                mPresenter.change(mId,mType,-1);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.comment_2)
    public void comment(){
        CommentDialog dialog=new CommentDialog(this);
        dialog.setTitle("评价");
        dialog.setListener(new CommentDialog.CommentListener() {
            @Override
            public void onSubmit(String comment) {
                // The comment text is passed on unchecked, and success comes back through
                // commentSuccess.
                mPresenter.comment(mId,mType,comment);
            }
        });
        dialog.show();
    }

    @Override
    public void cancelSuccess() {
        // RESULT_OK lets a caller that started this screen for a result know the item changed.
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    @Override
    public void commentSuccess() {
        showToast("您已发表评价");
        // The 1000 ms delay keeps the toast visible before closing. The isFinishing check skips
        // the close if the screen already left during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finishActivity();
                    initFinishActivityAnimation();
                }
            }
        },1000);
    }
}
