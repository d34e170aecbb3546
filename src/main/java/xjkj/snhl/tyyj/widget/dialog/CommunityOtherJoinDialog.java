/*
 * Lists the people the user enrolled in a community activity on their behalf (name and phone),
 * centered, with a close button; an empty or missing list shows "暂无报名".
 */
package xjkj.snhl.tyyj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.model.bean.CommunityJoinerBean;

/**
 * Cancels from the close button or a touch outside; the row list comes from the constructor and is
 * never replaced.
 */
public class CommunityOtherJoinDialog extends Dialog {

    private Context mContext;
    private List<CommunityJoinerBean> mList;

    public CommunityOtherJoinDialog(@NonNull Context context, List<CommunityJoinerBean> list) {
        super(context);
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 and the empty view shows instead
        // of the list failing.
        mList = list != null ? list : new ArrayList<CommunityJoinerBean>();
        // Window features must be requested before setContentView, which is why the theme is set
        // before initDialog runs.
        setDialogTheme();
        getWindow().setWindowAnimations(R.style.dialog_common);
        initDialog();
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // The width is 78% of the screen, for example 1080 px gives (int) 842.4 = 842 px; the
        // height stays as the layout sets it.
        lp.width = (int) (dm.widthPixels * 0.78F);
        mWindow.setAttributes(lp);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_community_other_join);
        ListView listView = (ListView) findViewById(R.id.dialog_list_view);
        // With zero rows the ListView hides itself and shows dialog_empty_txt in its place.
        listView.setEmptyView(findViewById(R.id.dialog_empty_txt));
        listView.setAdapter(new JoinerAdapter());
        findViewById(R.id.dialog_close_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so any cancel listener set by a caller also
                // runs.
                cancel();
            }
        });
    }

    class JoinerAdapter extends BaseAdapter {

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
            // Row ids are just positions, since the beans carry no id used here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled row views are reused and only their two texts are rewritten.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_community_other_join_item, viewGroup, false);
            }
            CommunityJoinerBean bean = mList.get(i);
            ((TextView) view.findViewById(R.id.dialog_item_name_txt)).setText(bean.getName());
            ((TextView) view.findViewById(R.id.dialog_item_phone_txt)).setText(bean.getPhone());
            return view;
        }
    }
}
