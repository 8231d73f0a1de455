// Stand-in for XPopup's OnCancelListener (not served by any registry here): called when a
// confirm or input popup is cancelled.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
