/*
 * Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView 3.x, not served by any
 * registry): a bottom dialog with a cancel / title / submit bar over up to three lists. Picking in
 * one list refills the lists after it from the nested options; submit calls onOptionsSelect with
 * the three picked positions. The lists scroll rather than turn as wheels, so setCyclic has no
 * effect.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final List<Column> mColumns = new ArrayList<>();
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.mContext;
        // The picker opens in its own Dialog at the window's bottom; Android-PickerView by default
        // adds its view over the activity's content and slides it in from the bottom.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(builder.mOutSideCancelable);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, builder.mCancelText, builder.mCancelColor, 0);
        TextView title = barText(context, builder.mTitleText, builder.mTitleColor, builder.mTitleSize);
        title.setGravity(Gravity.CENTER);
        final TextView submit = barText(context, builder.mSubmitText, builder.mSubmitColor, 0);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout lists = new LinearLayout(context);
        // Each column is a ListView 200 dp high that scrolls; Android-PickerView shows each list
        // as a wheel, with the picked item held between its centre lines.
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));
        for (int i = 0; i < 3; i++) {
            Column column = new Column(i);
            mColumns.add(column);
            ListView listView = new ListView(context);
            listView.setDivider(new ColorDrawable(builder.mDividerColor));
            listView.setDividerHeight(1);
            listView.setAdapter(column);
            listView.setOnItemClickListener(column);
            column.mListView = listView;
            lists.addView(listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mDialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.mListener.onOptionsSelect(mColumns.get(0).mSelected, mColumns.get(1).mSelected,
                        mColumns.get(2).mSelected, submit);
                mDialog.dismiss();
            }
        });
    }

    private TextView barText(Context context, String text, int color, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        select(0, 0);
    }

    /** Picks position in list column and refills the lists after it, starting them at 0. */
    private void select(int column, int position) {
        mColumns.get(column).mSelected = position;
        for (int i = column + 1; i < 3; i++) {
            mColumns.get(i).mSelected = 0;
        }
        int o1 = mColumns.get(0).mSelected;
        int o2 = mColumns.get(1).mSelected;
        mColumns.get(0).mItems = mOptions1;
        mColumns.get(1).mItems = mOptions2 == null || o1 >= mOptions2.size() ? null : mOptions2.get(o1);
        mColumns.get(2).mItems = mOptions3 == null || o1 >= mOptions3.size() || o2 >= mOptions3.get(o1).size()
                ? null : mOptions3.get(o1).get(o2);
        for (Column c : mColumns) {
            c.mListView.setVisibility(c.mItems == null ? View.GONE : View.VISIBLE);
            c.notifyDataSetChanged();
        }
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private class Column extends BaseAdapter implements AdapterView.OnItemClickListener {

        private final int mIndex;
        private List<?> mItems = new ArrayList<>();
        private int mSelected;
        private ListView mListView;

        Column(int index) {
            mIndex = index;
        }

        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView == null ? barText(parent.getContext(), "", 0, mBuilder.mContentTextSize) : (TextView) convertView;
            Object item = mItems.get(position);
            view.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            // The picked row is marked by its colour alone; in Android-PickerView the centre
            // colour goes to the item between the wheel's centre lines.
            view.setTextColor(position == mSelected ? mBuilder.mTextColorCenter : mBuilder.mTextColorOut);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An item is picked here by tapping it; in Android-PickerView, scrolling a wheel picks
            // the item it stops on and refills the lists after it.
            select(mIndex, position);
        }
    }

    public static class Builder {

        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitleText = "";
        private String mCancelText = "取消";
        private String mSubmitText = "确定";
        private int mTitleSize = 18;
        private int mContentTextSize = 18;
        private int mTitleColor = Color.BLACK;
        private int mSubmitColor = Color.BLUE;
        private int mCancelColor = Color.BLUE;
        private int mTextColorCenter = Color.BLACK;
        private int mTextColorOut = Color.GRAY;
        private int mDividerColor = Color.LTGRAY;
        private boolean mOutSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String textContentTitle) {
            mTitleText = textContentTitle;
            return this;
        }

        public Builder setCancelText(String textContentCancel) {
            mCancelText = textContentCancel;
            return this;
        }

        public Builder setSubmitText(String textContentConfirm) {
            mSubmitText = textContentConfirm;
            return this;
        }

        public Builder setTitleSize(int sizeTitle) {
            mTitleSize = sizeTitle;
            return this;
        }

        public Builder setContentTextSize(int sizeContent) {
            mContentTextSize = sizeContent;
            return this;
        }

        public Builder setTitleColor(int textColorTitle) {
            mTitleColor = textColorTitle;
            return this;
        }

        public Builder setSubmitColor(int textColorConfirm) {
            mSubmitColor = textColorConfirm;
            return this;
        }

        public Builder setCancelColor(int textColorCancel) {
            mCancelColor = textColorCancel;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            mTextColorCenter = textColorCenter;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            mTextColorOut = textColorOut;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            mDividerColor = dividerColor;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            mOutSideCancelable = cancelable;
            return this;
        }

        /** The lists do not wrap around; kept for the callers. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
