// Stand-in for XPopup's ConfirmPopupView (not served by any registry here): a centred popup with
// a title, a content text and cancel / confirm buttons. With a bindLayoutId it inflates that
// layout and binds the views with ids tv_title, tv_content, tv_cancel and tv_confirm; without one
// it builds the same parts in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    private final int bindLayoutId;
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean hideCancel;
    /** The input field, when hasInput() (or the bound layout has an et_input). */
    protected EditText etInput;

    public ConfirmPopupView(Context context, int bindLayoutId, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean hideCancel) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.hideCancel = hideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    /** Whether the popup built in code has an input field. */
    protected boolean hasInput() {
        return false;
    }

    /** Called when confirm is clicked, before the popup is dismissed. */
    protected void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    @Override
    protected void onCreate() {
        View tvTitle;
        View tvContent;
        View tvCancel;
        View tvConfirm;
        if (bindLayoutId != 0) {
            tvTitle = findViewById(R.id.tv_title);
            tvContent = findViewById(R.id.tv_content);
            tvCancel = findViewById(R.id.tv_cancel);
            tvConfirm = findViewById(R.id.tv_confirm);
            etInput = findViewById(R.id.et_input);
        } else {
            // With no bound layout this stub builds the views in code, where XPopup's
            // ConfirmPopupView inflates its own default confirm layout instead.
            int pad = dp(20);
            LinearLayout body = new LinearLayout(getContext());
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(pad, pad, pad, pad / 2);
            tvTitle = addText(body, 18);
            tvContent = addText(body, 15);
            if (hasInput()) {
                etInput = new EditText(getContext());
                etInput.setSingleLine(true);
                body.addView(etInput);
            }
            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setGravity(Gravity.END);
            tvCancel = addText(buttons, 15);
            tvConfirm = addText(buttons, 15);
            ((TextView) tvCancel).setText(android.R.string.cancel);
            ((TextView) tvConfirm).setText(android.R.string.ok);
            tvCancel.setPadding(pad, pad / 2, pad, pad / 2);
            tvConfirm.setPadding(pad, pad / 2, 0, pad / 2);
            body.addView(buttons);
            addView(body);
        }
        setText(tvTitle, title);
        setText(tvContent, content);
        setText(tvCancel, cancelText);
        setText(tvConfirm, confirmText);
        if (tvCancel != null) {
            if (hideCancel) {
                tvCancel.setVisibility(GONE);
            }
            tvCancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
        }
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(v -> {
                onConfirmClick();
                dismiss();
            });
        }
    }

    private TextView addText(LinearLayout parent, int sp) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setPadding(0, 0, 0, dp(10));
        parent.addView(text);
        return text;
    }

    private static void setText(View view, CharSequence text) {
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
