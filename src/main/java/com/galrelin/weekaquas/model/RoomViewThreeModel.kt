/*
 * Connects to one or more Bluetooth LE lights through FastBle's BleManager, sends them hex
 * commands and a rename command, and reads and writes per-light settings through repositories.
 * Each successful connection records its BleDevice, BluetoothGatt and two pairs of service and
 * characteristic UUIDs in shared maps on MyApp, keyed by MAC. Later writes look up those maps, so
 * a MAC must have connected through connectSingle or connectMultiple before any write reaches it.
 * Settings rows are keyed by id concatenated with address, so both must be set before the
 * key-based queries and inserts run. Results reach the UI through lazily created LiveData,
 * loading-view calls and toasts.
 */
package com.galrelin.weekaquas.model

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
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
import com.galrelin.weekaquas.tools.StringThreeTools

import org.simple.eventbus.EventBus

/**
 * Every repository field starts as null and is created on first use by the method that needs it.
 * Each later call then reuses the same instance.
 */
class RoomViewThreeModel(private val mContext: Context) : BaseViewModel() {
    private var repository: FishTankRepository? = null
    private var bRepository: BluetoothListRepository? = null
    private var mRepository: ModeSettingRepository? = null
    private var mtRepository: ModeSettingTimeRepository? = null
    private var sRepository: SpectralSettingRepository? = null
    private var aRepository: AdvancedSettingRepository? = null
    private var fRepository: Freshwater01Repository? = null
    private var dRepository: DeviceConnectRepository? = null

    /**
     * Resolved on first access, after the ViewModel is attached to its application. It holds the
     * shared device and UUID maps that this class fills and reads.
     */
    private val myApp: MyApp by lazy {
        getApplication<MyApp>()
    }
    val addresses: ArrayList<String> = arrayListOf()
    /**
     * Delay in milliseconds for the next writePowerDelayed call. That method adds 500 on each
     * call, and setTimer sets it to a chosen value.
     */
    private var timer: Long = 0L
    fun setTimer(timer: Long) {
        this.timer = timer
    }
    /**
     * Host view whose postDelayed runs writePowerDelayed. While it is null, that method schedules
     * nothing.
     */
    var viewBg: View? = null

    /**
     * id followed by address forms the key for mode, time and advanced settings. A null field
     * shows up as the text "null" inside that key.
     */
    var id: String? = null
    var address: String? = null
    var timeUuid: String? = null
    /**
     * Created only when connectLiveData() is first called. writePower and writePowerDelayed post
     * to it with a safe call, so they post nothing until that getter has run.
     */
    private var connectLiveData: MutableLiveData<Boolean>? = null
    fun connectLiveData(): MutableLiveData<Boolean> {
        if (connectLiveData == null) {
            connectLiveData = MutableLiveData()
        }
        return connectLiveData!!
    }

    /**
     * Creates the tank repository if needed and returns its LiveData of all tanks. The !! throws
     * if the repository returns null.
     */
    fun getAllFishRank(): LiveData<List<FishTank>> {
        if (repository == null)
            repository = FishTankRepository(mContext)
        return repository?.getAllFishTanks()!!
    }

    fun addDeviceConnect(device: DeviceConnect) {
        if (dRepository == null)
            dRepository = DeviceConnectRepository(mContext)
        dRepository?.insertDeviceConnect(device)
    }

    fun addTank(fishTank: FishTank) {
        if (repository == null)
            repository = FishTankRepository(mContext)
        repository?.insertFishTank(fishTank)
    }

    fun updateFishTank(fishTank: FishTank) {
        if (repository == null)
            repository = FishTankRepository(mContext)
        repository?.updateFishTank(fishTank)
    }

    fun deleteTank(id: Long) {
        if (repository == null)
            repository = FishTankRepository(mContext)
        repository?.deleteFishTankById(id)
    }

    fun getBluetoothListById(id: String): LiveData<List<BluetoothList>>? {
        if (bRepository == null)
            bRepository = BluetoothListRepository(mContext)
        return bRepository?.getBluetoothListById(id)
    }

    /**
     * Created lazily like connectLiveData. The connect callbacks post true to it only after the
     * getter has created it.
     */
    internal var connectStateLiveData: MutableLiveData<Boolean>? = null
    fun connectStateLiveData(): MutableLiveData<Boolean> {
        if (connectStateLiveData == null) {
            connectStateLiveData = MutableLiveData()
        }
        return connectStateLiveData!!
    }

    /**
     * Drops every existing BLE link, shows the loading view, then starts the connection 500 ms
     * later on the given view's handler. The callback hides the loader on failure, success and
     * disconnect.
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
                    bleDevice: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    // MTU 128 is requested when BLUETOOTH_CONNECT is granted or not needed. Without it, a
                    // toast is shown and the device, GATT and UUIDs are still stored below.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
                            getApplication(),
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            gatt!!.requestMtu(128)
                        }
                    } else {
                        ToastUtils.showShort(getApplication<MyApp>().getString(R.string.no_permissions))
                    }
                    // Each connect callback hides the loader, including the success path, even
                    // while the MTU request is still pending.
                    showLoadingView(false)
                    showToast(R.string.connect_success)
                    // The device and UUIDs are stored before true is posted, so observers that
                    // react by writing already find the maps filled.
                    storeConnection(mac, bleDevice!!, gatt!!)
                    connectStateLiveData?.postValue(true)
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    device: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    // A later disconnect only hides the loader. The entries in MyApp's maps stay
                    // in place, so writePower relies on BleManager.isConnected to spot a dropped
                    // link.
                    showLoadingView(false)
                }
            })
        }, 500)
    }

    /**
     * Keeps a connected light and the UUIDs of its characteristics in MyApp, for connectSingle and
     * connectMultiple alike.
     */
    private fun storeConnection(mac: String, bleDevice: BleDevice, gatt: BluetoothGatt) {
        // Both maps are overwritten for a reconnecting MAC, so they always hold the newest device
        // and GATT.
        myApp.bleDevices[mac] = bleDevice
        myApp.gattes[mac] = gatt
        var serviceUuid: String? = null
        var writeUuid: String? = null
        var serviceNameUuid: String? = null
        var writeNameUuid: String? = null
        // The loops check every characteristic of every service and keep the last match of each
        // kind. A later match therefore overrides an earlier one.
        for (service: BluetoothGattService in gatt.services) {
            for (characteristic: BluetoothGattCharacteristic in BleManager.getInstance()
                .getBluetoothGattCharacteristics(service)) {
                // A characteristic matching this prefix supplies only the pair used for renaming,
                // read by writeName.
                if (characteristic.uuid.toString().startsWith("0000ffe3")) {
                    serviceNameUuid = service.uuid.toString()
                    writeNameUuid = characteristic.uuid.toString()
                    continue
                }
                if (characteristic.uuid.toString().startsWith("0000ffe1")) {
                    serviceUuid = service.uuid.toString()
                    writeUuid = characteristic.uuid.toString()
                    continue
                }
                // A characteristic matching this prefix fills both pairs. The same service and
                // characteristic then carry both power commands and renames, unless a later match
                // overrides one pair.
                if (characteristic.uuid.toString().startsWith("0000fff2")) {
                    serviceUuid = service.uuid.toString()
                    writeUuid = characteristic.uuid.toString()
                    serviceNameUuid = service.uuid.toString()
                    writeNameUuid = characteristic.uuid.toString()
                }
            }
        }
        // All four values must have been found, because each !! throws when its variable is still
        // null.
        myApp.uuidServices[mac] = serviceUuid!!
        myApp.uuidWrites[mac] = writeUuid!!
        myApp.uuidServiceNames[mac] = serviceNameUuid!!
        myApp.uuidWriteNames[mac] = writeNameUuid!!
    }

    /**
     * Same sequence as connectSingle, but it starts one connection per MAC in the list. Each
     * callback captures its own MAC through the forEach variable.
     */
    fun connectMultiple(mac: MutableList<String>, view: View) {
        BleManager.getInstance().disconnectAllDevice()
        showLoadingView(true)
        view.postDelayed({
            // Counts finished connection attempts, whether they failed or succeeded. The loading
            // view is hidden once every MAC has reported. connectStateLiveData gets true then, if
            // at least one MAC connected.
            var count = 0
            var successCount = 0
            mac.forEach {
                // All attempts start in the same posted block, one after another, without waiting
                // for earlier ones to finish. Example: three MACs where two succeed and one fails.
                // count reaches 3 at the last report, the loader is hidden and true is posted.
                BleManager.getInstance().connect(it, object : BleGattCallback() {
                    override fun onStartConnect() {
                        showLoadingView(true)
                    }

                    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                        count++
                        showToast(R.string.connect_fail)
                        if (count == mac.size) {
                            showLoadingView(false)
                            if (successCount > 0) connectStateLiveData?.postValue(true)
                        }
                    }

                    override fun onConnectSuccess(
                        bleDevice: BleDevice?,
                        gatt: BluetoothGatt?,
                        status: Int
                    ) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
                                getApplication(),
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                gatt!!.requestMtu(128)
                            }
                        } else {
                            ToastUtils.showShort(getApplication<MyApp>().getString(R.string.no_permissions))
                        }
                        // Here it is the MAC of this iteration, not a value from the callback, so
                        // the maps are keyed by the address that was requested.
                        storeConnection(it, bleDevice!!, gatt!!)

                        // When the final report is a success, successCount is at least one, so
                        // posting without a check matches the failure branch's rule.
                        successCount++
                        count++
                        if (count == mac.size) {
                            showLoadingView(false)
                            connectStateLiveData?.postValue(true)
                        }
                        showToast(R.string.connect_success)
                    }

                    override fun onDisConnected(
                        isActiveDisConnected: Boolean,
                        device: BleDevice?,
                        gatt: BluetoothGatt?,
                        status: Int
                    ) {
                        // Disconnects neither change count nor post state. They only hide the
                        // loader.
                        showLoadingView(false)
                    }

                })
            }
        }, 500)
    }

    fun deleteBluetoothListById(key: String) {
        if (bRepository == null)
            bRepository = BluetoothListRepository(mContext)
        bRepository?.deleteBluetoothListById(key)
    }

    /**
     * Asks for an MTU of 128 and then sends the rename whether that request succeeds or fails.
     * Nothing happens when the light is not connected or was never stored.
     */
    fun setMut(data: String, bluetoothList: BluetoothList) {
        if (BleManager.getInstance().isConnected(bluetoothList.deviceId) && myApp.bleDevices[bluetoothList.deviceId] != null) {
            val device: BleDevice = myApp.bleDevices[bluetoothList.deviceId]!!
            BleManager.getInstance().setMtu(device, 128, object : BleMtuChangedCallback() {
                override fun onSetMTUFailure(exception: BleException?) {
                    writeName(data, bluetoothList)
                }

                override fun onMtuChanged(mtu: Int) {
                    writeName(data, bluetoothList)
                }
            })
        }
    }

    /**
     * Sends the new name to the characteristic that storeConnection chose for names. The stored
     * entry is changed only after the write succeeds.
     */
    fun writeName(data: String, bluetoothList: BluetoothList) {
        // The fixed prefix is joined with the new name and turned into bytes by ConvertUtils. The
        // light receives that whole text.
        val bs: ByteArray = ConvertUtils.string2Bytes("!%!%:ADV_NAME:$data")
        if (BleManager.getInstance().isConnected(bluetoothList.deviceId) && myApp.bleDevices[bluetoothList.deviceId] != null) {
            val serviceUuid: String? = myApp.uuidServiceNames[bluetoothList.deviceId]
            val writeUuid: String? = myApp.uuidWriteNames[bluetoothList.deviceId]
            val device: BleDevice = myApp.bleDevices[bluetoothList.deviceId]!!
            // This overload passes false for splitting and for waiting on each packet, with no
            // interval. The payload is therefore handed over in a single write.
            BleManager.getInstance()
                .write(
                    device,
                    serviceUuid,
                    writeUuid,
                    bs,
                    false,
                    false,
                    0,
                    object : BleWriteCallback() {
                        override fun onWriteSuccess(
                            current: Int,
                            total: Int,
                            justWrite: ByteArray?
                        ) {
                            showLoadingView(false)
                            LogUtils.e(ByteUtils.bytesToHexString(justWrite!!))
                            // The local name is updated and saved only after a confirmed write. A
                            // failed write leaves both the light and the stored name unchanged.
                            bluetoothList.deviceName = data
                            updateBluetooth(bluetoothList)
                        }

                        override fun onWriteFailure(exception: BleException?) {
                            showLoadingView(false)
                            showToast(mContext.getString(R.string.send_fail))
                        }
                    })
        } else {
            // When the light is not connected, the toast joins the stored name with the
            // disconnection text and nothing is written.
            showToast(bluetoothList.deviceName + mContext.getString(R.string.disconnection))
        }
    }

    /**
     * Converts a hex string to bytes and writes it to every MAC in the list, using the command
     * UUIDs from storeConnection. An empty list sends nothing and shows nothing.
     */
    fun writePower(data: String, mac: MutableList<String>) {
        val bs: ByteArray = ByteUtils.hexStringToBytes(data)
        // Write callbacks increase count. Each MAC that is not connected posts true to
        // connectLiveData and also increases count. The failure toast appears when the count
        // completes and any write failed or any MAC was not connected.
        var count = 0
        var failed = false
        mac.forEach {
            val serviceUuid: String? = myApp.uuidServices[it]
            val writeUuid: String? = myApp.uuidWrites[it]
            val device: BleDevice? = myApp.bleDevices[it]
            if (BleManager.getInstance().isConnected(it) && device != null) {
                BleManager.getInstance()
                    .write(
                        device,
                        serviceUuid,
                        writeUuid,
                        bs,
                        object : BleWriteCallback() {
                            override fun onWriteSuccess(
                                current: Int,
                                total: Int,
                                justWrite: ByteArray?
                            ) {
                                count++
                                if (count == mac.size && failed) {
                                    showToast(mContext.getString(R.string.send_fail))
                                } else if (count == mac.size) {
                                    LogUtils.e(data)
                                    Log.i("TAG", "蓝牙发送$data")
                                }
                            }

                            override fun onWriteFailure(exception: BleException?) {
                                count++
                                failed = true
                                if (count == mac.size) {
                                    showToast(mContext.getString(R.string.send_fail))
                                }
                            }
                        })
            } else {
                // Besides counting as a failure, an unconnected MAC posts true. An observer of
                // connectLiveData can use that to reconnect.
                connectLiveData?.postValue(true)
                count++
                failed = true
                if (count == mac.size) {
                    showToast(mContext.getString(R.string.send_fail))
                }
            }
        }
    }

    /**
     * Works like writePower, but the whole batch runs later on viewBg. Each call first adds 500 ms
     * to timer, so quick successive calls are spaced out. Example: after setTimer(0), calls run at
     * 500, 1000 and 1500 ms.
     */
    fun writePowerDelayed(data: String, mac: MutableList<String>) {
        timer += 500
        // The bytes, counter and failure flag are created inside the delayed block, so each
        // scheduled batch counts only its own writes.
        viewBg?.postDelayed({
            val bs: ByteArray = ByteUtils.hexStringToBytes(data)
            var count = 0
            var failed = false
            mac.forEach {
                val serviceUuid: String? = myApp.uuidServices[it]
                val writeUuid: String? = myApp.uuidWrites[it]
                val device: BleDevice? = myApp.bleDevices[it]
                if (BleManager.getInstance().isConnected(it) && device != null) {
                    BleManager.getInstance()
                        .write(
                            device,
                            serviceUuid,
                            writeUuid,
                            bs,
                            object : BleWriteCallback() {
                                override fun onWriteSuccess(
                                    current: Int,
                                    total: Int,
                                    justWrite: ByteArray?
                                ) {
                                    count++
                                    if (count == mac.size && failed) {
                                        showToast(mContext.getString(R.string.send_fail))
                                    }
                                    // Unlike writePower, every successful write logs the command,
                                    // not just the last one.
                                    LogUtils.e(data)
                                }

                                override fun onWriteFailure(exception: BleException?) {
                                    count++
                                    failed = true
                                    if (count == mac.size) {
                                        showToast(mContext.getString(R.string.send_fail))
                                    }
                                }
                            })
                } else {
                    connectLiveData?.postValue(true)
                    count++
                    failed = true
                    if (count == mac.size) {
                        showToast(mContext.getString(R.string.send_fail))
                    }
                }
            }
        }, timer)
    }

    /**
     * Saves one changed light entry. writeName uses it after a confirmed rename.
     */
    fun updateBluetooth(bluetoothList: BluetoothList) {
        if (bRepository == null)
            bRepository = BluetoothListRepository(mContext)
        bRepository?.updateBluetoothList(bluetoothList)
    }

    /**
     * Saves several light entries in one repository call.
     */
    fun updateBluetooth(bluetoothLists: MutableList<BluetoothList>) {
        if (bRepository == null)
            bRepository = BluetoothListRepository(mContext)
        bRepository?.updateBluetoothList(bluetoothLists)
    }

    /**
     * Reads the mode rows stored under the id plus address key, which addModeSetting uses as keys.
     */
    fun getModeSettingByKey(): LiveData<List<ModeSetting>>? {
        if (mRepository == null)
            mRepository = ModeSettingRepository(mContext)
        return mRepository?.getModeSettingByKey(id + address)
    }

    /**
     * The time row's id is the settings key followed by the text "time", the same id that
     * addModeSettingTime gives it.
     */
    fun getModeSettingTimeById(): LiveData<ModeSettingTime>? {
        if (mtRepository == null)
            mtRepository = ModeSettingTimeRepository(mContext)
        LogUtils.e("$id$address" + "time")
        return mtRepository?.getModeSettingTimeById("$id$address" + "time")
    }

    fun getModeSettingTimeById(mId: String): LiveData<ModeSettingTime>? {
        if (mtRepository == null)
            mtRepository = ModeSettingTimeRepository(mContext)
        return mtRepository?.getModeSettingTimeById(mId)
    }

    /**
     * Seeds the time row for the current light with start 60, end 1380 and no ramp. Type is 0,
     * which matches updateModeSettingTime's rule for an end after the start.
     */
    fun addModeSettingTime() {
        if (mtRepository == null)
            mtRepository = ModeSettingTimeRepository(mContext)
        val mt = ModeSettingTime()
        mt.id = "$id$address" + "time"
        mt.keys = "$id$address"
        mt.startTime = 1 * 60
        mt.endTime = 60 * 23
        mt.rampTime = 0
        mt.type = 0
        mtRepository?.insertModeSettingTime(mt)
    }

    /**
     * Derives type before saving. Example: start 1320 and end 120 give 1, a window that wraps past
     * the end of the range. Equal start and end also give 1.
     */
    fun updateModeSettingTime(modeSettingTime: ModeSettingTime) {
        modeSettingTime.type = if (modeSettingTime.endTime > modeSettingTime.startTime) {
            0
        } else {
            1
        }
        if (mtRepository == null)
            mtRepository = ModeSettingTimeRepository(mContext)
        mtRepository?.updateModeSettingTime(modeSettingTime)
    }

    /**
     * Inserts 27 mode rows whose ids are the key plus the index 0 to 26. Only row 0 starts open.
     */
    fun addModeSetting() {
        if (mRepository == null)
            mRepository = ModeSettingRepository(mContext)
        val list = mutableListOf<ModeSetting>()
        for (i in 0 until 27) {
            val modeSetting = ModeSetting()
            modeSetting.id = "$id$address$i"
            modeSetting.keys = "$id$address"
            modeSetting.type = 0
            modeSetting.isOpen = i == 0
            list.add(modeSetting)
        }
        mRepository?.insertModeSettingList(list)
    }

    fun updateModeSetting(modeSetting: ModeSetting) {
        if (mRepository == null)
            mRepository = ModeSettingRepository(mContext)
        mRepository?.updateModeSetting(modeSetting)
    }

    fun getSpectralSettingByKey(key: String): LiveData<List<SpectralSetting>>? {
        if (sRepository == null)
            sRepository = SpectralSettingRepository(mContext)
        return sRepository?.getSpectralSettingByKey(key)
    }

    fun getSpectralSettingByKeyList(key: String): MutableList<SpectralSetting>? {
        if (sRepository == null)
            sRepository = SpectralSettingRepository(mContext)
        return sRepository?.getSpectralSettingByKeyList(key)
    }

    fun getModeSettingById(id: String): LiveData<ModeSetting>? {
        if (mRepository == null)
            mRepository = ModeSettingRepository(mContext)
        return mRepository?.getModeSettingById(id)
    }

    /**
     * Inserts eight spectral rows for one key. Index 7 is the row that verification uses for the
     * total level, and the first seven are channels.
     */
    fun addSpectralSetting(key: String, type: Int) {
        if (sRepository == null)
            sRepository = SpectralSettingRepository(mContext)
        val list = mutableListOf<SpectralSetting>()
        for (i in 0 until 8) {
            val modeSetting = SpectralSetting()
            // Ids come from the current time plus the index, so the eight rows inserted together
            // get distinct, consecutive ids.
            modeSetting.id = System.currentTimeMillis() + i
            modeSetting.keys = key
            // Example: type 5 gives type 0 to indices 0 to 6 and type 1 to index 7. Type 20 gives
            // 0 only to index 7 and 1 to the rest.
            modeSetting.type = if (type < 18) {
                if (i < 7) 0 else 1
            } else {
                if (i == 7) 0 else 1
            }
            // percent and oldPercent both start from the preset for this type and index, so the
            // scaling base in verification starts out equal to the shown value.
            modeSetting.percent = StringThreeTools.getPercent(type, i)
            modeSetting.oldPercent = StringThreeTools.getPercent(type, i)
            modeSetting.color = StringThreeTools.getSpectralRes(i)
            list.add(modeSetting)
        }
        sRepository?.insertSpectralSettingList(list)
    }

    /**
     * Saves a spectral list and, when asked, reloads each percent from the presets for type before
     * saving.
     */
    fun resetSpectralSetting(
        spectralSettings: MutableList<SpectralSetting>,
        type: Int,
        isReset: Boolean,
        id: String
    ) {
        if (sRepository == null)
            sRepository = SpectralSettingRepository(mContext)
        if (isReset) {
            for (i in 0 until spectralSettings.size) {
                spectralSettings[i].percent = StringThreeTools.getPercent(type, i)
            }
        }
        // The same threshold as addSpectralSetting's type 18 and above. Only these types post an
        // EventCustom with the list and set MyApp's changeData flag.
        if (type > 17) {
            val custom = EventCustom()
            custom.id = id
            custom.values = spectralSettings
            myApp.changeData = true
            EventBus.getDefault().post(custom)
        }
        // The list is posted to verificationLiveData before it is saved, so observers show the new
        // values at once.
        verificationLiveData?.postValue(spectralSettings)
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    /**
     * Overwrites only the oldPercent of each row with the preset for type, which resets the base
     * that verification scales from. percent is left unchanged.
     */
    fun addOldPercent(spectralSettings: MutableList<SpectralSetting>, type: Int) {
        if (sRepository == null)
            sRepository = SpectralSettingRepository(mContext)
        for (i in 0 until spectralSettings.size) {
            spectralSettings[i].oldPercent = StringThreeTools.getPercent(type, i)
        }
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    /**
     * Carries the spectral list after every check in verification, whether the change was accepted
     * or rejected, so the UI can redraw from it.
     */
    private var verificationLiveData: MutableLiveData<MutableList<SpectralSetting>>? = null
    fun verificationLiveData(): MutableLiveData<MutableList<SpectralSetting>> {
        if (verificationLiveData == null) {
            verificationLiveData = MutableLiveData()
        }
        return verificationLiveData!!
    }

    /**
     * Checks a slider change against the 0 to 100 range and applies it to spectralList, which must
     * hold at least eight rows. A rejected change posts the unchanged list and a toast, which lets
     * the slider snap back.
     */
    fun verification(
        pos: Int, oldProgress: Double, newProgress: Int, isAll: Boolean,
        spectralList: MutableList<SpectralSetting>
    ) {
        // With isAll set, the total slider scales all seven channels in proportion from their
        // oldPercent values, not from the current percent.
        if (isAll) {
            val nums = mutableListOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
            for (i in 0 until nums.size) {
                if (spectralList[i].oldPercent == 0.0) {
                    nums[i] = 0.0
                } else {
                    // This works out to oldPercent times newProgress divided by oldProgress, with
                    // the ratio rounded by div. Example: oldProgress 50, newProgress 40 and
                    // oldPercent 30 give a ratio of 0.2, so the result is 30 minus 6, which is 24.
                    nums[i] = spectralList[i].oldPercent -
                            StringThreeTools.div(oldProgress - newProgress, oldProgress, 6) *
                            spectralList[i].oldPercent
                }
            }
            // All seven values are checked before any is stored, so a single value out of range
            // leaves the whole list as it was.
            nums.forEach {
                LogUtils.e(it.toDouble())
                if (it.toDouble() > 100) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.maximum_tips))
                    return
                } else if (it.toDouble() < 0) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.minimum_tips))
                    return
                }
            }
            // Index 7 holds the total slider value itself, and indices 0 to 6 get the scaled
            // channel values.
            spectralList[7].percent = newProgress.toDouble()
            for (i in 0 until nums.size) {
                spectralList[i].percent = nums[i].toDouble()
            }
            verificationLiveData?.postValue(spectralList)
        } else {
            // With a single channel changed, getPowerInt works out the new total. That total must
            // be within 0 to 100 before anything is stored.
            val powerInt: Double = StringThreeTools.getPowerInt(spectralList, pos, newProgress)
            if (powerInt > 100) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.maximum_tips))
                return
            } else if (powerInt < 0) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.minimum_tips))
                return
            }
            // The moved channel gets its new value and index 7 gets the new total. No other
            // channel changes.
            spectralList[pos].percent = (newProgress).toDouble()
            spectralList[7].percent = powerInt
            verificationLiveData?.postValue(spectralList)
        }
    }

    /**
     * Reads advanced settings under the same id plus address key as the mode queries.
     */
    fun getAdvancedSettingByKey(): LiveData<List<AdvancedSetting>>? {
        if (aRepository == null)
            aRepository = AdvancedSettingRepository(mContext)
        return aRepository?.getAdvancedSettingByKey(id + address)
    }

    fun addAdvancedSetting(advancedSetting: AdvancedSetting) {
        if (aRepository == null)
            aRepository = AdvancedSettingRepository(mContext)
        aRepository?.insertAdvancedSetting(advancedSetting)
    }

    fun updateAddAdvancedSetting(advancedSetting: AdvancedSetting) {
        if (aRepository == null)
            aRepository = AdvancedSettingRepository(mContext)
        aRepository?.updateAdvancedSetting(advancedSetting)
    }

    fun deleteAddAdvancedSetting(id: Long) {
        if (aRepository == null)
            aRepository = AdvancedSettingRepository(mContext)
        aRepository?.deleteAdvancedSettingById(id)
    }

    /**
     * Unlike the other repositories, this one is built from the application object instead of
     * mContext. The !! throws if it returns null.
     */
    fun getFreshwater01BySuperId(superId: String): LiveData<Freshwater01> {
        if (fRepository == null)
            fRepository = Freshwater01Repository(getApplication())
        return fRepository?.getFreshwater01BySuperId(superId)!!
    }
}
