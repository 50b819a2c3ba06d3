/*
 * Shows one wheel of fixed text options in the bottom dialog that WheelPicker builds, and reports
 * the chosen text when the user confirms. The wheel made in makeCenterView writes each selection
 * back into selectedIndex, including the initial one that show reports through firePending.
 * onSubmit then reads selectedIndex. setSelectedIndex and setSelectedItem move the wheel only if
 * called before show, because the wheel reads selectedIndex once when it is built.
 */
package com.valtero.commonandroidpicker.picker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.valtero.commonandroidpicker.widget.WheelView;

import java.util.Arrays;
import java.util.List;

/**
 * 单项选择器
 */
public class OptionPicker extends WheelPicker {
    private List<String> options;
    private int selectedIndex = 0;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        // Arrays.asList gives a fixed-size list backed by the caller's array, so later writes to
        // that array change the options.
        this.options = Arrays.asList(options);
    }

    /**
     * An index outside the options is ignored.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < options.size()) {
            selectedIndex = index;
        }
    }

    /**
     * Selects the option equal to the given text; unknown text keeps the current selection.
     */
    public void setSelectedItem(String option) {
        // indexOf compares with equals and returns the first match, so only the first copy of a
        // repeated option can be selected by text.
        setSelectedIndex(options.indexOf(option));
    }

    public void setOnOptionPickListener(OnOptionPickListener onOptionPickListener) {
        this.onOptionPickListener = onOptionPickListener;
    }

    @Override
    @NonNull
    protected View makeCenterView() {
        WheelView optionView = makeWheelView();
        optionView.setItems(options, selectedIndex);
        optionView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // The index is a position in options, because setItems copies the list in order.
                selectedIndex = index;
            }
        });
        return optionView;
    }

    @Override
    protected void onSubmit() {
        // The size check covers an empty options array, where selectedIndex stays 0 and get(0)
        // would fail.
        if (onOptionPickListener != null && selectedIndex < options.size()) {
            onOptionPickListener.onOptionPicked(options.get(selectedIndex));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
