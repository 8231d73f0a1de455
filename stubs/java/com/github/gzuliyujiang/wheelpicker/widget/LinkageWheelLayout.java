// Stand-in for WheelPicker's LinkageWheelLayout (not served by any registry here): up to three
// wheels (NumberPickers) side by side, each followed by a label, filled from a LinkageProvider;
// the second and third wheels reload when the wheel before them changes.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import java.util.Collections;
import java.util.List;

public class LinkageWheelLayout extends LinearLayout {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final TextView[] labels = new TextView[3];
    private final List<?>[] items = new List<?>[]{Collections.emptyList(), Collections.emptyList(), Collections.emptyList()};
    private LinkageProvider provider;
    private Object[] defaults;

    public LinkageWheelLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            // Each wheel is a platform NumberPicker in this stub, whereas the WheelPicker library
            // draws its own wheel views, so the wheels' look and scroll behaviour differ from the
            // real layout.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            TextView label = new TextView(context);
            label.setPadding(8, 0, 8, 0);
            addView(wheel);
            addView(label);
            wheels[i] = wheel;
            labels[i] = label;
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> reload(1));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> reload(2));
    }

    public void setLabel(CharSequence first, CharSequence second, CharSequence third) {
        labels[0].setText(first);
        labels[1].setText(second);
        labels[2].setText(third);
    }

    public void setData(LinkageProvider data) {
        provider = data;
        items[0] = data.provideFirstData();
        fill(0, 0);
        if (!data.firstLevelVisible()) {
            wheels[0].setVisibility(GONE);
            labels[0].setVisibility(GONE);
        }
        reload(1);
        if (defaults != null) {
            setDefaultValue(defaults[0], defaults[1], defaults[2]);
        }
    }

    /** Selects the given items, found through the provider; an item not found leaves its wheel as is. */
    public void setDefaultValue(Object first, Object second, Object third) {
        defaults = new Object[]{first, second, third};
        if (provider == null) {
            return;
        }
        int firstIndex = provider.findFirstIndex(first);
        if (firstIndex >= 0 && firstIndex < items[0].size()) {
            wheels[0].setValue(firstIndex);
            reload(1);
        }
        int secondIndex = provider.findSecondIndex(wheels[0].getValue(), second);
        if (secondIndex >= 0 && secondIndex < items[1].size()) {
            wheels[1].setValue(secondIndex);
            reload(2);
        }
        int thirdIndex = provider.findThirdIndex(wheels[0].getValue(), wheels[1].getValue(), third);
        if (thirdIndex >= 0 && thirdIndex < items[2].size()) {
            wheels[2].setValue(thirdIndex);
        }
    }

    /** The item selected on wheel 0, 1 or 2, or null if that wheel has no items. */
    public Object getSelectedItem(int level) {
        return items[level].isEmpty() ? null : items[level].get(wheels[level].getValue());
    }

    /** Reloads the items of wheel 1 or 2, and of the wheels after it, from the wheels before. */
    private void reload(int level) {
        if (provider == null) {
            return;
        }
        if (level == 1) {
            items[1] = provider.linkageSecondData(wheels[0].getValue());
            fill(1, wheels[1].getValue());
        }
        items[2] = provider.thirdLevelVisible()
                ? provider.linkageThirdData(wheels[0].getValue(), wheels[1].getValue())
                : Collections.emptyList();
        fill(2, wheels[2].getValue());
    }

    private void fill(int level, int keepIndex) {
        List<?> list = items[level] == null ? Collections.emptyList() : items[level];
        items[level] = list;
        NumberPicker wheel = wheels[level];
        int visibility = list.isEmpty() ? GONE : VISIBLE;
        wheel.setVisibility(visibility);
        labels[level].setVisibility(visibility);
        if (list.isEmpty()) {
            return;
        }
        String[] texts = new String[list.size()];
        for (int i = 0; i < texts.length; i++) {
            // Item text comes only from String.valueOf here; the library's wheels also take an
            // item's text from its TextProvider when it has one, so such items can read
            // differently in this stub.
            texts[i] = String.valueOf(list.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(keepIndex, texts.length - 1));
    }
}
