package com.galrelin.weekaquas.tools;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;

public class RestartAppUtil {

    /**
     * 重启app
     * @param application
     */
    public static void restartApp(Application application) {
        //获取启动Intent对象
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        //设置清除标志
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets the launch activity start outside an Activity context, and CLEAR_TOP drops
        // anything stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //启动intent对应Activity
        ActivityUtils.startActivity(intent);
        //干掉当前的程序
        // End the app's own process; the launch activity started above comes up in a new one.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
