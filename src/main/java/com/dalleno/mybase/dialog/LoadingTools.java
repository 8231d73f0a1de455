/*
 * Keeps one process-wide instance holding a single LoadingDialog, created lazily on the first
 * setDialog call and reused afterwards. Both setDialog overloads show the dialog if it is not
 * showing and set its text either way. When the text is empty, they fall back to the loading
 * string resource. dismissDialog hides the dialog only if it exists and is showing.
 */
package com.dalleno.mybase.dialog;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalleno.mybase.R;

// note:加载弹出框工具
public class LoadingTools {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static  LoadingTools mSingleInstance = null;
    private LoadingDialog loadingDialog;


    private LoadingTools(){

    }

    public static LoadingTools getInstance(){
        if (mSingleInstance == null) {
            synchronized (LoadingTools.class) {
                if (mSingleInstance == null){
                    mSingleInstance = new LoadingTools();
                }
            }
        }
        return mSingleInstance;
    }

    public void setDialog(FragmentActivity activity, String content){
        if (TextUtils.isEmpty(content)){
            content = activity.getBaseContext().getString(R.string.loading);
        }
        if (loadingDialog == null){
            // The dialog is built only once with the first content; later calls change its text
            // only through setContent.
            loadingDialog = new LoadingDialog(content);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(activity, "LoadingDialog");
            loadingDialog.setContent(content);
        } else {
            loadingDialog.setContent(content); // note:判断当前如果显示了，需要更新下数据。
        }
    }

    public void setDialog(Fragment activity, String content){
        if (TextUtils.isEmpty(content)){
            content = activity.getContext().getString(R.string.loading);
        }
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(content);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(activity, "LoadingDialog");
            loadingDialog.setContent(content);
        } else {
            loadingDialog.setContent(content); // note:判断当前如果显示了，需要更新下数据。
        }
    }

    public void dismissDialog(){
        if (loadingDialog != null){
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }
}
