// Stand-in for WheelPicker's OnLinkagePickedListener (not served by any registry here): gets the
// items picked in a LinkagePicker (third is null when the third wheel is hidden or empty).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkagePickedListener {
    void onLinkagePicked(Object first, Object second, Object third);
}
