/*
 * Holds the state behind a valve screen: six named channels stored per key, the timed tasks of
 * each channel, and Bluetooth traffic to the valve modules. Database reads and writes run in
 * viewModelScope on the IO dispatcher and publish results through LiveData with postValue, which
 * delivers them to observers on the main thread. Both repositories are created on first use, so
 * any method may be called first. Device handles and UUIDs come from maps on the application
 * object keyed by MAC address. initBluRed subscribes to a notification that feeds
 * liveTotallKWData, and writePower sends one command to a list of devices and reports failure once
 * all have answered.
 */
package com.galrelin.weekaquas.model

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.LogUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.dalleno.mybase.model.BaseViewModel
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.entity.Spile
import com.galrelin.weekaquas.entity.SpileTask
import com.galrelin.weekaquas.repository.SpileRepository
import com.galrelin.weekaquas.repository.SpileTaskRepository
import com.galrelin.weekaquas.tools.ByteUtils
import com.galrelin.weekaquas.tools.StringTools

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpileModel:BaseViewModel(){

    //阀门地址
    var address:String? = null

    //蓝牙发送数据操作是否连接蓝牙
    private var connectLiveData: MutableLiveData<Boolean>? = null

    /**
     * Creates the LiveData on the first call. writePower posts through the field itself, so it
     * only signals a missing connection after some caller has called this at least once.
     */
    fun connectLiveData(): MutableLiveData<Boolean> {
        if (connectLiveData == null) {
            connectLiveData = MutableLiveData()
        }
        return connectLiveData!!
    }

    //通道表数据
    val liveSpileData:MutableLiveData<List<Spile>> = MutableLiveData()
    //本地数据库操作
    private var dRepository:SpileRepository? = null

    var timer = 0L

    /**
     * Loads the channels for one key. When none are stored, it seeds the defaults first, so the
     * screen always receives a list.
     */
    fun initSpileData(key: String){
        if (dRepository == null){
            dRepository = SpileRepository(getApplication())
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val all = dRepository?.getAll(key)
                // Null and empty are treated alike: both cause the six defaults to be written and
                // shown.
                if (all == null || all.isEmpty()){
                    //没有数据时写入默认通道
                    val spile = addSplieInitData(key)
                    liveSpileData.postValue(spile)
                }else{
                    // The query lists the highest id first; the screen and the F8F2 frame take S1 to S6.
                    liveSpileData.postValue(all.sortedBy { it.id })
                }
            }
        }

    }
    /**
     * Builds channels S1 to S6 with ids "1" to "6", all closed and tied to the key, then inserts
     * each one. It is only called inside initSpileData's IO block, so the inserts run off the main
     * thread.
     */
    private fun addSplieInitData(key: String):List<Spile>{
        val spileList = ArrayList<Spile>()
        val spiles1 = Spile()
        val spiles2 = Spile()
        val spiles3 = Spile()
        val spiles4 = Spile()
        val spiles5 = Spile()

        val spile6 = Spile()
        spiles1.key = key
        spiles1.id = "1"
        spiles1.name = "S1"
        spiles1.isOpen =false
        spiles2.key = key
        spiles2.id = "2"
        spiles2.name = "S2"
        spiles2.isOpen =false
        spiles3.key = key
        spiles3.id = "3"
        spiles3.name = "S3"
        spiles3.isOpen =false
        spiles4.key = key
        spiles4.id ="4"
        spiles4.name = "S4"
        spiles4.isOpen =false
        spiles5.key = key
        spiles5.id ="5"
        spiles5.name = "S5"
        spiles5.isOpen =false
        spile6.key = key
        spile6.id ="6"
        spile6.name = "S6"
        spile6.isOpen =false
        spileList.add(spiles1)
        spileList.add(spiles2)
        spileList.add(spiles3)
        spileList.add(spiles4)
        spileList.add(spiles5)
        spileList.add(spile6)
        // The list returned is the objects built here, not a fresh read from the database.
        dRepository?.insert(spiles1)
        dRepository?.insert(spiles2)
        dRepository?.insert(spiles3)
        dRepository?.insert(spiles4)
        dRepository?.insert(spiles5)
        dRepository?.insert(spile6)
        return spileList
    }
    //修改阀门
    fun updateSpile(spile: Spile){
        if (dRepository == null){
            dRepository = SpileRepository(getApplication())
        }
        // Unlike the other database calls, this update runs directly on the caller's thread, with
        // no coroutine.
        dRepository?.update(spile)
    }
    //阀门任务数据
    val liveSpileTaskData:MutableLiveData<List<SpileTask>> = MutableLiveData()
    //阀门本地数据库任务操作
    private var spileTaskRepository: SpileTaskRepository? = null

    /**
     * The insert is launched and the method returns at once. liveSpileTaskData is not refreshed,
     * so callers reload it with getSpileTask; deleteSpileTask works the same way.
     */
    fun insertSpileTask(spileTask: SpileTask){
        if(spileTaskRepository == null){
            spileTaskRepository = SpileTaskRepository(getApplication())
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                spileTaskRepository?.insert(spileTask)
            }
        }
    }

    fun deleteSpileTask(spileTask: SpileTask){
        if (spileTaskRepository == null){
            spileTaskRepository = SpileTaskRepository(getApplication())
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                spileTaskRepository?.delete(spileTask)
            }
        }
    }

    fun getSpileTask(key:String,spileId:String){
        if (spileTaskRepository == null){
            spileTaskRepository = SpileTaskRepository(getApplication())
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val all = spileTaskRepository?.getAll(key, spileId)
                // The query result is posted as it is, with no sorting or filtering.
                liveSpileTaskData.postValue(all)
            }
        }
    }
    /**
     * Returns the tasks instead of posting them. It does not switch to Dispatchers.IO, so the
     * query runs in the caller's coroutine context.
     */
    suspend fun getSpileTaskNew(key:String,spileId:String): List<SpileTask>? {
        if (spileTaskRepository == null) {
            spileTaskRepository = SpileTaskRepository(getApplication())
        }

        return spileTaskRepository?.getAll(key, spileId)
    }



    /**
     * The cast throws ClassCastException if the application is not a MyApp. Because it is lazy,
     * the cast happens on first use.
     */
    private val myApp: MyApp by lazy {
        getApplication<Application>() as MyApp
    }

    //获得总开气时长数据表
    val liveTotallKWData = MutableLiveData<Double>()
    //发送数据模块集合
    val addresses = ArrayList<String>()
    //初始化开阀门时长蓝牙
    fun initBluRed(mac: String) {
        // All three lookups use the same MAC and may be null for a device MyApp never stored. They
        // are passed to notify without a check.
        val uuidRedService = myApp.uuidRedServices[mac]
        val uuidRed = myApp.uuidReds[mac]
        val bleDevice = myApp.bleDevices[mac]
        //开阀门时长蓝牙通知

        BleManager.getInstance().notify(bleDevice,uuidRedService,uuidRed,object : BleNotifyCallback() {
            override fun onNotifySuccess() {
                //通知成功
            }

            override fun onNotifyFailure(exception: BleException) {
                //通知失败

            }
            // Each notification is read as one unsigned number. The bytes become a hex string,
            // which is parsed in base 16, so "0100" gives 256. The result is scaled by the fixed
            // factor and rounded before posting.
            override fun onCharacteristicChanged(data: ByteArray?) {
                if (data == null) {
                    return
                }
                // A value above Long.MAX_VALUE, which any eight-byte payload with its top bit set
                // already is, makes toLong throw. The catch then drops that notification and the
                // last posted value stays.
                try {
                    val hex = StringTools.bytesToHex(data)
                    val dT = hex.toLong(16).toDouble()
                    val bd = BigDecimal.valueOf(dT * 4.6566128730773926E-8)
                    // Keeps one decimal place, rounding half up: 2.25 becomes 2.3 and 2.24 becomes
                    // 2.2.
                    val doubleValue = bd.setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
                    liveTotallKWData.postValue(doubleValue)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }


        })
    }
    //发送命令
    fun writePower(data: String, mac: List<String>){
        // The command is converted once, and the same byte array is written to every device.
        val hexStringToBytes = ByteUtils.hexStringToBytes(data)
        // Shared callback counter: the log or toast fires only when the count reaches mac.size.
        // Devices that are skipped below add to it as well, so the count can still reach mac.size.
        var i = 0
        // Once any device fails or is skipped, this stays true, so the last callback shows the
        // failure toast even if its own write succeeded.
        var failed = false
        // Example: with three MACs where the second is not connected, the loop raises i to 1 and
        // the two write callbacks bring it to 3. Whichever callback arrives last then shows the
        // toast.
        for(deviceId in mac){
            val uuidService = myApp.uuidServices[deviceId]
            val uuidWrite = myApp.uuidWrites[deviceId]
            val bleDevice = myApp.bleDevices.get(deviceId)
            // A device is written to only if BleManager reports it connected and MyApp holds its
            // handle. Otherwise it is counted and marked failed without a write.
            if (BleManager.getInstance().isConnected(deviceId) && bleDevice != null){
                BleManager.getInstance().write(bleDevice, uuidService, uuidWrite, hexStringToBytes, object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        i += 1
                        if (i == mac.size && failed){
                            showToast(getApplication<Application>().getString(R.string.send_fail))
                        }else if (i == mac.size){
                            // Success is logged only when every device has answered and none
                            // failed.
                            LogUtils.e("$data")
                            Log.i("TAG","蓝牙发送$data")
                        }
                    }
                    override fun onWriteFailure(exception: BleException) {
                        i += 1
                        failed = true
                        // Only the callback that arrives last reaches this check; any earlier
                        // failure is shown by whichever callback arrives last.
                        if (i == mac.size){
                            showToast(getApplication<Application>().getString(R.string.send_fail))
                        }
                    }
                })
            }else{
                i += 1
                failed = true
                if (i == mac.size){
                    showToast(getApplication<Application>().getString(R.string.send_fail))
                }
                // Each skipped device posts again. Several posts in one pass may reach observers
                // as a single update, since postValue keeps only the latest pending value.
                connectLiveData?.postValue(true)
            }

        }

    }
}
