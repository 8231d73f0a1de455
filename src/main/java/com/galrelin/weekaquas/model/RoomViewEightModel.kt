/*
 * Bridges the device and tank screens to the local repositories and to Bluetooth writes. The
 * repositories are created lazily on first use and share one Context. Callers set id and address
 * first, because their concatenation forms the key for mode, time and advanced setting rows. Hex
 * commands go to the devices listed by MAC address through BleManager, using the service,
 * characteristic and device objects cached in MyApp. Spectral percentages are checked against the
 * 0 to 100 range and published through verificationLiveData, with failures reported by toast.
 */
package com.galrelin.weekaquas.model

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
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
import com.galrelin.weekaquas.tools.StringSixTools
import org.simple.eventbus.EventBus

class RoomViewEightModel(private val mContext: Context) : BaseViewModel() {

    /**
     * Casts the application from BaseViewModel to MyApp on first access, so this throws if the
     * application is another type. MyApp holds the per-MAC Bluetooth lookup maps used by both
     * write methods.
     */
    private val myApp: MyApp by lazy {
        getApplication<Application>() as MyApp
    }
    private var repository: FishTankRepository? = null
    private var dRepository: DeviceConnectRepository? = null
    private var mRepository: ModeSettingRepository? = null
    private var mtRepository: ModeSettingTimeRepository? = null
    private var sRepository: SpectralSettingRepository? = null
    private var bRepository: BluetoothListRepository? = null
    private var aRepository: AdvancedSettingRepository? = null
    /**
     * Together with address this builds the row keys used below. A null value still concatenates,
     * adding the text null to the key.
     */
    @JvmField var id: String? = null
    @JvmField var address: String? = null
    /**
     * Kept as a mutable list so callers can fill it in place through getAddresses; nothing in this
     * class reads it.
     */
    @JvmField val addresses = ArrayList<String>()
    @JvmField var timeUuid: String? = null
    private var verificationLiveData: MutableLiveData<List<SpectralSetting>>? = null
    /**
     * Created only by connectLiveData(), so the postValue calls in the write methods do nothing
     * until a caller has asked for it.
     */
    private var connectLiveData: MutableLiveData<Boolean>? = null
    private var connectStateLiveData: MutableLiveData<Boolean>? = null
    fun connectLiveData(): MutableLiveData<Boolean> {
        if (null == connectLiveData) connectLiveData = MutableLiveData()
        return connectLiveData!!
    }

    /**
     * Used only as a Handler source for writePowerDelayed; while it is null, delayed writes are
     * never scheduled.
     */
    private var viewBg: View? = null

    fun getViewBg(): View? {
        return viewBg
    }

    fun setViewBg(viewBg: View?) {
        this.viewBg = viewBg
    }

    /**
     * Delay in milliseconds for the next writePowerDelayed call; it grows by 500 per call until a
     * caller resets it with setTimer.
     */
    private var timer: Long = 0
    fun getTimer(): Long {
        return timer
    }

    fun setTimer(timer: Long) {
        this.timer = timer
    }

    /***
     *
     * 水槽表  相关操作
     */
    fun getAllFishRank(): LiveData<List<FishTank>> {
        if (null == repository) repository = FishTankRepository(mContext)
        // The !! turns a null result from the repository into an exception, so callers always get
        // non-null LiveData.
        return repository?.getAllFishTanks()!!
    }

    fun addDeviceConnect(device: DeviceConnect) {
        if (null == dRepository) dRepository = DeviceConnectRepository(mContext)
        dRepository?.insertDeviceConnect(device)
    }

    fun addTank(fishTank: FishTank) {
        if (null == repository) repository = FishTankRepository(mContext)
        repository?.insertFishTank(fishTank)

    }

    fun updateFishTank(fishTank: FishTank) {
        if (null == repository) repository = FishTankRepository(mContext)
        repository?.updateFishTank(fishTank)

    }

    fun deleteTank(id: Long) {
        if (null == repository) repository = FishTankRepository(mContext)
        repository?.deleteFishTankById(id)
    }

    fun getBluetoothListById(id: String): LiveData<List<BluetoothList>>? {

        if (null == bRepository) {
            bRepository = BluetoothListRepository(mContext)
        }
        return bRepository?.getBluetoothListById(id)
    }

    /**
     * Converts the hex string once and writes the same bytes to every MAC in the list. A toast is
     * shown only when the shared counter reaches the list size, i.e. after each device has either
     * called back or been skipped. With three MACs where the second is disconnected, the counter
     * reaches 3 on the last callback and the toast appears because failed was set.
     */
    fun writePower(data: String, mac: List<String>) {
        val bytes = ByteUtils.hexStringToBytes(data)
        // shared across all devices so completion is reported once every write has finished
        val count = intArrayOf(0)
        // Captured by all callbacks in this call, so one failure marks the whole batch; callback
        // order decides whether it is set before the last success checks it.
        var failed = false
        for (i in mac.indices) {
            val uuid_serve = myApp.uuidServices[mac[i]]

            val uuid_write = myApp.uuidWrites[mac[i]]

            val bleDevice = myApp.bleDevices[mac[i]]

            // Both checks are needed: the device must be connected and MyApp must have a BleDevice
            // cached for it, otherwise the write cannot be issued.
            if (BleManager.getInstance().isConnected(mac[i]) && bleDevice != null) {
                BleManager.getInstance().write(bleDevice, uuid_serve, uuid_write, bytes, object : BleWriteCallback() {

                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                        count[0]++
                        if (count[0] == mac.size && failed) {
                            showToast(mContext.getString(R.string.send_fail))
                        } else if (count[0] == mac.size) {
                            LogUtils.e(data)
                            Log.i("TAG", "蓝牙发送$data")
                        }
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        count[0]++
                        failed = true
                        if (count[0] == mac.size) {
                            showToast(mContext.getString(R.string.send_fail))
                        }
                    }

                })
            } else {
                // Signals observers of connectLiveData that this device was not reachable. The
                // device still counts toward completion, so the final toast can fire without any
                // callback.
                connectLiveData?.postValue(true)
                count[0]++
                failed = true
                if (count[0] == mac.size) {
                    showToast(mContext.getString(R.string.send_fail))
                }
            }
        }
    }

    /**
     * Same batch logic as writePower, but scheduled on viewBg after the current timer value. Each
     * call adds 500 ms first, so consecutive calls from 0 run at 500, 1000 and 1500 ms. The bytes
     * are built inside the delayed block, and the connection state is checked when it runs, not
     * when it is queued.
     */
    fun writePowerDelayed(data: String, mac: List<String>) {
        timer += 500
        viewBg?.postDelayed({
            val bytes = ByteUtils.hexStringToBytes(data)
            val count = intArrayOf(0)
            var failed = false
            for (i in mac.indices) {
                val uuid_serve = myApp.uuidServices[mac[i]]
                val uuid_write = myApp.uuidWrites[mac[i]]
                val bleDevice = myApp.bleDevices[mac[i]]
                if (BleManager.getInstance().isConnected(mac[i]) && bleDevice != null) {

                    BleManager.getInstance().write(bleDevice, uuid_serve, uuid_write, bytes, object : BleWriteCallback() {
                        // Unlike writePower, this logs every successful write rather than only the
                        // last one.
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                            count[0]++
                            if (count[0] == mac.size && failed) {
                                showToast(mContext.getString(R.string.send_fail))
                            }
                            Log.i("TAG", "蓝牙发送$data")
                            LogUtils.e(data)
                        }

                        override fun onWriteFailure(exception: BleException?) {
                            count[0]++
                            failed = true
                            if (count[0] == mac.size) {
                                showToast(mContext?.getString(R.string.send_fail)!!)
                            }
                        }

                    })
                } else {
                    connectLiveData?.postValue(true)
                    count[0]++
                    failed = true
                    if (count[0] == mac.size) {
                        showToast(mContext.getString(R.string.send_fail))
                    }
                }
            }

        }, timer)
    }

    fun updateBluetooth(bluetoothList: BluetoothList) {
        if (null == bRepository) bRepository = BluetoothListRepository(mContext)
        bRepository?.updateBluetoothList(bluetoothList)
    }

    fun updateBluetooth(bluetoothLists: List<BluetoothList>) {
        if (null == bRepository) bRepository = BluetoothListRepository(mContext)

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

        // Mode rows are stored under the id+address key, the same value that addModeSetting writes
        // into keys.
        return mRepository?.getModeSettingByKey(id + address)
    }

    fun getModeSettingTimeById(): LiveData<ModeSettingTime>? {
        if (null == mtRepository) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }

        LogUtils.e(id + address + "time")
        // The time row id is the mode key with the suffix time, matching the id that
        // addModeSettingTime assigns.
        return mtRepository?.getModeSettingTimeById(id + address + "time")
    }

    fun getModeSettingTimeById(mId: String): LiveData<ModeSettingTime>? {
        if (null == mtRepository) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        return mtRepository?.getModeSettingTimeById(mId)
    }

    /**
     * Inserts one default time row for the current id and address, with start 0, end 1440, ramp 0
     * and type 0. The id is built the same way getModeSettingTimeById() looks it up.
     */
    fun addModeSettingTime() {
        if (null == mtRepository) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }

        val time = ModeSettingTime()

        time.id = id + address + "time"
        time.keys = id + address
        time.startTime = 0
        time.endTime = 1440
        time.rampTime = 0
        time.type = 0
        mtRepository?.insertModeSettingTime(time)
    }

    fun updateModeSettingTime(modeSettingTime: ModeSettingTime) {
        // Derives type from the times before saving: 0 when end is later than start, otherwise 1.
        // For example start 1200 with end 300 gives 1, and equal times also give 1.
        modeSettingTime.type = if (modeSettingTime.endTime > modeSettingTime.startTime) 0 else 1
        if (null == mtRepository) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        mtRepository?.updateModeSettingTime(modeSettingTime)
    }

    /**
     * Replaces the mode rows for the current key. The passed rows are deleted only when there are
     * some, then six fresh rows are inserted with ids key+0 to key+5.
     */
    fun addModeSetting(mModeSettings: List<ModeSetting>) {
        if (null == mRepository) {
            mRepository = ModeSettingRepository(mContext)
        }
        if (mModeSettings.isNotEmpty()) {
            mRepository?.deleteModeSetting(mModeSettings)
        }
        val modeSettings = ArrayList<ModeSetting>()
        for (i in 0 until 6) {
            val time = ModeSetting()
            time.id = id + address + i
            time.keys = id + address
            time.type = 0
            // Only the first of the six new modes starts enabled.
            time.isOpen = i == 0
            modeSettings.add(time)
        }
        mRepository?.insertModeSettingList(modeSettings)

    }

    fun updateModeSetting(modeSetting: ModeSetting) {

        if (null == mRepository) {
            mRepository = ModeSettingRepository(mContext)
        }
        mRepository?.updateModeSetting(modeSetting)
    }

    fun getSpectralSettingByKey(key: String): LiveData<List<SpectralSetting>>? {
        if (null == sRepository) sRepository = SpectralSettingRepository(mContext)
        return sRepository?.getSpectralSettingByKey(key)
    }

    fun getSpectralSettingByKeyList(key: String): List<SpectralSetting>? {
        if (null == sRepository) sRepository = SpectralSettingRepository(mContext)
        return sRepository?.getSpectralSettingByKeyList(key)
    }

    fun getModeSettingById(id: String): LiveData<ModeSetting>? {
        if (null == mRepository) mRepository = ModeSettingRepository(mContext)
        return mRepository?.getModeSettingById(id)
    }

    /**
     * Inserts three spectral rows for the key. Their ids come from the current millisecond plus
     * the index, so two calls in the same millisecond produce the same ids.
     */
    fun addSpectralSetting(key: String, type: Int) {
        if (null == sRepository) sRepository = SpectralSettingRepository(mContext)
        val spectralSettings = ArrayList<SpectralSetting>()
        for (i in 0 until 3) {
            val spectralSetting = SpectralSetting()
            spectralSetting.id = System.currentTimeMillis() + i
            spectralSetting.keys = key
            // For type 2 or below, rows 0 and 1 get type 0 and row 2 gets type 1; for higher types
            // this assignment is reversed.
            if (type <= 2) {
                if (i < 2) {
                    spectralSetting.type = 0
                } else {
                    spectralSetting.type = 1
                }
            } else {
                if (i < 2) {
                    spectralSetting.type = 1
                } else {
                    spectralSetting.type = 0
                }
            }
            spectralSetting.percent = StringSixTools.getPercent(type, i)
            // percent and oldPercent start equal, so the first proportional adjustment in
            // verification scales from these defaults.
            spectralSetting.oldPercent = StringSixTools.getPercent(type, i)
            spectralSetting.color = StringSixTools.getSpectralRes(i)
            spectralSettings.add(spectralSetting)
        }

        sRepository?.insertSpectralSettingList(spectralSettings)
    }

    /**
     * When isReset is true, percent is overwritten by index with the defaults for the type. Types
     * above 2 also set myApp.changeData and broadcast the list on the EventBus under the given id.
     * Observers get the list before it is saved.
     */
    fun resetSpectralSetting(spectralSettings: List<SpectralSetting>, type: Int, isReset: Boolean, id: String) {
        if (null == sRepository) sRepository = SpectralSettingRepository(mContext)
        if (isReset) {
            for (i in spectralSettings.indices) {
                spectralSettings[i].percent = StringSixTools.getPercent(type, i)
            }
        }
        if (type > 2) {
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
     * Stores the type defaults as oldPercent, the baseline that the proportional branch of
     * verification scales from, then saves.
     */
    fun addOldPercent(spectralSettings: List<SpectralSetting>, type: Int) {
        if (null == sRepository) sRepository = SpectralSettingRepository(mContext)
        for (i in spectralSettings.indices) {
            spectralSettings[i].oldPercent = StringSixTools.getPercent(type, i)
        }
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    fun verificationLiveData(): MutableLiveData<List<SpectralSetting>> {
        if (null == verificationLiveData) verificationLiveData = MutableLiveData()
        return verificationLiveData!!
    }

    /**
     * Validates a slider change and always publishes spectralList, changed or not, so the UI can
     * snap back on rejection. Values outside 0 to 100 give the maximum or minimum toast and leave
     * the list unchanged. The isAll branch reads indices 0 to 2, so the list needs at least three
     * entries.
     */
    fun verification(pos: Int, oldProgress: Double, newProgress: Int, isAll: Boolean, spectralList: MutableList<SpectralSetting>) {
        if (isAll) {
            val arrayList: MutableList<Double> = ArrayList()
            arrayList.add(0.0)
            arrayList.add(0.0)
            arrayList.add(0.0)
            // Scales each oldPercent by the slider movement: old minus ((oldProgress −
            // newProgress) / oldProgress) × old. With old 40, oldProgress 80 and newProgress 60,
            // the ratio is 0.25 and the result is 30. Zero baselines stay zero.
            for (j in arrayList.indices) {
                if (spectralList[j].oldPercent == 0.0) {
                    arrayList[j] = 0.0
                } else {
                    arrayList[j] = spectralList[j].oldPercent - StringSixTools.div(oldProgress - newProgress.toDouble(), oldProgress, 6) * spectralList[j].oldPercent
                }
            }
            // All three values are checked before any are applied, so one out-of-range value
            // rejects the whole change.
            for (number in arrayList) {
                LogUtils.e(number.toDouble())
                if (number.toDouble() > 100) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.maximum_tips))
                    return
                } else if (number.toDouble() < 0) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.minimum_tips))
                    return
                }
            }
            spectralList[2].percent = newProgress.toDouble()
            // This loop writes all three indices, including index 2, from the scaled values.
            for (j in arrayList.indices) {
                spectralList[j].percent = arrayList[j].toDouble()
            }
            verificationLiveData?.postValue(spectralList)
        } else {
            // In single-channel mode the value for index 2 is derived from the other entries and
            // the new slider position. Only that derived value is range-checked before both pos
            // and index 2 are updated.
            val aFloat = StringSixTools.getPowerInt(spectralList, pos, newProgress)
            if (aFloat > 100) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.maximum_tips))
                return
            } else if (aFloat < 0) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.minimum_tips))
                return
            }
            spectralList[pos].percent = newProgress.toDouble()
            spectralList[2].percent = aFloat
            verificationLiveData?.postValue(spectralList)
        }

    }

    //高级设置
    fun getAdvancedSettingByKey(): LiveData<List<AdvancedSetting>>? {
        if (null == aRepository) {
            aRepository = AdvancedSettingRepository(mContext)
        }

        // Advanced settings use the same id+address key as the mode rows, so id and address must
        // be set before this is called.
        return aRepository?.getAdvancedSettingByKey(id + address)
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
