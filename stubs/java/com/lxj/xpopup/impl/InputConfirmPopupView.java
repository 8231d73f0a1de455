// Stand-in for XPopup's InputConfirmPopupView (not served by any registry here): a confirm popup
// with an input field (et_input in a bound layout) that starts with inputContent and shows hint;
// confirming hands the field's text to the listener.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private final CharSequence inputContent;
    private final CharSequence hint;
    private final OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(Context context, int bindLayoutId, CharSequence title, CharSequence content,
                                 CharSequence inputContent, CharSequence hint,
                                 OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        super(context, bindLayoutId, title, content, null, null, null, cancelListener, false);
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputConfirmListener = inputConfirmListener;
    }

    @Override
    protected boolean hasInput() {
        return true;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (etInput != null) {
            if (hint != null) {
                etInput.setHint(hint);
            }
            if (inputContent != null) {
                etInput.setText(inputContent);
                etInput.setSelection(etInput.length());
            }
        }
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(etInput == null ? null : etInput.getText().toString());
        }
    }
}
