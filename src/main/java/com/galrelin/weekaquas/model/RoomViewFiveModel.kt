/*
 * Serves as the view model for a screen that manages aquarium tanks and their Bluetooth lights. It
 * creates each Room repository lazily on first use and forwards queries and changes to it, and it
 * drives FastBle to connect devices and write name and power commands. connectSingle and
 * connectMultiple store each device, its GATT and its write-channel UUIDs in MyApp maps keyed by
 * MAC, and writeName and writePower read those maps, so a device must be connected through one of
 * them first. Keys built from id followed by address need both fields set before the mode, time
 * and advanced-setting methods run.
 */
package com.galrelin.weekaquas.model

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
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
import com.galrelin.weekaquas.entity.Freshwater01
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.ModeSettingTime
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.repository.AdvancedSettingRepository
import com.galrelin.weekaquas.repository.BluetoothListRepository
import com.galrelin.weekaquas.repository.DeviceConnectRepository
import com.galrelin.weekaquas.repository.FishTankRepository
import com.galrelin.weekaquas.repository.Freshwater01Repository
import com.galrelin.weekaquas.repository.ModeSettingRepository
import com.galrelin.weekaquas.repository.ModeSettingTimeRepository
import com.galrelin.weekaquas.repository.SpectralSettingRepository
import com.galrelin.weekaquas.tools.ByteUtils
import com.galrelin.weekaquas.tools.StringFiveTools
import org.simple.eventbus.EventBus

/**
 * mContext is used to build most repositories and to read strings, while application from
 * BaseViewModel backs MyApp, the permission checks and the Freshwater01 repository.
 */
class RoomViewFiveModel(private val mContext: Context) : BaseViewModel() {

    /**
     * Every repository starts as null and is created by whichever method needs it first, so each
     * method checks for null before using it and any call order works.
     */
    private var repository: FishTankRepository? = null
    private var dRepository: DeviceConnectRepository? = null
    private var bRepository: BluetoothListRepository? = null
    private var mRepository: ModeSettingRepository? = null
    private var sRepository: SpectralSettingRepository? = null
    private var aRepository: AdvancedSettingRepository? = null
    private var mtRepository: ModeSettingTimeRepository? = null
    private var fRepository: Freshwater01Repository? = null
    /**
     * First half of the "$id$address" key used for mode, time and advanced settings; if id or
     * address is null, the Kotlin string template writes the text "null" into the key instead of
     * failing.
     */
    var id: String? = null

    /**
     * 获取全局变量
     */
    private val myApp: MyApp by lazy {
        // The cast throws ClassCastException unless the application object is a MyApp; the device,
        // GATT and UUID maps live there so that they outlast this view model.
        application as MyApp
    }
    /**
     * Created only by the getter below; writePower posts through ?., so any post made before a
     * caller has asked for this LiveData is dropped.
     */
    private var connectLiveData: MutableLiveData<Boolean>? = null

    fun connectLiveData(): MutableLiveData<Boolean> {
        if (connectLiveData == null) {
            connectLiveData = MutableLiveData()
        }
        return connectLiveData!!
    }

    fun getAllFishRank(): LiveData<List<FishTank>> {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        // The repository was created just above, so the !! throws only if getAllFishTanks itself
        // returns null.
        return repository?.getAllFishTanks()!!
    }

    fun addDeviceConnect(device: DeviceConnect) {
        if (dRepository == null) {
            dRepository = DeviceConnectRepository(mContext)
        }
        dRepository?.insertDeviceConnect(device)
    }

    fun addTank(fishTank: FishTank) {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        repository?.insertFishTank(fishTank)
    }

    fun updateFishTank(fishTank: FishTank) {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        repository?.updateFishTank(fishTank)
    }

    fun deleteTank(id: Long) {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        repository?.deleteFishTankById(id)
    }

    /**
     * Unlike getAllFishRank, the result is nullable and passed through without !!.
     */
    fun getBluetoothListById(id: String): LiveData<List<BluetoothList>>? {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        return bRepository?.getBluetoothListById(id)
    }

    /**
     * Receives true once a connect attempt has succeeded; like connectLiveData, it exists only
     * after its getter has been called, and posts made before that are lost.
     */
    private var connectStateLiveData: MutableLiveData<Boolean>? = null

    fun connectStateLiveData(): MutableLiveData<Boolean> {
        if (connectStateLiveData == null) {
            connectStateLiveData = MutableLiveData()
        }
        return connectStateLiveData!!
    }

    /**
     * Drops every current connection, shows the loading view and, 500 ms later, connects to the
     * single MAC; the delay is posted on the given view, so the view's handler runs the connect.
     */
    fun connectSingle(mac: String, view: View) {
        BleManager.getInstance().disconnectAllDevice()
        showLoadingView(true)
        view.postDelayed({
            BleManager.getInstance().connect(mac, object : BleGattCallback() {
                override fun onStartConnect() {
                    showLoadingView(true)
                }

                override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                    showLoadingView(false)
                    showToast(R.string.connect_fail)
                }

                override fun onConnectSuccess(
                    bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int
                ) {
                    // The MTU request runs only below Android 12 or when BLUETOOTH_CONNECT has
                    // been granted; without the permission a toast is shown, but the rest of the
                    // success path still stores the device and its UUIDs.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
                            application,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Asks for a 128-byte MTU, the same size setMut requests later.
                            gatt!!.requestMtu(128)
                        }
                    } else {
                        ToastUtils.showShort(mContext.getString(R.string.no_permissions))
                    }
                    showLoadingView(false)
                    showToast(R.string.connect_success)
                    var serviceUuid: String? = null
                    var writeUuid: String? = null
                    var serviceNameUuid: String? = null
                    var writeNameUuid: String? = null
                    // The !! on bleDevice and gatt throws if FastBle reports success with either
                    // of them null.
                    myApp.bleDevices[mac] = bleDevice!!
                    myApp.gattes[mac] = gatt!!
                    val bluetoothGattServices = gatt.services
                    // Each characteristic's UUID is matched by prefix: 0000ffe3 sets only the name
                    // channel, 0000ffe1 sets only the power channel, and 0000fff2 sets both. A
                    // later match overwrites an earlier one, so if several characteristics match,
                    // the last one in service order wins.
                    for (service in bluetoothGattServices) {
                        val characteristics =
                            BleManager.getInstance().getBluetoothGattCharacteristics(service)
                        for (characteristic in characteristics) {
                            if (characteristic.uuid.toString().startsWith("0000ffe3", false)) {
                                serviceNameUuid = service.uuid.toString()
                                writeNameUuid = characteristic.uuid.toString()
                            } else if (characteristic.uuid.toString()
                                    .startsWith("0000ffe1", false)
                            ) {
                                serviceUuid = service.uuid.toString()
                                writeUuid = characteristic.uuid.toString()
                            } else if (characteristic.uuid.toString()
                                    .startsWith("0000fff2", false)
                            ) {
                                serviceUuid = service.uuid.toString()
                                writeUuid = characteristic.uuid.toString()
                                serviceNameUuid = service.uuid.toString()
                                writeNameUuid = characteristic.uuid.toString()
                            }
                        }
                    }
                    // A channel that was not found among the services is not stored.
                    serviceUuid?.let { myApp.uuidServices[mac] = it }
                    writeUuid?.let { myApp.uuidWrites[mac] = it }
                    serviceNameUuid?.let { myApp.uuidServiceNames[mac] = it }
                    writeNameUuid?.let { myApp.uuidWriteNames[mac] = it }
                    // Posted only after the maps are filled, so observers that react by writing
                    // find the UUIDs in place.
                    connectStateLiveData?.postValue(true)
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?,
                    status: Int
                ) {
                    // A disconnect only hides the loading view; the device, GATT and UUID entries
                    // for the MAC stay in MyApp.
                    showLoadingView(false)
                }
            })
        }, 500)

    }

    /**
     * Connects every MAC in the list after the same disconnect and 500 ms delay as connectSingle.
     * Each attempt's callback raises done, and successes also raise successCount. For example,
     * with three MACs of which one fails, the callback that brings done to 3 hides the loading
     * view and posts true. If every attempt fails, the loading view is hidden and nothing is
     * posted.
     */
    fun connectMultiple(mac: MutableList<String>, view: View) {
        BleManager.getInstance().disconnectAllDevice()
        showLoadingView(true)
        view.postDelayed({
            var done = 0
            var successCount = 0
            // These four variables are shared by all callbacks and reset at the start of each
            // success, so one device's UUIDs are gathered and stored before the next success
            // reuses them.
            var serviceUuid: String?
            var writeUuid: String?
            var serviceNameUuid: String?
            var writeNameUuid: String?
            for (i in mac) {
                BleManager.getInstance().connect(i, object : BleGattCallback() {
                    override fun onStartConnect() {
                        showLoadingView(true)
                    }

                    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                        done++
                        showToast(R.string.connect_fail)
                        // Only the callback that completes the last attempt ends loading; a
                        // failure posts true only if an earlier attempt succeeded.
                        if (done == mac.size) {
                            showLoadingView(false)
                            if (successCount > 0) connectStateLiveData?.postValue(true)
                        }
                    }

                    override fun onConnectSuccess(
                        bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int
                    ) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
                                application,
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                gatt!!.requestMtu(128)
                            }
                        } else {
                            ToastUtils.showShort(mContext.getString(R.string.no_permissions))
                        }
                        serviceUuid = null
                        writeUuid = null
                        serviceNameUuid = null
                        writeNameUuid = null
                        myApp.bleDevices[i] = bleDevice!!
                        myApp.gattes[i] = gatt!!
                        val bluetoothGattServices = gatt.services
                        for (service in bluetoothGattServices) {
                            val characteristics =
                                BleManager.getInstance().getBluetoothGattCharacteristics(service)
                            for (characteristic in characteristics) {
                                // Only the 0000fff2 prefix is checked here, so a device that
                                // exposes only ffe1 or ffe3 gets no UUID entries and later writes
                                // to it receive null service and characteristic values.
                                if (characteristic.uuid.toString().startsWith("0000fff2", false)) {
                                    serviceNameUuid = service.uuid.toString()
                                    writeNameUuid = characteristic.uuid.toString()
                                    serviceUuid = service.uuid.toString()
                                    writeUuid = characteristic.uuid.toString()
                                }
                            }
                        }
                        serviceUuid?.let { myApp.uuidServices[i] = it }
                        writeUuid?.let { myApp.uuidWrites[i] = it }
                        serviceNameUuid?.let { myApp.uuidServiceNames[i] = it }
                        writeNameUuid?.let { myApp.uuidWriteNames[i] = it }
                        successCount++
                        done++
                        if (done == mac.size) {
                            showLoadingView(false)
                            connectStateLiveData?.postValue(true)
                        }
                        showToast(R.string.connect_success)
                    }

                    override fun onDisConnected(
                        isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?,
                        status: Int
                    ) {
                        showLoadingView(false)
                    }
                })
            }
        }, 500)

    }

    /**
     * Deleting a device row also removes every mode setting stored under the same key string.
     */
    fun deleteBluetoothListById(key: String) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.deleteBluetoothListById(key)
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        mRepository?.deleteModeSettingByKey(key)
    }

    fun updateBluetooth(bluetoothList: BluetoothList) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.updateBluetoothList(bluetoothList)
    }

    /**
     * Batch overload used to save several device rows at once.
     */
    fun updateBluetooth(bluetoothLists: MutableList<BluetoothList>) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.updateBluetoothList(bluetoothLists)
    }

    /**
     * Asks for a 128-byte MTU and then sends the name whether the MTU change succeeds or fails. If
     * the device is not connected or not in bleDevices, nothing is sent and, unlike writeName, no
     * toast is shown.
     */
    fun setMut(data: String, bluetoothList: BluetoothList) {
        if (BleManager.getInstance().isConnected(bluetoothList.deviceId) && myApp.bleDevices[bluetoothList.deviceId] != null) {
            BleManager.getInstance().setMtu(
                myApp.bleDevices[bluetoothList.deviceId],
                128,
                object : BleMtuChangedCallback() {
                    override fun onSetMTUFailure(exception: BleException) {
                        writeName(data, bluetoothList)
                    }

                    override fun onMtuChanged(mtu: Int) {
                        writeName(data, bluetoothList)
                    }
                })
        }
    }

    fun writeName(data: String, bluetoothList: BluetoothList) {
        // The command is the text prefix followed by the new name; for data "Tank" the bytes are
        // those of "!%!%:ADV_NAME:Tank".
        val bytes = ConvertUtils.string2Bytes("!%!%:ADV_NAME:$data")
        if (BleManager.getInstance().isConnected(bluetoothList.deviceId) && myApp.bleDevices[bluetoothList.deviceId] != null) {
            // Uses the name channel that the connect methods stored; it can differ from the power
            // channel that writePower uses.
            val serviceUuid = myApp.uuidServiceNames[bluetoothList.deviceId]
            val writeUuid = myApp.uuidWriteNames[bluetoothList.deviceId]
            // The false arguments turn off FastBle's packet splitting, so the whole command goes
            // out in one write and relies on the MTU set beforehand.
            BleManager.getInstance().write(
                myApp.bleDevices[bluetoothList.deviceId],
                serviceUuid,
                writeUuid,
                bytes,
                false,
                false,
                0,
                object : BleWriteCallback() {

                    override fun onWriteSuccess(
                        current: Int, total: Int, justWrite: ByteArray?
                    ) {
                        showLoadingView(false)
                        LogUtils.e(ByteUtils.bytesToHexString(justWrite!!))
                        // The local name changes only after the device confirms the write, and is
                        // then saved through updateBluetooth.
                        bluetoothList.deviceName = data
                        updateBluetooth(bluetoothList)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        showLoadingView(false)
                        val ss = mContext.getString(R.string.send_fail)
                        showToast(ss)
                    }
                })
        } else {
            // For a device that is not connected, the toast joins the stored device name with the
            // disconnect text.
            showToast("${bluetoothList.deviceName}${mContext.getString(R.string.disconnect)}")
        }
    }

    /**
     * Converts the hex string once and writes the same bytes to every MAC on its power channel.
     * After the last device has been handled, a send_fail toast appears if any device failed or
     * was disconnected; otherwise data is only logged. For example, with three MACs of which one
     * is offline and two write successfully, count reaches 3 on the second success and failed is
     * already true, so the toast shows.
     */
    fun writePower(data: String, mac: MutableList<String>) {
        // count is shared by the callbacks of every MAC. Disconnected devices are counted where
        // they are skipped, so count reaches mac.size once every device has been handled.
        var count = 0
        // Set by any write failure or skipped device and never reset within this call, so a single
        // failure decides the final toast.
        var failed = false
        val bytes = ByteUtils.hexStringToBytes(data)
        for (i in mac) {
            val serviceUuid = myApp.uuidServices[i]
            val writeUuid = myApp.uuidWrites[i]
            if (BleManager.getInstance().isConnected(i) && myApp.bleDevices[i] != null) {
                BleManager.getInstance().write(
                    myApp.bleDevices[i],
                    serviceUuid,
                    writeUuid,
                    bytes,
                    object : BleWriteCallback() {
                        override fun onWriteSuccess(
                            current: Int, total: Int, justWrite: ByteArray?
                        ) {
                            count++
                            if (count == mac.size && failed) {
                                showToast(mContext.getString(R.string.send_fail))
                            } else if (count == mac.size) {
                                LogUtils.e(data)
                            }

                        }

                        override fun onWriteFailure(exception: BleException?) {
                            count++
                            failed = true
                            if (count == mac.size) {
                                val ss = mContext.getString(R.string.send_fail)
                                showToast(ss)
                            }
                        }
                    })
            } else {
                // Each disconnected device posts true on connectLiveData.
                connectLiveData?.postValue(true)
                count++
                failed = true
                if (count == mac.size) {
                    val ss = mContext.getString(R.string.send_fail)
                    showToast(ss)
                }
            }
        }

    }

    /**
     * Running delay, in milliseconds, for writePowerDelayed; setTimer resets or seeds it before a
     * new series of commands.
     */
    private var timer: Long = 0
    fun setTimer(timer: Long) {
        this.timer = timer
    }
    var viewBg: View? = null
    /**
     * Each call adds 500 ms to timer and schedules writePower at the new total. After setTimer(0),
     * three calls fire at 500, 1000 and 1500 ms, so the commands go out one after another instead
     * of at once. If viewBg is null, nothing is scheduled but timer still grows.
     */
    fun writePowerDelayed(data: String, mac: MutableList<String>) {
        timer += 500
        viewBg?.postDelayed({
            writePower(data, mac)
        }, timer)

    }

    fun getModeSettingByKey(): LiveData<List<ModeSetting>>? {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        // The key is id directly followed by address; for id "5" and address "AA:BB" it is
        // "5AA:BB".
        return mRepository?.getModeSettingByKey("$id$address")
    }

    fun getModeSettingTimeById(): LiveData<ModeSettingTime>? {
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        LogUtils.e("$id${address}time")
        // The time record's id is the mode key with "time" appended, matching the id that
        // addModeSettingTime creates.
        return mtRepository?.getModeSettingTimeById("$id${address}time")
    }

    fun getModeSettingTimeById(mId: String): LiveData<ModeSettingTime>? {
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        return mtRepository?.getModeSettingTimeById(mId)
    }

    fun addModeSettingTime() {
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        // Default schedule: startTime 60, endTime 1380, rampTime 0, and type 0, which agrees with
        // updateModeSettingTime's rule because end is after start.
        val modeSettingTime = ModeSettingTime()
        modeSettingTime.id = "$id${address}time"
        modeSettingTime.keys = "$id$address"
        modeSettingTime.startTime = 60
        modeSettingTime.endTime = 1380
        modeSettingTime.rampTime = 0
        modeSettingTime.type = 0
        mtRepository?.insertModeSettingTime(modeSettingTime)
    }

    fun updateModeSettingTime(modeSettingTime: ModeSettingTime) {
        // type is derived, not taken from the caller: 0 when endTime is after startTime, otherwise
        // 1. For example, start 1200 with end 360 gives 1, and equal times also give 1.
        modeSettingTime.type = if (modeSettingTime.endTime > modeSettingTime.startTime) 0 else 1
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        mtRepository?.updateModeSettingTime(modeSettingTime)
    }

    fun addModeSetting() {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        val modeSettingList = mutableListOf<ModeSetting>()
        // Creates 24 rows with ids key+"0" through key+"23", all sharing the key; only row 0
        // starts open.
        for (i in 0..23) {
            val modeSetting = ModeSetting()
            modeSetting.id = "$id$address$i"
            modeSetting.keys = "$id$address"
            modeSetting.type = 0
            modeSetting.isOpen = i == 0
            modeSettingList.add(modeSetting)
        }
        mRepository?.insertModeSettingList(modeSettingList)
    }

    fun updateModeSetting(modeSetting: ModeSetting) {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        mRepository?.updateModeSetting(modeSetting)
    }

    fun getSpectralSettingByKey(key: String): LiveData<List<SpectralSetting>>? {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        return sRepository?.getSpectralSettingByKey(key)
    }

    fun getSpectralSettingByKeyList(key: String): List<SpectralSetting>? {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        return sRepository?.getSpectralSettingByKeyList(key)
    }

    fun getModeSettingById(id: String): LiveData<ModeSetting>? {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        return mRepository?.getModeSettingById(id)
    }

    /**
     * 新增模式预设
     */
    fun addSpectralSetting(key: String, type: Int) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        // Builds the twelve spectral rows of one preset; verification and resetSpectralSetting
        // rely on rows 0 to 9, 10 and 11 keeping this order.
        val spectralSettingList = mutableListOf<SpectralSetting>()
        for (i in 0..11) {
            val spectralSetting = SpectralSetting()
            // Ids are the current time plus the row index, so the rows from one call get
            // consecutive ids.
            spectralSetting.id = System.currentTimeMillis() + i
            spectralSetting.keys = key
            // Presets below 12 give rows 0 to 9 type 0 and rows 10 and 11 type 1; preset 12 or
            // above gives only row 11 type 0.
            spectralSetting.type = if (type < 12) {
                if (i < 10) 0 else 1
            } else {
                if (i == 11) 0 else 1
            }
            spectralSetting.percent = StringFiveTools.getPercent(type, i)
            // percent and oldPercent start equal, so the first scaling in verification begins from
            // the preset values.
            spectralSetting.oldPercent = StringFiveTools.getPercent(type, i)
            spectralSetting.color = StringFiveTools.getSpectralRes(i)
            spectralSettingList.add(spectralSetting)
        }
        sRepository?.insertSpectralSettingList(spectralSettingList)
    }

    fun resetSpectralSetting(
        spectralSettings: MutableList<SpectralSetting>,
        type: Int,
        isReset: Boolean,
        id: String
    ) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        // With isReset, each row's percent is reloaded from the preset by list position, so the
        // list must be in row order.
        if (isReset) {
            for (i in spectralSettings.indices) {
                spectralSettings[i].percent = StringFiveTools.getPercent(type, i)
            }
        }
        // Presets above 11 are also broadcast on EventBus as an EventCustom carrying id and the
        // list, and MyApp.changeData is set; all presets are then posted and saved.
        if (type > 11) {
            val eventCustom = EventCustom()
            eventCustom.id = id
            eventCustom.values = spectralSettings
            myApp.changeData = true
            EventBus.getDefault().post(eventCustom)
        }
        verificationLiveData?.postValue(spectralSettings)
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    /**
     * Overwrites the oldPercent baseline with the preset values and saves it; verification scales
     * from this baseline when isAll is set.
     */
    fun addOldPercent(spectralSettings: MutableList<SpectralSetting>, type: Int) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        for (i in spectralSettings.indices) {
            spectralSettings[i].oldPercent = StringFiveTools.getPercent(type, i)
        }
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    private var verificationLiveData: MutableLiveData<List<SpectralSetting>>? = null

    fun verificationLiveData(): MutableLiveData<List<SpectralSetting>> {
        if (verificationLiveData == null) {
            verificationLiveData = MutableLiveData()
        }
        return verificationLiveData!!
    }

    /**
     * Checks a slider change against the spectral list of at least twelve rows and posts the
     * result on verificationLiveData. On any out-of-range result it posts the list unchanged,
     * shows the maximum or minimum toast and returns before changing any row, so observers get the
     * previous values back.
     */
    fun verification(
        pos: Int,
        oldProgress: Double,
        newProgress: Int,
        isAll: Boolean,
        spectralList: MutableList<SpectralSetting>
    ) {
        if (isAll) {
            // In the isAll case, each of rows 0 to 9 gets oldPercent minus
            // StringFiveTools.div(oldProgress - newProgress, oldProgress, 6) times oldPercent.
            // Rows whose oldPercent is 0 stay at 0 whatever the slider does.
            val percentList = mutableListOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
            for (i in percentList.indices) {
                percentList[i] = if (spectralList[i].oldPercent == 0.0) {
                    0.0
                } else {
                    spectralList[i].oldPercent - StringFiveTools.div(
                        oldProgress - newProgress,
                        oldProgress,
                        6
                    ) * spectralList[i].oldPercent
                }
            }
            // All ten results are checked before any is applied, so one row above 100 or below 0
            // rejects the whole change.
            for (i in percentList) {
                if (i > 100) {
                    verificationLiveData?.postValue(spectralList)
                    val ss = mContext.getString(R.string.maximum_tips)
                    showToast(ss)
                    return
                }
                if (i < 0) {
                    verificationLiveData?.postValue(spectralList)
                    val ss = mContext.getString(R.string.minimum_tips)
                    showToast(ss)
                    return
                }
            }
            // Row 11 takes the slider value and rows 0 to 9 take the scaled values; row 10 is left
            // as it was.
            spectralList[11].percent = newProgress.toDouble()
            for (i in percentList.indices) {
                spectralList[i].percent = percentList[i]
            }
            verificationLiveData?.postValue(spectralList)
        } else {
            // For a single row, StringFiveTools.getPowerInt gives the value row 11 would have
            // after row pos moves to newProgress; the change is kept only if that value stays
            // within 0 to 100.
            val percent = StringFiveTools.getPowerInt(spectralList, pos, newProgress)
            if (percent > 100) {
                verificationLiveData?.postValue(spectralList)
                val ss = mContext.getString(R.string.maximum_tips)
                showToast(ss)
                return
            }
            if (percent < 0) {
                verificationLiveData?.postValue(spectralList)
                val ss = mContext.getString(R.string.minimum_tips)
                showToast(ss)
                return
            }
            spectralList[pos].percent = newProgress.toDouble()
            spectralList[11].percent = percent
            verificationLiveData?.postValue(spectralList)
        }
    }

    fun getAdvancedSettingByKey(): LiveData<List<AdvancedSetting>>? {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        // Advanced settings share the same id-plus-address key as the mode settings.
        return aRepository?.getAdvancedSettingByKey("$id$address")
    }

    fun addAdvancedSetting(advancedSetting: AdvancedSetting) {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        aRepository?.insertAdvancedSetting(advancedSetting)
    }

    fun updateAddAdvancedSetting(advancedSetting: AdvancedSetting) {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        aRepository?.updateAdvancedSetting(advancedSetting)
    }

    fun deleteAddAdvancedSetting(id: Long) {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        aRepository?.deleteAdvancedSettingById(id)
    }

    fun getFreshwater01BySuperId(superId: String): LiveData<Freshwater01> {
        if (fRepository == null) {
            // This repository is built from application rather than mContext.
            fRepository = Freshwater01Repository(application)
        }
        // The !! throws if the repository returns null for this superId.
        return fRepository?.getFreshwater01BySuperId(superId)!!
    }

    val addresses = arrayListOf<String>()
    /**
     * Second half of the id-plus-address key; it must be set together with id before the key-based
     * queries and inserts run.
     */
    var address: String? = null
    var timeUuid: String? = null
}
