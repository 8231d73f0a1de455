// Stand-in for WheelPicker's OnOptionPickedListener (not served by any registry here): gets the
// position and item picked in an OptionPicker.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
