/*
 * Connects to BLE lights through BleManager, sends them hex commands or a name command, and reads
 * and writes the stored records for a tank screen through repositories that are each built on
 * first use. Every connected light's BleDevice, BluetoothGatt and chosen characteristic UUIDs are
 * cached in MyApp maps keyed by MAC address; the write methods look everything up there, so a
 * light must pass through connectSingle or connectMultiple before it can be written to. Mode,
 * timing and advanced records are keyed by "${id}${address}", so id and address must be set before
 * those calls. Results reach the UI through three LiveData objects that exist only after their
 * getter has been called; earlier posts go through safe calls and are dropped.
 */
package com.galrelin.weekaquas.model

import android.Manifest
import android.bluetooth.BluetoothGatt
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
import com.galrelin.weekaquas.tools.StringNineTools
import com.galrelin.weekaquas.tools.StringSixTools

import org.simple.eventbus.EventBus

class RoomViewNineModel(private val mContext: Context) : BaseViewModel() {
    /**
     * Created only by connectLiveData(). writePower and writePowerDelayed post true here for each
     * address they cannot write to, but only if the getter has already run.
     */
    private var connectLiveData: MutableLiveData<Boolean>? = null
    /**
     * Public, but still null until connectStateLiveData() is called. Both connect methods post
     * true through a safe call, so a connection made before that call is not reported.
     */
    var connectStateLiveData: MutableLiveData<Boolean>? = null
    /**
     * Receives the spectral list after each check or reset, whether the change was accepted or
     * rejected. It stays null until verificationLiveData() is called.
     */
    private var verificationLiveData: MutableLiveData<MutableList<SpectralSetting>>? = null
    /**
     * Shared per-MAC caches for devices, GATT handles and UUIDs. Filled by storeConnection and
     * read by every write method.
     */
    val myApp: MyApp by lazy { application as MyApp }
    /**
     * Concatenated with address to form record keys. A null value is rendered as the text "null"
     * inside the key, so the ids no longer match stored rows.
     */
    var id: String? = null
    var address: String? = null
    /**
     * Provides the handler that writePowerDelayed posts on. While this is null, delayed writes are
     * silently never scheduled.
     */
    var viewBg: View? = null
    var timeUuid: String? = null
    val addresses = ArrayList<String>()
    /**
     * Delay in ms for the next writePowerDelayed call. Each call adds 500 before scheduling, so
     * from 0 three quick calls fire at 500, 1000 and 1500 ms. Only setTimer lowers it again.
     */
    private var timer = 0L
    fun setTimer(timer: Long) {
        this.timer = timer
    }

    fun connectLiveData(): MutableLiveData<Boolean> {
        if (connectLiveData == null) {
            connectLiveData = MutableLiveData()
        }
        return connectLiveData!!
    }

    /**
     * All repositories are created lazily from mContext (fRepository from application) and then
     * reused for the lifetime of this model.
     */
    private var repository: FishTankRepository? = null
    private var mRepository: ModeSettingRepository? = null
    private var mtRepository: ModeSettingTimeRepository? = null
    private var sRepository: SpectralSettingRepository? = null
    private var aRepository: AdvancedSettingRepository? = null
    private var bRepository: BluetoothListRepository? = null
    private var dRepository: DeviceConnectRepository? = null
    private var fRepository: Freshwater01Repository? = null
    /**
     * The trailing !! throws if the repository returns null instead of a LiveData.
     */
    fun getAllFishRank(): LiveData<List<FishTank>> {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        return repository!!.getAllFishTanks()!!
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
        repository!!.insertFishTank(fishTank)
    }

    fun updateFishTank(fishTank: FishTank) {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        repository!!.updateFishTank(fishTank)
    }

    fun deleteTank(id: Long) {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        repository!!.deleteFishTankById(id)
    }

    fun getBluetoothListById(id: String): LiveData<List<BluetoothList>>? {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        return bRepository?.getBluetoothListById(id)
    }

    fun connectStateLiveData(): MutableLiveData<Boolean> {
        if (connectStateLiveData == null) {
            connectStateLiveData = MutableLiveData()
        }
        return connectStateLiveData!!
    }

    // 连接蓝牙
    fun connectSingle(mac: String, view: View) {
        // Drops every current connection first, so after this call at most the one requested light
        // is connected.
        BleManager.getInstance().disconnectAllDevice()
        showLoadingView(true)
        // The connect call runs 500 ms later on the view's message queue, not immediately.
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

                    // From Android 12 (API S) onward, requesting an MTU needs BLUETOOTH_CONNECT at
                    // runtime; below that the check is skipped. Without the permission only a
                    // toast is shown, and the connection is still stored below.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
                            application,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The MTU result is not awaited. The light is cached and reported as
                            // connected right away, whether or not the MTU change succeeds.
                            gatt!!.requestMtu(128)
                        }
                    } else {
                        ToastUtils.showShort(
                            application.getString(R.string.no_permissions)
                        )
                    }

                    showLoadingView(false)
                    showToast(R.string.connect_success)
                    // Throws if the callback passes a null device or gatt, or if storeConnection
                    // cannot find the characteristics it requires.
                    storeConnection(mac, bleDevice!!, gatt!!)

                    // Observers of connectStateLiveData get true for every successful single
                    // connect.
                    connectStateLiveData?.postValue(true)

                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    device: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    // Only hides the loading view. The MyApp entries for this MAC stay cached, so
                    // writes rely on BleManager.isConnected to skip the device.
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
        myApp.bleDevices[mac] = bleDevice
        myApp.gattes[mac] = gatt
        val serviceList = gatt.services
        var serviceUuid: String? = null
        var notifyUuid: String? = null
        var serviceNameUUID: String? = null
        var writeNameUUID: String? = null

        // Matches characteristics by UUID prefix. An "0000ffe3" match sets the name pair, an
        // "0000ffe1" match sets the data pair, and an "0000fff2" match sets both pairs. A later
        // match overwrites an earlier one, so the last matching characteristic in service order
        // wins.
        for (service in serviceList) {
            for (characteristic in BleManager.getInstance()
                .getBluetoothGattCharacteristics(service)) {
                if (characteristic.uuid.toString().startsWith("0000ffe3")) {
                    serviceNameUUID = service.uuid.toString()
                    writeNameUUID = characteristic.uuid.toString()
                    continue
                }
                if (characteristic.uuid.toString().startsWith("0000ffe1")) {
                    serviceUuid = service.uuid.toString()
                    notifyUuid = characteristic.uuid.toString()
                    continue
                }
                if (characteristic.uuid.toString().startsWith("0000fff2")) {
                    serviceUuid = service.uuid.toString()
                    notifyUuid = characteristic.uuid.toString()
                    serviceNameUUID = service.uuid.toString()
                    writeNameUUID = characteristic.uuid.toString()
                }
            }
        }
        // All four values must have been found. A light that exposes, for example, only an
        // "0000ffe1" characteristic leaves the name pair null, and the !! throws here.
        myApp.uuidServices[mac] = serviceUuid!!
        // Despite the variable's name, this characteristic is the one writePower and
        // writePowerDelayed write commands to.
        myApp.uuidWrites[mac] = notifyUuid!!
        myApp.uuidServiceNames[mac] = serviceNameUUID!!
        myApp.uuidWriteNames[mac] = writeNameUUID!!
    }

    /**
     * Connects to every MAC in parallel after the same disconnect and 500 ms delay as
     * connectSingle. The shared counter index counts finished attempts, whether success or
     * failure. When it reaches mac.size, the last callback hides the loading view. With an empty
     * list no callback runs, so nothing hides it.
     */
    fun connectMultiple(mac: MutableList<String>, view: View) {
        BleManager.getInstance().disconnectAllDevice()
        showLoadingView(true)
        view.postDelayed({
            var index = 0
            var successCount = 0
            for (s in mac) {
                BleManager.getInstance().connect(s, object : BleGattCallback() {
                    override fun onStartConnect() {
                        showLoadingView(true)

                    }

                    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                        index++
                        showToast(R.string.connect_fail)
                        // When the last finished attempt is a failure, true is posted only if an
                        // earlier attempt succeeded. For example, with 3 MACs, 1 success and 2
                        // failures, true is still posted.
                        if (index == mac.size) {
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
                                application,
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) ==
                            PackageManager.PERMISSION_GRANTED
                        ) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                gatt!!.requestMtu(128)
                            }
                        } else {
                            ToastUtils.showShort(
                                application.getString(R.string.no_permissions)
                            )
                        }

                        // Uses s, the MAC captured from this loop step, so each callback caches
                        // under its own address.
                        storeConnection(s, bleDevice!!, gatt!!)
                        successCount++
                        index++
                        if (index == mac.size) {
                            showLoadingView(false)
                            connectStateLiveData?.postValue(true)
                        }
                        showToast(R.string.connect_success)


                    }

                    override fun onDisConnected(
                        isActiveDisConnected: Boolean,
                        device: BleDevice?,
                        gatt: BluetoothGatt?, status: Int
                    ) {
                        showLoadingView(false)

                    }
                })
            }

        }, 500)
    }

    fun deleteBluetoothListById(key: String) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository!!.deleteBluetoothListById(key)
    }

    /**
     * Asks for a 128-byte MTU and then writes the name, whether the MTU change succeeds or fails.
     * If the light is not connected or not cached, nothing happens and no toast is shown.
     */
    fun setMut(data: String, bluetoothList: BluetoothList) {
        if (BleManager.getInstance().isConnected(bluetoothList.deviceId)) {
            if (myApp.bleDevices[bluetoothList.deviceId] != null) {
                val bleDevice = myApp.bleDevices[bluetoothList.deviceId]!!
                BleManager.getInstance()
                    .setMtu(bleDevice, 128, object : BleMtuChangedCallback() {
                        override fun onSetMTUFailure(exception: BleException?) {
                            writeName(data, bluetoothList)
                        }

                        override fun onMtuChanged(mtu: Int) {
                            writeName(data, bluetoothList)

                        }
                    })

            }
        }
    }

    fun writeName(data: String, bluetoothList: BluetoothList) {
        // The name is appended to a fixed text prefix and sent as the bytes of that string, not
        // parsed as hex.
        val s = "!%!%:ADV_NAME:$data"
        val b = ConvertUtils.string2Bytes(s)
        if (BleManager.getInstance().isConnected(bluetoothList.deviceId)) {
            if (myApp.bleDevices[bluetoothList.deviceId] != null) {
                val serviceNameUUID = myApp.uuidServiceNames[bluetoothList.deviceId]
                val writeNameUUID = myApp.uuidWriteNames[bluetoothList.deviceId]
                val bleDevice = myApp.bleDevices[bluetoothList.deviceId]!!
                // Writes to the name service/characteristic pair that storeConnection recorded,
                // not to the command pair used by writePower.
                BleManager.getInstance().write(
                    bleDevice,
                    serviceNameUUID,
                    writeNameUUID,
                    b,
                    false,
                    false,
                    0,
                    object : BleWriteCallback() {
                        override fun onWriteSuccess(
                            current: Int, total: Int,
                            justWrite: ByteArray
                        ) {
                            showLoadingView(false)
                            LogUtils.e(
                                ByteUtils.bytesToHexString(
                                    justWrite
                                )
                            )
                            // The new name is saved locally only after the light confirms the
                            // write. A failed write leaves the stored name unchanged.
                            bluetoothList.deviceName = data
                            updateBluetooth(bluetoothList)
                        }

                        override fun onWriteFailure(
                            exception: BleException
                        ) {
                            showLoadingView(false)
                            showToast(mContext.getString(R.string.send_fail))
                        }
                    })
            }
        } else {
            // Runs only when BleManager reports the device as disconnected. A connected but
            // uncached device falls through silently.
            showToast("${bluetoothList.deviceName}${mContext.getString(R.string.disconnection)}")
        }
    }


    /**
     * Converts the hex string to bytes once and sends the same bytes to each MAC. index counts
     * finished outcomes and failed stays true once set, so a single send_fail toast appears when
     * the last outcome arrives and any outcome has failed. For example, with 2 MACs where the
     * first is skipped and the second succeeds, the success brings index to 2 and shows the toast.
     */
    fun writePower(data: String, mac: MutableList<String>) {

        val b = ByteUtils.hexStringToBytes(data)
        var index = 0
        var failed = false
        for (s in mac) {
            val serviceUuid = myApp.uuidServices[s]
            val notifyUuid = myApp.uuidWrites[s]
            val device = myApp.bleDevices[s]
            if (BleManager.getInstance().isConnected(s) && device != null) {

                BleManager.getInstance().write(
                    device, serviceUuid,
                    notifyUuid, b,
                    object : BleWriteCallback() {
                        override fun onWriteSuccess(
                            current: Int, total: Int, justWrite: ByteArray
                        ) {
                            index++
                            if (index == mac.size && failed) {
                                showToast(mContext.getString(R.string.send_fail))
                            } else if (index == mac.size) {
                                LogUtils.e(data)
                            }
                        }

                        override fun onWriteFailure(
                            exception: BleException?
                        ) {
                            // Any failure marks the whole batch as failed, even if the other
                            // lights received the command.
                            index++
                            failed = true
                            if (index == mac.size) {
                                showToast(mContext.getString(R.string.send_fail))

                            }
                        }
                    })
            } else {
                // Each address that is not connected or not cached posts once to connectLiveData,
                // if that LiveData exists, and counts as a failed send.
                connectLiveData?.postValue(true)
                // The skipped address is counted here, so the total still reaches mac.size when
                // the remaining writes finish.
                index++
                failed = true
                if (index == mac.size) {
                    showToast(mContext.getString(R.string.send_fail))
                }
            }
        }
    }

    /**
     * Logs the current call stack at debug level, one frame per line.
     */
    fun printStackTrace() {
        val stackTrace = Thread.currentThread().stackTrace
        val sb = StringBuilder()
        // Starts at index 3 so that the frames from capturing the trace and from this method are
        // left out and the log begins near the caller.
        for (i in 3 until stackTrace.size) {
            val element = stackTrace[i]
            sb.append("${element.className}.${element.methodName} (${element.fileName}:${element.lineNumber})")
            sb.appendLine()
        }
        Log.d("TAG", sb.toString())
    }
    fun writePowerDelayed(data: String, mac: List<String>) {
        // For commands containing this exact hex sequence, the caller's stack is logged so the
        // origin of the send can be traced.
        if (data.contains("FBF1180B18095555")) {
            printStackTrace()
        }

        // The delay accumulates across calls, so bursts of commands are spaced 500 ms apart
        // instead of being sent together. Long sessions keep growing the delay until setTimer is
        // called.
        timer += 500
        // With viewBg null the block is never posted: nothing is sent, nothing is posted to
        // connectLiveData and no toast appears.
        viewBg?.postDelayed({
            // The connection state and cached UUIDs are read when the block runs, not when it was
            // scheduled, so a light that disconnects in between is skipped.
            val b = ByteUtils.hexStringToBytes(data)
            var index = 0
            var failed = false
            for (s in mac) {
                val serviceUuid = myApp.uuidServices[s]
                val notifyUuid = myApp.uuidWrites[s]
                val device = myApp.bleDevices[s]
                if (BleManager.getInstance().isConnected(s) && device != null) {
                    BleManager.getInstance().write(
                        device, serviceUuid,
                        notifyUuid, b,
                        object : BleWriteCallback() {
                            override fun onWriteSuccess(
                                current: Int, total: Int, justWrite: ByteArray
                            ) {
                                // Here every success logs. The one that completes the counter
                                // after a failure or a skip also shows the failure toast.
                                index++
                                if (index == mac.size && failed) {
                                    showToast(mContext.getString(R.string.send_fail))
                                }
                                Log.i("TAG", "蓝牙发送${data}")
                                LogUtils.e(data)
                            }

                            override fun onWriteFailure(
                                exception: BleException?
                            ) {
                                index++
                                failed = true
                                if (index == mac.size) {
                                    showToast(mContext.getString(R.string.send_fail))

                                }
                            }
                        })
                } else {
                    connectLiveData?.postValue(true)
                    index++
                    failed = true
                    if (index == mac.size) {
                        showToast(mContext.getString(R.string.send_fail))
                    }
                }
            }
        },timer)

    }

    /**
     * Persists a single BluetoothList row, for example after writeName has confirmed a new name.
     */
    fun updateBluetooth(bluetoothList: BluetoothList) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository!!.updateBluetoothList(bluetoothList)
    }

    fun updateBluetooth(bluetoothLists: List<BluetoothList>) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository!!.updateBluetoothList(bluetoothLists)
    }

    /**
     * Reads the rows written by addModeSetting, which share the key "${id}${address}".
     */
    fun getModeSettingByKey(): LiveData<List<ModeSetting>>? {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        return mRepository?.getModeSettingByKey("${id}${address}")
    }

    /**
     * The id "${id}${address}time" is the same one addModeSettingTime writes, so the row is found
     * only if id and address are unchanged since it was inserted.
     */
    fun getModeSettingTimeById(): LiveData<ModeSettingTime>? {
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        LogUtils.e("${id}${address}" + "time")
        return mtRepository?.getModeSettingTimeById("${id}${address}" + "time")
    }

    /**
     * Looks a row up by a caller-supplied id, bypassing the id/address fields.
     */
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

        // Default window has startTime 60 and endTime 1380 with no ramp. Type 0 matches the rule
        // in updateModeSettingTime, since 1380 > 60.
        val modeSettingTime = ModeSettingTime()
        modeSettingTime.id = "${id}${address}" + "time"
        modeSettingTime.keys = "${id}${address}"
        modeSettingTime.startTime = 60
        modeSettingTime.endTime = 60 * 23
        modeSettingTime.rampTime = 0
        modeSettingTime.type = 0
        mtRepository!!.insertModeSettingTime(modeSettingTime)


    }

    fun updateModeSettingTime(modeSettingTime: ModeSettingTime) {
        // Type 1 marks a window where the end is not after the start. For example, start 1320 and
        // end 120 gives type 1, and equal times also give type 1.
        modeSettingTime.type =
            if (modeSettingTime.endTime > modeSettingTime.startTime) {
                0
            } else {
                1
            }
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        mtRepository!!.updateModeSettingTime(modeSettingTime)
    }

    /**
     * Inserts 27 mode rows with ids key+"0" through key+"26". Only row 0 starts open, and all
     * start with type 0.
     */
    fun addModeSetting() {

        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        val modeList = mutableListOf<ModeSetting>()

        for (i in 0 until 27) {
            val modeSetting = ModeSetting()
            modeSetting.id = "${id}${address}$i"
            modeSetting.keys = "${id}${address}"
            modeSetting.type = 0
            modeSetting.isOpen = i == 0
            modeList.add(modeSetting)
        }

        mRepository?.insertModeSettingList(modeList)
    }

    fun updateModeSetting(modeSetting: ModeSetting) {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        mRepository!!.updateModeSetting(modeSetting)

    }

    fun getSpectralSettingByKey(key: String): LiveData<List<SpectralSetting>>? {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        return sRepository?.getSpectralSettingByKey(key)
    }
    /**
     * Returns the rows directly as a list instead of a LiveData, for callers that need the values
     * right away.
     */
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
     * Builds six spectral rows for one key. The ids come from the current time plus the channel
     * index 0..5, so one batch gets consecutive ids.
     */
    fun addSpectralSetting(key: String, type: Int) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        val spectralList = mutableListOf<SpectralSetting>()

        for (i in 0 until 6) {
            val spectralSetting = SpectralSetting()
            spectralSetting.id = System.currentTimeMillis() + i
            spectralSetting.keys = key
            // For type below 18, channels 0–4 get type 0 and channel 5 gets type 1; from 18 on,
            // only channel 5 gets type 0. For example, with type 3 channel 2 is 0 and channel 5 is
            // 1; with type 20 channel 2 is 1.
            spectralSetting.type =
                if ((if (type < 18) {
                        i < 5
                    } else {
                        i == 5
                    })
                ) {
                    0
                } else {
                    1
                }

            // percent and oldPercent start equal, both set from StringNineTools.getPercent for
            // this type and channel.
            spectralSetting.percent = StringNineTools.getPercent(type, i)
            spectralSetting.oldPercent = StringNineTools.getPercent(type, i)

            spectralSetting.color = StringNineTools.getSpectralRes(i)
            spectralList.add(spectralSetting)
        }

        sRepository?.insertSpectralSettingList(spectralList)

    }

    /**
     * With isReset, each row's percent is restored from StringNineTools.getPercent by list
     * position. The list is then pushed to verificationLiveData and saved, whether or not it was
     * reset.
     */
    fun resetSpectralSetting(
        spectralSettings: MutableList<SpectralSetting>,
        type: Int,
        isReset: Boolean,
        id: String
    ) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        if (isReset) {
            for (i in spectralSettings.indices) {
                spectralSettings[i].percent = StringNineTools.getPercent(type, i)
            }
        }

        // Types above 17, the same range that addSpectralSetting treats differently, also
        // broadcast the values on EventBus and set myApp.changeData.
        if (type > 17) {
            val customEvent = EventCustom()
            customEvent.id = id
            customEvent.values = spectralSettings
            myApp.changeData = true
            EventBus.getDefault().post(customEvent)
        }

        verificationLiveData?.postValue(spectralSettings)
        sRepository!!.updateSpectralSetting(spectralSettings)
    }

    /**
     * Resets only oldPercent to the defaults for the type. The current percent values are left
     * untouched and then saved.
     */
    fun addOldPercent(spectralSettings: MutableList<SpectralSetting>, type: Int) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }

        for (i in spectralSettings.indices) {
            spectralSettings[i].oldPercent = StringNineTools.getPercent(type, i)
        }

        sRepository!!.updateSpectralSetting(spectralSettings)
    }


    fun verificationLiveData(): MutableLiveData<MutableList<SpectralSetting>> {
        if (verificationLiveData == null) {
            verificationLiveData = MutableLiveData()
        }
        return verificationLiveData!!
    }


    /**
     * Checks a slider change against the 0–100 range before applying it. In both branches, a
     * rejected change posts the unchanged list and shows a toast, and an accepted change posts the
     * updated list. The list must hold at least six entries, with index 5 carrying the overall
     * value.
     */
    fun verification(
        pos: Int,
        oldProgress: Double,
        newProgress: Int,
        isAll: Boolean,
        spectralList: MutableList<SpectralSetting>
    ) {


        if (isAll) {

            // One slot each for channels 0–4. Channel 5 is handled separately, since it receives
            // newProgress directly.
            val mutableListOf = mutableListOf<Double>(0.0, 0.0, 0.0, 0.0, 0.0)
            for (index in mutableListOf.indices) {

                // A channel whose oldPercent is 0 stays at 0, so scaling never brings back a
                // channel that is off.
                if (spectralList[index].oldPercent == 0.0) {
                    mutableListOf[index] = 0.0
                } else {
                    val newValue = newProgress.toDouble()
                    val valueDiff = oldProgress.minus(newValue)
                    StringSixTools.div(valueDiff, oldProgress, 6)
                    spectralList[index].oldPercent
                    // Each channel becomes oldPercent minus StringNineTools.div(oldProgress −
                    // newProgress, oldProgress, 6) times oldPercent. The result scales from the
                    // stored oldPercent, not from the current percent.
                    mutableListOf[index] = spectralList[index].oldPercent.minus(
                        StringNineTools.div(valueDiff, oldProgress, 6).times(spectralList[index].oldPercent)
                    )
                }


            }



            // Every computed value is checked before any is written, so a single out-of-range
            // channel rejects the whole change and leaves the list untouched.
            for (d in mutableListOf) {
                LogUtils.e(d)
                if (d > 100) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.maximum_tips))
                    return
                }
                if (d < 0) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.minimum_tips))
                    return
                }

            }
            // Only after all checks pass: channel 5 takes the new overall value, then channels 0–4
            // take their scaled values.
            spectralList[5].percent = newProgress.toDouble()
            for (index in mutableListOf.indices) {
                spectralList[index].percent = mutableListOf[index]
            }
            verificationLiveData?.postValue(spectralList)
        } else {

            // StringNineTools.getPowerInt derives the overall value that results from setting
            // channel pos to newProgress. That value, not the channel itself, is what gets checked
            // against 0..100.
            val powerInt = StringNineTools.getPowerInt(spectralList, pos, newProgress)


            if (powerInt > 100) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.maximum_tips))
                return
            }

            if (powerInt < 0) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.minimum_tips))
                return
            }

            // On success, the moved channel and index 5 are updated together, keeping the overall
            // value consistent with the channels.
            spectralList[pos].percent = newProgress.toDouble()
            spectralList[5].percent = powerInt
            verificationLiveData?.postValue(spectralList)


        }

    }

    /**
     * Reads advanced settings stored under the same "${id}${address}" key as the mode records.
     */
    fun getAdvancedSettingByKey(): LiveData<List<AdvancedSetting>>? {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        return aRepository?.getAdvancedSettingByKey("${id}${address}")
    }

    fun addAdvancedSetting(advancedSetting: AdvancedSetting) {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        aRepository!!.insertAdvancedSetting(advancedSetting)
    }

    fun updateAddAdvancedSetting(advancedSetting: AdvancedSetting) {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        aRepository!!.updateAdvancedSetting(advancedSetting)
    }

    fun deleteAddAdvancedSetting(id: Long) {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        aRepository!!.deleteAdvancedSettingById(id)
    }

    /**
     * Builds its repository from application rather than mContext. The trailing !! throws if the
     * repository returns null.
     */
    fun getFreshwater01BySuperId(superId: String): LiveData<Freshwater01> {
        if (fRepository == null) {
            fRepository = Freshwater01Repository(application)
        }
        return fRepository!!.getFreshwater01BySuperId(superId)!!
    }


}
