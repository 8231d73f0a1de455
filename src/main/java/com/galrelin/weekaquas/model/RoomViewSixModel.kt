/*
 * Holds the data and Bluetooth actions behind one lamp-group screen. Each repository is created
 * the first time a method needs it, and most lookups use a key made by joining `id` and `address`.
 * Hex commands go to every listed address through BleManager, using the service UUID, write UUID
 * and device that MyApp stores for that address; they are sent either at once or after a growing
 * delay posted on `viewBg`. Spectral slider edits pass through `verification`, which checks the
 * bounds and publishes the result on `verificationLiveData`. Both LiveData fields must first be
 * created through their accessor methods, or the posts made to them do nothing.
 */
package com.galrelin.weekaquas.model

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.clj.fastble.BleManager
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
import com.galrelin.weekaquas.tools.StringSixTools
import org.simple.eventbus.EventBus

/**
 * Keeps no state except the fields below, so `id`, `address`, `viewBg` and the LiveData accessors
 * must be set up before the methods that depend on them are called.
 */
class RoomViewSixModel(private val mContext: Context) : BaseViewModel() {
    private var connectStateLiveData: MutableLiveData<Boolean>? = null

    /**
     * Every repository stays null until a method that needs it first runs; each such method
     * repeats the create-if-null check itself.
     */
    private var dRepository: DeviceConnectRepository? = null
    private var repository: FishTankRepository? = null
    private var bRepository: BluetoothListRepository? = null
    private var aRepository: AdvancedSettingRepository? = null
    private var mRepository: ModeSettingRepository? = null
    private var mtRepository: ModeSettingTimeRepository? = null
    private var sRepository: SpectralSettingRepository? = null
    /**
     * Casts `application` to MyApp on first access; if it is not a MyApp, this throws
     * ClassCastException.
     */
    private val myApp by lazy { application as MyApp }
    /**
     * Delay in milliseconds used by `writePowerDelayed`, which adds 500 on every call; `setTimer`
     * is the only way to reset or preset it.
     */
    private var timer: Long = 0L
    fun setTimer(timer: Long) {
        this.timer = timer
    }
    /**
     * Together with `id`, forms the key prefix that ties modes, mode times and advanced settings
     * to one device; a null value becomes the text "null" inside the key.
     */
    var address: String? = null
    val addresses = ArrayList<String>()
    var id: String? = null

    /**
     * Used only to post the delayed writes; while it is null, `writePowerDelayed` sends nothing.
     */
    var viewBg: View? = null

    /**
     * Created only by `verificationLiveData()`; until that is called, every postValue made through
     * the safe call is skipped.
     */
    private var verificationLiveData: MutableLiveData<List<SpectralSetting>>? = null
    var timeUuid: String? = null


    /**
     * 蓝牙连接状态监听
     */
    private var connectLiveData: MutableLiveData<Boolean>? = null
    /**
     * Lazily creates the LiveData that the write methods set to true when a target address is not
     * connected; without this call those notifications are lost.
     */
    fun connectLiveData(): MutableLiveData<Boolean> {
        if (connectLiveData == null) {
            connectLiveData = MutableLiveData()
        }
        return connectLiveData!!
    }


    //获取所有水缸信息
    fun getAllFishRank(): LiveData<List<FishTank>> {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        // The `!!` throws NullPointerException if the repository returns null instead of a
        // LiveData.
        return repository!!.getAllFishTanks()!!
    }

    /**
     * 添加蓝牙连接
     */
    fun addDeviceConnect(device: DeviceConnect) {
        if (dRepository == null) {
            dRepository = DeviceConnectRepository(mContext)
        }
        dRepository?.insertDeviceConnect(device)
    }

    /**
     * 添加灯组
     */
    fun addTank(fishTank: FishTank) {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        repository?.insertFishTank(fishTank)
    }

    /**
     * 更新灯组
     */
    fun updateFishTank(fishTank: FishTank) {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        repository?.updateFishTank(fishTank)
    }

    /**
     * 删除灯组
     */
    fun deleteTank(id: Long) {
        if (repository == null) {
            repository = FishTankRepository(mContext)
        }
        repository?.deleteFishTankById(id)
    }


    /**
     * 获取灯组
     */
    fun getBluetoothListById(id: String): LiveData<List<BluetoothList>>? {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        return bRepository?.getBluetoothListById(id)
    }

    /**
     * Sends the same hex payload to every address in mac. Both success and failure callbacks count
     * toward mac.size, and only the callback that completes the count reports: the failure toast
     * if any write failed or any address was skipped, else the log. An address that is not
     * connected increments count as well. An empty mac
     * sends nothing and reports nothing.
     */
    fun writePower(data: String, mac: List<String>) {
        // `count` and `failed` are shared by all callbacks of this one call, so the last
        // completion can report on the whole batch.
        var count = 0
        var failed = false
        // The hex string is converted once and the same bytes are written to every address.
        val byteData = ByteUtils.hexStringToBytes(data)
        mac.forEach {
            // Any of these lookups can be null for an address MyApp has never stored; only a null
            // device is checked here before writing.
            val uuidService = myApp.uuidServices[it]
            val uuidWrite = myApp.uuidWrites[it]
            val bleDevice = myApp.bleDevices[it]
            // For example, with two addresses where the first is disconnected and the second
            // writes successfully, the skip makes `count` 1 and sets `failed`, so the success
            // callback reaches 2 and shows the failure toast.
            if (BleManager.getInstance().isConnected(it) && bleDevice != null) {
                BleManager.getInstance().write(
                    bleDevice,
                    uuidService,
                    uuidWrite,
                    byteData,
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
                // Signals observers of `connectLiveData` that this address has no live connection.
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
     * Each call adds 500 ms to `timer`, so successive calls without `setTimer` fire 500, 1000,
     * 1500 ms later, and the writes arrive in the order they were queued.
     */
    fun writePowerDelayed(data: String, mac: List<String>) {
        timer += 500
        // The whole send, including the connection checks, runs when the runnable fires, not when
        // the call is made.
        viewBg?.postDelayed(Runnable {
            var count = 0
            var failed = false
            val byteData = ByteUtils.hexStringToBytes(data)
            mac.forEach {
                val uuidService = myApp.uuidServices[it]
                val uuidWrite = myApp.uuidWrites[it]
                val bleDevice = myApp.bleDevices[it]
                if (BleManager.getInstance().isConnected(it) && bleDevice != null) {
                    BleManager.getInstance().write(
                        bleDevice,
                        uuidService,
                        uuidWrite,
                        byteData,
                        object : BleWriteCallback() {
                            override fun onWriteSuccess(
                                current: Int,
                                total: Int,
                                justWrite: ByteArray?
                            ) {
                                // Unlike `writePower`, each successful write is logged, not only
                                // the one that completes the count.
                                count++
                                if (count == mac.size && failed) {
                                    showToast(mContext.getString(R.string.send_fail))
                                }
                                Log.i("TAG", "蓝牙发送$data")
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
     * 更新灯组
     */
    fun updateBluetooth(bluetoothList: BluetoothList) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.updateBluetoothList(bluetoothList)
    }

    /**
     * Batch form of the single-item update, passed to the repository as a list.
     */
    fun updateBluetooth(bluetoothLists: List<BluetoothList>) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.updateBluetoothList(bluetoothLists)
    }


    /**
     * 获取模式设置
     */
    fun getModeSettingByKey(): LiveData<List<ModeSetting>>? {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        // The key is `id` followed by `address`; for example, id "3" and address "AA" give "3AA".
        return mRepository?.getModeSettingByKey(
            "" + id + address
        )
    }

    /**
     * 获取模式设置时间
     */
    fun getModeSettingTimeById(): LiveData<ModeSettingTime>? {
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        LogUtils.e("" + id + address + "time")
        // Appends "time" to the same prefix, which matches the id that `addModeSettingTime`
        // stores.
        return mtRepository?.getModeSettingTimeById(
            "" + id + address + "time"
        )
    }

    /**
     * Takes a full record id from the caller instead of building it from `id` and `address`.
     */
    fun getModeSettingTimeById(mId: String): LiveData<ModeSettingTime>? {
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        return mtRepository?.getModeSettingTimeById(
            mId
        )
    }

    /**
     * 添加模式设置时间
     */
    fun addModeSettingTime() {
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        // Creates the default record: start 60, end 1380, ramp 0 and type 0, which matches what
        // `updateModeSettingTime` would set because end is greater than start.
        val modeSettingTime = ModeSettingTime().apply {
            id = (
                "" + this@RoomViewSixModel.id + this@RoomViewSixModel.address + "time"
            )
            // `keys` holds the shared prefix without "time", the same value that the mode settings
            // store.
            keys = "" + this@RoomViewSixModel.id + this@RoomViewSixModel.address
            startTime = 1 * 60
            endTime = 23 * 60
            rampTime = 0
            type = 0
        }
        mtRepository?.insertModeSettingTime(modeSettingTime)
    }

    fun updateModeSettingTime(modeSettingTime: ModeSettingTime) {
        // Type 0 only when end is strictly after start; equal or reversed times give type 1, so
        // start 1320 and end 360 store type 1.
        if (modeSettingTime.endTime > modeSettingTime.startTime) {
            modeSettingTime.type = 0
        } else {
            modeSettingTime.type = 1
        }
        if (mtRepository == null) {
            mtRepository = ModeSettingTimeRepository(mContext)
        }
        mtRepository?.updateModeSettingTime(modeSettingTime)
    }

    /**
     * 添加默认模式 第一个是打开的
     */
    fun addModeSetting(mModeSettings: List<ModeSetting>) {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        // Deletes the passed modes first so that the 15 new rows, whose ids follow a fixed
        // pattern, do not clash with rows already stored.
        if (!mModeSettings.isEmpty()) {
            mRepository?.deleteModeSetting(mModeSettings)
        }
        val modes = mutableListOf<ModeSetting>()
        // Builds ids such as "3AA0" through "3AA14", all type 0, with only index 0 opened.
        for (i in 0..14) {
            modes.add(ModeSetting().apply {
                id = (
                    "" + this@RoomViewSixModel.id + this@RoomViewSixModel.address + i
                )
                keys = "" + this@RoomViewSixModel.id + this@RoomViewSixModel.address
                type = 0
                if (i == 0) {
                    isOpen = true
                } else {
                    isOpen = false
                }
            })
        }

        mRepository?.insertModeSettingList(modes)
    }

    /**
     * 单个更新模式选择
     */
    fun updateModeSetting(modeSetting: ModeSetting) {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        mRepository?.updateModeSetting(modeSetting)
    }


    /**
     * 获取光谱设置
     */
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

    /**
     * 获取模式选择
     */
    fun getModeSettingById(id: String): LiveData<ModeSetting>? {
        if (mRepository == null) {
            mRepository = ModeSettingRepository(mContext)
        }
        return mRepository?.getModeSettingById(id)
    }

    /**
     * 添加光谱设置
     */
    fun addSpectralSetting(key: String, type: Int) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        // Always builds exactly three entries, the count that `verification` indexes as 0 to 2.
        val spectralList = mutableListOf<SpectralSetting>()
        for (i in 0..2) {
            spectralList.add(SpectralSetting().apply {
                // The ids are based on the current time plus the index, so the three rows differ
                // from each other within one call.
                id = (
                    System.currentTimeMillis() + i
                )
                keys = key
                // When type is 2 or less, entries 0 and 1 get flag 0 and entry 2 gets 1; when type
                // is above 2, this is reversed.
                if (type <= 2) {
                    if (i < 2) {
                        this.type = 0
                    } else {
                        this.type = 1
                    }
                } else {
                    if (i < 2) {
                        this.type = 1
                    } else {
                        this.type = 0
                    }
                }

                percent = StringSixTools.getPercent(type, i)
                // `percent` and `oldPercent` start equal, so the first scaling in `verification`
                // works from the default values.
                oldPercent = StringSixTools.getPercent(type, i)
                color = StringSixTools.getSpectralRes(i)
            })
        }
        sRepository?.insertSpectralSettingList(spectralList)
    }

    /**
     * 重置光谱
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
        // When resetting, each entry's percent is recomputed from StringSixTools for its index;
        // otherwise the values the caller passed are kept.
        if (isReset) {
            for (index in spectralSettings.indices) {
                spectralSettings[index].percent = StringSixTools.getPercent(type, index)
            }
        }
        // Only types above 2 announce the change on EventBus, with `changeData` set just before
        // the post.
        if (type > 2) {
            val custom = EventCustom().apply {
                this.id = id
                values = spectralSettings
            }
            myApp.changeData = true
            EventBus.getDefault().post(custom)
        }
        // The UI gets the list before the repository update is issued.
        verificationLiveData?.postValue(spectralSettings)
        sRepository?.updateSpectralSetting(spectralSettings)
    }

    /**
     * 更新上一次光谱比例
     */
    fun addOldPercent(spectralSettings: List<SpectralSetting>, type: Int) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(mContext)
        }
        // Stores the baseline that the all-channel branch of `verification` scales from; current
        // percents are not changed here.
        for (index in spectralSettings.indices) {
            spectralSettings[index].oldPercent = StringSixTools.getPercent(type, index)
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
     * 如果都是0.则不用计算，不是0要按照比例叠加
     */
    fun verification(
        pos: Int,
        oldProgress: Double,
        newProgress: Int,
        isAll: Boolean,
        spectralList: List<SpectralSetting>
    ) {

        // Scales all three channels from their stored `oldPercent`; `spectralList` needs at least
        // three entries or indexing throws.
        if (isAll) {
            val list = arrayListOf(0.0, 0.0, 0.0)
            for (index in list.indices) {
                // A zero baseline stays zero whatever the slider value.
                if (spectralList[index].oldPercent == 0.0) {
                    list[index] = 0.0
                } else {
                    val old = spectralList[index].oldPercent
                    val p = newProgress.toDouble()
                    //（进度条总数-新进度）/进度条总数 结果乘以旧的百分比
                    list[index] = old - p.let {
                        StringSixTools.div(
                            (oldProgress - it),
                            oldProgress, 6
                        )
                    } * spectralList[index].oldPercent
                }
            }

            // One value outside 0 to 100 rejects the whole edit: the unchanged list is published
            // again, a toast is shown, and no percent is written.
            list.forEach { number ->
                LogUtils.e(number)
                if (number > 100) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.maximum_tips))
                    return
                } else if (number < 0) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.minimum_tips))
                    return
                }
            }
            spectralList[2].percent = newProgress.toDouble()
            // Copies all three scaled values, including index 2.
            for (index in list.indices) {
                spectralList[index].percent = list[index]
            }

            verificationLiveData?.postValue(spectralList)
        } else {
            // Single-channel edit: StringSixTools derives the value that channel 2 must take when
            // channel `pos` moves to `newProgress`.
            val percent =
                StringSixTools.getPowerInt(spectralList, pos, newProgress)

            // That derived value must stay within 0 to 100; otherwise the list is republished
            // unchanged and the method returns.
            if (percent.toDouble() > 100) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.maximum_tips))
                return
            } else if (percent.toDouble() < 0) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.minimum_tips))
                return
            }
            // `pos` takes the slider value, then index 2 takes the derived value; if `pos` is 2,
            // the derived value is the one that remains.
            spectralList[pos].percent = newProgress.toDouble()
            spectralList[2].percent = (
                percent.toDouble()
            )
            verificationLiveData?.postValue(spectralList)
        }
    }


    /**
     * 获取默认设置
     */
    fun getAdvancedSettingByKey(): LiveData<List<AdvancedSetting>>? {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        // Uses the same `id` plus `address` key as the mode settings.
        return aRepository?.getAdvancedSettingByKey(
            "" + id + address
        )
    }

    /**
     * 添加默认设置
     */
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

    /**
     * Deletes by the numeric row id instead of the string key.
     */
    fun deleteAddAdvancedSetting(id: Long) {
        if (aRepository == null) {
            aRepository = AdvancedSettingRepository(mContext)
        }
        aRepository?.deleteAdvancedSettingById(id)
    }
}
