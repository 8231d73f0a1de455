/*
 * Sets up crash reporting and the shared BleManager when the process starts. Its fields hold
 * process-wide state for any component that has the application instance: Bluetooth devices, GATT
 * handles, and service, write and read UUIDs with their names, all in string-keyed maps. It also
 * keeps two flags and a list of spectral settings.
 */
package com.galrelin.weekaquas.base

import android.bluetooth.BluetoothGatt
import com.blankj.utilcode.util.AppUtils
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.dalleno.mybase.application.BaseApplication
import com.tencent.bugly.crashreport.CrashReport
import com.galrelin.weekaquas.entity.SpectralSetting
import java.util.HashMap

class MyApp : BaseApplication() {

    var changeData = false
    var toSet = false
    var bleDevices: HashMap<String, BleDevice> = HashMap()
    var gattes: HashMap<String, BluetoothGatt> = HashMap()
    var uuidServiceNames: HashMap<String, String> = HashMap()
    var uuidWriteNames: HashMap<String, String> = HashMap()
    var uuidRedNames: HashMap<String, String> = HashMap()
    var uuidServices: HashMap<String, String> = HashMap()
    var uuidRedServices: HashMap<String, String> = HashMap()
    var uuidWrites: HashMap<String, String> = HashMap()
    var uuidReds: HashMap<String, String> = HashMap()

    val spectralList = arrayListOf<SpectralSetting>()

    // 在创建应用时初始化腾讯bugly
    override fun onCreate() {
        super.onCreate()
        // The debug flag follows the build, so the crash reporter's debug mode is on only in debug
        // builds.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", AppUtils.isAppDebug())
        initBluetooth()
    }

    private fun initBluetooth() {
        // init must come before the settings chained below and before any scan or connect. The
        // settings allow one reconnect attempt after 5000 ms, split writes into 20-byte packets,
        // end connects after 30000 ms and end other operations after 5000 ms.
        BleManager.getInstance().init(this)
        BleManager.getInstance().enableLog(AppUtils.isAppDebug())
            .setReConnectCount(1, 5000)
            .setSplitWriteNum(20)
            .setConnectOverTime(30000)
            .setOperateTimeout(5000)
    }

}
