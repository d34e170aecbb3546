/*
 * Shows a one-to-one text chat with the user whose JMessage name arrives in the intent under
 * KEY_ID. onCreate binds the views, looks up the peer's nickname for the title, wires the input
 * field and list, asks the presenter for the message history, and registers for JMessage events,
 * which onDestroy unregisters. The presenter hands messages back through setList or appendList
 * into mList, and the inner adapter renders each one as a left (received) or right (sent) row. A
 * successful send and any incoming text message both call requestList again, so those paths reload
 * the history rather than append to it. SoftKeyBoardListener watches the window's visible height
 * and lifts the input bar by the keyboard's height while the keyboard is shown.
 */
package xjkj.snhl.tyyj.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.nineoldandroids.view.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.presenter.SpikeDetailPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ISpikeDetailView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * @说明: 秒杀详情
 */
public class SpikeDetailActivity extends BaseActivity<SpikeDetailPresenter, ISpikeDetailView>
                                implements ISpikeDetailView {

    /**
     * Intent extra key under which callers pass the chat partner's user name; it is read once in
     * onCreate.
     */
    public static final String KEY_ID = "key_target_id";

    /**
     * Peer user name, used for the title lookup, every history request and as the target of sent
     * messages.
     */
    private String mTargetId;
    /**
     * Set asynchronously and only when the lookup returns code 0; otherwise it stays null.
     */
    private UserInfo mUserInfo;
    /**
     * Backing list shared by setList, appendList and the adapter; created in the constructor so
     * the adapter never sees null, even before the first presenter callback.
     */
    private List<Message> mList;
    private SpikeDetailAdapter mAdapter;

    @BindView(R.id.root_layout)
    LinearLayout mLayout;
    @BindView(R.id.talk_layout)
    LinearLayout mTalkLayout;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.delete_img)
    ImageView mDeleteImg;
    @BindView(R.id.select_layout)
    RelativeLayout mSelectLayout;
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    public SpikeDetailActivity() {
        mList = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spike_detail);
        ButterKnife.bind(this);
        mTargetId = getIntent().getStringExtra(KEY_ID);

        // The lookup is asynchronous and the title is set only on result code 0, so a failed
        // lookup leaves the title untouched here.
        JMessageClient.getUserInfo(mTargetId, "YOUR_JMESSAGE_APP_KEY", new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                if (i == 0) {
                    mUserInfo = userInfo;
                    initTitleBar(mUserInfo.getNickname());
                }
            }
        });

        initEditText(mEdit, mDeleteImg);
        initListView();
        mPresenter.requestList(mTargetId);
        // From here JMessage delivers MessageEvent to onEventMainThread on this activity;
        // onDestroy removes the registration.
        JMessageClient.registerEventReceiver(this);

        // The callbacks receive the pixel change in visible height; shifting the talk layout up by
        // that amount keeps the input above the keyboard, and hiding resets the offset to 0 rather
        // than subtracting, so the bar returns exactly to its layout position.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewHelper.setTranslationY(mTalkLayout, 0 - height);
            }

            @Override
            public void keyBoardHide(int height) {
                ViewHelper.setTranslationY(mTalkLayout, 0);
            }
        });
    }

    /**
     * Keeps the clear icon visible only while the field both has focus and holds text, and keeps
     * the send button state in step with the text.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus shows the icon only if there is text; losing focus always hides
                // it, even when text remains.
                if (b) {
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text changing while the field is unfocused does not show the icon, while
                // emptying the field always hides it.
                if (!StringUtil.isNull(edit.getText().toString())) {
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Runs after every change, including the clear icon's setText("") and the clearing
                // after a send, so the send button is disabled again each time the field empties.
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires afterTextChanged, which hides this icon and disables the send
                // button.
                edit.setText("");
            }
        });
    }

    /**
     * The layout is only disabled after the first text change, which is why sendMsg checks for
     * empty text again itself.
     */
    private void initBtn(){
        if (StringUtil.isNull(mEdit.getText().toString())){
            mSelectLayout.setClickable(false);
            mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
        }
        else {
            mSelectLayout.setClickable(true);
            mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
        }
    }

    private void initListView(){
        // Pulling is off in both directions and both refresh callbacks are empty, so the list
        // never pages or refreshes by gesture.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

            }
        });
        mAdapter = new SpikeDetailAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<SpikeDetailPresenter> getPresenterClass() {
        return SpikeDetailPresenter.class;
    }

    @Override
    protected Class<ISpikeDetailView> getViewClass() {
        return ISpikeDetailView.class;
    }

    /**
     * Any incoming text message triggers a full reload of the history through the presenter.
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        switch (msg.getContentType()) {
            case text: {
                mPresenter.requestList(mTargetId);
            }
            break;
            case eventNotification: {
                EventNotificationContent eventNotificationContent = (EventNotificationContent) msg.getContent();
                switch (eventNotificationContent.getEventNotificationType()) {
                    default:
                        break;
                }
            }
            break;
        }
    }

    public void onEvent(NotificationClickEvent event) {

    }

    /**
     * Replaces the whole contents, invalidates the adapter so every row is rebuilt, then jumps to
     * the last row; with 12 messages the selection becomes index 11.
     */
    @Override
    public void setList(List<Message> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetInvalidated();

        ListView listView = mListView.getRefreshableView();
        listView.setSelection(mAdapter.getCount() - 1);
    }

    /**
     * Adds one message at the end without scrolling, so the new row can fall below the visible
     * area.
     */
    @Override
    public void appendList(Message message) {
        mList.add(message);
        mAdapter.notifyDataSetChanged();
    }

    class SpikeDetailAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Two view types make the ListView recycle left and right rows separately, which is what
         * lets getView cast a recycled row's tag to the holder matching its type.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Received messages map to 0 (left layout) and sent ones to 1 (right layout); any other
         * direction falls back to 0.
         */
        @Override
        public int getItemViewType(int position) {
            int type = 0;
            switch (mList.get(position).getDirect()) {
                case receive:
                    type = 0;
                    break;
                case send:
                    type = 1;
                    break;
            }
            return type;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // New rows inflate their layout and store a holder as the tag; recycled rows reuse
            // that tag, and both paths refill the holder through initReceive or initSender.
            if (view == null) {
                switch (getItemViewType(i)){
                    case 0:
                    {
                        view = LayoutInflater.from(SpikeDetailActivity.this).inflate(R.layout.list_view_spike_left, null);
                        ViewHolderReceive receiver = new ViewHolderReceive(view);
                        view.setTag(receiver);
                        initReceive(receiver, i);
                    }
                    break;
                    case 1:
                    {
                        view = LayoutInflater.from(SpikeDetailActivity.this).inflate(R.layout.list_view_spike_right, null);
                        ViewHolderSender sender = new ViewHolderSender(view);
                        view.setTag(sender);
                        initSender(sender, i);
                    }
                    break;
                }
            }else {
                switch (getItemViewType(i)) {
                    case 0:
                    {
                        ViewHolderReceive receiver = (ViewHolderReceive) view.getTag();
                        initReceive(receiver, i);
                    }
                    break;
                    case 1:
                    {
                        ViewHolderSender sender = (ViewHolderSender) view.getTag();
                        initSender(sender, i);
                    }
                    break;
                }
            }
            return view;
        }

        private void initReceive(final ViewHolderReceive receive, int position){
            final Message message = mList.get(position);

            // Shows month-day and 24-hour time separated by two spaces, with no year.
            receive.timeTxt.setText(new SimpleDateFormat("MM-dd  HH:mm:ss").format(message.getCreateTime()));

            try {
                // The displayed text is the "text" field of the content's JSON, and optString
                // gives an empty string when it is missing; a parse failure is only logged, so a
                // recycled row keeps its previous text.
                JSONObject json = new JSONObject(message.getContent().toJson());
                if (json != null){
                    String str = json.optString("text");
                    receive.contentTxt.setText(str);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The avatar is loaded per bind after an asynchronous user lookup, using the user's
            // address as the image source, cropped to a circle, with the default head shown while
            // loading or on error; a failed lookup leaves the image as it was.
            JMessageClient.getUserInfo(message.getFromID(), "YOUR_JMESSAGE_APP_KEY", new GetUserInfoCallback() {
                @Override
                public void gotResult(int i, String s, UserInfo userInfo) {
                    if (i == 0){
                        Glide.with(SpikeDetailActivity.this).load(userInfo.getAddress())
                                .transform(new GlideCircleTransform(SpikeDetailActivity.this))
                                .placeholder(R.mipmap.user_head_default)
                                .error(R.mipmap.user_head_default)
                                .into(receive.headImg);
                    }
                }
            });

        }

        private void initSender(final ViewHolderSender sender, int position){
            final Message message = mList.get(position);

            sender.timeTxt.setText(new SimpleDateFormat("MM-dd  HH:mm:ss").format(message.getCreateTime()));

            try {
                JSONObject json = new JSONObject(message.getContent().toJson());
                if (json != null){
                    String str = json.optString("text");
                    sender.contentTxt.setText(str);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Mirrors initReceive for the right-hand row: the message's sender ID is looked up and
            // its avatar drawn into this holder.
            JMessageClient.getUserInfo(message.getFromID(), "YOUR_JMESSAGE_APP_KEY", new GetUserInfoCallback() {
                @Override
                public void gotResult(int i, String s, UserInfo userInfo) {
                    if (i == 0){
                        Glide.with(SpikeDetailActivity.this).load(userInfo.getAddress())
                                .transform(new GlideCircleTransform(SpikeDetailActivity.this))
                                .placeholder(R.mipmap.user_head_default)
                                .error(R.mipmap.user_head_default)
                                .into(sender.headImg);
                    }
                }
            });

        }
    }

    /**
     * Holder for right-hand rows; it looks up the same view IDs as ViewHolderReceive, only in the
     * other row layout.
     */
    class ViewHolderSender {
        LinearLayout layout;
        TextView timeTxt;
        ImageView headImg;
        TextView contentTxt;

        public ViewHolderSender(View view){
            layout = (LinearLayout)view.findViewById(R.id.layout);
            timeTxt = (TextView)view.findViewById(R.id.time_txt);
            headImg = (ImageView)view.findViewById(R.id.head_img);
            contentTxt = (TextView)view.findViewById(R.id.content_txt);
        }
    }

    class ViewHolderReceive{
        LinearLayout layout;
        TextView timeTxt;
        ImageView headImg;
        TextView contentTxt;

        public ViewHolderReceive(View view){
            layout = (LinearLayout)view.findViewById(R.id.layout);
            timeTxt = (TextView)view.findViewById(R.id.time_txt);
            headImg = (ImageView)view.findViewById(R.id.head_img);
            contentTxt = (TextView)view.findViewById(R.id.content_txt);
        }
    }

    /**
     * Runs on select_layout clicks through the generated binding. On send result 0 it hides the
     * keyboard, clears the field (which disables the button via the text watcher) and reloads the
     * history; on failure the text stays in the field.
     */
    @OnClick(R.id.select_layout)
    public void sendMsg(){
        if (!StringUtil.isNull(mEdit.getText().toString())){
            Message message = JMessageClient.createSingleTextMessage(mTargetId, "YOUR_JMESSAGE_APP_KEY", mEdit.getText().toString());
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    if (i == 0){
                        cancelKeyBoard();
                        mEdit.setText("");

                        mPresenter.requestList(mTargetId);
                    }
                }
            });
            JMessageClient.sendMessage(message);
        }
    }

    @OnClick(R.id.root_layout)
    public void cancelKeyBoard(){
        // Uses the root layout's window token; this method is also bound to root_layout clicks, so
        // tapping the background dismisses the keyboard.
        InputMethodManager imm =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(),0);
    }

    /**
     * Detects the keyboard by comparing the decor view's visible frame height on every global
     * layout pass against the last height it recorded.
     */
    public static class SoftKeyBoardListener {

        private View rootView;
        /**
         * Last visible height recorded; 0 means no layout has been measured yet.
         */
        int rootViewVisibleHeight;
        private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

        public SoftKeyBoardListener(Activity activity) {
            rootView = activity.getWindow().getDecorView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);

                    int visibleHeight = r.height();
                    // The first layout pass only records the baseline and fires no callback.
                    if (rootViewVisibleHeight == 0) {
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }

                    if (rootViewVisibleHeight == visibleHeight) {
                        return;
                    }

                    // A change of more than 200px in the visible height counts as the keyboard showing or hiding
                    if (rootViewVisibleHeight - visibleHeight > 200) {
                        // Example: a visible height falling from 1800 to 1000 gives
                        // keyBoardShow(800) and a new baseline of 1000; changes of 200 or less
                        // leave the baseline unchanged.
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                        }
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }

                    // Example: growing from 1000 back to 1800 gives keyBoardHide(800) and restores
                    // the baseline to 1800.
                    if (visibleHeight - rootViewVisibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                        }
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }

                }
            });
        }

        /**
         * Private, so a listener can only be supplied through setListener.
         */
        private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
            this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
        }

        /**
         * The instance is not returned; it stays reachable through the global layout listener it
         * registered on the decor view.
         */
        public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
            SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
        }

        public interface OnSoftKeyBoardChangeListener {
            void keyBoardShow(int height);
            void keyBoardHide(int height);
        }

    }

}
