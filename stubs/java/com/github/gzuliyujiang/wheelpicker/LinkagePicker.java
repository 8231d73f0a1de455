// Stand-in for WheelPicker's LinkagePicker (not served by any registry here): a PickerDialog
// with a LinkageWheelLayout filled from a LinkageProvider; OK reports the items selected on the
// wheels.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

/**
 * OK passes the items selected on wheels 0, 1 and 2 to the listener, if one is set; data and
 * default values go straight to the LinkageWheelLayout.
 */
public class LinkagePicker extends PickerDialog {
    private final LinkageWheelLayout wheelLayout;
    private OnLinkagePickedListener onLinkagePickedListener;

    public LinkagePicker(Activity activity) {
        super(activity);
        wheelLayout = new LinkageWheelLayout(activity);
        setBody(wheelLayout);
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setData(LinkageProvider data) {
        wheelLayout.setData(data);
    }

    public void setDefaultValue(Object first, Object second, Object third) {
        wheelLayout.setDefaultValue(first, second, third);
    }

    public void setOnLinkagePickedListener(OnLinkagePickedListener onLinkagePickedListener) {
        this.onLinkagePickedListener = onLinkagePickedListener;
    }

    @Override
    protected void onOk() {
        if (onLinkagePickedListener != null) {
            onLinkagePickedListener.onLinkagePicked(wheelLayout.getSelectedItem(0),
                    wheelLayout.getSelectedItem(1), wheelLayout.getSelectedItem(2));
        }
    }
}
