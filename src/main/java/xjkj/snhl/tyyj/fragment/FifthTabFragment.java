/*
 * Shows the user's profile page: avatar, community, phone, name and points, with a stretchable
 * header whose background is cropped to suit the screen. The profile is re-read from AppInfo each
 * time the fragment resumes or is shown again, and a logged-out user gets placeholder values.
 * Click handlers for the menu entries check, in order, login, community membership and validation,
 * then open a list screen or an in-app web page built from the user's ids. The daily cleaning
 * entry goes through the presenter instead, and the presenter's loginUncleSuccess callback opens
 * the cleaning order list.
 */
package xjkj.snhl.tyyj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import app.resources.R;
import xjkj.snhl.tyyj.activity.AddressListActivity;
import xjkj.snhl.tyyj.activity.CarListActivity;
import xjkj.snhl.tyyj.activity.CleaningOrderListActivity;
import xjkj.snhl.tyyj.activity.ExpressListActivity;
import xjkj.snhl.tyyj.activity.GroupBuyListActivity;
import xjkj.snhl.tyyj.activity.KeyListActivity;
import xjkj.snhl.tyyj.activity.MountListActivity;
import xjkj.snhl.tyyj.activity.MyCommunityListActivity;
import xjkj.snhl.tyyj.activity.MyFollowListActivity;
import xjkj.snhl.tyyj.activity.NoticeListActivity;
import xjkj.snhl.tyyj.activity.OrderListActivity;
import xjkj.snhl.tyyj.activity.PerfectUserInfoActivity;
import xjkj.snhl.tyyj.activity.RepairListActivity;
import xjkj.snhl.tyyj.activity.SettingActivity;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseFragment;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.FifthTabPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IFifthTabView;
import xjkj.snhl.tyyj.web.X5WebActvity;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.snhl.tyyj.widget.pullZoom.PullZoomScrollView;

/**
 * The presenter and view classes passed as generic parameters are returned by getPresenterClass
 * and getViewClass, and mPresenter used by dailyCleaning is inherited from BaseFragment.
 */
public class FifthTabFragment extends BaseFragment<FifthTabPresenter, IFifthTabView> implements IFifthTabView {

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroy can release the bound views.
     */
    private Unbinder mBinder;
    /**
     * Receives mBgImgLayout as its zoom target in initPullZoomScrollView, so pulling the page
     * stretches the header.
     */
    @BindView(R.id.scroll_view)
    PullZoomScrollView     mScrollView;
    /**
     * Header container; it is the zoom target and also a click target that leads to settings.
     */
    @BindView(R.id.bg_img_layout)
    RelativeLayout         mBgImgLayout;
    /**
     * Displays the bitmap produced by ImageCrop rather than the raw resource.
     */
    @BindView(R.id.bg_img)
    ImageView              mBgImg;
    /**
     * Circle-cropped avatar; clicking it behaves the same as clicking the header.
     */
    @BindView(R.id.head_img)
    ImageView              mHeadImg;
    /**
     * Community row, hidden when the user has no community name.
     */
    @BindView(R.id.region_txt)
    TextView               mRegionTxt;
    /**
     * Phone row, hidden when the user has no phone number.
     */
    @BindView(R.id.phone_txt)
    TextView               mPhoneTxt;
    /**
     * Shows the user's real name or the logged-out text, and clicking it opens the address list.
     */
    @BindView(R.id.name_txt)
    TextView               mNameTxt;
    /**
     * Shows the points label followed by the integer points value, or 0 when logged out.
     */
    @BindView(R.id.integral_txt)
    TextView               mIntegralTxt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The passed inflater is ignored and the layout is inflated with a null parent, so the
        // root view's layout_* attributes from the XML are not applied against the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fifth_tab, null);
        // Binding must come before initPullZoomScrollView, which reads the bound scroll view and
        // header fields.
        mBinder = ButterKnife.bind(this, view);

        // Sets up the header once per created view, while the profile text is filled later in
        // onResume.
        initPullZoomScrollView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so changes made on screens opened from here, such as settings
        // or login, show up on return.
        initMineInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment calls onHiddenChanged but not onResume, so the profile is
        // also reloaded when the tab becomes visible again.
        if (!hidden) {
            initMineInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view references taken in onCreateView.
        mBinder.unbind();
    }

    /**
     * Fills every profile view from the stored user; both branches write all of them so values
     * from an earlier state never linger on screen.
     */
    private void initMineInfo() {
        if (AppInfo.isLogin(getActivity())) {
            UserBean bean = AppInfo.getUserBean(getActivity());
            // Glide shows the default head image while loading and when loading fails, and
            // GlideCircleTransform crops the avatar into a circle.
            Glide.with(this).load(bean.getAvatar()).transform(new GlideCircleTransform(getActivity())).placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default).into(mHeadImg);

            String region = bean.getVillageName();
            // A null or empty community name hides the row instead of showing the label alone; the
            // phone row below follows the same rule.
            if (StringUtil.isNull(region)) {
                mRegionTxt.setVisibility(View.GONE);
            } else {
                mRegionTxt.setVisibility(View.VISIBLE);
                mRegionTxt.setText("小区：" + region);
            }
            String phone = bean.getPhone();
            if (StringUtil.isNull(phone)) {
                mPhoneTxt.setVisibility(View.GONE);
            } else {
                mPhoneTxt.setVisibility(View.VISIBLE);
                mPhoneTxt.setText("手机：" + phone);
            }
            // Unlike community and phone, the name and points rows are never hidden and are
            // written as returned by the bean.
            String name = bean.getTrueName();
            mNameTxt.setText(name);
            int integral = bean.getIntegral();
            mIntegralTxt.setText("积分：" + integral);
        } else {
            // Logged out: resets the avatar and text so a user who has just logged out no longer
            // sees the previous account's details.
            mHeadImg.setImageResource(R.mipmap.user_head_default);
            mRegionTxt.setVisibility(View.GONE);
            mPhoneTxt.setVisibility(View.GONE);
            mNameTxt.setText("未登录");
            mIntegralTxt.setText("积分：0");
        }
    }

    @Override
    protected Class<FifthTabPresenter> getPresenterClass() {
        return FifthTabPresenter.class;
    }

    @Override
    protected Class<IFifthTabView> getViewClass() {
        return IFifthTabView.class;
    }

    /**
     * Header background and avatar share this handler; a logged-out user is sent to login instead
     * of settings.
     */
    @OnClick({R.id.bg_img_layout, R.id.head_img})
    public void setting() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Every menu handler from here on uses the same gate, where the first failing check decides
     * the outcome: not logged in opens login, no community opens the profile completion screen,
     * and not validated only shows a toast.
     */
    @OnClick(R.id.notice_layout)
    public void notice() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            // A user without a community is sent to PerfectUserInfoActivity in TYPE_PERFECT mode
            // to fill in their details first.
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Repair and advice open the same RepairListActivity; only the key_type extra, VALUE_REPAIR
     * here, tells them apart.
     */
    @OnClick(R.id.repair_layout)
    public void repair() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), RepairListActivity.class);
                // The extra key matches the one read as key_type by RepairListActivity, so
                // changing either side breaks which list is shown.
                intent.putExtra("key_type", RepairListActivity.VALUE_REPAIR);
                startActivity(intent);
            }
        }
    }

    /**
     * Same screen as repair, opened with VALUE_ADVICE so it lists advice entries instead.
     */
    @OnClick(R.id.advice_layout)
    public void advice() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), RepairListActivity.class);
                intent.putExtra("key_type", RepairListActivity.VALUE_ADVICE);
                startActivity(intent);
            }
        }
    }

    /**
     * After the shared gate passes, opens the key list with no extras.
     */
    @OnClick(R.id.my_key_layout)
    public void myKey() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), KeyListActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Bound to the name text rather than a menu row; opens the address list in TYPE_SHOW mode.
     */
    @OnClick(R.id.name_txt)
    public void myAddress() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                intent.putExtra("key_type", AddressListActivity.TYPE_SHOW);
                startActivity(intent);
            }
        }
    }

    /**
     * Order, express, car, mount, community and group-buy entries differ only in the activity they
     * start, with no extras.
     */
    @OnClick(R.id.order_layout)
    public void myOrder() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.express_layout)
    public void myExpress() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), ExpressListActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.car_layout)
    public void myCar() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), CarListActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.mount_layout)
    public void myMount() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), MountListActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.my_community_layout)
    public void myCommunity() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), MyCommunityListActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.group_layout)
    public void group() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), GroupBuyListActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Unlike the other entries, passing the gate does not open a screen directly; the presenter
     * requests an id first.
     */
    @OnClick(R.id.daily_cleaning_layout)
    public void dailyCleaning() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                // The cleaning order list opens only when the presenter calls loginUncleSuccess,
                // so a failed request leaves the user on this page.
                mPresenter.requestUncleUserId(getActivity());
            }
        }
    }

    @OnClick(R.id.my_follow_layout)
    public void myFollow() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                Intent intent = new Intent(getActivity(), MyFollowListActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens an in-app web page whose query string carries the stored user id, real name and
     * village id; X5WebActvity reads the page from the URL extra and its heading from the title
     * extra.
     */
    @OnClick(R.id.service_layout)
    public void service() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                UserBean bean = AppInfo.getUserBean(getActivity());
                // If no user bean is stored, the click does nothing and shows no message.
                if (bean != null) {
                    String url = "http://203.0.113.10:9090/government-list.html?userId=" + bean.getUserId() + "&userName=" + bean.getTrueName() + "&regionId=" + bean.getVillageId() ;
                    Intent intent = new Intent(getActivity(), X5WebActvity.class);
                    intent.putExtra("title", "我的服务订单");
                    intent.putExtra("URL", url);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Same flow as service, loading the reservation list page under its own title.
     */
    @OnClick(R.id.yuyue_layout)
    public void yuyue() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                UserBean bean = AppInfo.getUserBean(getActivity());
                if (bean != null) {
                    String url = "http://203.0.113.10:9090/community-list.html?userId=" + bean.getUserId() + "&userName=" + bean.getTrueName() + "&regionId=" + bean.getVillageId() ;
                    Intent intent = new Intent(getActivity(), X5WebActvity.class);
                    intent.putExtra("title", "我的预约");
                    intent.putExtra("URL", url);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Same flow as service, but the points page uses a different port and also adds the weId
     * parameter from getWeiId.
     */
    @OnClick(R.id.jifen_layout)
    public void jifen() {
        if (!AppInfo.isLogin(getActivity())) {
            skipToLogin();
        } else {
            if (!AppInfo.hasVillage(getActivity())) {
                Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
                intent.putExtra("key_type", PerfectUserInfoActivity.TYPE_PERFECT);
                startActivity(intent);
            } else if (!AppInfo.isValidate(getActivity())) {
                showToast(getString(R.string.not_validate));
            } else {
                UserBean bean = AppInfo.getUserBean(getActivity());
                if (bean != null) {
                    String url = "http://203.0.113.10:8060/pointsDetails.html?userId=" + bean.getUserId() + "&userName=" + bean.getTrueName() + "&regionId=" + bean.getVillageId() + "&weId=" + bean.getWeiId();
                    Intent intent = new Intent(getActivity(), X5WebActvity.class);
                    intent.putExtra("title", "我的积分");
                    intent.putExtra("URL", url);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Hands the header layout to the scroll view's public mImageView field and loads the cropped
     * header background; it needs the views bound first.
     */
    private void initPullZoomScrollView() {

        mScrollView.mImageView = mBgImgLayout;

        // Decodes the full-size resource every time a view is created, then keeps only the cropped
        // region.
        mBgImg.setImageBitmap(ImageCrop(BitmapFactory.decodeResource(getResources(), R.mipmap.mine_bg)));
    }

    /**
     * Crops the middle of the bitmap using rate = dp2px(330) / screen width. With 1080 px at 480
     * dpi, rate = 990 / 1080 ≈ 0.917; a 1200x800 image gives height 733, so the first branch keeps
     * rows 33 to 765 at full width.
     */
    public Bitmap ImageCrop(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the current window's display size, so the crop depends on screen width and
        // orientation at the moment of the call.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int screenW = width;

        int retX = 0;
        int retY = 0;

        // A rate below 1 means the screen is wider than 330 dp in pixels; a rate of 1 or more
        // selects the second branch below.
        float rate = (float) dp2px(330, getActivity()) / (float) screenW;

        int height = (int) (h * rate);
        int cropW = w;

        // The first branch trims equal amounts from top and bottom. When rate is 1 or more, h *
        // rate is not below h, so the else branch runs.
        if (h > height) {
            retY = (h - height) / 2;
            retX = 0;
        } else {
            retY = 0;
            // Width is capped at h / rate and centred. With 480 px at 240 dpi, rate = 495 / 480 =
            // 1.03125, so a 1200x800 image keeps width 775 from x = 212 with full height.
            cropW = Math.min(w, (int) (h / rate));
            retX = (w - cropW) / 2;
            height = h;
        }


        // Copies the chosen region using no matrix and no filtering, so the pixels are not scaled.
        return Bitmap.createBitmap(bitmap, retX, retY, cropW, height, null, false);
    }

    /**
     * dp转px
     */
    public int dp2px(float dpValue, Context context) {
        // densityDpi divided by 160, the Android baseline density, gives the pixels per dp; 480
        // dpi gives a factor of 3.
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 330 dp at 480 dpi is
        // 990.5, which becomes 990.
        return (int) (dpValue * ((float) scale / 160) + 0.5f);
    }

    /**
     * Presenter callback after requestUncleUserId succeeds; it completes the dailyCleaning flow by
     * opening the cleaning order list.
     */
    @Override
    public void loginUncleSuccess() {
        Intent intent = new Intent(getActivity(), CleaningOrderListActivity.class);
        startActivity(intent);
    }
}
