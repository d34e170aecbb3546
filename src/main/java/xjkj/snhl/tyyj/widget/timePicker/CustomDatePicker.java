/*
 * Builds in code a dialog anchored to the bottom of the screen, with year, month and day pickers
 * and an hour and minute row, and reports the choice when OK is pressed. mSelected holds the
 * current choice. show loads it from a string, and each picker change rebuilds it in
 * onPickerChanged. In both cases updatePickers then clamps it to the bounds fixed at construction
 * and resets each picker's range and value from it. The constructor builds the dialog, so
 * showSpecificTime and setIsLoop can be called any time after it.
 */
package xjkj.snhl.tyyj.widget.timePicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog for picking a date, and optionally hour and minute, between a start and an end
 * time ("yyyy-MM-dd HH:mm", trailing seconds ignored). The ResultHandler receives the choice as
 * "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * Called only from the OK button, never on cancel or any other dismissal.
     */
    private final ResultHandler mHandler;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    /**
     * The working choice; updatePickers keeps it between mStart and mEnd, with seconds and
     * milliseconds at zero.
     */
    private final Calendar mSelected = Calendar.getInstance();

    private Dialog mDialog;
    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;
    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    private LinearLayout mTimeLayout;
    /**
     * Read only in setRange, so a change appears on the pickers at the next show or picker change.
     */
    private boolean mIsLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        mHandler = resultHandler;
        mStart.setTimeInMillis(parse(startDate));
        mEnd.setTimeInMillis(parse(endDate));
        initDialog(context);
    }

    /**
     * The hidden pickers still feed onPickerChanged, so the result keeps the hour and minute
     * loaded by show, clamped to the bounds.
     */
    public void showSpecificTime(boolean show) {
        mTimeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    public void show(String time) {
        mSelected.setTimeInMillis(parse(time));
        updatePickers();
        mDialog.show();
    }

    /**
     * Falls back from the full pattern to the date alone, so a date without a time parses as its
     * midnight. Text that neither pattern reads yields the current time.
     */
    private static long parse(String time) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_TIME, Locale.CHINA);
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).parse(time).getTime();
            } catch (ParseException e1) {
                return System.currentTimeMillis();
            }
        }
    }

    private void initDialog(Context context) {
        mDialog = new Dialog(context);
        // Must precede setContentView, since window features cannot be requested once content is
        // set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barText(context, "取消", Gravity.START | Gravity.CENTER_VERTICAL);
        TextView ok = barText(context, "确定", Gravity.END | Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 gives each button half the bar, with cancel's text at the left
        // edge and OK's at the right.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        mYearPicker = addPicker(context, pickers, "年");
        mMonthPicker = addPicker(context, pickers, "月");
        mDayPicker = addPicker(context, pickers, "日");
        // Nested inside the picker row so one visibility change hides or shows the hour and minute
        // pickers and their labels together.
        mTimeLayout = new LinearLayout(context);
        mTimeLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTimeLayout.setGravity(Gravity.CENTER);
        mHourPicker = addPicker(context, mTimeLayout, "时");
        mMinutePicker = addPicker(context, mTimeLayout, "分");
        pickers.addView(mTimeLayout);
        root.addView(pickers);

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSelected is already clamped and minute-exact here, since show and every change
                // pass through updatePickers.
                mHandler.handle(new SimpleDateFormat(FORMAT_TIME, Locale.CHINA).format(mSelected.getTime()));
                mDialog.dismiss();
            }
        });
    }

    private TextView barText(Context context, String text, int gravity) {
        // 15 dp converted to pixels, for example 30 px at density 2.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(gravity);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private NumberPicker addPicker(Context context, LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the picker's text field from taking focus, so values change only by scrolling the
        // wheel.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onPickerChanged();
            }
        });
        parent.addView(picker);
        TextView label = new TextView(context);
        label.setText(unit);
        parent.addView(label);
        return picker;
    }

    /** Reads the pickers back into mSelected, keeping the day inside the chosen month. */
    private void onPickerChanged() {
        Calendar calendar = Calendar.getInstance();
        // Cleared so seconds and milliseconds start at zero instead of coming from the current
        // time.
        calendar.clear();
        // The month picker is 1-based and Calendar months are 0-based, hence the minus one. The
        // day is first set to 1 so the month cannot roll over before its length is known. For
        // example, day 31 with February of a non-leap year becomes 28, not a day in March.
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1,
                mHourPicker.getValue(), mMinutePicker.getValue());
        calendar.set(Calendar.DAY_OF_MONTH,
                Math.min(mDayPicker.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mSelected.setTimeInMillis(calendar.getTimeInMillis());
        // NumberPicker.setValue does not notify the change listener, so this call does not
        // re-enter onPickerChanged.
        updatePickers();
    }

    /** Clamps mSelected to [start, end] and narrows each picker's range to what remains possible. */
    private void updatePickers() {
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        // The pickers are derived from the clamped value, so each picker's value always lies
        // inside the range set for it.
        if (mSelected.before(mStart)) {
            mSelected.setTimeInMillis(mStart.getTimeInMillis());
        }
        if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
        int year = mSelected.get(Calendar.YEAR);
        int month = mSelected.get(Calendar.MONTH) + 1;
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        int hour = mSelected.get(Calendar.HOUR_OF_DAY);
        int minute = mSelected.get(Calendar.MINUTE);

        setRange(mYearPicker, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), year);
        // Each narrower field is bounded only while every wider field equals the bound's. Example:
        // with the start at month 3, day 15, 10:20 and a selection in that year at month 3, day
        // 20, months run 3 to 12 and days 15 to 31. Because day 20 differs from 15, hours run 0 to
        // 23 and minutes 0 to 59.
        boolean atStart = year == mStart.get(Calendar.YEAR);
        boolean atEnd = year == mEnd.get(Calendar.YEAR);
        setRange(mMonthPicker, atStart ? mStart.get(Calendar.MONTH) + 1 : 1,
                atEnd ? mEnd.get(Calendar.MONTH) + 1 : 12, month);
        atStart = atStart && month == mStart.get(Calendar.MONTH) + 1;
        atEnd = atEnd && month == mEnd.get(Calendar.MONTH) + 1;
        setRange(mDayPicker, atStart ? mStart.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? mEnd.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        atStart = atStart && day == mStart.get(Calendar.DAY_OF_MONTH);
        atEnd = atEnd && day == mEnd.get(Calendar.DAY_OF_MONTH);
        setRange(mHourPicker, atStart ? mStart.get(Calendar.HOUR_OF_DAY) : 0,
                atEnd ? mEnd.get(Calendar.HOUR_OF_DAY) : 23, hour);
        atStart = atStart && hour == mStart.get(Calendar.HOUR_OF_DAY);
        atEnd = atEnd && hour == mEnd.get(Calendar.HOUR_OF_DAY);
        setRange(mMinutePicker, atStart ? mStart.get(Calendar.MINUTE) : 0,
                atEnd ? mEnd.get(Calendar.MINUTE) : 59, minute);
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // If the new minimum lies above the current maximum, the maximum is raised first, so the
        // picker never holds a minimum above its maximum between the two calls. Example: a change
        // from 1 to 12 to a range of 15 to 31 sets 31 before 15.
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(value);
        picker.setWrapSelectorWheel(mIsLoop);
    }
}
