/*
 * Shows one store's goods and keeps a shopping cart for them. onCreate reads the StoreListBean
 * from the intent, fills the header, sets up the category and goods adapters, draws the empty pay
 * bar and asks the presenter for goods; requestInfoSuccess then fills the category list and shows
 * the first category's goods. mSelectList is the cart that every adapter shares, and it holds the
 * same bean objects as the goods list, whose count fields are changed in place. Any change to the
 * cart must be followed by resetPayInfo so the bottom bar matches. Pay hands the cart to
 * GoodsPayActivity and empties it when that returns OK.
 */
package xjkj.snhl.tyyj.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.GoodsTypeBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.presenter.StoreDetailPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IStoreDetailView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class StoreDetailActivity extends BaseActivity<StoreDetailPresenter, IStoreDetailView>
    implements IStoreDetailView{

    /**
     * Extra key for the serializable StoreListBean the caller must supply; onCreate stores it in
     * mBean and nearly every method here dereferences it, so the screen cannot work without it.
     * pay reuses the same literal key when it forwards the bean.
     */
    public static final String KEY_BEAN = "key_bean";
    public static final String KEY_ROME_TYPE = "key_from_type";
    public static final String KEY_BEAN_TEMP = "key_bean_temp";

    //来源界面
    public static final int TYPE_FROM_STORE = 0;
    public static final int TYPE_FROM_NEIGHBOR = 1;
    public static final int TYPE_FROM_SEARCH = 2;

    /**
     * Request codes checked in onActivityResult: PAY clears the cart on success, DETAIL replays
     * the add-to-cart flow for the goods row that opened the detail screen.
     */
    public static final int REQUEST_CODE_PAY = 6;
    public static final int REQUEST_CODE_DETAIL = 8;

    @BindView(R.id.bottom_sheet_layout)
    BottomSheetLayout mSheetLayout;
    @BindView(R.id.icon_img)
    ImageView mStoreImg;
    @BindView(R.id.name_txt)
    TextView mStoreNameTxt;
    @BindView(R.id.info_txt)
    TextView mStoreInfoTxt;
    @BindView(R.id.address_txt)
    TextView mStoreAddressTxt;
    @BindView(R.id.goods_list)
    PullToRefreshListView mGoodsListView;
    @BindView(R.id.cart_img)
    ImageView mCartImg;
    @BindView(R.id.total_price_txt)
    TextView mTotalPriceTxt;
    @BindView(R.id.pei_price_txt)
    TextView mPeiPriceTxt;
    @BindView(R.id.relative_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.pay_txt)
    TextView mPayTxt;
    @BindView(R.id.total_count_txt)
    TextView mTotalCountTxt;
    @BindView(R.id.type_list)
    ListView mTypeListView;

    private int mFromType = 0;
    private StoreListBean mBean;
    private TypeAdapter mTypeAdapter;
    private List<GoodsTypeBean> mTypeList = new ArrayList<>();
    /**
     * mGoodsList holds only the goods of the currently selected category and is replaced whenever
     * the category changes; mSelectList keeps its entries across category switches because it
     * stores the bean objects themselves.
     */
    private List<GoodsListBean> mGoodsList = new ArrayList<>();  //商品列表
    private List<GoodsListBean> mSelectList = new ArrayList<>(); //已选列表

    private ListView mCartListView;
    private CartAdapter mCartAdapter;
    private LinearLayout mDeleteLayout;
    private GoodsAdapter mGoodsAdapter;

    /**
     * Set when a goods row opens the detail screen, so onActivityResult knows which bean to add
     * and which add button the animation starts from; nothing here clears them afterwards.
     */
    private GoodsListBean mTempBean;
    private ImageView mTempImg;

    //重置购物车信息
    private void resetPayInfo(){
        // An empty cart disables the pay button, shows the store's minimum order amount on it,
        // shows the empty cart icon and closes the cart sheet, which may still be open after its
        // last item was removed.
        if(mSelectList.size() == 0){
            mTotalPriceTxt.setText("");
            mTotalCountTxt.setVisibility(View.GONE);
            mPeiPriceTxt.setText("");
            mPayTxt.setBackgroundResource(R.drawable.pay_btn_unable_shape);
            mPayTxt.setClickable(false);
            mPayTxt.setText(StringUtil.formatMoney(mBean.getLimitPrice()) + "起送");
            mCartImg.setImageResource(R.mipmap.icon_scart2);
            mSheetLayout.dismissSheet();
        }else{
            // The total is the sum of count times price plus the delivery fee, in whatever int
            // unit formatMoney expects; e.g. items 150 x2 and 300 x1 with fee 500 give 300+300+500
            // = 1100.
            int price = 0;
            for(GoodsListBean bean: mSelectList){
                price += bean.getCount() * bean.getPrice();
            }
            price += mBean.getSendPrice();
            mTotalPriceTxt.setText(StringUtil.formatMoney(price));
            // The badge shows the number of units, not the number of distinct goods: counts 2 and
            // 1 show 3.
            int count = 0;
            for(GoodsListBean bean: mSelectList){
                count += bean.getCount();
            }
            mTotalCountTxt.setText(String.valueOf(count + ""));
            mTotalCountTxt.setVisibility(View.VISIBLE);
            mPeiPriceTxt.setText("含配送费" + StringUtil.formatMoney(mBean.getSendPrice()));
            // The delivery fee counts toward the minimum, so with a limit of 1000 the 1100 example
            // enables checkout, while goods worth 400 plus a fee of 500 (900) do not.
            if(price >= mBean.getLimitPrice()){
                mPayTxt.setBackgroundResource(R.drawable.pay_btn_selector);
                mPayTxt.setClickable(true);
                mPayTxt.setText("去结算");
            }else{
                mPayTxt.setBackgroundResource(R.drawable.pay_btn_unable_shape);
                mPayTxt.setClickable(false);
                mPayTxt.setText(StringUtil.formatMoney(mBean.getLimitPrice()) + "起送");
            }
            mCartImg.setImageResource(R.mipmap.icon_scart1);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail2);
        ButterKnife.bind(this);
        initTitleBar("店铺详情");
        // mBean must be set before initHead and resetPayInfo, because both read it.
        mBean = (StoreListBean) getIntent().getSerializableExtra(KEY_BEAN);
        initHead();
        initListView();
        // Runs while the cart is still empty, so the bar starts disabled and shows the minimum
        // order amount.
        resetPayInfo();
        mPresenter.requestGoodsList(mBean.getId(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment empties the cart; resetPayInfo then resets the bar and closes the
        // sheet.
        if(requestCode == REQUEST_CODE_PAY && resultCode == RESULT_OK){
            mSelectList.clear();
            resetPayInfo();
        }else if(requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK &&
            mTempBean != null && mTempImg != null){
            // Waits 800 ms so the flying image runs after this screen is showing again. The
            // animation starts first, but the cart change below happens in the same run, so the
            // resetPayInfo called when the 500 ms flight ends already sees the new count.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGoodsAdapter.addIntoCartAnimation(mTempImg);
                    // Same rule as the add button: hasSelect raises the count of an existing entry
                    // itself, so a new entry is appended with count 1 only when none matched.
                    if(!mGoodsAdapter.hasSelect(mTempBean)){
                        mTempBean.setCount(1);
                        mSelectList.add(mTempBean);
                    }
                }
            }, 800);
        }
    }

    private void initHead(){
        Glide.with(this)
            .load(mBean.getHeadUrl())
            .transform(new GlideCircleTransform(this))
            .placeholder(R.mipmap.user_head_default)
            .error(R.mipmap.user_head_default)
            .into(mStoreImg);
        mStoreNameTxt.setText(mBean.getStoreName());
        // The rating, sales and opening hours line appears only when a start time exists. Level 4,
        // count 12 and hours 8 to 20 render as 评分：4.0 已售12单 营业时间：8:00 - 20:00.
        if(TextUtils.isEmpty(mBean.getStartTime())){
            mStoreInfoTxt.setText("");
        }else{
            mStoreInfoTxt.setText("评分：" + mBean.getLevel() + ".0    " + "已售" +
                mBean.getCount() + "单    " +
                "营业时间：" + mBean.getStartTime() + ":00 - " +
                mBean.getEndTime() + ":00");
        }
        mStoreAddressTxt.setText(mBean.getStoreLocation());
    }

    private void initListView(){
        mTypeAdapter = new TypeAdapter();
        mTypeListView.setAdapter(mTypeAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mGoodsListView.setEmptyView(emptyView);
        // Pulling is disabled, so the empty refresh listener below has nothing to react to; the
        // empty view is shown while mGoodsList has no rows.
        mGoodsListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mGoodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mGoodsAdapter = new GoodsAdapter();
        mGoodsListView.setAdapter(mGoodsAdapter);
    }

    @Override
    protected Class<StoreDetailPresenter> getPresenterClass() {
        return StoreDetailPresenter.class;
    }

    @Override
    protected Class<IStoreDetailView> getViewClass() {
        return IStoreDetailView.class;
    }

    @Override
    public void requestInfoSuccess(List<GoodsTypeBean> list) {
        // addAll runs before the null check below, so list must not be null; the check only guards
        // the first category's goods.
        mTypeList.clear();
        mTypeList.addAll(list);
        mTypeAdapter.notifyDataSetChanged();
        if(list != null && list.size() > 0
            && list.get(0).getGoodsList() != null
            && list.get(0).getGoodsList().size() > 0){
            // The first category's goods are shown, but no category is flagged as selected here,
            // so the left list highlights only those whose beans already report isSelect.
            mGoodsAdapter.setList(list.get(0).getGoodsList());
        }
    }

    @OnClick(R.id.cart_img)
    public void showCartList(){
        // The cart button toggles the sheet. It closes when the sheet is open or the cart is
        // empty; otherwise a fresh sheet view and CartAdapter are built, so mCartAdapter always
        // refers to the sheet currently shown.
        if(mSelectList.size() <= 0 || mSheetLayout.isSheetShowing()){
            mSheetLayout.dismissSheet();
        }else{
            View view = LayoutInflater.from(this).inflate(R.layout.view_cart_list, null);
            mDeleteLayout = (LinearLayout)view.findViewById(R.id.delete_layout);
            mCartListView = (ListView)view.findViewById(R.id.cart_list);
            mDeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the whole cart; resetPayInfo, called from clear, then closes this
                    // sheet.
                    mCartAdapter.clear();
                }
            });
            mCartAdapter = new CartAdapter();
            mCartListView.setAdapter(mCartAdapter);
            mSheetLayout.showWithSheetView(view);
        }
    }

    @OnClick(R.id.pay_txt)
    public void pay() {
        // The pay button is only clickable when resetPayInfo has enabled it. This check still
        // stops an empty cart from being sent, and the cast holds because mSelectList is created
        // as an ArrayList.
        if(mSelectList.size() > 0){   //防御
            Intent intent = new Intent(this, GoodsPayActivity.class);
            intent.putExtra("key_bean", mBean);
            intent.putExtra("key_list", (ArrayList)mSelectList);
            startActivityForResult(intent, REQUEST_CODE_PAY);
        }
    }

    /********
     * 商品分类Adapter
     ********/
    class TypeHolder{
        RelativeLayout layout;
        TextView type;
        ImageView img;

        public TypeHolder(View root){
            layout = (RelativeLayout)root.findViewById(R.id.type_layout);
            type = (TextView)root.findViewById(R.id.type_txt);
            img = (ImageView)root.findViewById(R.id.type_img);
        }
    }
    class TypeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return mTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeHolder typeHolder;
            // convertView is null only for a newly created row; recycled rows reuse their holder,
            // so initItem must reset every view state for the new position.
            if(convertView == null){
                convertView = LayoutInflater.from(StoreDetailActivity.this).inflate(R.layout.list_view_goods_type, null);
                typeHolder = new TypeHolder(convertView);
                convertView.setTag(typeHolder);
            }else{
                typeHolder = (TypeHolder)convertView.getTag();
            }
            initItem(typeHolder, position);
            return convertView;
        }

        /**
         * Clicking a category that is not selected clears every flag, selects it, redraws the list
         * and swaps in its goods, or clears the goods if it has none. Clicking the selected one
         * does nothing.
         */
        private void initItem(TypeHolder typeHolder, int position){
            final GoodsTypeBean bean = mTypeList.get(position);
            typeHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!bean.isSelect()){
                        // Inside this loop, bean names each list element; after the loop it again
                        // refers to the clicked category captured above.
                        for(GoodsTypeBean bean: mTypeList){
                            bean.setSelect(false);
                        }
                        bean.setSelect(true);
                        notifyDataSetChanged();
                        if(bean.getGoodsList() != null){
                            mGoodsAdapter.setList(bean.getGoodsList());
                        }else{
                            mGoodsAdapter.clearList();
                        }
                    }
                }
            });
            typeHolder.type.setText(bean.getTypeName());
            // Both branches set color, background and marker, since a recycled row may still show
            // the previous category's state.
            if(bean.isSelect()){
                typeHolder.type.setTextColor(ContextCompat.getColor(StoreDetailActivity.this, R.color.color_theme));
                typeHolder.layout.setBackgroundColor(ContextCompat.getColor(StoreDetailActivity.this, R.color.color_white));
                typeHolder.img.setVisibility(View.VISIBLE);
            }else{
                typeHolder.type.setTextColor(ContextCompat.getColor(StoreDetailActivity.this, R.color.color_txt_2));
                typeHolder.layout.setBackgroundColor(ContextCompat.getColor(StoreDetailActivity.this, R.color.color_activity_background));
                typeHolder.img.setVisibility(View.GONE);
            }
        }
    }

    /********
     * 商品列表Adapter
     ********/
    class GoodsHolder{
        ImageView img;
        ImageView addImg;
        TextView name;
        TextView desc;
        TextView price;
        TextView label1;
        TextView label2;
        RelativeLayout layout;

        public GoodsHolder(View root){
            layout = (RelativeLayout)root.findViewById(R.id.layout);
            img = (ImageView)root.findViewById(R.id.goods_img);
            name = (TextView)root.findViewById(R.id.name_txt);
            desc = (TextView)root.findViewById(R.id.desc_txt);
            price = (TextView)root.findViewById(R.id.price_txt);
            label1 = (TextView)root.findViewById(R.id.label_txt1);
            label2 = (TextView)root.findViewById(R.id.label_txt2);
            addImg = (ImageView)root.findViewById(R.id.add_img);
        }
    }
    class GoodsAdapter extends BaseAdapter{
        /**
         * Reused by every fly-to-cart animation. mCurrentPosition is the output buffer for
         * getPosTan, refilled on each frame.
         */
        private PathMeasure mPathMeasure;
        private float[] mCurrentPosition = new float[2];

        /**
         * All three methods replace or change the shared mGoodsList and then redraw, so the goods
         * list view always mirrors that field.
         */
        public void setList(List<GoodsListBean> list){
            mGoodsList.clear();
            mGoodsList.addAll(list);
            notifyDataSetChanged();
        }
        public void appendList(List<GoodsListBean> list){
            mGoodsList.addAll(list);
            notifyDataSetChanged();
        }
        public void clearList(){
            mGoodsList.clear();
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mGoodsList.size();
        }
        @Override
        public Object getItem(int position) {
            return mGoodsList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsHolder goodsHolder;
            if(convertView == null){
                convertView = LayoutInflater.from(StoreDetailActivity.this).inflate(R.layout.list_view_goods, null);
                goodsHolder = new GoodsHolder(convertView);
                convertView.setTag(goodsHolder);
            }else{
                goodsHolder = (GoodsHolder)convertView.getTag();
            }
            initItem(goodsHolder, position);
            return convertView;
        }

        //添加商品动画
        private void addIntoCartAnimation(ImageView img){
            // All three positions are window coordinates. Subtracting the overlay's top converts
            // the y values to mRelativeLayout space, and the x values are used as they are.
            int[] parent = new int[2];
            mRelativeLayout.getLocationInWindow(parent);
            int[] startLoc = new int[2];
            img.getLocationInWindow(startLoc);
            int[] endLoc = new int[2];
            mCartImg.getLocationInWindow(endLoc);
            // A half-size copy of the tapped image is added to the overlay. It sits at the
            // layout's top-left with default params, so its translation equals its position on the
            // path.
            final ImageView goods = new ImageView(getApplicationContext());
            goods.setImageDrawable(img.getDrawable());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(img.getWidth() / 2, img.getHeight() / 2);
            mRelativeLayout.addView(goods, params);
            //设置贝塞尔曲线的初始点和终点坐标
            float startX = startLoc[0];
            float startY = startLoc[1] - parent[1];
            // The end point is a third of the way across the cart icon. The control point sits
            // halfway between start and end in x and twice the image width above the start; e.g.
            // start (600,500), end (120,1200) and a 60 px image give control (360,380), an arc
            // that rises before it falls.
            float toX = endLoc[0] + mCartImg.getWidth() / 3;
            float toY = endLoc[1] - parent[1];
            Path path = new Path();
            path.moveTo(startX, startY);
            path.quadTo((startX + toX) / 2, startY - img.getWidth() * 2, toX, toY);
            /******
             * 属性动画使用PathMeasure
             */
            mPathMeasure = new PathMeasure(path, false);
            // The animator runs linearly from 0 to the path length over 500 ms. Each frame maps
            // the distance to an x,y point on the curve, so the copy moves at an even speed along
            // the arc.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float)animation.getAnimatedValue();
                    mPathMeasure.getPosTan(value, mCurrentPosition, null);
                    goods.setTranslationX(mCurrentPosition[0]);
                    goods.setTranslationY(mCurrentPosition[1]);
                }
            });
            valueAnimator.start();
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the flight ends, the copy is removed, the cart icon plays two bounce
                    // animations one after the other, and the bar is refreshed. This is why totals
                    // change only after the flight.
                    mRelativeLayout.removeView(goods);
                    Animation animation1 = AnimationUtils.loadAnimation(StoreDetailActivity.this, R.anim.main_tab_anim_3);
                    final Animation animation2 = AnimationUtils.loadAnimation(StoreDetailActivity.this, R.anim.main_tab_anim_4);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mCartImg.startAnimation(animation2);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mCartImg.startAnimation(animation1);
                    resetPayInfo();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        /**
         * Matching is by goods id. A match also increments that cart entry's count before
         * returning true, so this check both tests and updates the cart. Two taps on one product
         * give count 1 and then count 2.
         */
        private boolean hasSelect(GoodsListBean bean){
            for(GoodsListBean selectBean: mSelectList){
                if(selectBean.getGoodsId() == bean.getGoodsId()){
                    selectBean.setCount(selectBean.getCount() + 1);
                    return true;
                }
            }
            return false;
        }

        private void initItem(final GoodsHolder holder, int position){
            final GoodsListBean bean = mGoodsList.get(position);
            holder.addImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flight starts before the cart changes, but the change happens in this
                    // same click, so the resetPayInfo at the flight's end includes it.
                    addIntoCartAnimation(holder.addImg);
                    if(!hasSelect(bean)){
                        bean.setCount(1);
                        mSelectList.add(bean);
                    }
                }
            });
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the bean and its add button for onActivityResult, so a successful
                    // return from the detail screen adds this product with the same animation.
                    mTempBean = bean;
                    mTempImg = holder.addImg;
                    Intent intent = new Intent(StoreDetailActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("key_id", bean.getGoodsId());
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                }
            });
            Glide.with(StoreDetailActivity.this)
                .load(bean.getGoodsImg())
                .into(holder.img);
            holder.name.setText(bean.getGoodsName());
            holder.desc.setText(bean.getGoodsDesc());
            holder.price.setText(StringUtil.formatMoney(bean.getPrice()));
            // Each label is hidden when StringUtil.isNull reports it empty, and made visible again
            // otherwise, because rows are recycled.
            if(StringUtil.isNull(bean.getLabel1())){
                holder.label1.setVisibility(View.GONE);
            }else{
                holder.label1.setVisibility(View.VISIBLE);
                holder.label1.setText(bean.getLabel1());
            }
            if(StringUtil.isNull(bean.getLabel2())){
                holder.label2.setVisibility(View.GONE);
            }else{
                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText(bean.getLabel2());
            }
        }
    }

    /********
     * 购物车Adapter
     ********/
    class CartHolder{
        TextView name;
        TextView price;
        TextView count;
        TextView add;
        TextView reduce;

        public CartHolder(View root){
            name = (TextView)root.findViewById(R.id.name_txt);
            price = (TextView)root.findViewById(R.id.price_txt);
            count = (TextView)root.findViewById(R.id.count_txt);
            add = (TextView)root.findViewById(R.id.add_txt);
            reduce = (TextView)root.findViewById(R.id.reduce_txt);
        }
    }
    class CartAdapter extends BaseAdapter{

        /**
         * Empties the shared cart, redraws the sheet, and calls resetPayInfo, which closes the
         * sheet because the cart is now empty.
         */
        public void clear(){
            mSelectList.clear();
            notifyDataSetChanged();
            resetPayInfo();
        }

        @Override
        public int getCount(){
            return mSelectList.size();
        }

        @Override
        public Object getItem(int position){
            return mSelectList.get(position);
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            CartHolder holder;
            if(convertView == null){
                convertView = LayoutInflater.from(StoreDetailActivity.this).inflate(R.layout.list_view_cart, null);
                holder = new CartHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (CartHolder)convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        private void initItem(CartHolder holder, final int position){
            final GoodsListBean bean = mSelectList.get(position);
            holder.name.setText(bean.getGoodsName());
            // The row shows the line total: price 150 with count 3 displays 450.
            holder.price.setText(StringUtil.formatMoney(bean.getPrice() * bean.getCount()));
            holder.count.setText(String.valueOf(bean.getCount()));
            holder.add.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Changes the shared bean itself, so the same product in the goods list
                    // carries the new count. resetPayInfo recomputes the bar.
                    bean.setCount(bean.getCount() + 1);
                    CartAdapter.this.notifyDataSetChanged();
                    resetPayInfo();
                }
            });
            holder.reduce.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // A count reaching zero removes the entry by the position captured when the
                    // row was bound. notifyDataSetChanged rebinds the rows, so later clicks use
                    // fresh positions. Removing the last entry empties the cart, so resetPayInfo
                    // closes the sheet.
                    int count = bean.getCount() - 1;
                    if(count <= 0){
                        mSelectList.remove(position);
                    }else{
                        bean.setCount(count);
                    }
                    CartAdapter.this.notifyDataSetChanged();
                    resetPayInfo();
                }
            });
        }
    }
}
