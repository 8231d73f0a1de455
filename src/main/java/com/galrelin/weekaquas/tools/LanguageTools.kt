/*
 * Saves the chosen language, applies it on API 24 and above, then restarts MainActivity.
 */
package com.galrelin.weekaquas.tools

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.SPUtils
import com.dalleno.mybase.tools.LanguageUtils
import com.galrelin.weekaquas.activity.MainActivity

/**
 * 修改语言并重启
 */
fun changeLanguage(activity: Activity,language:String){
    SPUtils.getInstance().put("language",language)
    if (Build.VERSION.SDK_INT>=24){
        LanguageUtils.changeAppLanguage(activity, language)
    }
    activity.startActivity(Intent(activity, MainActivity::class.java).apply {
        // CLEAR_TASK with NEW_TASK drops the whole back stack, so no old screen stays.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    })
    activity.finish()
}
