/*
 * Backs a screen that connects to Bluetooth LE lights through BleManager, sends rename and hex
 * power commands to them, and reads and writes their stored settings through repositories. A
 * successful connection files the device, its GATT handle and two service/characteristic uuid
 * pairs in MyApp, keyed by MAC; the write methods later look devices up there, so a device must be
 * connected through this class before it can be written to. Results reach the screen through
 * MutableLiveData fields that are only created when their getter is first called, and through
 * toasts and the loading view. The fields id, address and voltage are joined into the keys that
 * group mode, time and advanced settings, so they must be set before those calls.
 */
package com.galrelin.weekaquas.model

import android.bluetooth.BluetoothGatt
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.dalleno.mybase.model.BaseViewModel
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.entity.AdvancedSetting
import com.galrelin.weekaquas.entity.BluetoothList
import com.galrelin.weekaquas.entity.DeviceConnect
import com.galrelin.weekaquas.entity.EventCustom
import com.galrelin.weekaquas.entity.FishTank
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.repository.AdvancedSettingRepository
import com.galrelin.weekaquas.repository.BluetoothListRepository
import com.galrelin.weekaquas.repository.DeviceConnectRepository
import com.galrelin.weekaquas.repository.FishTankRepository
import com.galrelin.weekaquas.repository.ModeSettingRepository
import com.galrelin.weekaquas.repository.ModeSettingTimeRepository
import com.galrelin.weekaquas.repository.SpectralSettingRepository
import com.galrelin.weekaquas.tools.ByteUtils
import com.galrelin.weekaquas.tools.StringOneTools
import org.simple.eventbus.EventBus
import java.util.ArrayList

/**
 * mContext builds every repository and resolves the strings shown in toasts.
 */
class RoomViewOneModel(val mContext: Context) : BaseViewModel() {

    /**
     * Each repository field starts as null and is created by the first method that needs it, so a
     * screen that never touches a feature never builds its repository.
     */
    private var repository: FishTankRepository? = null
    private var mRepository: ModeSettingRepository? = null
    private var mtRepository: ModeSettingTimeRepository? = null
    private var aRepository: AdvancedSettingRepository? = null

    /**
     * id, address and voltage are joined as "$id$address$voltage" to form settings keys; Kotlin
     * string templates write a null field as the text "null", so they should be set first.
     */
    var id: String? = null
    var address: String? = null
    var voltage: String? = null     // 电压
    var timeUuid: String? = null
    /**
     * Base delay in milliseconds for writePowerDelayed; each call to that method adds 300 to it,
     * and setTimer sets it back to a chosen start.
     */
    private var timer: Long = 0
    fun setTimer(timer: Long) {
        this.timer = timer
    }
    val addresses = ArrayList<String>()

    private var sRepository: SpectralSettingRepository? = null
    private var bRepository: BluetoothListRepository? = null
    private var dRepository: DeviceConnectRepository? = null

    var viewBg: View? = null
    /**
     * Resolved lazily on first use; holds the app-wide maps of devices, GATT handles and uuids
     * keyed by MAC that connecting fills and writing reads.
     */
    val myApp by lazy { getApplication<MyApp>() }

    /**
     * Posted by verification with the slider list, changed or not; posts go through the nullable
     * field, so they are only delivered after verificationLiveData() has created it.
     */
    private var verificationLiveData: MutableLiveData<List<SpectralSetting>>? = null
    private var connectLiveData: MutableLiveData<Boolean>? = null

    /**
     * writePower and writePowerDelayed post true here when a target device is not connected, so
     * the screen can react; nothing is delivered until this getter has been called.
     */
    fun connectLiveData(): MutableLiveData<Boolean> {
        if (connectLiveData == null) {
            connectLiveData = MutableLiveData()
        }
        return connectLiveData!!
    }

    // 打开页面默认数据 ----- start -----
    // 获取缸体列表
    fun getAllFishRank(): LiveData<List<FishTank>> {
        if (repository == null) repository = FishTankRepository(mContext)
        return repository!!.getAllFishTanks()!!
    }

    // 添加设备连接记录
    fun addDeviceConnect(device: DeviceConnect) {
        if (dRepository == null) dRepository = DeviceConnectRepository(mContext)
        dRepository?.insertDeviceConnect(device)
    }

    // 添加缸体
    fun addTank(fishTank: FishTank) {
        if (repository == null) repository = FishTankRepository(mContext)
        repository?.insertFishTank(fishTank)
    }

    // 更新缸体信息
    fun updateFishTank(fishTank: FishTank) {
        if (repository == null) repository = FishTankRepository(mContext)
        repository?.updateFishTank(fishTank)
    }

    // 删除缸体
    fun deleteTank(id: Long) {
        if (repository == null) repository = FishTankRepository(mContext)
        repository?.deleteFishTankById(id)
    }


    // 根据id获取蓝牙设备
    fun getBluetoothListById(id: String): LiveData<List<BluetoothList>>? {
        if (bRepository == null) bRepository = BluetoothListRepository(mContext)
        return bRepository?.getBluetoothListById(id)
    }

    // 打开页面默认数据 ----- end -----

    // 连接、断开蓝牙 ----- start -----
    private var connectStateLiveData: MutableLiveData<Boolean>? = null

    /**
     * Both connect methods post true to this field after a usable connection, so the screen must
     * call this getter before connecting or the result is lost.
     */
    fun connectStateLiveData(): MutableLiveData<Boolean> {
        if (connectStateLiveData == null) {
            connectStateLiveData = MutableLiveData()
        }
        return connectStateLiveData!!
    }

    // 单个连接蓝牙设备
    fun connectSingle(mac: String) {
        // BleManager reports progress through the callback; the loading view opens on start and
        // every other callback closes it.
        BleManager.getInstance().connect(mac, object : BleGattCallback() {
            override fun onStartConnect() {
                showLoadingView(true)
            }

            override fun onConnectFail(bleDevice: BleDevice?, e: BleException?) {
                showLoadingView(false)
                showToast(R.string.connect_fail)
            }

            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                showLoadingView(false)
                // A device that lacks either uuid pair is disconnected and reported through this
                // callback's own onConnectFail, so the user sees connect_fail instead of
                // connect_success.
                if (!storeConnection(mac, bleDevice!!, gatt!!)) {
                    BleManager.getInstance().disconnect(bleDevice)
                    onConnectFail(bleDevice, null)
                    return
                }
                showToast(R.string.connect_success)
                connectStateLiveData?.postValue(true)
            }

            // Runs for any later disconnect of this device, so the disconnected toast can appear
            // long after connecting.
            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                showLoadingView(false)
                showToast(R.string.disconnected)
            }
        })
    }

    /**
     * Keeps a connected light, keyed by the mac passed in, and its ffe1 and ffe3 pairs in MyApp,
     * for connectSingle and connectMultiple alike; writeName and writePower look devices up by the
     * same key. If several characteristics match one prefix, the last one found is kept. Returns
     * false, with no uuid stored, when either pair is missing.
     */
    private fun storeConnection(mac: String, bleDevice: BleDevice, gatt: BluetoothGatt): Boolean {
        // The device and GATT handle are stored before the uuid check, so they stay in MyApp even
        // when this returns false.
        myApp.bleDevices[mac] = bleDevice
        myApp.gattes[mac] = gatt
        val services = gatt.services
        var uuid_service: String? = null
        var uuid_charac: String? = null
        var uuid_service_name: String? = null
        var uuid_charac_name: String? = null
        for (service in services!!) {
            val characteristics =
                BleManager.getInstance().getBluetoothGattCharacteristics(service)
            for (characteristic in characteristics) {
                val uuid = characteristic.uuid.toString()
                // The ffe3 pair is the one writeName writes to; the ffe1 pair is the one
                // writePower and writePowerDelayed write to.
                if (uuid.startsWith("0000ffe3", false)) {
                    uuid_service_name = service.uuid.toString()
                    uuid_charac_name = characteristic.uuid.toString()
                } else if (uuid.startsWith("0000ffe1", false)) {
                    uuid_service = service.uuid.toString()
                    uuid_charac = characteristic.uuid.toString()
                }
            }
        }
        if (uuid_service == null || uuid_charac == null || uuid_service_name == null || uuid_charac_name == null) {
            return false
        }
        // 连接成功后，暂存uuid
        myApp.uuidServices[mac] = uuid_service
        myApp.uuidWrites[mac] = uuid_charac
        myApp.uuidServiceNames[mac] = uuid_service_name
        myApp.uuidWriteNames[mac] = uuid_charac_name
        return true
    }

    // 多个连接蓝牙设备
    fun connectMultiple(mac: List<String>) {
        // Both counters are shared by every address's callback; connectCount reaches mac.size once
        // each address has succeeded or failed.
        var connectCount = 0
        var successCount = 0
        showLoadingView(true)
        for (macAddress in mac) {
            BleManager.getInstance().connect(macAddress, object : BleGattCallback() {
                override fun onStartConnect() {}

                override fun onConnectFail(bleDevice: BleDevice?, e: BleException?) {
                    // Failures and successes both count, so the loading view closes once every
                    // address has reported. connectStateLiveData is posted once every address has
                    // reported, if at least one of them connected.
                    connectCount++
                    showToast(R.string.connect_fail)
                    if (connectCount == mac.size) {
                        showLoadingView(false)
                        if (successCount > 0) connectStateLiveData?.postValue(true)
                    }
                }

                override fun onConnectSuccess(
                    bleDevice: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    // A device without both pairs is dropped and counted as a failed connection.
                    if (!storeConnection(macAddress, bleDevice!!, gatt!!)) {
                        BleManager.getInstance().disconnect(bleDevice)
                        onConnectFail(bleDevice, null)
                        return
                    }
                    successCount++
                    connectCount++
                    if (connectCount == mac.size) {
                        showLoadingView(false)
                        connectStateLiveData?.postValue(true)
                    }
                    showToast(R.string.connect_success)
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    bleDevice: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    showLoadingView(false)
                    showToast(R.string.disconnected)
                }
            })
        }
    }
    // 连接、断开蓝牙 ----- end -----

    // 删除设备分组
    fun deleteBluetoothListById(key: String) {
        if (bRepository == null) bRepository = BluetoothListRepository(mContext)
        bRepository?.deleteBluetoothListById(key)
    }

    // 重命名蓝牙名称
    fun writeName(data: String, bluetoothList: BluetoothList) {
        // The rename command is the text "AT+NAME=" followed by the new name, sent as bytes.
        val bs: ByteArray = ConvertUtils.string2Bytes("AT+NAME=$data")
        // Sends only when BleManager reports the MAC as connected and storeConnection has filed a
        // device for it; otherwise only a toast naming the device is shown.
        if (BleManager.getInstance().isConnected(bluetoothList.deviceId) && myApp.bleDevices[bluetoothList.deviceId] != null) {
            val serviceUuid = myApp.uuidServiceNames[bluetoothList.deviceId]
            val writeUuid = myApp.uuidWriteNames[bluetoothList.deviceId]
            val bleDevice = myApp.bleDevices[bluetoothList.deviceId]
            // Goes to the ffe3 pair stored by storeConnection; the new name is stored in the row
            // only after the write succeeds.
            BleManager.getInstance().write(bleDevice, serviceUuid, writeUuid, bs, object :
                BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    showLoadingView(false)
                    bluetoothList.deviceName = data
                    // The list form stores the row as it is; the single form would flip deviceType.
                    updateBluetooth(listOf(bluetoothList))
                }

                override fun onWriteFailure(exception: BleException?) {
                    showLoadingView(false)
                    showToast(mContext.getString(R.string.send_fail))
                }
            })
        } else {
            showToast(bluetoothList.deviceName + mContext.getString(R.string.disconnection))
        }
    }

    // 发送开关
    fun writePower(data: String, mac: List<String>) {
        // data is a hex string turned into raw bytes, and the same bytes go to every MAC in the
        // list.
        val bs: ByteArray = ByteUtils.hexStringToBytes(data)
        // Every address counts once, whether written, failed or skipped as disconnected; when the
        // count reaches mac.size, send_fail is shown if any one failed. With three MACs and one
        // disconnected, the skip counts 1 at once and sets failed, and the toast comes after the
        // other two writes report.
        var writeCount = 0
        var failed = false
        for (macAddress in mac) {
            val serviceUuid = myApp.uuidServices[macAddress]
            val writeUuid = myApp.uuidWrites[macAddress]
            val bleDevice = myApp.bleDevices[macAddress]
            if (BleManager.getInstance()
                    .isConnected(macAddress) && myApp.bleDevices[macAddress] != null
            ) {
                BleManager.getInstance().write(bleDevice, serviceUuid, writeUuid, bs, object :
                    BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                        writeCount++
                        if (writeCount == mac.size && failed) {
                            showToast(mContext.getString(R.string.send_fail))
                        } else if (writeCount == mac.size) {
                            LogUtils.e(data)
                        }
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        writeCount++
                        failed = true
                        if (writeCount == mac.size) {
                            showToast(mContext.getString(R.string.send_fail))
                        }
                    }
                })
            } else {
                // A disconnected address is counted at once, so the final check can still fire
                // when the last write callback or this branch completes the count.
                showToast(R.string.disconnected)
                connectLiveData?.postValue(true)
                writeCount++
                failed = true
                if (writeCount == mac.size) {
                    showToast(mContext.getString(R.string.send_fail))
                }
            }
        }
    }

    // 发送开关(隔300毫秒后再发送)
    fun writePowerDelayed(data: String, mac: List<String>) {
        // Successive calls wait 300, 600, 900 ms and so on from a timer of 0, spacing the commands
        // out; the delay keeps growing until setTimer resets it.
        timer += 300
        // The work is posted on viewBg, so nothing is sent while viewBg is null; inside, the
        // counting works as in writePower.
        viewBg?.postDelayed({
            val bs: ByteArray = ByteUtils.hexStringToBytes(data)
            var writeCount = 0
            var failed = false
            for (macAddress in mac) {
                val serviceUuid = myApp.uuidServices[macAddress]
                val writeUuid = myApp.uuidWrites[macAddress]
                val bleDevice = myApp.bleDevices[macAddress]
                if (BleManager.getInstance()
                        .isConnected(macAddress) && myApp.bleDevices[macAddress] != null
                ) {
                    BleManager.getInstance().write(bleDevice, serviceUuid, writeUuid, bs, object :
                        BleWriteCallback() {
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                            writeCount++
                            if (writeCount == mac.size && failed) {
                                showToast(mContext.getString(R.string.send_fail))
                            } else if (writeCount == mac.size) {
                                LogUtils.e(data)
                            }
                        }

                        override fun onWriteFailure(exception: BleException?) {
                            writeCount++
                            failed = true
                            if (writeCount == mac.size) {
                                showToast(mContext.getString(R.string.send_fail))
                            }
                        }
                    })
                } else {
                    showToast(R.string.disconnected)
                    connectLiveData?.postValue(true)
                    writeCount++
                    failed = true
                    if (writeCount == mac.size) {
                        showToast(mContext.getString(R.string.send_fail))
                    }
                }
            }
        }, timer)
    }

    // 更新蓝牙设备类型(1、2之间切换)
    fun updateBluetooth(bluetoothList: BluetoothList) {
        if (bRepository == null) bRepository = BluetoothListRepository(mContext)
        // Any deviceType other than 1 becomes 1, and 1 becomes 2, so calling this twice on a row
        // that starts at 1 brings it back to 1.
        bluetoothList.deviceType = if (bluetoothList.deviceType == 1) 2 else 1
        bRepository?.updateBluetoothList(bluetoothList)
    }

    // 更新蓝牙设备集合
    fun updateBluetooth(bluetoothLists: List<BluetoothList>) {
        if (bRepository == null) bRepository = BluetoothListRepository(mContext)
        // Saves the rows as given, with no change to deviceType.
        bRepository?.updateBluetoothList(bluetoothLists)
    }

    // 模式设置 ---- start ----
    // 获取模式设置
    fun getModeSettingByKey(): LiveData<List<ModeSetting>>? {
        if (mRepository == null) mRepository = ModeSettingRepository(mContext)
        // Returns the mode rows whose keys equal the joined id, address and voltage written by
        // addModeSetting.
        return mRepository?.getModeSettingByKey("$id$address$voltage")
    }

    // 获取时间设置
    fun getModeSettingTimeById(): LiveData<ModeSettingTime>? {
        if (mtRepository == null) mtRepository = ModeSettingTimeRepository(mContext)
        // The time row's id puts the literal "time" between address and voltage, matching the id
        // that addModeSettingTime writes.
        return mtRepository?.getModeSettingTimeById("${id}${address}time$voltage")
    }

    // 添加时间设置
    fun addModeSettingTime() {
        if (mtRepository == null) mtRepository = ModeSettingTimeRepository(mContext)
        val modeSettingTime = ModeSettingTime()
        // id picks this one time row; keys ties it to the same group as the mode rows.
        modeSettingTime.id = "${id}${address}time$voltage"
        modeSettingTime.keys = "$id$address$voltage"
        // Defaults are 60 and 1380 (23 times 60) for start and end, no ramp, and type 0 because
        // the end is after the start.
        modeSettingTime.startTime = 60
        modeSettingTime.endTime = 23*60
        modeSettingTime.rampTime = 0
        modeSettingTime.type = 0
        mtRepository?.insertModeSettingTime(modeSettingTime)
    }

    // 更新ModeSettingTime
    fun updateModeSettingTime(modeSettingTime: ModeSettingTime) {
        // type is 0 only when endTime is strictly after startTime; start 1320 with end 360 gives
        // 1, and equal times also give 1.
        modeSettingTime.type = if (modeSettingTime.endTime > modeSettingTime.startTime) 0 else 1
        if (mtRepository == null) mtRepository =
            ModeSettingTimeRepository(mContext)
        mtRepository?.updateModeSettingTime(modeSettingTime)
    }

    // 添加模式设置
    fun addModeSetting() {
        if (mRepository == null) mRepository = ModeSettingRepository(mContext)
        val list: ArrayList<ModeSetting> = ArrayList()
        // Builds eleven rows, indices 0 through 10, whose ids put the index between address and
        // voltage, all sharing one keys value.
        for (i in 0..10) {
            val modeSetting = ModeSetting()
            modeSetting.id = "${id}${address}${i}$voltage"
            modeSetting.keys = "$id$address$voltage"
            // Only index 10 gets type 1, and only index 0 starts open.
            modeSetting.type = if (i == 10) 1 else 0
            modeSetting.isOpen = i == 0
            list.add(modeSetting)
        }
        mRepository?.insertModeSettingList(list)
    }

    // 更新ModeSetting
    fun updateModeSetting(modeSetting: ModeSetting) {
        if (mRepository == null) mRepository = ModeSettingRepository(mContext)
        mRepository?.updateModeSetting(modeSetting)
    }

    // 查询详情
    fun getModeSettingById(id: String): LiveData<ModeSetting>? {
        if (mRepository == null) mRepository = ModeSettingRepository(mContext)
        return mRepository?.getModeSettingById(id)
    }
    // 模式设置 ---- end ----

    // 光谱比例设置 ---- start ----
    // 根据keys 查询所有滑块集合
    fun getSpectralSettingByKey(key: String): LiveData<List<SpectralSetting>>? {
        if (sRepository == null) sRepository = SpectralSettingRepository(mContext)
        return sRepository?.getSpectralSettingByKey(key)
    }

    // 根据keys 查询所有滑块集合
    fun getSpectralSettingByKeyList(key: String): List<SpectralSetting>? {
        if (sRepository == null) sRepository = SpectralSettingRepository(mContext)
        return sRepository?.getSpectralSettingByKeyList(key)
    }

    // 添加SpectralSetting
    fun addSpectralSetting(key: String, type: Int) {
        if (sRepository == null) sRepository = SpectralSettingRepository(mContext)
        val list: ArrayList<SpectralSetting> = ArrayList()
        for (i in 0..5) {
            val spectralSetting = SpectralSetting()
            // Six rows get ids counting up from the current time in milliseconds, one per index.
            spectralSetting.id = System.currentTimeMillis() + i
            spectralSetting.keys = key
            // For type below 5, rows 0 to 3 get type 0 and rows 4 and 5 get 1; for type 5 or more
            // only row 5 gets 0.
            spectralSetting.type = if ((if (type < 5) i < 4 else i == 5)) 0 else 1
            // percent and oldPercent start equal, both taken from StringOneTools.getPercent for
            // this type, index and voltage.
            spectralSetting.percent = StringOneTools.getPercent(type, i, voltage)
            spectralSetting.oldPercent = StringOneTools.getPercent(type, i, voltage)
            spectralSetting.color = StringOneTools.getSpectralRes(i)
            list.add(spectralSetting)
        }
        sRepository?.insertSpectralSettingList(list)
    }

    // 重置SpectralSetting
    fun resetSpectralSetting(
        spectralSettings: List<SpectralSetting>,
        type: Int,
        isReset: Boolean,
        id: String
    ) {
        if (sRepository == null) sRepository = SpectralSettingRepository(mContext)
        // When isReset is true, each row's percent is rebuilt from its index; otherwise the rows
        // are saved as passed in.
        if (isReset) {
            for (i in spectralSettings.indices) {
                spectralSettings[i].percent = StringOneTools.getPercent(type, i, voltage)
            }
        }
        // For type above 5, the rows are also sent over EventBus with the given id and
        // MyApp.changeData is set, before the database update below.
        if (type > 5) {
            val event = EventCustom()
            event.id = id
            event.values = spectralSettings
            myApp.changeData = true
            EventBus.getDefault().post(event)
        }
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    // 按类型重设旧比例
    fun addOldPercent(spectralSettings: List<SpectralSetting>, type: Int) {
        if (sRepository == null) sRepository = SpectralSettingRepository(mContext)
        for (i in spectralSettings.indices) {
            // Only oldPercent is rebuilt here; percent keeps its current value.
            spectralSettings[i].oldPercent = StringOneTools.getPercent(type, i, voltage)
        }
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    fun verificationLiveData(): MutableLiveData<List<SpectralSetting>> {
        if (verificationLiveData == null) {
            verificationLiveData = MutableLiveData()
        }
        return verificationLiveData!!
    }

    // 验证光谱比例合法性
    fun verification(
        pos: Int,
        oldProgress: Double,
        newProgress: Int,
        isAll: Boolean,
        spectralList: List<SpectralSetting>
    ) {
        // Dragging all at once rescales rows 0 to 3 from oldPercent; a row whose oldPercent is 0
        // stays 0.
        if (isAll) {          // 整体拖动
            val list = mutableListOf(0.0, 0.0, 0.0, 0.0)
            for (i in list.indices) {
                if (spectralList[i].oldPercent == 0.0) {
                    list[i] = 0.0
                } else {
                    // Each row loses the fraction StringOneTools.div gives for the progress drop
                    // over oldProgress, times its own oldPercent; if div gives 0.25 for a drop of
                    // 20 from 80, a row at 40 becomes 30.
                    list[i] =
                        spectralList[i].oldPercent - (StringOneTools.div(
                        oldProgress - newProgress,
                        oldProgress,
                        6
                    ) * spectralList[i].oldPercent)
                }
            }
            // If any rescaled row is above 100 or below 0, nothing is changed; the untouched list
            // is posted back with a tip so the sliders can return to it.
            for (percent in list) {
                if (percent > 100.0) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.maximum_tips))
                    return
                }
                if (percent < 0.0) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.minimum_tips))
                    return
                }
            }
            // Row 5 takes the new overall progress, rows 0 to 3 the rescaled values; row 4 is left
            // as it was, and the list must hold at least six rows.
            spectralList[5].percent = newProgress.toDouble()
            for (i in list.indices) {
                spectralList[i].percent = list[i]
            }
            verificationLiveData?.postValue(spectralList)
        } else {              // 单个拖动
            // A single drag is checked by the total from StringOneTools.getModePowerInt, which
            // must stay within 0 to 100 for the change to be accepted.
            val power = StringOneTools.getModePowerInt(spectralList, pos, newProgress, voltage)
            if (power > 100) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.maximum_tips))
                return
            }
            if (power < 0) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.minimum_tips))
                return
            }
            // On success the dragged row takes the new value and row 5 takes the computed total.
            spectralList[pos].percent = newProgress.toDouble()
            spectralList[5].percent = power.toDouble()
            verificationLiveData?.postValue(spectralList)
        }
    }
    // 光谱比例设置 ---- end ----


    // 高级设置 ---- start ----
    // 获取高级设置
    fun getAdvancedSettingByKey(): LiveData<List<AdvancedSetting>>? {
        if (aRepository == null) aRepository = AdvancedSettingRepository(mContext)
        // Uses the same joined id, address and voltage key as the mode settings, so both read one
        // group for the current device.
        return aRepository?.getAdvancedSettingByKey("$id$address$voltage")
    }

    // 添加高级设置
    fun addAdvancedSetting(advancedSetting: AdvancedSetting) {
        if (aRepository == null) aRepository =
            AdvancedSettingRepository(mContext)
        aRepository?.insertAdvancedSetting(advancedSetting)
    }

    // 修改高级设置
    fun updateAddAdvancedSetting(advancedSetting: AdvancedSetting) {
        if (aRepository == null) aRepository =
            AdvancedSettingRepository(mContext)
        aRepository?.updateAdvancedSetting(advancedSetting)
    }

    // 删除高级设置
    fun deleteAddAdvancedSetting(id: Long) {
        if (aRepository == null) aRepository =
            AdvancedSettingRepository(mContext)
        aRepository?.deleteAdvancedSettingById(id)
    }
    // 高级设置 ---- end ----

}
