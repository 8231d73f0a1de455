/*
 * A view model for one screen that reads and writes the app's fish tanks, device lists, mode and
 * spectral settings through Room-style repositories, and drives Bluetooth LE lights through
 * FastBle. Each repository is created on first use and then reused. Connecting stores each
 * device's handle and its two write channels in the shared MyApp maps, keyed by MAC, and the write
 * methods later read those maps. Settings rows are found by keys built from id, address and
 * voltage, so those fields must be set before the settings methods run. LiveData fields receive
 * posts only after their accessor functions have created them.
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
import com.galrelin.weekaquas.tools.StringTwoTools
import org.simple.eventbus.EventBus

/**
 * mContext is used to build every repository and to resolve toast strings, and it is held for the
 * life of the view model.
 */
class RoomViewTwoModel(val mContext: Context) : BaseViewModel() {
    private var repository: FishTankRepository? = null
    private var bRepository: BluetoothListRepository? = null
    private var mRepository: ModeSettingRepository? = null
    private var mtRepository: ModeSettingTimeRepository? = null
    private var sRepository: SpectralSettingRepository? = null
    private var aRepository: AdvancedSettingRepository? = null
    private var dRepository: DeviceConnectRepository? = null
    /**
     * id, address and voltage are joined into the lookup keys used by the mode, time and advanced
     * settings methods; voltage is also passed to StringTwoTools.getPercent.
     */
    @JvmField var timeUuid: String? = null
    @JvmField var id: String? = null
    @JvmField var address: String? = null
    @JvmField var voltage: String? = null
    /**
     * Resolved on first access from the BaseViewModel application, which must be a MyApp; it holds
     * the device, gatt and channel maps shared with other screens.
     */
    internal val myApp: MyApp by lazy { application as MyApp }
    @JvmField val addresses = ArrayList<String>()
    /**
     * Posted true once a connection succeeds; the posts go through ?., so nothing is delivered
     * until connectStateLiveData() has created it.
     */
    internal var connectStateLiveData: MutableLiveData<Boolean>? = null
    /**
     * Posted true whenever a write finds its device disconnected; it stays null, and those posts
     * are skipped, until connectLiveData() is called.
     */
    private var connectLiveData: MutableLiveData<Boolean>? = null
    private var verificationLiveData: MutableLiveData<List<SpectralSetting>>? = null
    /**
     * Only writePowerDelayed uses this view, as the handler that runs its delayed writes.
     */
    private var viewBg: View? = null
    /**
     * The delay in milliseconds for the next writePowerDelayed call; each call adds 500 before
     * scheduling, and only setTimer lowers it.
     */
    private var timer: Long = 0
    fun getViewBg(): View? {
        return viewBg
    }

    fun setViewBg(viewBg: View?) {
        this.viewBg = viewBg
    }

    fun getTimer(): Long {
        return timer
    }

    fun setTimer(timer: Long) {
        this.timer = timer
    }

    fun connectLiveData(): MutableLiveData<Boolean> {
        if (null == connectLiveData) {
            connectLiveData = MutableLiveData()
        }
        return connectLiveData!!
    }

    /**
     * The !! throws if the repository returns null rather than a LiveData.
     */
    fun getAllFishRank(): LiveData<List<FishTank>> {
        if (null == repository) {
            repository = FishTankRepository(mContext)
        }
        return repository?.getAllFishTanks()!!
    }

    fun addDeviceConnect(device: DeviceConnect) {
        if (null == dRepository) {
            dRepository = DeviceConnectRepository(mContext)
        }
        dRepository?.insertDeviceConnect(device)
    }

    fun addTank(fishTank: FishTank) {
        if (null == repository) {
            repository = FishTankRepository(mContext)
        }
        repository?.insertFishTank(fishTank)
    }

    fun updateFishTank(fishTank: FishTank) {
        if (null == repository) {
            repository = FishTankRepository(mContext)
        }
        repository?.updateFishTank(fishTank)
    }

    fun deleteTank(id: Long) {
        if (null == repository) {
            repository = FishTankRepository(mContext)
        }
        repository?.deleteFishTankById(id)
    }

    fun getBluetoothListById(id: String): LiveData<List<BluetoothList>>? {
        if (null == bRepository) {
            bRepository = BluetoothListRepository(mContext)
        }
        return bRepository?.getBluetoothListById(id)
    }

    //连接成功缓存设备
    fun connectStateLiveData(): MutableLiveData<Boolean> {
        if (null == connectStateLiveData) {
            connectStateLiveData = MutableLiveData()
        }
        return connectStateLiveData!!
    }


    //连接蓝牙
    fun connectSingle(mac: String) {
        // One callback object handles this MAC's whole connection lifecycle, including later
        // disconnects.
        val bleManager=BleManager.getInstance()
        bleManager.connect(
            mac,
            object : BleGattCallback() {
                override fun onStartConnect() {
                    showLoadingView(true)
                }

                override fun onConnectFail(
                    bleDevice: BleDevice?,
                    exception: BleException?
                ) {
                    showLoadingView(false)
                    showToast(R.string.connect_fail)
                }

                override fun onConnectSuccess(
                    bleDevice: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    showLoadingView(false)
                    // The `!!` means a null from the library throws here.
                    if (!storeConnection(mac, bleDevice!!, gatt!!)) {
                        // The link is closed, and the code then runs the same path as a real
                        // failure, so the loading view is hidden and the fail toast is shown.
                        bleManager.disconnect(bleDevice)
                        onConnectFail(bleDevice, null)
                        return
                    }
                    showToast(R.string.connect_success)
                    // Posts only if connectStateLiveData() was called earlier.
                    connectStateLiveData?.postValue(true)
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    device: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    // Fires for both active and passive disconnects; the flag is not checked.
                    showLoadingView(false)
                    showToast(R.string.disconnected)
                }
            })
    }

    /**
     * Stores the device and its gatt, then the name and data channels found by the service scan,
     * for connectSingle and connectMultiple alike. Returns false, with no uuid stored, when either
     * channel is missing.
     */
    private fun storeConnection(mac: String, bleDevice: BleDevice, gatt: BluetoothGatt): Boolean {
        val bleManager=BleManager.getInstance()
        // The device and gatt go into the maps before the channel check, so these two entries are
        // written even when the method returns false.
        myApp.bleDevices[mac] = bleDevice
        myApp.gattes[mac] = gatt
        val gattServices = gatt.services
        var uuidService: String? = null
        var uuidWrite: String? = null
        var nameService: String? = null
        var nameWrite: String? = null
        // Every characteristic of every discovered service is visited, and the match is on the
        // characteristic uuid, not the service uuid.
        gattServices.forEach {
            val gattCharacteristics =
                bleManager.getBluetoothGattCharacteristics(it)
            gattCharacteristics.forEach { bluetoothGattCharacteristic ->
                val gattUuid=bluetoothGattCharacteristic.uuid.toString()
                // Characteristics starting with 0000ffe3 are kept as the name channel,
                // which writeName uses. Those starting with 0000ffe1 are kept as the
                // data channel, which writePower uses. If several characteristics
                // match, the last one scanned wins.
                if(gattUuid.startsWith("0000ffe3",false)){
                    nameService = it.uuid.toString()
                    nameWrite = bluetoothGattCharacteristic.uuid.toString()
                }else if (gattUuid.startsWith("0000ffe1",false)) {
                    uuidService = it.uuid.toString()
                    uuidWrite = bluetoothGattCharacteristic.uuid.toString()
                }
            }
        }
        // All four values must be found. A device with only the data channel is rejected, as is
        // one with only the name channel.
        if (uuidService == null || uuidWrite == null || nameService == null || nameWrite == null) {
            return false
        }
        // The !! are safe after the null check; they are needed because the vars are captured by
        // the lambda and cannot be smart-cast.
        myApp.uuidServices[mac] = uuidService!!
        myApp.uuidWrites[mac] = uuidWrite!!
        myApp.uuidServiceNames[mac] = nameService!!
        myApp.uuidWriteNames[mac] = nameWrite!!
        return true
    }

    //多台蓝牙同时连接
    fun connectMultiple(mac: List<String>) {
        // count and successCount are shared by every callback created in the loop and are updated
        // from those callbacks. The loading view is shown once and hidden when count reaches
        // mac.size.
        var count = 0
        var successCount = 0
        showLoadingView(true)
        val bleManager=BleManager.getInstance()
        mac.forEach {
            val bluetooth=it
            bleManager.connect(
                bluetooth,
                object : BleGattCallback() {
                    override fun onStartConnect() {
                    }

                    override fun onConnectFail(
                        bleDevice: BleDevice?,
                        exception: BleException?
                    ) {
                        // Every failure raises its own toast, so with three MACs and two failures
                        // the user sees two fail toasts.
                        count++
                        showToast(R.string.connect_fail)
                        if (count == mac.size) {
                            showLoadingView(false)
                            // Even when the last result is a failure, the screen still proceeds if
                            // any device got through. For example, with three MACs where the first
                            // two succeed and the third fails, the final count of 3 posts true.
                            if (successCount > 0) connectStateLiveData?.postValue(true)
                        }
                    }

                    override fun onConnectSuccess(
                        bleDevice: BleDevice?,
                        gatt: BluetoothGatt?,
                        status: Int
                    ) {
                        // A device without both kinds is dropped and counted as a failed connection.
                        if (!storeConnection(bluetooth, bleDevice!!, gatt!!)) {
                            bleManager.disconnect(bleDevice)
                            onConnectFail(bleDevice, null)
                            return
                        }
                        // successCount is raised before count, so the failure branch sees it when
                        // it finishes the tally.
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
                        showLoadingView(false)
                        showToast(R.string.disconnected)
                    }
                })
        }
    }

    /**
     * The same key removes the device's list rows and its mode settings, with list rows removed
     * first.
     */
    fun deleteBluetoothListById(key: String) {
        if (null == bRepository) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.deleteBluetoothListById(key)
        if (null == mRepository) {
            mRepository = ModeSettingRepository(mContext)
        }
        mRepository?.deleteModeSettingByKey(key)
    }

    fun writeName(data: String, bluetoothList: BluetoothList) {
        // The text is sent as the AT+NAME command, with the new name appended, over the name
        // channel that storeConnection stored.
        val dataValue = ConvertUtils.string2Bytes("AT+NAME=$data")
        // Both checks must pass: the library must report the MAC as connected, and storeConnection
        // must have cached the device under the deviceId.
        if (BleManager.getInstance().isConnected(
                bluetoothList.deviceId
            )
            && myApp.bleDevices[bluetoothList.deviceId] != null
        ) {
            val serviceUuid =
                myApp.uuidServiceNames[bluetoothList.deviceId]
            val writeUuid = myApp.uuidWriteNames[bluetoothList.deviceId]
            val device =
                myApp.bleDevices[bluetoothList.deviceId]
            BleManager.getInstance().write(
                device, serviceUuid, writeUuid, dataValue,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray?
                    ) {
                        // The loading view is hidden here and in onWriteFailure, but this method
                        // never shows it.
                        showLoadingView(false)
                        // The name is saved only after the write succeeds. The list form keeps
                        // deviceType; the single form would flip it.
                        bluetoothList.deviceName =
                            data
                        updateBluetooth(listOf(bluetoothList))
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        showLoadingView(false)
                        showToast(mContext.getString(R.string.send_fail))
                    }
                })
        } else {
            // The toast text is the current name with the disconnected string appended.
            showToast(bluetoothList.deviceName + mContext.getString(R.string.disconnected))
        }
    }

    fun writePower(data: String, mac: List<String>) {
        // The hex text is converted once and the same bytes go to every MAC.
        val dataValue = ByteUtils.hexStringToBytes(data)
        // Only devices that are connected and stored in myApp get a write. A skipped device also
        // adds to the counter, and counts as a failed send.
        var count = 0
        // count and failed are shared by the loop and every write callback. The final toast or log
        // comes from whichever path makes count reach mac.size. For example, with three MACs where
        // one is offline, that MAC sets failed at once, and after the other two succeed count
        // reaches 3 and the fail toast shows.
        var failed = false
        mac.forEach {
            val bluetooth=it
            val serviceUuid = myApp.uuidServices[bluetooth]
            val writeUuid = myApp.uuidWrites[bluetooth]
            val device =
                myApp.bleDevices[bluetooth]
            if (BleManager.getInstance().isConnected(bluetooth)
                && device != null
            ) {
                BleManager.getInstance().write(
                    device, serviceUuid, writeUuid,
                    dataValue,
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
                                // When every write succeeds, the sent hex text is logged at error
                                // level and no toast is shown.
                                LogUtils.e(data)
                            }
                        }

                        override fun onWriteFailure(exception: BleException?) {
                            // The failure toast fires when the last callback completes the count
                            // and any write failed or any device was skipped.
                            count++
                            failed = true
                            if (count == mac.size) {
                                showToast(mContext.getString(R.string.send_fail))
                            }
                        }
                    })
            } else {
                // Each offline MAC gets its own disconnected toast, separate from the final
                // failure toast.
                showToast(R.string.disconnected)
                // connectLiveData is signalled on every offline MAC in the list, not once per
                // call.
                connectLiveData?.postValue(true)
                count++
                failed = true
                if (count == mac.size) {
                    showToast(mContext.getString(R.string.send_fail))
                }
            }
        }
    }

    fun writePowerDelayed(data: String, mac: List<String>) {
        // Successive calls are spaced out. Starting from 0, three quick calls run at 500, 1000 and
        // 1500 ms, and a later call waits even longer unless setTimer resets the value.
        timer += 500
        // If viewBg is null the ?. skips the post, so nothing is sent, but timer has still grown.
        // Inside, the body follows the same counting and failure rules as writePower.
        viewBg?.postDelayed({
            val dataValue = ByteUtils.hexStringToBytes(data)
            var count = 0
            var failed = false
            mac.forEach {
                val bluetooth=it
                val serviceUuid = myApp.uuidServices[bluetooth]
                val writeUuid = myApp.uuidWrites[bluetooth]
                val device =
                    myApp.bleDevices[bluetooth]
                if (BleManager.getInstance().isConnected(bluetooth)
                    && device != null
                ) {
                    BleManager.getInstance().write(
                        device, serviceUuid, writeUuid,
                        dataValue,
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
                    showToast(R.string.disconnected)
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

    //更新
    fun updateBluetooth(bluetoothList: BluetoothList) {
        if (null == bRepository) {
            bRepository = BluetoothListRepository(mContext)
        }
        // The single form toggles deviceType before saving: 1 becomes 2, and any other value,
        // including 2 or 0, becomes 1.
        val deviceType = if (bluetoothList.deviceType == 1) 2 else 1
        bluetoothList.deviceType = deviceType
        bRepository?.updateBluetoothList(bluetoothList)
    }

    //更新
    fun updateBluetooth(bluetoothLists: List<BluetoothList>) {
        if (null == bRepository) {
            bRepository = BluetoothListRepository(mContext)
        }
        // The list form saves the rows as they are, with no toggle.
        bRepository?.updateBluetoothList(bluetoothLists)
    }


    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun getAddress(): String? {
        return address
    }

    fun setAddress(address: String?) {
        this.address = address
    }

    fun getVoltage(): String? {
        return voltage
    }

    fun setVoltage(voltage: String?) {
        this.voltage = voltage
    }

    fun getAddresses(): ArrayList<String> {
        return addresses
    }

    fun getTimeUuid(): String? {
        return timeUuid
    }

    fun setTimeUuid(timeUuid: String?) {
        this.timeUuid = timeUuid
    }

    fun getModeSettingByKey(): LiveData<List<ModeSetting>>? {
        if (null == mRepository) {
            mRepository = ModeSettingRepository(mContext)
        }
        // Key is id, address and voltage plus "two". A null field is written as the text "null" by
        // the string template. For example, id 7, address AA and voltage 12 give "7AA12two".
        return mRepository?.getModeSettingByKey("$id$address$voltage"+"two")
    }

    fun getModeSettingTimeById(): LiveData<ModeSettingTime>? {
        if (null == mtRepository) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        // Logs the same id that the next line queries.
        LogUtils.e("$id" + "$address" + "time" + "$voltage"+"two")
        return mtRepository?.getModeSettingTimeById("$id" + "$address" + "time" + "$voltage"+"two")
    }

    fun addModeSettingTime() {
        if (null == mtRepository) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        val modeSettingTime = ModeSettingTime()
        // The row id matches the one getModeSettingTimeById builds, so this row is the one that
        // method returns.
        modeSettingTime.id="$id" + "$address" + "time" + "$voltage"+"two"
        // This keys value has no "two" suffix, unlike the keys used by the mode and advanced
        // settings methods.
        modeSettingTime.keys="$id$address$voltage"
        // These starting values give type 0 under the same rule updateModeSettingTime applies,
        // because 1380 is greater than 60.
        modeSettingTime.startTime=60
        modeSettingTime.endTime=1380
        modeSettingTime.rampTime=0
        modeSettingTime.type=0
        mtRepository?.insertModeSettingTime(modeSettingTime)
    }

    fun updateModeSettingTime(modeSettingTime: ModeSettingTime) {
        // type is recomputed on every update: 0 when endTime is after startTime, otherwise 1,
        // which includes equal times. For example, start 1380 and end 60 give 1.
        modeSettingTime.type = if (modeSettingTime.endTime>modeSettingTime.startTime) 0 else 1
        if (null == mtRepository) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        mtRepository?.updateModeSettingTime(modeSettingTime)
    }

    //添加模式
    fun addModeSetting() {
        if (null == mRepository) {
            mRepository = ModeSettingRepository(mContext)
        }
        val data = ArrayList<ModeSetting>()
        // Eight rows share one key. Only row 0 starts open, and all start with type 0.
        for (i in 0..7) {
            val modeSetting = ModeSetting()
            // The index sits between address and voltage. With id 7, address AA and voltage 12,
            // row 3 gets "7AA312two".
            modeSetting.id = "$id$address$i$voltage"+"two"
            modeSetting.keys = "$id$address$voltage"+"two"
            modeSetting.type = 0
            modeSetting.isOpen = i == 0
            data.add(modeSetting)
        }
        mRepository?.insertModeSettingList(data)
    }

    //更新模式
    fun updateModeSetting(modeSetting: ModeSetting) {
        if (null == mRepository) {
            mRepository = ModeSettingRepository(mContext)
        }
        mRepository?.updateModeSetting(modeSetting)
    }

    fun getSpectralSettingByKey(key: String): LiveData<List<SpectralSetting>>? {
        if (null == sRepository) {
            sRepository = SpectralSettingRepository(mContext)
        }
        return sRepository?.getSpectralSettingByKey(key)
    }

    fun getSpectralSettingByKeyList(key: String): List<SpectralSetting>? {
        if (null == sRepository) {
            sRepository = SpectralSettingRepository(mContext)
        }
        return sRepository?.getSpectralSettingByKeyList(key)
    }

    fun getModeSettingById(id: String): LiveData<ModeSetting>? {
        if (null == mRepository) {
            mRepository = ModeSettingRepository(mContext)
        }
        return mRepository?.getModeSettingById(id)
    }

    fun addSpectralSetting(key: String, type: Int) {
        if (null == sRepository) {
            sRepository = SpectralSettingRepository(mContext)
        }
        val data = ArrayList<SpectralSetting>()
        for (i in 0..6) {
            // Ids are the current time plus the index. The clock is read on each pass, so the
            // seven ids differ even if the time advances between passes.
            var id = System.currentTimeMillis()
            id += i
            val spectralSetting = SpectralSetting()
            spectralSetting.id = id
            spectralSetting.keys = key
            // For type 0 or 1, rows 0 to 4 get type 0 and rows 5 and 6 get type 1. For type 2 and
            // above, only row 6 gets type 0.
            spectralSetting.type =
                if (if (type < 2) i < 5 else i == 6) 0 else 1
            // percent and oldPercent start equal, since both come from the same getPercent call
            // for this type, index and voltage.
            spectralSetting.percent = StringTwoTools.getPercent(type, i, voltage)
            spectralSetting.oldPercent = StringTwoTools.getPercent(type, i, voltage)
            // The color is chosen by index alone, so row i always gets the same color whatever the
            // type.
            spectralSetting.color = StringTwoTools.getSpectralRes(i)
            data.add(spectralSetting)
        }
        sRepository?.insertSpectralSettingList(data)
    }

    fun resetSpectralSetting(
        spectralSettings: List<SpectralSetting>,
        type: Int,
        isReset: Boolean,
        id: String
    ) {
        if (null == sRepository) {
            sRepository = SpectralSettingRepository(mContext)
        }
        // On reset, each row's percent is recomputed by list position, so the list must be in the
        // same order addSpectralSetting created it.
        if (isReset) {
            for (i in spectralSettings.indices) {
                spectralSettings[i].percent = StringTwoTools.getPercent(type, i, voltage)
            }
        }
        // For type 2 and above, listeners get the changed list and changeData is set before the
        // rows are saved. The rows are saved for every type.
        if(type>1){
            val eventCustom=EventCustom()
            eventCustom.id=id
            eventCustom.values=spectralSettings
            myApp.changeData=true
            EventBus.getDefault().post(eventCustom)
        }
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    fun addOldPercent(spectralSettings: List<SpectralSetting>, type: Int) {
        if (null == sRepository) {
            sRepository = SpectralSettingRepository(mContext)
        }
        for (i in spectralSettings.indices) {
            // This overwrites the baseline that verification scales from in isAll mode; percent is
            // left unchanged.
            spectralSettings[i].oldPercent = StringTwoTools.getPercent(type, i, voltage)
        }
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    /**
     * Observers of this LiveData get the spectral list back from verification, whether it was
     * changed or rejected.
     */
    fun verificationLiveData(): MutableLiveData<List<SpectralSetting>> {
        if (null == verificationLiveData) {
            verificationLiveData = MutableLiveData()
        }
        return verificationLiveData!!
    }

    fun verification(
        pos: Int,
        oldProgress: Double,
        newProgress: Int,
        isAll: Boolean,
        spectralList: List<SpectralSetting>
    ) {
        // The list must hold at least seven rows, because row 6 holds the overall value. In isAll
        // mode rows 0 to 4 are scaled and row 5 is left alone.
        if (isAll) {
            // New values are staged here, so a rejected change leaves spectralList untouched.
            val values = arrayListOf(0.0, 0.0, 0.0, 0.0, 0.0)
            var max = false
            var min = false
            for (i in values.indices) {
                // A row with a zero baseline stays at 0 whatever the slider does.
                if (spectralList[i].oldPercent == 0.0) {
                    values[i] = 0.0
                } else {
                    // Each row scales from its oldPercent by the relative change of the overall
                    // slider. With oldProgress 50 and newProgress 40 the ratio passed to div is 10
                    // over 50; if div yields 0.2, a row with oldPercent 30 becomes 24.
                    val value = spectralList[i].oldPercent - StringTwoTools.div(
                        oldProgress - newProgress,
                        oldProgress,
                        6
                    ) * spectralList[i].oldPercent
                    // The first row that goes above 100 or below 0 stops the loop, and the whole
                    // change is refused.
                    if (value > 100.0) {
                        max = true
                        break
                    }
                    if (value < 0) {
                        min = true
                        break
                    }
                    values[i] = value
                }
            }

            // A refused change still posts the list, so observers receive the rows unchanged.
            if (max) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.maximum_tips))
            } else if (min) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.minimum_tips))
            } else {
                // On success the overall row takes the raw slider value and rows 0 to 4 take the
                // staged values.
                spectralList[6].percent = newProgress.toDouble()
                for (i in values.indices) {
                    spectralList[i].percent = values[i]
                }
                verificationLiveData?.postValue(spectralList)
            }
        } else {
            // In single mode the overall value comes from getPowerInt for this row and its new
            // position, and it must stay between 0 and 100 for the change to be accepted.
            val powerValue = StringTwoTools.getPowerInt(spectralList, pos, newProgress)
            if (powerValue > 100.0) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.maximum_tips))
            } else if (powerValue < 0.0) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.minimum_tips))
            } else {
                // Only the moved row and row 6 change; the other rows keep their percent.
                spectralList[pos].percent = newProgress.toDouble()
                spectralList[6].percent = powerValue
                verificationLiveData?.postValue(spectralList)
            }
        }
    }

    fun getAdvancedSettingByKey(): LiveData<List<AdvancedSetting>>? {
        if (null == aRepository) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        // This key has the same form as getModeSettingByKey's, so advanced and mode settings for
        // one device share a key.
        return aRepository?.getAdvancedSettingByKey("$id$address$voltage"+"two")
    }

    fun addAdvancedSetting(advancedSetting: AdvancedSetting) {
        if (null == aRepository) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        aRepository?.insertAdvancedSetting(advancedSetting)
    }

    fun updateAddAdvancedSetting(advancedSetting: AdvancedSetting) {
        if (null == aRepository) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        aRepository?.updateAdvancedSetting(advancedSetting)
    }

    fun deleteAddAdvancedSetting(id: Long) {
        if (null == aRepository) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        aRepository?.deleteAdvancedSettingById(id)
    }

}
