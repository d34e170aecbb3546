/*
 * Shows one renovation detail record: the user's head image, name, region, room, area, phone,
 * company, dates, deposit, remark, reply, a status icon and a grid of photos. onCreate reads a
 * record id and a tab index from the launching intent and asks the presenter for the detail. The
 * presenter fills the screen through initUI and can close it through cancelSuccess. The status
 * icon is picked from the tab index passed in, not from the loaded bean, and tapping a photo opens
 * a picture viewer on the whole list at that photo.
 */
package xjkj.snhl.tyyj.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.MountDetailBean;
import xjkj.snhl.tyyj.presenter.MountDetailPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IMountDetailView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.snhl.tyyj.widget.showPictures.ShowPicListActivity;

public class MountDetailActivity extends BaseActivity<MountDetailPresenter, IMountDetailView>
        implements IMountDetailView {

    @BindView(R.id.layout)
    RelativeLayout mBaseLayout;
    @BindView(R.id.empty_img)
    ImageView mEmptyImg;
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.region_edit)
    EditText mRegionEdit;
    @BindView(R.id.room_edit)
    EditText mRoomEdit;
    @BindView(R.id.area_edit)
    EditText mAreaEdit;
    @BindView(R.id.status_img)
    ImageView mStatusImg;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.company_edit)
    EditText mCompanyEdit;
    @BindView(R.id.start_time_edit)
    EditText mSTimeEdit;
    @BindView(R.id.end_time_edit)
    EditText mETimeEdit;
    @BindView(R.id.deposit_edit)
    TextView mDepositEdit;
    @BindView(R.id.remark_edit)
    TextView mRemarkEdit;
    @BindView(R.id.grid_layout)
    GridLayout mPicLayout;
    @BindView(R.id.reply_layout)
    LinearLayout mReplyLayout;
    @BindView(R.id.reply_txt)
    EditText mReplyTxt;

    /**
     * KEY_ID and KEY_INDEX name the int extras read in onCreate.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_ID = "key_id";
    public static final String KEY_INDEX = "key_index";

    private int mTabIndex = 0;
    private int mId;

    /**
     * These codes are matched against mTabIndex in initUI to choose the status icon.
     */
    public static final int TYPE_WAIT_PAY = 0;
    public static final int TYPE_APPLYING = 1;
    public static final int TYPE_APPLY_OK = 2;
    public static final int TYPE_APPLY_REFUSE = 3;
    public static final int TYPE_CANCEL = 4;
    public static final int TYPE_GOING = 5;
    public static final int TYPE_OK = 6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mount_detail);
        ButterKnife.bind(this);

        // A missing index defaults to 0, which shows the TYPE_WAIT_PAY icon. A missing id gives
        // -1, and that value is still sent to the presenter.
        mTabIndex = getIntent().getIntExtra(KEY_INDEX, 0);
        mId = getIntent().getIntExtra(KEY_ID, -1);

        // Uses the screen width in pixels minus a fixed 340 px, and each photo is a square one
        // third of that. For example, 1080 gives 740, so each photo is 740 / 3 = 246 px after
        // integer division.
        mGridWidth = getResources().getDisplayMetrics().widthPixels - 340;

        initTitleBar("装修详情");
        mPresenter.requestDetail(mId);
    }

    private int mGridWidth;

    @Override
    protected Class<MountDetailPresenter> getPresenterClass() {
        return MountDetailPresenter.class;
    }

    @Override
    protected Class<IMountDetailView> getViewClass() {
        return IMountDetailView.class;
    }

    @Override
    public void initUI(final MountDetailBean bean) {
        // The empty placeholder is hidden and the content is shown only once a detail has arrived.
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);

        // Clears earlier photos so a second initUI call does not duplicate the grid.
        mPicLayout.removeAllViews();
        for (int i = 0; i < bean.getPics().size(); i++) {
            final String s = bean.getPics().get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.view_item_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            Glide.with(this).load(s).into(imageView);
            // The cast requires the img view's parent in view_item_img to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = mGridWidth / 3;
            params.width = mGridWidth / 3;
            imageView.setLayoutParams(params);
            mPicLayout.addView(view);
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MountDetailActivity.this, ShowPicListActivity.class);
                    // The cast requires getPics to return an ArrayList; any other List type throws
                    // ClassCastException here.
                    intent.putStringArrayListExtra("key_pic_list", (ArrayList<String>) bean.getPics());
                    intent.putExtra("key_index", finalI);
                    // Scene transitions need API 21. The tapped view is shared under the name
                    // "shareName", which must match the transition name on the viewer's image for
                    // the two to animate together.
                    if (Build.VERSION.SDK_INT >= 21) {
                        startActivity(intent, ActivityOptions.
                                makeSceneTransitionAnimation(MountDetailActivity.this, v, "shareName").toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            });
        }

        // Crops the head image to a circle, and the default head is shown while loading and if
        // loading fails.
        Glide.with(this).load(bean.getHeadUrl())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default)
                .into(mHeadImg);

        mNameEdit.setText(bean.getUserName());
        mRegionEdit.setText(bean.getRegionName());
        mRoomEdit.setText(bean.getRoomName());
        mAreaEdit.setText(bean.getArea());

        // Any index outside the seven codes leaves the status image as the layout set it.
        switch (mTabIndex) {
            case TYPE_APPLY_OK:
                mStatusImg.setImageResource(R.mipmap.icon_applyok);
                break;
            case TYPE_OK:
                mStatusImg.setImageResource(R.mipmap.icon_ok);
                break;
            case TYPE_APPLY_REFUSE:
                mStatusImg.setImageResource(R.mipmap.icon_applyref);
                break;
            case TYPE_APPLYING:
                mStatusImg.setImageResource(R.mipmap.icon_applying);
                break;
            case TYPE_WAIT_PAY:
                mStatusImg.setImageResource(R.mipmap.icon_unpay);
                break;
            case TYPE_CANCEL:
                mStatusImg.setImageResource(R.mipmap.icon_cancel);
                break;
            case TYPE_GOING:
                mStatusImg.setImageResource(R.mipmap.icon_going);
                break;
            default:
                break;
        }

        mPhoneEdit.setText(bean.getPhone());
        mCompanyEdit.setText(bean.getCompany());
        mSTimeEdit.setText(bean.getStartTime());
        mETimeEdit.setText(bean.getEndTime());
        mDepositEdit.setText(StringUtil.formatMoney(bean.getDeposit()));
        mRemarkEdit.setText(bean.getRemark());

        mReplyTxt.setText(bean.getReply());
    }

    @Override
    public void cancelSuccess() {
        // RESULT_OK lets a caller that used startActivityForResult know the record was cancelled.
        // It is set before finish so the result is delivered.
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }
}
