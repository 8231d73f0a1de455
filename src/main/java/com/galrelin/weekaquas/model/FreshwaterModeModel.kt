/*
 * Backs a freshwater lighting-mode screen: it stores records through lazily created repositories,
 * checks slider edits to spectral channels, and writes one hex payload to several Bluetooth
 * devices. addSpectralSetting builds six channel entries for each preset and inserts them after a
 * delay. verification keeps every checked value within 0..100 and posts either the edited list or
 * the unchanged one. writePower spaces its device writes in time on bgView's handler, so setBgView
 * must be called first. The two LiveData fields start null, and their posts are skipped until
 * connectLiveData() or verificationLiveData() creates them.
 */
package com.galrelin.weekaquas.model

import android.content.Context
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
import com.galrelin.weekaquas.entity.Freshwater01
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.repository.Freshwater01Repository
import com.galrelin.weekaquas.repository.SpectralSettingRepository
import com.galrelin.weekaquas.tools.ByteUtils
import com.galrelin.weekaquas.tools.StringTools

class FreshwaterModeModel(val mContext: Context) : BaseViewModel() {

    /**
     * Holds the per-MAC maps of services, write characteristics and BleDevice objects that
     * writePower looks up.
     */
    private val myApp: MyApp by lazy { application as MyApp }
    /**
     * Passed to StringTools.getModePowerInt when a single channel is edited.
     */
    private var voltage: String? = null
    /**
     * Running delay offset for writePower. It grows by 500 for each connected device and is reset
     * only through setDelayed.
     */
    private var delayed: Long = 0
    /**
     * Delay offset for addSpectralSetting posts; it grows by 150 each time one of those posts
     * runs.
     */
    private var time: Long = 0
    private var connectLiveData: MutableLiveData<Boolean>? = null
    private var fRepository: Freshwater01Repository? = null
    private var sRepository: SpectralSettingRepository? = null
    private var verificationLiveData: MutableLiveData<List<SpectralSetting>>? = null
    /**
     * If this is null, writePower schedules nothing for connected devices, so their callbacks
     * never run.
     */
    private var bgView: View? = null


    fun getVoltage(): String? {
        return voltage
    }

    fun setVoltage(voltage: String?) {
        this.voltage = voltage
    }

    /**
     * Created on first call, and later calls return the same instance.
     */
    fun connectLiveData(): MutableLiveData<Boolean> {
        if (connectLiveData == null) {
            connectLiveData = MutableLiveData()
        }
        return connectLiveData!!
    }

    fun verificationLiveData(): MutableLiveData<List<SpectralSetting>> {
        if (verificationLiveData == null) {
            verificationLiveData = MutableLiveData()
        }
        return verificationLiveData!!
    }

    fun insertFreshwater01(freshwater01: Freshwater01) {
        if (fRepository == null) {
            fRepository = Freshwater01Repository(application)
        }
        fRepository?.insertFreshwater01(freshwater01)
    }

    /**
     * The !! throws if the repository returns null for this superId.
     */
    fun getFreshwater01BySuperId(superId: String): LiveData<Freshwater01> {
        if (fRepository == null) {
            fRepository = Freshwater01Repository(application)
        }
        return fRepository?.getFreshwater01BySuperId(superId)!!
    }

    fun updateFishTank(freshwater01: Freshwater01) {
        if (fRepository == null) {
            fRepository = Freshwater01Repository(application)
        }
        fRepository?.updateFishTank(freshwater01)!!
    }

    fun getSpectralSettingByKey(key: String): LiveData<List<SpectralSetting>>? {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(application)
        }
        return sRepository?.getSpectralSettingByKey(key)
    }

    /**
     * Builds entries 0..5 for one preset, sharing one key and using pos for the preset number.
     * verification treats entry 5 as the derived channel.
     */
    fun addSpectralSetting(key: String, type: Int, voltage: String, view: View) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(application)
        }
        val spectralTemplateList = mutableListOf<SpectralSetting>()
        for (i in 0..5) {
            val spectralSetting = SpectralSetting()
            // Millis, preset and index keep the ids distinct, also for presets made in the same millisecond.
            spectralSetting.id = (System.currentTimeMillis() * 7 + type) * 6 + i
            spectralSetting.keys = key
            spectralSetting.pos = type
            // Presets 3 and 6 give entries 0–4 type 1 and entry 5 type 0. Every other preset gives
            // entries 0–3 type 0 and entries 4–5 type 1.
            spectralSetting.type =
                if (type == 3 || type == 6) {
                    if (i == 5) 0 else 1
                } else if (i < 4) {
                    0
                } else {
                    1
                }
            spectralSetting.percent = StringTools.getModelPercent(type, i, voltage)
            // Starts equal to percent, so a new preset has no pending change, and the isAll
            // scaling works from it.
            spectralSetting.oldPercent = StringTools.getModelPercent(type, i, voltage)
            spectralSetting.color = StringTools.getModelSpectralRes(i)
            spectralTemplateList.add(spectralSetting)
        }

        // Each successive insert is pushed back a further 150 ms.
        view.postDelayed({
            // The delay was read when the post was made, and this increase only affects posts made
            // after this one runs.
            time += 150
            sRepository?.insertSpectralSettingList(spectralTemplateList)
        }, time)
    }

    fun resetSpectralSetting(spectralSettings: List<SpectralSetting>) {
        if (sRepository == null) {
            sRepository = SpectralSettingRepository(application)
        }
        sRepository?.updateSpectralSetting(spectralSettings)
    }


    /**
     * isAll scales channels 0–3 together from their oldPercent values. Otherwise it changes
     * channel pos and recomputes channel 5. In either mode, spectralList needs at least six
     * entries.
     */
    fun verification(
        pos: Int, oldProgress: Double, newProgress: Int, isAll: Boolean,
        spectralList: List<SpectralSetting>
    ) {
        if (isAll) {
            val progresses = mutableListOf(0.0, 0.0, 0.0, 0.0)
            for (index in progresses.indices) {
                // A channel at 0 stays at 0. Any other channel becomes oldPercent − ratio ×
                // oldPercent; for example, a div result of 0.5 turns an oldPercent of 50 into 25.
                progresses[index] = if (spectralList[index].oldPercent == 0.0) {
                    0.0
                } else {
                    spectralList[index].oldPercent -
                            StringTools.div(
                                oldProgress - newProgress,
                                oldProgress,
                                6
                            ) *
                            spectralList[index].oldPercent
                }
            }
            // No percent has been written yet, so posting spectralList here sends the unchanged
            // values back. The first value outside 0..100 decides which toast appears.
            for (number in progresses) {
                if (number > 100) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.maximum_tips))
                    return
                } else {
                    if (number < 0) {
                        verificationLiveData?.postValue(spectralList)
                        showToast(mContext.getString(R.string.minimum_tips))
                        return
                    }
                }
            }
            // Channel 5 takes the slider value directly, channels 0–3 take the scaled values, and
            // channel 4 is left unchanged.
            spectralList[5].percent = newProgress.toDouble()
            for (i in progresses.indices) {
                spectralList[i].percent = progresses[i]
            }
            verificationLiveData?.postValue(spectralList)
        } else {
            // Computes channel 5's value from the list, the edited channel, the new value and the
            // voltage; it must land in 0..100.
            val i = StringTools.getModePowerInt(spectralList, pos, newProgress, voltage)

            if (i > 100) {
                verificationLiveData?.postValue(spectralList)
                showToast(mContext.getString(R.string.maximum_tips))
                return
            } else {
                if (i < 0) {
                    verificationLiveData?.postValue(spectralList)
                    showToast(mContext.getString(R.string.minimum_tips))
                    return
                }
            }

            spectralList[pos].percent = newProgress.toDouble()
            spectralList[5].percent = i
            verificationLiveData?.postValue(spectralList)
        }


    }

    /**
     * Setting 0 restarts the write spacing. Otherwise each call continues from the last offset.
     */
    fun setDelayed(delayed: Long) {
        this.delayed = delayed
    }

    fun getDelayed(): Long {
        return delayed
    }

    fun setBgView(bgView: View?) {
        this.bgView = bgView
    }

    fun getBgView(): View? {
        return bgView
    }


    /**
     * Counts one outcome per MAC, whether written, failed or skipped. An empty list sends nothing
     * and shows nothing.
     */
    fun writePower(data: String, mac: List<String>) {
        // Converted once, so every device receives the same bytes.
        val hexs = ByteUtils.hexStringToBytes(data)
        var num = 0
        var failed = false
        for (s in mac) {
            val uuidService = myApp.uuidServices[s]
            val uuidWrite = myApp.uuidWrites[s]
            val bleDevice = myApp.bleDevices[s]
            // A write needs both a live connection and a cached BleDevice; either one missing
            // sends the MAC to the skip branch.
            if (BleManager.getInstance().isConnected(s) && bleDevice != null) {
                // Writes to the devices are spaced 500 ms apart.
                delayed += 500
                // The delay is captured when the post is made. Starting from 0 with three
                // connected MACs, the writes run at 500, 1000 and 1500 ms.
                bgView?.postDelayed({
                    BleManager.getInstance().write(
                        bleDevice, uuidService,
                        uuidWrite, hexs, object : BleWriteCallback() {
                            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                                // Successes, failures and skipped addresses share num, so the
                                // final log or toast fires once every MAC was handled.
                                num++
                                if (num == mac.size && failed) {
                                    showToast(mContext.getString(R.string.send_fail))
                                } else if (num == mac.size) {
                                    // Reached only when every MAC was written without any failure.
                                    LogUtils.e(data)
                                }
                            }

                            override fun onWriteFailure(exception: BleException) {
                                num++
                                failed = true
                                if (num == mac.size) {
                                    // Shown when this failure completes the count. An earlier
                                    // failure is shown by the success that completes it.
                                    showToast(mContext.getString(R.string.send_fail))
                                }
                            }
                        })
                }, delayed)
            } else {
                // Runs at once, before any scheduled write. With two MACs where the first is
                // skipped, num becomes 1 and failed is set, so the second device's success shows
                // send_fail.
                showToast(R.string.disconnected)
                // Posts only if connectLiveData() has already created the LiveData.
                connectLiveData?.postValue(true)
                num++
                failed = true
                if (num == mac.size) {
                    showToast(mContext.getString(R.string.send_fail))
                }
            }
        }
    }
}
