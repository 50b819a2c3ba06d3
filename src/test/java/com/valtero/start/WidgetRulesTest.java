/*
 * Robolectric tests of picker and adapter behaviour. Pickers are shown on a bare Activity, their
 * confirm button is found by its text and clicked, and the pick callbacks append to a list that
 * each test compares with the expected values.
 */
package com.valtero.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valtero.adapter.FaceTestHistorySearchAdapter;
import com.valtero.commonandroidpicker.picker.DatePicker;
import com.valtero.commonandroidpicker.picker.OptionPicker;
import com.valtero.commonandroidpicker.picker.WheelPicker;
import com.valtero.device.FaceTestHistoryDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    /**
     * JUnit makes a new instance for each test method, so this activity and the picked list start
     * fresh in every test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> picked = new ArrayList<>();

    private void submit(WheelPicker picker) {
        picker.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click result is dropped. If no view reads 确定, nothing fires and picked stays empty,
        // so the assertion below fails instead.
        click(dialog.getWindow().getDecorView(), "确定");
    }

    /**
     * Depth-first search for the first TextView (buttons included) whose text equals the given
     * text exactly. performClick gives false when the view has no click listener, and the search
     * then goes on to later views.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void optionPickerReturnsTheSelectedOptionAndKeepsItForUnknownText() {
        OptionPicker picker = new OptionPicker(activity, new String[]{"不限", "本科", "硕士"});
        picker.setSelectedItem("硕士");
        // 博士 is not among the options, so the earlier choice 硕士 stays selected and is what the
        // confirm reports.
        picker.setSelectedItem("博士");
        picker.setOnOptionPickListener(picked::add);
        submit(picker);
        assertEquals(Arrays.asList("硕士"), picked);
    }

    @Test
    public void datePickerClampsTheDayToItsMonth() {
        DatePicker picker = new DatePicker(activity, DatePicker.YEAR_MONTH_DAY);
        picker.setRange(2000, 2020);
        picker.setSelectedItem(2015, 2, 30);
        // The list holds strings, so year, month and day arrive as strings joined end to end.
        // 2015, 02 and 28 give 20150228: February 2015 has 28 days, so day 30 is clamped to 28.
        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> picked.add(year + month + day));
        submit(picker);
        assertEquals(Arrays.asList("20150228"), picked);
    }

    @Test
    public void commonAdapterShowsTheReplacedData() {
        ListView list = new ListView(activity);
        FaceTestHistorySearchAdapter adapter = new FaceTestHistorySearchAdapter(activity, new ArrayList<>());
        list.setAdapter(adapter);
        FaceTestHistoryDto history = new FaceTestHistoryDto();
        history.setmKeyWords("华为");
        // The same entry passed twice is kept as two rows. Replacing the empty list must reach the
        // ListView, whose count becomes 2.
        adapter.notifyDataChanged(Arrays.asList(history, history));
        assertEquals(2, list.getCount());
        TextView row = (TextView) adapter.getView(1, null, list).findViewById(com.valtero.R.id.tv_search_history_practice);
        assertEquals("华为", row.getText().toString());
    }
}
