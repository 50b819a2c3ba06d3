/*
 * Builds a wheel date picker: makeCenterView adds a year wheel, a month wheel and, in
 * YEAR_MONTH_DAY mode, a day wheel, each followed by a text label. The chosen year, month and day
 * live in fields that the setters fill before display and the wheel listeners update while the
 * user scrolls. A change of year or month rebuilds the day list for that month, so range and
 * selection must be set before the view is made. On submit the fields are formatted and passed to
 * whichever listener type was set.
 */
package com.valtero.commonandroidpicker.picker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.commonandroidpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择器：年月日或年月。月、日以两位数字返回，如 "1990"、"05"、"08"。
 */
public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    private int mode;
    private int startYear = 1970;
    /**
     * The default range ends at the current year, read when the picker is constructed.
     */
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Selection starts at 1970, month 1 and day 1 unless setSelectedItem is called.
     */
    private int selectedYear = startYear;
    private int selectedMonth = 1;
    private int selectedDay = 1;
    private WheelView dayView;
    private OnDatePickListener onDatePickListener;
    private OnCancelListener onCancelListener;

    /**
     * @param mode YEAR_MONTH_DAY 或 YEAR_MONTH
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    /**
     * 年份范围，含两端
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * A year outside the range selects the nearest end of it.
     */
    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setSelectedItem(int year, int month, int day) {
        setSelectedItem(year, month);
        selectedDay = day;
    }

    /**
     * Takes an OnYearMonthPickListener or an OnYearMonthDayPickListener, to match the mode.
     */
    public void setOnDatePickListener(OnDatePickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    @NonNull
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        List<String> years = new ArrayList<String>();
        for (int i = startYear; i <= endYear; i++) {
            years.add(String.valueOf(i));
        }
        List<String> months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            months.add(fillZero(i));
        }
        WheelView yearView = addWheel(layout, "年");
        // The index is the offset from startYear: range 1970 to 2020 with 1990 selected gives
        // index 20.
        yearView.setItems(years, selectedYear - startYear);
        yearView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // Index back to year: index 20 with startYear 1970 gives 1990.
                selectedYear = startYear + index;
                refreshDays();
            }
        });
        WheelView monthView = addWheel(layout, "月");
        // Months are 1-based in the fields and 0-based as wheel indexes, so May is index 4.
        monthView.setItems(months, selectedMonth - 1);
        monthView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedMonth = index + 1;
                refreshDays();
            }
        });
        // In YEAR_MONTH mode dayView stays null and refreshDays returns at once, so no wheel shows
        // or changes selectedDay.
        if (mode == YEAR_MONTH_DAY) {
            dayView = addWheel(layout, "日");
            dayView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedDay = index + 1;
                }
            });
            // Fills the day wheel once the year and month wheels have set the selection.
            refreshDays();
        }
        return layout;
    }

    private WheelView addWheel(LinearLayout layout, String label) {
        WheelView wheelView = makeWheelView();
        // Zero width with weight 1 splits the row equally among the wheels; each label takes only
        // its own width.
        layout.addView(wheelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        labelView.setTextSize(textSize);
        labelView.setTextColor(textColorFocus);
        layout.addView(labelView);
        return wheelView;
    }

    /**
     * Fills the day wheel with the days of the selected month; a day past its end selects the
     * last day.
     */
    private void refreshDays() {
        if (dayView == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time so only the fields set next count; day 1 avoids rollover,
        // since day 31 in February would move into March.
        calendar.clear();
        // Calendar months are 0-based, hence selectedMonth - 1.
        calendar.set(selectedYear, selectedMonth - 1, 1);
        List<String> days = new ArrayList<String>();
        // getActualMaximum counts leap years: February 2000 gives 29 days, February 1900 gives 28.
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(fillZero(i));
        }
        dayView.setItems(days, selectedDay - 1);
    }

    private static String fillZero(int number) {
        // Pads to two digits: 5 becomes "05", 12 stays "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    @Override
    protected void onSubmit() {
        String year = String.valueOf(selectedYear);
        // The listener type chooses the format, not the mode: a day listener in YEAR_MONTH mode
        // gets the day left by setSelectedItem, "01" by default. A null listener matches neither
        // check, so nothing is called.
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, fillZero(selectedMonth), fillZero(selectedDay));
        } else if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, fillZero(selectedMonth));
        }
    }

    @Override
    protected void onCancel() {
        // With no cancel listener set, cancelling does nothing here.
        if (onCancelListener != null) {
            onCancelListener.onCancelPicked();
        }
    }

    /**
     * Marker type with no methods; onSubmit casts to one of the two subtypes below.
     */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * 点击取消键时回调
     */
    public interface OnCancelListener {
        void onCancelPicked();
    }
}
