/*
 * Persists aquarium-tank and light settings through a set of Room-style repositories and drives
 * Bluetooth LE connections and writes through FastBle's BleManager. A successful connection runs
 * storeConnection, which fills MyApp's per-MAC maps (device, GATT and service/characteristic
 * UUIDs). writeName, writePower and writePowerDelayed later read those maps, so a device must be
 * connected through connectSingle or connectMultiple before any write reaches it. The id and
 * address fields are joined to form the key prefix for mode, time and advanced settings. Results
 * go to screens through LiveData that is created on first request, and through Toasts and the
 * loading view.
 */
package com.galrelin.weekaquas.model

import android.Manifest
import android.app.Application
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
import com.galrelin.weekaquas.repository.SpileRepository
import com.galrelin.weekaquas.repository.SpileTaskRepository
import com.galrelin.weekaquas.tools.ByteUtils
import com.galrelin.weekaquas.tools.StringTools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.simple.eventbus.EventBus

/**
 * Each repository below is created on first use by whichever method needs it, then reused, so
 * callers never need to set one up beforehand.
 */
class RoomViewModel(private val mContext: Context) : BaseViewModel() {

    /**
     * id and address are concatenated (id + address) into the key of mode, time and advanced
     * settings; if either is null, Kotlin string concatenation puts the text "null" into the key,
     * so both should be set before those methods run.
     */
    var id: String? = null
    var address: String? = null
    var timeUuid: String? = null
    /**
     * Running delay in milliseconds for writePowerDelayed; each call adds to it, and setTimer
     * resets or seeds it.
     */
    private var timer: Long = 0
    fun setTimer(timer: Long) {
        this.timer = timer
    }

    /**
     * Resolved lazily because the application is only reached through getApplication, and MyApp
     * holds the shared BLE maps used by every connect and write method.
     */
    private val myApp: MyApp by lazy { getApplication<Application>() as MyApp }
    val addresses = ArrayList<String>()
    /**
     * View whose message queue schedules writePowerDelayed; while it is null, those delayed writes
     * are never posted.
     */
    var viewBg: View? = null

    private var repository: FishTankRepository? = null
    private var bRepository: BluetoothListRepository? = null
    private var mtRepository: ModeSettingTimeRepository? = null
    private var fRepository: Freshwater01Repository? = null
    private var mRepository: ModeSettingRepository? = null
    private var aRepository: AdvancedSettingRepository? = null
    private var sRepository: SpectralSettingRepository? = null
    private var dRepository: DeviceConnectRepository? = null
    /**
     * Created only by verificationLiveData(); until then, the postValue calls in verification and
     * resetSpectralSetting use a safe call and do nothing.
     */
    private var verificationLiveData: MutableLiveData<List<SpectralSetting>>? = null
    private var connectLiveData: MutableLiveData<Boolean>? = null
    /**
     * Lazily creates the LiveData that writePower and writePowerDelayed set to true when a target
     * address is not connected; those posts are dropped until this getter has been called once.
     */
    fun connectLiveData(): MutableLiveData<Boolean> {
        if (connectLiveData == null) {
            connectLiveData = MutableLiveData()
        }
        return connectLiveData!!
    }

    /**
     * The !! throws if the repository hands back null instead of LiveData.
     */
    fun getAllFishRank(): LiveData<List<FishTank>> {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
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

    /**
     * Deletes the tank row right away, then removes its lights and every per-light setting in a
     * background coroutine.
     */
    fun deleteTank(id: Long) {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        repository?.deleteFishTankById(id)
        //删除对应蓝牙
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        // The lights are read before they are deleted, because their keys are needed afterwards to
        // find the time, mode, advanced and spectral rows that belong to them.
        GlobalScope.launch {
            val bluetoothList = bRepository?.getBluetoothListById1("" + id)
            //删除蓝牙灯
            bRepository?.deleteBluetoothListByTankId("" + id)
            // Every light key is removed from all four setting tables; with no lights for the
            // tank, nothing further is deleted.
            bluetoothList?.forEach {
                val mId = it.key
                //删除时间
                if (mtRepository == null) {
                    mtRepository = ModeSettingTimeRepository(mContext)
                }
                mtRepository?.deleteModeSettingByKey(mId)
                //删除模式
                if (mRepository == null) {
                    mRepository = ModeSettingRepository(mContext)
                }
                mRepository?.deleteModeSettingByKey(mId)
                //删除高级
                if (aRepository == null) {
                    aRepository = AdvancedSettingRepository(mContext)
                }
                aRepository?.deleteModeSettingByKey(mId)
                //删除单色
                if (sRepository == null) {
                    sRepository = SpectralSettingRepository(mContext)
                }
                sRepository?.deleteModeSettingByKey(mId)
            }
        }
    }

    fun getBluetoothListById(id: String): LiveData<List<BluetoothList>>? {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        return bRepository?.getBluetoothListById(id)
    }

    /**
     * Set to true when a connect attempt ends with at least one device stored. Like the other
     * LiveData fields here, it only delivers once connectStateLiveData() has created it.
     */
    private var connectStateLiveData: MutableLiveData<Boolean>? = null
    fun connectStateLiveData(): MutableLiveData<Boolean> {
        if (connectStateLiveData == null) {
            connectStateLiveData = MutableLiveData()
        }
        return connectStateLiveData!!
    }

    /**
     * Drops every current BLE link, shows the loading view, and starts the connection to mac 500
     * ms later on the given view's message queue.
     */
    fun connectSingle(mac: String, view: View) {
        BleManager.getInstance().disconnectAllDevice()
        showLoadingView(true)
        view.postDelayed(Runnable {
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
                    // The MTU request is sent when BLUETOOTH_CONNECT is granted or not needed (before
                    // Android 12). The UUID lookup and map updates below run either way.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                            getApplication(),
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ToastUtils.showShort(R.string.no_permissions)
                    } else {
                        //  判断是否是高版本调用
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //  如果是的话，就发送一个请求修改最大传输单元的请求
                            gatt!!.requestMtu(128)
                        }
                    }
                    // Runs whether or not the permission check passed, so storeConnection is
                    // reached even without BLUETOOTH_CONNECT; bleDevice and gatt must be non-null
                    // here because of the !!.
                    showLoadingView(false)
                    showToast(R.string.connect_success)
                    storeConnection(mac, bleDevice!!, gatt!!)

                    // Posted only after storeConnection has filled MyApp's maps, so an observer
                    // that starts writing will find the UUIDs.
                    connectStateLiveData?.postValue(true)
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    device: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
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
        // Both maps are keyed by the MAC that was passed in; the three "Red" maps at the end are
        // keyed by bleDevice.mac instead.
        myApp.bleDevices[mac] = bleDevice
        myApp.gattes[mac] = gatt
        var write: String? = null
        var serInit: String? = null
        var writeRe: String? = null
        var serverRe: String? = null
        var serverNameRe: String? = null
        var writeNameRe: String? = null
        val services = gatt.services
        // pick the service / characteristic UUIDs by characteristic prefix
        for (item in services) {
            val characteristicList =
                BleManager.getInstance()
                    .getBluetoothGattCharacteristics(item)
            // Every characteristic of every service is scanned, and a later match overwrites an
            // earlier one. An ffe1 characteristic sets only the write pair, ffe3 sets only the
            // name-write pair, and fff2 sets both pairs to the same service and characteristic.
            for (aim in characteristicList) {
                if (aim.uuid.toString().startsWith("0000ffe3")) {
                    serverRe = item.uuid.toString()
                    writeNameRe = aim.uuid.toString()
                    continue
                }
                if (aim.uuid.toString().startsWith("0000ffe1")) {
                    serInit = item.uuid.toString()
                    write = aim.uuid.toString()
                    continue
                }
                if (aim.uuid.toString().startsWith("0000fff2")) {
                    serInit = item.uuid.toString()
                    write = aim.uuid.toString()
                    serverRe = item.uuid.toString()
                    writeNameRe = aim.uuid.toString()
                    continue
                }
                // Only an fff1 characteristic sets serverNameRe and writeRe; note that writeRe
                // receives the service UUID, not the characteristic UUID.
                if (aim.uuid.toString().startsWith("0000fff1")) {
                    serInit = item.uuid.toString()
                    serverRe = item.uuid.toString()
                    serverNameRe = aim.uuid.toString()
                    writeRe = item.uuid.toString()
                }
            }
        }
        // Each !! needs its value to have been found in the scan above. The first missing value
        // throws a NullPointerException, and map entries already assigned before it stay in MyApp.
        myApp.uuidServices[mac] = serInit!!
        myApp.uuidWrites[mac] = write!!
        myApp.uuidServiceNames[mac] = serverRe!!
        myApp.uuidWriteNames[mac] = writeNameRe!!
        // uuidReds and uuidRedNames both receive the same characteristic UUID, and uuidRedServices
        // receives the service UUID held in writeRe.
        myApp.uuidReds[bleDevice.mac] = serverNameRe!!
        myApp.uuidRedNames[bleDevice.mac] = serverNameRe
        myApp.uuidRedServices[bleDevice.mac] = writeRe!!
    }

    /**
     * Connects every MAC in the list in parallel after the same disconnect-all step and 500 ms
     * delay as connectSingle.
     */
    fun connectMultiple(mac: List<String>, view: View) {
        BleManager.getInstance().disconnectAllDevice()
        //支持多设备连接
        showLoadingView(true)
        view.postDelayed(Runnable {
            // numS counts finished attempts and numOk counts successes. Both are captured by every
            // callback, so the loading view closes only after the last attempt reports. Example:
            // with three MACs, two successes and one failure, the third callback to arrive sees
            // numS == 3 and posts true.
            var numS = 0
            var numOk = 0
            for (mNum in 0 until mac.size) {
                BleManager.getInstance().connect(mac[mNum], object : BleGattCallback() {
                    override fun onStartConnect() {
                        showLoadingView(true)
                    }

                    // When every attempt fails, numOk stays 0 and connectStateLiveData is not
                    // posted, leaving only the failure toasts.
                    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                        showToast(R.string.connect_fail)
                        numS += 1
                        if (numS == mac.size) {
                            showLoadingView(false)
                            if (numOk > 0) connectStateLiveData?.postValue(true)
                        }
                    }

                    override fun onConnectSuccess(
                        bleDevice: BleDevice?,
                        gatt: BluetoothGatt?,
                        status: Int
                    ) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                                getApplication(),
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ToastUtils.showShort(R.string.no_permissions)
                        } else {
                            //  判断是否是高版本调用
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                //  如果是的话，就发送一个请求修改最大传输单元的请求
                                gatt!!.requestMtu(128)
                            }
                        }
                        // The MAC from the list is used as the map key here, which is the same key
                        // the write methods look up.
                        storeConnection(mac[mNum], bleDevice!!, gatt!!)
                        numS += 1
                        numOk += 1
                        // Completion is posted by whichever callback finishes last, once at least
                        // one device has connected.
                        if (numS == mac.size) {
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
                        showLoadingView(false)
                    }
                })
            }
        }, 500)
    }

    /**
     * Removes the light row, then every setting stored under its key. The key is hjKey when it is
     * given, otherwise key, and it is wrapped as "tag[...]" when onlineTag is given.
     */
    fun deleteBluetoothListById(onlineTag: String? = null, key: String, hjKey: String? = null) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.deleteBluetoothListById(key)
        // A comma-separated key is rebuilt with ", " between its parts; for example, "a,b" becomes
        // "a, b", and with onlineTag "t" the final key is "t[a, b]".
        var fs = hjKey ?: key
        val sArray = ArrayList<String>()

        if (fs.contains(",")) {
            sArray.addAll(fs.split(","))
            sArray.forEachIndexed { index, s ->
                if (index == 0) {
                    fs = s
                } else {
                    fs = fs + ", " + s
                }
            }
        } else {
            sArray.add(fs)
        }
        //删除模式
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        // fsKey is the same string that the onlineTag branches below build again, so every table
        // is deleted under one key.
        val fsKey = if (onlineTag != null) {
            "$onlineTag[$fs]"
        } else fs
        // Mode rows are read before they are deleted, because each one's id is the key of its
        // spectral settings. This block runs in the background, while the time, advanced and spile
        // deletions below run on the calling thread without waiting for it.
        GlobalScope.launch {
            val addModeSettingByKey = mRepository?.getModeSettingListByKey(fsKey)
            addModeSettingByKey?.forEach {
                if (sRepository == null) {
                    sRepository = SpectralSettingRepository(mContext)
                }
                if (onlineTag != null) {
                    sRepository?.deleteModeSettingByKey(it.id)
                } else
                    sRepository?.deleteModeSettingByKey(it.id)
            }
            // Both delete calls here resolve to fsKey, so the mode rows are deleted under the same
            // key that was used for the lookup.
            mRepository?.deleteModeSettingByKey(fsKey)
            if (onlineTag != null) {
                mRepository?.deleteModeSettingByKey("$onlineTag[$fs]")
            } else
                mRepository?.deleteModeSettingByKey(fs)
        }
        //删除时间
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        if (onlineTag != null) {
            mtRepository?.deleteModeSettingByKey("$onlineTag[$fs]")
        } else
            mtRepository?.deleteModeSettingByKey(fs)

        //删除高级
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        if (onlineTag != null) {
            aRepository?.deleteModeSettingByKey("$onlineTag[$fs]")
        } else
            aRepository?.deleteModeSettingByKey(fs)

        // The spile repositories are built fresh on each call from the application, not from
        // mContext, and are not kept in fields.
        val mSpileRepository = SpileRepository(getApplication<Application>())
        if (onlineTag != null) {
            mSpileRepository.deleteAll("$onlineTag[$fs]")
        } else
            mSpileRepository.deleteAll(fs)

        val mSpileTaskRepository = SpileTaskRepository(getApplication<Application>())
        if (onlineTag != null) {
            mSpileTaskRepository.deleteAll("$onlineTag[$fs]")
        } else
            mSpileTaskRepository.deleteAll(fs)
    }

    /**
     * Asks BleManager for an MTU of 128 and sends the name command only once that request
     * resolves. If the device is not connected or not stored in MyApp, nothing is sent and no
     * toast is shown.
     */
    fun setMut(data: String, bluetoothList: BluetoothList) {
        if (BleManager.getInstance().isConnected(bluetoothList.deviceId)
            && myApp.bleDevices[bluetoothList.deviceId] != null
        ) {
            BleManager.getInstance().setMtu(
                myApp.bleDevices[bluetoothList.deviceId], 128,
                object : BleMtuChangedCallback() {
                    // A failed MTU change still sends the name, so the write does not depend on
                    // the larger MTU.
                    override fun onSetMTUFailure(exception: BleException) {
                        writeName(data, bluetoothList)
                    }

                    override fun onMtuChanged(mtu: Int) {
                        writeName(data, bluetoothList)
                    }
                })
        }
    }

    /**
     * Sends a name-change command over the name service and characteristic that storeConnection
     * saved for this device, and saves the new name locally only after the write succeeds.
     */
    fun writeName(data: String, bluetoothList: BluetoothList) {
        // The command is the literal marker text, followed by the new name, then converted to
        // bytes.
        val cmdd = "!%!%:ADV_NAME:$data"
        val cmd = ConvertUtils.string2Bytes(cmdd)
        if (BleManager.getInstance().isConnected(bluetoothList.deviceId)
            && myApp.bleDevices[bluetoothList.deviceId] != null
        ) {
            // In this overload, the first false turns off FastBle's packet splitting, so the
            // command is handed over as one write.
            BleManager.getInstance().write(
                myApp.bleDevices[bluetoothList.deviceId],
                myApp.uuidServiceNames[bluetoothList.deviceId],
                myApp.uuidWriteNames[bluetoothList.deviceId],
                cmd,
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
                        // The local name changes only on success, so a failed write leaves the
                        // stored row as it was.
                        bluetoothList.deviceName = data
                        updateBluetooth(bluetoothList)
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

    /**
     * Sends one hex-encoded command to every listed MAC, using the service and write UUIDs that
     * storeConnection saved for each address.
     */
    fun writePower(data: String, mac: List<String>) {
        // data must be a hex string; for example, "A1FF" becomes the two bytes 0xA1, 0xFF.
        val cmd = ByteUtils.hexStringToBytes(data)
        var writeCount = 0
        var failed = false
        mac.forEach { s ->
            val serviceUuid: String? = myApp.uuidServices[s]
            val writeUuid: String? = myApp.uuidWrites[s]
            val bleDevice = myApp.bleDevices[s]
            if (BleManager.getInstance().isConnected(s) && bleDevice != null) {
                BleManager.getInstance().write(
                    bleDevice,
                    serviceUuid,
                    writeUuid,
                    cmd,
                    object : BleWriteCallback() {
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                            // Addresses skipped in the else branch are counted there, so the
                            // count reaches mac.size once every address was handled. The final log
                            // or toast comes from whichever arrives last.
                            writeCount += 1
                            if (writeCount == mac.size && failed) {
                                showToast(mContext.getString(R.string.send_fail))
                            } else if (writeCount == mac.size) {
                                LogUtils.e(data)
                            }
                        }

                        override fun onWriteFailure(exception: BleException?) {
                            writeCount += 1
                            failed = true
                            if (writeCount == mac.size) {
                                showToast(mContext.getString(R.string.send_fail))
                            }
                        }
                    })
            } else {
                // A missing link also tells observers of connectLiveData to reconnect, and it
                // counts toward the total just like a failed write.
                connectLiveData?.postValue(true)
                writeCount += 1
                failed = true
                if (writeCount == mac.size) {
                    showToast(mContext.getString(R.string.send_fail))
                }
            }
        }
    }

    /**
     * Same fan-out as writePower, but scheduled on viewBg after the accumulated timer. Successive
     * calls queue up: starting from 0, three default calls fire at 500, 1000 and 1500 ms, and with
     * needSortDelay the step is 300 ms instead.
     */
    fun writePowerDelayed(data: String, mac: List<String>, needSortDelay: Boolean = false) {
        Log.i("TAG", "22测试22powers$data")
        if (needSortDelay) {
            timer += 300L
        } else {
            timer += 500L
        }
        // timer is read when the Runnable is posted, so a later call cannot change the delay of
        // one that is already queued.
        viewBg?.postDelayed(Runnable {
            val cmd = ByteUtils.hexStringToBytes(data)
            var writeCount = 0
            var failed = false
            mac.forEach { s ->
                val serviceUuid: String? = myApp.uuidServices[s]
                val writeUuid: String? = myApp.uuidWrites[s]
                val bleDevice = myApp.bleDevices[s]
                if (BleManager.getInstance().isConnected(s) && bleDevice != null) {
                    BleManager.getInstance().write(
                        bleDevice,
                        serviceUuid,
                        writeUuid,
                        cmd,
                        object : BleWriteCallback() {
                            override fun onWriteSuccess(
                                current: Int,
                                total: Int,
                                justWrite: ByteArray?
                            ) {
                                writeCount += 1
                                if (writeCount == mac.size && failed) {
                                    showToast(mContext.getString(R.string.send_fail))
                                } else if (writeCount == mac.size) {
                                    LogUtils.e("发送数据$data")
                                }
                            }

                            override fun onWriteFailure(exception: BleException?) {
                                writeCount += 1
                                failed = true
                                if (writeCount == mac.size) {
                                    showToast(mContext.getString(R.string.send_fail))
                                }
                            }
                        })
                } else {
                    // As in writePower, an unconnected address is counted as a failure so that the
                    // final toast still fires once every address has been handled.
                    connectLiveData?.postValue(true)
                    writeCount += 1
                    failed = true
                    if (writeCount == mac.size) {
                        showToast(mContext.getString(R.string.send_fail))
                    }
                }
            }
        }, timer)
    }

    fun updateBluetooth(bluetoothList: BluetoothList) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.updateBluetoothList(bluetoothList)
    }

    fun updateBluetooth(bluetoothLists: List<BluetoothList>) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.updateBluetoothList(bluetoothLists)
    }

    /**
     * Looks up the rows that addModeSetting stored under keys = id + address.
     */
    fun getModeSettingByKey(): LiveData<List<ModeSetting>>? {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        return mRepository?.getModeSettingByKey(id + address)
    }

    /**
     * The id read here is id + address + "time", matching the row that addModeSettingTime inserts.
     */
    fun getModeSettingTimeById(): LiveData<ModeSettingTime>? {
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        LogUtils.e(id + address + "time")
        return mtRepository?.getModeSettingTimeById(id + address + "time")
    }

    fun getModeSettingTimeById(mId: String): LiveData<ModeSettingTime>? {
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        return mtRepository?.getModeSettingTimeById(mId)
    }

    /**
     * Inserts the default schedule for the current id and address; both must be set, or "null"
     * becomes part of the keys.
     */
    fun addModeSettingTime() {
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        val mModeSettingTime = ModeSettingTime().apply {
            id = this@RoomViewModel.id + this@RoomViewModel.address + "time"
            keys = this@RoomViewModel.id + this@RoomViewModel.address
            // The defaults give start 60 and end 1380, so end is after start and type 0 agrees
            // with the rule in updateModeSettingTime.
            startTime = 1 * 60
            endTime = 23 * 60
            rampTime = 0
            type = 0
        }
        mtRepository?.insertModeSettingTime(mModeSettingTime)
    }

    fun updateModeSettingTime(modeSettingTime: ModeSettingTime) {
        // Type is derived before saving: 0 when end is after start, 1 otherwise. For example,
        // start 1320 and end 120 gives 1, and equal times also give 1.
        modeSettingTime.type = if (modeSettingTime.endTime > modeSettingTime.startTime) 0 else 1
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        mtRepository?.updateModeSettingTime(modeSettingTime)
    }

    /**
     * Replaces the given rows with 24 fresh ones. For id "3" and address "AA", the ids are "3AA0"
     * to "3AA23", all with keys "3AA".
     */
    fun addModeSetting(mModeSettings: List<ModeSetting>) {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        if (mModeSettings.isNotEmpty()) {
            mRepository?.deleteModeSetting(mModeSettings)
        }
        val addModeSettingList = ArrayList<ModeSetting>()
        (0 until 24).forEach {
            val mModeSetting = ModeSetting().apply {
                id = this@RoomViewModel.id + this@RoomViewModel.address + it
                keys = this@RoomViewModel.id + this@RoomViewModel.address
                type = 0
                // Only the entry at index 0 starts open; the other 23 start closed.
                isOpen = it == 0
            }
            addModeSettingList.add(mModeSetting)
        }
        mRepository?.insertModeSettingList(addModeSettingList)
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
     * Inserts six spectral entries under key, with default percents taken from StringTools for
     * this type and index; percent and oldPercent start equal.
     */
    fun addSpectralSetting(key: String, type: Int) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        val addSpectralSettingList = ArrayList<SpectralSetting>()
        (0 until 6).forEach {
            val addSpectralSetting = SpectralSetting().apply {
                // Ids are the current time in milliseconds plus the index 0 to 5, so the six
                // entries of one call get consecutive ids.
                id = System.currentTimeMillis() + it
                keys = key
                // Below type 12, indexes 0 to 3 get type 0 and indexes 4 and 5 get type 1. From 12
                // upward, only index 5 gets type 0.
                this.type = if (type < 12) {
                    if (it < 4) 0 else 1
                } else {
                    if (it == 5) 0 else 1
                }
                percent = StringTools.getPercent(type, it)
                oldPercent = StringTools.getPercent(type, it)
                color = StringTools.getSpectralRes(it)
            }
            addSpectralSettingList.add(addSpectralSetting)
        }
        sRepository?.insertSpectralSettingList(addSpectralSettingList)
    }

    /**
     * Optionally restores default percents, notifies the advanced screen for types above 11, then
     * publishes and saves the list.
     */
    fun resetSpectralSetting(
        spectralSettings: List<SpectralSetting>,
        type: Int,
        isReset: Boolean,
        id: String
    ) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        if (isReset) {
            spectralSettings.forEachIndexed { index, spectralSetting ->
                spectralSetting.percent = StringTools.getPercent(type, index)
            }
        }
        // Uses the same threshold as addSpectralSetting, which treats 12 and above differently.
        // The event carries the id and the list, and changeData is set on MyApp before the event
        // is posted.
        if (type > 11) {
            //高级通知
            val mEvent = EventCustom()
            mEvent.id = id
            mEvent.values = spectralSettings
            myApp.changeData = true
            EventBus.getDefault().post(mEvent)
        }
        // Posted before saving, so observers see the new values even before the repository update
        // is done.
        verificationLiveData?.postValue(spectralSettings)
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    /**
     * Resets only the stored baseline (oldPercent) to the type's defaults; the current percent
     * values are left alone.
     */
    fun addOldPercent(spectralSettings: List<SpectralSetting>, type: Int) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        spectralSettings.forEachIndexed { index, spectralSetting ->
            spectralSetting.oldPercent = StringTools.getPercent(type, index)
        }
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    fun verificationLiveData(): MutableLiveData<List<SpectralSetting>> {
        if (verificationLiveData == null) {
            verificationLiveData = MutableLiveData()
        }
        return verificationLiveData!!
    }

    /**
     * Checks a slider change on spectralList, which needs at least six entries because index 5 is
     * written. Out-of-range results post the unchanged list, so the UI snaps back, then show a
     * toast and return.
     */
    fun verification(
        pos: Int,
        oldProgress: Double,
        newProgress: Int,
        isAll: Boolean,
        spectralList: List<SpectralSetting>
    ) {
        // In all mode, the first four channels are scaled from their oldPercent by the move from
        // oldProgress to newProgress. If StringTools.div returns the plain quotient, oldPercent 40
        // with oldProgress 50 and newProgress 25 gives 40 − 0.5 × 40 = 20. A channel whose
        // oldPercent is 0 stays at 0.
        if (isAll) {
            //比例
            val ratio = arrayListOf<Double>(0.0, 0.0, 0.0, 0.0)
            ratio.forEachIndexed { index, _ ->
                if (spectralList[index].oldPercent == 0.0) {
                    ratio[index] = 0.0
                } else {
                    ratio[index] =
                        spectralList[index].oldPercent - StringTools.div(
                            oldProgress - newProgress,
                            oldProgress,
                            6
                        ) * spectralList[index].oldPercent
                }
            }
            // The first value above 100 or below 0 aborts the whole update, so no channel is
            // changed unless all four fit in the range 0 to 100.
            ratio.forEach {
                if (it > 100) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.maximum_tips))
                    return
                }

                if (it < 0) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.minimum_tips))
                    return
                }
            }

            // Index 5 takes the slider value itself, indexes 0 to 3 take the scaled values, and
            // index 4 is not touched in this mode.
            spectralList[5].percent = newProgress.toDouble()
            ratio.forEachIndexed { index, _ ->
                spectralList[index].percent = ratio[index]
            }
            verificationLiveData?.postValue(spectralList)
        } else {
            // In single mode, StringTools.getPowerInt derives the value for index 5 from the list,
            // the moved position and the new value, and the change is rejected when that value
            // falls outside 0 to 100.
            val powerInt = StringTools.getPowerInt(spectralList, pos, newProgress)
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
            // Only the moved channel and index 5 change; every other entry keeps its percent.
            spectralList[pos].percent = newProgress.toDouble()
            spectralList[5].percent = powerInt
            verificationLiveData?.postValue(spectralList)
        }
    }

    /**
     * Uses the same id + address key as the mode settings, so both must be set first.
     */
    fun getAdvancedSettingByKey(): LiveData<List<AdvancedSetting>>? {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        return aRepository?.getAdvancedSettingByKey(id + address)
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

    /**
     * The !! throws if the repository gives no LiveData for this superId.
     */
    fun getFreshwater01BySuperId(superId: String): LiveData<Freshwater01> {
        if (fRepository == null) {
            fRepository = Freshwater01Repository(getApplication<Application>())
        }
        return fRepository?.getFreshwater01BySuperId(superId)!!
    }

    fun addBluetooth(bluetoothList: BluetoothList) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.insertBluetoothList(bluetoothList)
    }
}
