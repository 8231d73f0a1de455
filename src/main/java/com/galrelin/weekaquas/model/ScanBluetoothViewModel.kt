/*
 * Scans for Bluetooth LE devices through FastBle's BleManager and keeps only those that advertise
 * a service UUID containing FF60 or FFF0. Each match is published with a target code through one
 * LiveData, and scan progress goes out as ScanState through another. connect first drops every
 * existing connection, then connects to the chosen device. On success it stores the device and its
 * gatt in MyApp maps keyed by MAC address, finds the write and read characteristics, saves a
 * BluetoothList row and finishes the page. Call scanLiveData() and scanStateLiveData() before
 * scan(), because the callbacks use ?. and silently skip a LiveData that has not been created yet.
 */
package com.galrelin.weekaquas.model

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.dalleno.mybase.model.BaseViewModel
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.entity.BleDeviceData
import com.galrelin.weekaquas.entity.BluetoothList
import com.galrelin.weekaquas.entity.ScanState
import com.galrelin.weekaquas.repository.BluetoothListRepository
import com.galrelin.weekaquas.tools.ScanRecordUtil
import java.util.Locale

/**
 * id becomes the saved BluetoothList id and the prefix of its key. mContext supplies the toast
 * strings and builds the repository.
 */
class ScanBluetoothViewModel(private val id: Long,private val mContext: Context): BaseViewModel() {
    private val myApp: MyApp by lazy { getApplication<MyApp>() }
    /**
     * Created on the first addBluetooth call and reused after that.
     */
    private var bRepository: BluetoothListRepository? = null
    private var scanLiveData: MutableLiveData<BleDeviceData>? = null
    private var scanStateLiveData: MutableLiveData<ScanState>? = null
    /**
     * Creates the LiveData the first time it is asked for and returns the same instance
     * afterwards. Any results posted before the first call are lost.
     */
    fun scanLiveData(): MutableLiveData<BleDeviceData> {
        if (scanLiveData == null)
            scanLiveData = MutableLiveData()
        return scanLiveData!!
    }

    fun scanStateLiveData(): MutableLiveData<ScanState> {
        if (scanStateLiveData == null)
            scanStateLiveData = MutableLiveData()
        return scanStateLiveData!!
    }

    fun stopScan() {
        BleManager.getInstance().cancelScan()
    }

    fun scan() {
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                val scanState = ScanState()
                // State codes in this callback: 0 with size 0 when the scan starts, 1 with size 1
                // for each accepted device, 2 with the final count when the scan finishes.
                scanState.state = 0
                scanState.size = 0
                scanState.connect = success
                scanStateLiveData?.postValue(scanState)
            }
            override fun onScanning(bleDevice: BleDevice?) {
                if (bleDevice == null)
                    return

                // Parses the raw advertisement into its service UUIDs. A device that advertises
                // none is ignored.
                val scanRecordUtil = ScanRecordUtil.parseFromBytes(bleDevice.scanRecord)
                val serviceList = scanRecordUtil.serviceUuids
                if (serviceList == null || serviceList.isEmpty()) {
                    return
                }

                var isFFE5 = false
                // Every UUID is checked, with no early exit. The match is a substring test on the
                // uppercased full form: "0000fff0-0000-1000-8000-00805f9b34fb" contains "FFF0", so
                // it passes.
                for (i in scanRecordUtil.serviceUuids.indices) {
                    val serviceUuid = scanRecordUtil.serviceUuids[i].uuid.toString()
                    if (serviceUuid.uppercase(Locale.ROOT).contains("FF60")
                        || serviceUuid.uppercase(Locale.ROOT).contains("FFF0")
                    ) {
                        isFFE5 = true
                    }
                }

                if (!isFFE5) return
                // The !! throws if the scan record is null, and an empty record skips publishing
                // the device.
                if (bleDevice.scanRecord?.size!! > 0) {
                    val scanRecord = ScanRecordUtil.bytesToHex(bleDevice.scanRecord)
                    var tg = "5745"
                    // Hex characters 18 to 21 are raw record bytes 9 and 10, so the record must be
                    // at least 11 bytes long. Only the eight listed codes are kept: "5750" stays
                    // "5750", while "1234" falls back to "5745".
                    val target = scanRecord.substring(18, 22)
                    when (target) {
                        "5745", "5746", "5747", "5748", "5749", "5750", "5751", "5752" -> tg = target
                    }
                    val bleDeviceData = BleDeviceData()
                    bleDeviceData.bleDevice = bleDevice
                    bleDeviceData.target = tg
                    // Assigned with value directly, whereas every state update uses postValue.
                    scanLiveData?.value = bleDeviceData
                }
                // Reached by every device that passed the UUID check, even one whose empty scan
                // record skipped publishing.
                val scanState = ScanState()
                scanState.state = 1
                scanState.size = 1
                scanState.connect = true
                scanStateLiveData?.postValue(scanState)
            }
            override fun onScanFinished(scanResultList: List<BleDevice>) {
                val scanState = ScanState()
                scanState.state = 2
                // The size is the library's final result list, not a count of the devices accepted
                // above.
                scanState.size = scanResultList.size
                scanState.connect = true
                scanStateLiveData?.postValue(scanState)
            }

        })
    }

    fun connect(bleDevice: BleDevice, target: String) {
        // Disconnecting everything first means this flow keeps at most one device connected.
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().connect(bleDevice.mac, object : BleGattCallback() {
            override fun onStartConnect() {
                showLoadingView(true)
            }

            override fun onConnectFail(device: BleDevice?, exception: BleException?) {
                showLoadingView(false)
                showToast(mContext.getString(R.string.connect_fail))
            }

            override fun onConnectSuccess(device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                // The MTU request is made only with BLUETOOTH_CONNECT granted or not needed (before
                // Android 12); the device is still saved and registered without it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
                        getApplication<Application>(),
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED) {
                    // The !! throws if the library delivers a null gatt.
                    gatt!!.requestMtu(128)
                } else {
                    ToastUtils.showShort(getApplication<Application>().getString(R.string.no_permissions))
                }

                showLoadingView(false)

                // The record is built now but is inserted only after the characteristic check
                // passes. For id 7 and MAC "AA:BB:CC:DD:EE:FF", the key is "7AA:BB:CC:DD:EE:FF".
                val bluetoothList = BluetoothList()
                bluetoothList.id = id.toString()
                bluetoothList.deviceType = 1
                bluetoothList.target = target
                bluetoothList.deviceName = device!!.name ?: ""
                bluetoothList.deviceId = device.mac
                bluetoothList.key = id.toString() + device.mac
                bluetoothList.time = System.currentTimeMillis()

                // Both entries are written before the characteristic check, so they are put in
                // place whether or not that check passes.
                myApp.bleDevices.put(device.mac, device)
                myApp.gattes.put(device.mac, gatt!!)

                var uuidService: String? = null
                var uuidServiceName: String? = null
                var uuidWrite: String? = null
                var uuidWriteName: String? = null
                var uuidRed: String? = null
                var uuidRedName: String? = null
                var uuidRedServices: String? = null

                // Later matches overwrite earlier ones, so the order of services and
                // characteristics decides the result. For example, ffe1 followed by fff1 leaves
                // uuidService pointing at the fff1 service, because the fff1 branch also sets
                // uuidService and uuidServiceName. A fff2 characteristic fills both the write and
                // write-name pairs at once.
                for (service in gatt.services!!) {
                    val characteristics = BleManager.getInstance().getBluetoothGattCharacteristics(service)
                    for (characteristic in characteristics) {
                        if (characteristic.uuid.toString().startsWith("0000ffe3")) {
                            uuidServiceName = service.uuid.toString()
                            uuidWriteName = characteristic.uuid.toString()
                        } else if (characteristic.uuid.toString().startsWith("0000ffe1")) {
                            uuidService = service.uuid.toString()
                            uuidWrite = characteristic.uuid.toString()
                        } else if (characteristic.uuid.toString().startsWith("0000fff2")) {
                            uuidService = service.uuid.toString()
                            uuidWrite = characteristic.uuid.toString()
                            uuidServiceName = service.uuid.toString()
                            uuidWriteName = characteristic.uuid.toString()
                        } else if (characteristic.uuid.toString().startsWith("0000fff1")) {
                            uuidService = service.uuid.toString()
                            uuidServiceName = service.uuid.toString()
                            uuidRed = characteristic.uuid.toString()
                            uuidRedName = characteristic.uuid.toString()
                            uuidRedServices = service.uuid.toString()

                        }
                    }
                }
                // Each of these seven values must have been set by the loop, so the device needs a
                // ffe3 or fff2, a ffe1 or fff2, and a fff1 characteristic; otherwise the connection
                // is reported as failed and dropped before the success toast and finishPage.
                if (uuidService == null || uuidServiceName == null || uuidWrite == null || uuidWriteName == null
                    || uuidRed == null || uuidRedName == null || uuidRedServices == null) {
                    showToast(mContext.getString(R.string.connect_fail))
                    // This disconnect also triggers onDisConnected below, which shows the
                    // disconnected toast after the failure toast.
                    BleManager.getInstance().disconnect(device)
                    return
                }
                // The row is saved first, then each UUID is registered in MyApp under the device
                // MAC so later code can look it up by address.
                addBluetooth(bluetoothList)
                myApp.uuidServices.put(device.mac, uuidService!!)
                myApp.uuidServiceNames.put(device.mac, uuidServiceName!!)
                myApp.uuidWrites.put(device.mac, uuidWrite!!)
                myApp.uuidWriteNames.put(device.mac, uuidWriteName!!)
                myApp.uuidReds.put(device.mac, uuidRed!!)
                myApp.uuidRedNames.put(device.mac, uuidRedName!!)
                myApp.uuidRedServices.put(device.mac, uuidRedServices!!)
                showToast(mContext.getString(R.string.connect_success))
                Log.i("TAG", "蓝牙连接5")
                // The page closes only after this success path, never after a failure or a
                // disconnect.
                finishPage()
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                // Runs the same way for active and passive disconnects, because
                // isActiveDisConnected is never read.
                showLoadingView(false)
                showToast(mContext.getString(R.string.disconnected))
                Log.i("TAG", "蓝牙连接6")
            }
        })
    }

    /**
     * Builds the repository from mContext on first use and passes the row to insertBluetoothList.
     */
    fun addBluetooth(bluetoothList: BluetoothList) {
        if (bRepository == null) {
            bRepository = BluetoothListRepository(mContext)
        }
        bRepository?.insertBluetoothList(bluetoothList)
    }
}
