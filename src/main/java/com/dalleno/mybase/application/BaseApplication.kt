/*
 * Runs once per process at start: installs MultiDex, starts crash capture and, on Android 7.0 and
 * later, applies the saved app language.
 */
package com.dalleno.mybase.application

import android.app.Application
import android.os.Build
import androidx.multidex.MultiDex
import com.blankj.utilcode.util.CrashUtils
import com.blankj.utilcode.util.SPUtils
import com.dalleno.mybase.tools.LanguageType
import com.dalleno.mybase.tools.LanguageUtils
import java.util.Locale

abstract class BaseApplication : Application(){
    override fun onCreate() {
        super.onCreate()
        //解决方法数超过65536
        MultiDex.install(this)
        //崩溃信息捕获打印
        CrashUtils.init()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android7.0 切换多语言
            if (SPUtils.getInstance().getString("language", "") == ""){
                SPUtils.getInstance().put("language", Locale.getDefault().language); //保存默认语言
            }
            LanguageUtils.changeAppLanguage(this, SPUtils.getInstance().getString("language",LanguageType.CHINESE.language));
        }
    }
}
