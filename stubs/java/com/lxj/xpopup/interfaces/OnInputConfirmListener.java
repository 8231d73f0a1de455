// Stand-in for XPopup's OnInputConfirmListener (not served by any registry here): gets the
// input popup's text when it is confirmed.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
