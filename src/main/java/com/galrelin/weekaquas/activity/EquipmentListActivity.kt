/*
 * Lists a room's saved Bluetooth lamps in two RecyclerViews, single devices (deviceType 1) and
 * grouped "online" devices (deviceType 2), each ending with an add tile, and turns taps into
 * connection prompts, settings screens, three-state toggles, renames and deletes. Taps first check
 * the BleManager connection, then write per-device SPUtils entries such as "hasData", "timeId" and
 * "OnlineOpen" that later calls read back. A toggle goes through writeLamp, which either picks
 * fixed frames by the stored "hasData" family or loads a saved schedule through one of the
 * setTimeData functions, and then hands the frames to sendData. Since "hasData" defaults to 0 and
 * writeLamp has no branch for 0, a device sends nothing on toggle until its row has been opened
 * once.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.clj.fastble.BleManager
import com.dalleno.mybase.activity.BaseActivity
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.OnlineAdapter
import com.galrelin.weekaquas.adapter.StandAloneAdapter
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.databinding.ActivityEquipmentListBinding
import com.galrelin.weekaquas.entity.BluetoothList
import com.galrelin.weekaquas.model.RoomViewModel
import com.galrelin.weekaquas.new_.modefive.SettingFiveActivity
import com.galrelin.weekaquas.new_.modeleight.ModeSettingEightFragment
import com.galrelin.weekaquas.new_.modeleight.SettingEightActivity
import com.galrelin.weekaquas.new_.modelnine.SettingNineActivity
import com.galrelin.weekaquas.new_.modeone.SettingOneActivity
import com.galrelin.weekaquas.new_.modesix.SettingSixActivity
import com.galrelin.weekaquas.new_.modethree.SettingThreeActivity
import com.galrelin.weekaquas.new_.modetwo.SettingTwoActivity
import com.galrelin.weekaquas.old.SettingActivity
import com.galrelin.weekaquas.tools.StringEightTools
import com.galrelin.weekaquas.tools.StringFiveTools
import com.galrelin.weekaquas.tools.StringNineTools
import com.galrelin.weekaquas.tools.StringOneTools
import com.galrelin.weekaquas.tools.StringSixTools
import com.galrelin.weekaquas.tools.StringThreeTools
import com.galrelin.weekaquas.tools.StringTools
import com.galrelin.weekaquas.tools.StringTwoTools
import com.galrelin.weekaquas.tools.bluetoothPermission
import okhttp3.internal.toHexString

class EquipmentListActivity : BaseActivity<ActivityEquipmentListBinding, RoomViewModel>(),View.OnClickListener {
    companion object {
        /**
         * Starts the screen for one room; the id travels as the "id" extra and initData reads it
         * back with 0 as the fallback.
         */
        @JvmStatic
        fun startEquipmentListActivity(mContext: Context, id: Long) {
            val intent = Intent(mContext, EquipmentListActivity::class.java)
            intent.putExtra("id", id)
            mContext.startActivity(intent)
        }
    }

    /**
     * Room id from the intent. It selects the device list, is reused as a prefix inside several
     * "timeId" values, and on its own is the preference key under which an online rename is
     * stored.
     */
    var id: Long = 0

    /**
     * Wires views, adapters and observers in one pass. oAdapter must be assigned before
     * setAdapter, because setAdapter attaches and configures it; sAdapter already exists from its
     * field initialiser.
     */
    override fun initData() {
        viewModel.viewBg = bd.viewBg
        bd.viewTitle.textTitle.text=getString(R.string.equipment_list)
        bd.viewTitle.imageBack.setOnClickListener(this)
        id = intent.getLongExtra("id", 0)
        oAdapter = OnlineAdapter(ArrayList<BluetoothList>())
        setAdapter()
        // Each of the three touch listeners clears edit mode on ACTION_DOWN and returns false, so
        // the scroll view and both lists still receive the event and go on scrolling and handling
        // clicks.
        bd.mScrollView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setTouch()
            }
            false
        }
        bd.recyclerStandAlone.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setTouch()
            }
            false
        }
        bd.recyclerOnline.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setTouch()
            }
            false
        }
        // The observer rebuilds both lists on every emission: rows with deviceType 1 go to the
        // single list, 2 to the online list, and any other type is dropped. If
        // getBluetoothListById returns null, no observer is added and both lists stay empty, add
        // tiles included.
        viewModel.getBluetoothListById(id.toString())?.observe(this) { mList ->
            val single = ArrayList<BluetoothList>()
            mList.forEach {
                if (it.deviceType == 1) {
                    single.add(it)
                }
            }
            // Placeholder with deviceType 0 and an empty id, appended last; the click handlers
            // treat deviceType 0 as the add tile. Example: two single devices give a three-row
            // list whose third row is this placeholder.
            val addSingle = BluetoothList()
            addSingle.id = ""
            addSingle.deviceType = 0
            single.add(addSingle)
            sAdapter.setList(single)
            val online = ArrayList<BluetoothList>()
            mList.forEach {
                if (it.deviceType == 2) {
                    online.add(it)
                }
            }
            val addOnline = BluetoothList()
            addOnline.deviceType = 0
            addOnline.id = ""
            online.add(addOnline)
            oAdapter.setList(online)
        }

        // Both connection LiveData trigger a full rebind of both lists only on true; a false value
        // leaves the rows as they are.
        viewModel.connectStateLiveData()?.observe(this) {
            if (it) {
                oAdapter.notifyDataSetChanged()
                sAdapter.notifyDataSetChanged()
            }
        }
        viewModel.connectLiveData()?.observe(this) {
            if (it) {
                oAdapter.notifyDataSetChanged()
                sAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Takes every row of both lists out of edit mode and rebinds both adapters in full. It runs on
     * any ACTION_DOWN, so a touch anywhere in the list area closes open edit rows.
     */
    private fun setTouch() {
        sAdapter.data.forEach {
            it.isEdit = false
        }
        oAdapter.data.forEach {
            it.isEdit = false
        }
        oAdapter.notifyDataSetChanged()
        sAdapter.notifyDataSetChanged()
    }

    /**
     * Single-device adapter, created with the activity; the list observer replaces its data with
     * setList.
     */
    private val sAdapter = StandAloneAdapter(ArrayList())

    /**
     * Rebinds both lists when the screen comes back, for example after a settings screen opened
     * from a row is closed, so rows are redrawn from their current data.
     */
    override fun onResume() {
        super.onResume()
        oAdapter.notifyDataSetChanged()
        sAdapter.notifyDataSetChanged()
    }

    /**
     * Application cast to MyApp, resolved on first use; only the single-row delete handler reads
     * its bleDevices map.
     */
    private val myApp: MyApp by lazy { application as MyApp }
    /**
     * Attaches both adapters and registers every click, long-click and child-click handler for
     * both lists.
     */
    private fun setAdapter() {
        bd.recyclerStandAlone.adapter = sAdapter
        // The cast below assumes the online list's item animator is a SimpleItemAnimator; turning
        // off change animations stops notifyItemChanged from cross-fading the toggled row.
        bd.recyclerOnline.adapter = oAdapter
        (bd.recyclerOnline.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Tapping a single row: the add tile asks for Bluetooth permission; a real device must be
        // connected, then its target code picks the settings screen, and the row's "hasData"
        // family and "timeId" schedule id are stored for writeLamp to use later.
        sAdapter.setOnItemClickListener { adapter, view, position ->
            if(sAdapter.getItem(position).deviceType==0) {
                bluetoothPermission(this, BluetoothPermissionCallBack(this))
            }else {
                // An unconnected device only gets the connect prompt; nothing is stored and no
                // screen opens.
                if (!BleManager.getInstance().isConnected(sAdapter.getItem(position).deviceId)) {
                    connectTips(sAdapter.getItem(position).deviceId)
                    return@setOnItemClickListener
                }
                val s = sAdapter.getItem(position)
                // Opening a device resets its saved toggle state to 0, so the next tap on the
                // toggle steps it to state 1.
                s.openKey = 0
                viewModel.updateBluetooth(s)
                // Default family 6 and default schedule id; every branch below overwrites them, so
                // these values remain only when no branch writes, for example target "5745" with a
                // stored mode outside 0 to 3.
                SPUtils.getInstance()
                    .put("hasData" + sAdapter.getItem(position).key, 6)
                // Default schedule id is room id + deviceId + "time"; room id 12 and deviceId "AA"
                // give "12AAtime".
                SPUtils.getInstance()
                    .put(
                        "timeId" + sAdapter.getItem(position).key, id.toString() + sAdapter.getItem(
                            position
                        ).deviceId + "time"
                    )
                // For target "5745" the stored "mode" + key preference (default 0) picks the
                // screen, and each mode writes its own family number 0 to 3 into "hasData",
                // matching writeLamp's branches.
                if (sAdapter.getItem(position).target == "5745") {
                    //fresh
                    when (SPUtils.getInstance()
                        .getInt("mode" + sAdapter.getItem(position).key, 0)) {
                        0 -> {
                            // Mode 0 opens the mode chooser and sets "hasData" to 0, a family
                            // writeLamp has no branch for, so a toggle sends nothing until a mode
                            // is chosen.
                            ChooseModeActivity.startChooseModeActivity(
                                this,
                                sAdapter.getItem(position).key,
                                sAdapter.getItem(position).deviceId,
                                ArrayList(),
                                sAdapter.getItem(position).time
                            )
                            SPUtils.getInstance()
                                .put("hasData" + sAdapter.getItem(position).key, 0)
                        }

                        1 -> {
                            // Mode 1 passes key + "1" as the settings key together with the stored
                            // voltage, "V24" when unset.
                            SettingOneActivity.startSettingActivity(
                                this,
                                sAdapter.getItem(position).key + "1",
                                sAdapter.getItem(position).deviceId,
                                ArrayList(),
                                SPUtils.getInstance().getString(
                                    "voltage" + sAdapter.getItem(position)
                                        .key, "V24"
                                ),
                                sAdapter.getItem(position).time.toString()
                            )
                            val s = sAdapter.getItem(position)
                            s.openKey = 0
                            viewModel.updateBluetooth(s)
                            SPUtils.getInstance()
                                .put("hasData" + sAdapter.getItem(position).key, 1)
                            LogUtils.e("timeId" + sAdapter.getItem(position).key)
                            // Schedule id for mode 1 is key + "1" + deviceId + "time" + voltage;
                            // key "K", deviceId "AA" and no stored voltage give "K1AAtimeV24".
                            SPUtils.getInstance()
                                .put(
                                    "timeId" + sAdapter.getItem(position).key,
                                    sAdapter.getItem(position).key + "1" + sAdapter.getItem(
                                        position
                                    ).deviceId + "time" + SPUtils.getInstance().getString(
                                        "voltage" + sAdapter.getItem(position)
                                            .key, "V24"
                                    )
                                )
                        }

                        // Mode 2 passes a fixed "V24" to its screen; its schedule id uses the
                        // stored voltage with "two" appended, e.g. "K2AAtimeV24two".
                        2 -> {
                            SettingTwoActivity.startSettingActivity(
                                this,
                                sAdapter.getItem(position).key + "2",
                                sAdapter.getItem(position).deviceId,
                                ArrayList(),
                                "V24",
                                sAdapter.getItem(position).time.toString()
                            )
                            val s = sAdapter.getItem(position)
                            s.openKey = 0
                            viewModel.updateBluetooth(s)
                            SPUtils.getInstance()
                                .put("hasData" + sAdapter.getItem(position).key, 2)
                            SPUtils.getInstance()
                                .put(
                                    "timeId" + sAdapter.getItem(position).key,
                                    sAdapter.getItem(position).key + "2" + sAdapter.getItem(
                                        position
                                    ).deviceId + "time" + SPUtils.getInstance().getString(
                                        "voltage" + sAdapter.getItem(position)
                                            .key, "V24"
                                    ) + "two"
                                )
                        }

                        3 -> {
                            // Mode 3 opens the freshwater screen with key + "3" as its settings
                            // key.
                            FreshwaterModeActivity.startFreshwaterModeActivity(
                                this,
                                sAdapter.getItem(position).key + "3",
                                sAdapter.getItem(position).deviceId,
                                ArrayList(),
                                SPUtils.getInstance().getString(
                                    "voltage" + sAdapter.getItem(position)
                                        .key, "V24"
                                ),
                                sAdapter.getItem(position).time
                            )
                            val s = sAdapter.getItem(position)
                            s.openKey = 0
                            viewModel.updateBluetooth(s)
                            SPUtils.getInstance()
                                .put("hasData" + sAdapter.getItem(position).key, 3)
                            // Mode 3 stores the row's id followed by the voltage as its schedule
                            // id, so id "R1" with no stored voltage gives "R1V24".
                            SPUtils.getInstance()
                                .put(
                                    "timeId" + sAdapter.getItem(position).key,
                                    sAdapter.getItem(position).id + SPUtils.getInstance().getString(
                                        "voltage" + sAdapter.getItem(position)
                                            .key, "V24"
                                    )
                                )
                        }
                    }
                } else if (sAdapter.getItem(position).target == "5747") {
                    // Each other target code maps to one screen and one family number: "5747" to
                    // 5, "5748" to 6, "5750" to 7, "5749" to 8, "5751" to 9, "5752" to 10. All of
                    // them pass the room id as the settings key and store room id + deviceId +
                    // "time" as the schedule id.
                    SettingThreeActivity.startSettingActivity(
                        this,
                        id.toString(),
                        sAdapter.getItem(position).deviceId,
                        ArrayList(),
                        sAdapter.getItem(position).time.toString()
                    )
                    val s = sAdapter.getItem(position)
                    s.openKey = 0
                    viewModel.updateBluetooth(s)
                    SPUtils.getInstance().put("hasData" + sAdapter.getItem(position).key, 5)
                    SPUtils.getInstance()
                        .put(
                            "timeId" + sAdapter.getItem(position).key,
                            id.toString() + sAdapter.getItem(position).deviceId+"time"
                        )
                }else if(sAdapter.getItem(position).target == "5748"){
                    SettingFiveActivity.startSettingActivity(
                        this,
                        id.toString(),
                        sAdapter.getItem(position).deviceId,
                        ArrayList(),
                        sAdapter.getItem(position).time.toString()
                    )
                    val s = sAdapter.getItem(position)
                    s.openKey = 0
                    viewModel.updateBluetooth(s)
                    SPUtils.getInstance().put("hasData" + sAdapter.getItem(position).key, 6)
                    SPUtils.getInstance()
                        .put(
                            "timeId" + sAdapter.getItem(position).key,
                            id.toString() + sAdapter.getItem(position).deviceId+"time"
                        )
                } else if(sAdapter.getItem(position).target == "5749"){
                    SettingSixActivity.startSettingActivity(
                        this,
                        id.toString(),
                        sAdapter.getItem(position).deviceId,
                        ArrayList(),
                        sAdapter.getItem(position).time.toString()
                    )
                    val s = sAdapter.getItem(position)
                    s.openKey = 0
                    viewModel.updateBluetooth(s)
                    SPUtils.getInstance().put("hasData" + sAdapter.getItem(position).key, 8)
                    SPUtils.getInstance()
                        .put(
                            "timeId" + sAdapter.getItem(position).key,
                            id.toString() + sAdapter.getItem(position).deviceId+"time"
                        )
                }else if(sAdapter.getItem(position).target == "5750"){
                    SpileListActivity.start(
                        this,
                        id.toString(),
                        sAdapter.getItem(position).deviceId,
                        ArrayList(),
                        sAdapter.getItem(position).time.toString()
                    )
                    val s = sAdapter.getItem(position)
                    s.openKey = 0
                    viewModel.updateBluetooth(s)
                    SPUtils.getInstance().put("hasData" + sAdapter.getItem(position).key, 7)
                    SPUtils.getInstance()
                        .put(
                            "timeId" + sAdapter.getItem(position).key,
                            id.toString() + sAdapter.getItem(position).deviceId+"time"
                        )
                }else if(sAdapter.getItem(position).target == "5751"){
                    SettingEightActivity.startSettingActivity(
                        this,
                        id.toString(),
                        sAdapter.getItem(position).deviceId,
                        ArrayList(),
                        sAdapter.getItem(position).time.toString()
                    )
                    val s = sAdapter.getItem(position)
                    s.openKey = 0
                    viewModel.updateBluetooth(s)
                    SPUtils.getInstance().put("hasData" + sAdapter.getItem(position).key, 9)
                    SPUtils.getInstance()
                        .put(
                            "timeId" + sAdapter.getItem(position).key,
                            id.toString() + sAdapter.getItem(position).deviceId+"time"
                        )
                }else if(sAdapter.getItem(position).target == "5752"){
                    SettingNineActivity.startSettingActivity(
                        this,
                        id.toString(),
                        sAdapter.getItem(position).deviceId,
                        ArrayList(),
                        sAdapter.getItem(position).time.toString()
                    )
                    val s = sAdapter.getItem(position)
                    s.openKey = 0
                    viewModel.updateBluetooth(s)
                    SPUtils.getInstance().put("hasData" + sAdapter.getItem(position).key, 10)
                    SPUtils.getInstance()
                        .put(
                            "timeId" + sAdapter.getItem(position).key,
                            id.toString() + sAdapter.getItem(position).deviceId+"time"
                        )
                }else{
                    // Any target not matched above opens SettingActivity and is stored as family
                    // 4.
                    SettingActivity.startSettingActivity(
                        this,
                        id.toString(),
                        sAdapter.getItem(position).deviceId,
                        ArrayList(),
                        sAdapter.getItem(position).time.toString()
                    )
                    val s = sAdapter.getItem(position)
                    s.openKey = 0
                    viewModel.updateBluetooth(s)
                    SPUtils.getInstance().put("hasData" + sAdapter.getItem(position).key, 4)
                    SPUtils.getInstance()
                        .put(
                            "timeId" + sAdapter.getItem(position).key,
                            id.toString() + sAdapter.getItem(position).deviceId+"time"
                        )
                }
            }
        }
        // Long press puts the row into edit mode and rebinds only that row; returning true
        // consumes the press, so the ordinary click does not fire as well.
        sAdapter.setOnItemLongClickListener { adapter, view, position ->
            if (!sAdapter.getItem(position).isEdit) {
                sAdapter.getItem(position).isEdit = true
                sAdapter.notifyItemChanged(position)
            }
            true
        }
        // Child views of a single row: the toggle image, delete, rename and the edit overlay.
        sAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // The toggle needs a connection; an unconnected device gets the connect prompt and
                // keeps its state.
                R.id.imageOpenKey -> {
                    if (!BleManager.getInstance().isConnected(sAdapter.getItem(position).deviceId)) {
                        connectTips(sAdapter.getItem(position).deviceId)
                        return@setOnItemChildClickListener
                    }
                    val s = sAdapter.getItem(position)
                    // Arms the one-shot flag read by the single-device schedule loaders, so a
                    // saved schedule is sent once for this tap.
                    sendData = true
                    var open = 0
                    // The stored state cycles 0 to 1 to 2 to 0 and open carries the new state to
                    // writeLamp; an unexpected stored value is kept and is sent as open 0.
                    // Example: stored 2 becomes 0 and writeLamp runs its state-0 branch.
                    s.openKey = when (sAdapter.getItem(position).openKey) {
                        0 -> {
                            open = 1
                            1
                        }

                        1 -> {
                            open = 2
                            2
                        }

                        2 -> {
                            open = 0
                            0
                        }

                        else -> s.openKey
                    }
                    // An empty mac list makes writeLamp send to this row's deviceId alone; the row
                    // key selects the "hasData" and "voltage" preferences, and the row's time
                    // value names the timer preference.
                    writeLamp(open, sAdapter.getItem(position).key,sAdapter.getItem(position).deviceId,ArrayList<String>(),false,sAdapter.getItem(position).time.toString())
                    viewModel.updateBluetooth(s)
                }
                R.id.textDelete -> {
                    // Writes 0 under the row's time value; writeLamp reads the same name as
                    // timeUuid, and 0 there selects the schedule-loading path.
                    SPUtils.getInstance().put(sAdapter.getItem(position).time.toString(),0)
                    when(sAdapter.getItem(position).target){
                        "5745"->{
                            var freshKey = ""
                            var voltage = ""
                            // For target "5745" the row's stored id is rebuilt as key + mode digit
                            // + deviceId + voltage. A mode of 0, absent or outside 1 to 3 leaves
                            // both the digit and the voltage empty, giving key + deviceId.
                            when (SPUtils.getInstance()
                                .getInt("mode" + sAdapter.getItem(position).key)) {
                                0 -> {}

                                1 -> {
                                    voltage = SPUtils.getInstance().getString(
                                        "voltage" + sAdapter.getItem(position)
                                            .key, "V24"
                                    )
                                    freshKey = "1"
                                }

                                2 -> {
                                    voltage = "V24"
                                    freshKey = "2"
                                }

                                3 -> {
                                    voltage = SPUtils.getInstance().getString(
                                        "voltage" + sAdapter.getItem(position)
                                            .key, "V24"
                                    )
                                    freshKey = "3"
                                }
                            }
                            // Example: key "K", mode 1, deviceId "AA" and no stored voltage give
                            // "K1AAV24"; mode 2 uses "V24" whatever voltage is stored.
                            viewModel.deleteBluetoothListById(null,sAdapter.getItem(position).key,sAdapter.getItem(position).key+freshKey+sAdapter.getItem(position)
                                .deviceId+voltage)
                            // The fresh-mode voltage and mode preferences are removed together
                            // with the device.
                            SPUtils.getInstance().remove("voltage" + sAdapter.getItem(position)
                                .key)
                            SPUtils.getInstance().remove("mode" + sAdapter.getItem(position)
                                .key)
                        }
                        else->{
                            // Every other target is deleted by its key alone.
                            viewModel.deleteBluetoothListById(null,sAdapter.getItem(position).key)
                        }
                    }
                    // If the app holds an entry for this device in bleDevices, disconnectAllDevice
                    // drops every BleManager connection.
                    if(myApp.bleDevices[sAdapter.getItem(position).deviceId]!=null){
                        BleManager.getInstance().disconnectAllDevice()
                    }
                    // Once "hasData" is removed, a device added again under the same key sends
                    // nothing on toggle until its row is opened again.
                    SPUtils.getInstance().remove("hasData" + sAdapter.getItem(position).key)
                    SPUtils.getInstance().remove("timeId" + sAdapter.getItem(position).key)
                }
                // Rename needs a connection. The input dialog is prefilled with "B3.0-"; empty
                // text and the literal "Online" are refused with a toast, and any other text goes
                // to setMut together with the row.
                R.id.textRename -> {
                    if (!BleManager.getInstance().isConnected(sAdapter.getItem(position).deviceId)) {
                        connectTips(sAdapter.getItem(position).deviceId)
                        return@setOnItemChildClickListener
                    }
                    XPopup.Builder(this)
                        .asInputConfirm(getString(R.string.tip), getString(R.string.enter_name),"B3.0-","") { text ->
                            if (text.isNullOrEmpty()) {
                                showToast(getString(R.string.name_empty))
                                return@asInputConfirm
                            }
                            if(text=="Online"){
                                showToast(getString(R.string.send_fail))
                                return@asInputConfirm
                            }
                            viewModel.setMut(text,sAdapter.getItem(position))
                        }
                        .show()
                }
                // Tapping the edit overlay takes only this row out of edit mode, and only if it
                // was in it.
                R.id.viewEdit -> {
                    if (sAdapter.getItem(position).isEdit) {
                        sAdapter.getItem(position).isEdit = false
                        sAdapter.notifyItemChanged(position)
                    }
                }
            }
        }

        // Tapping an online row: the add tile opens AddOnlineActivity for the room, while a group
        // row needs every member connected before its settings screen opens.
        oAdapter.setOnItemClickListener { adapter, view, position ->
            if (oAdapter.getItem(position).deviceType != 0) {
                val notConnect = ArrayList<String>()
                val connectId = ArrayList<String>()
                // deviceId holds one address or several joined by commas, e.g. "AA,BB" becomes
                // ["AA", "BB"]; split never returns an empty list, so connectId has at least one
                // entry.
                if (oAdapter.getItem(position).deviceId.contains(",")) {
                    connectId.addAll(oAdapter.getItem(position).deviceId.split(","))
                } else {
                    connectId.add(oAdapter.getItem(position).deviceId)
                }
                // Collects every member BleManager reports as disconnected; a single missing
                // member blocks opening.
                connectId.forEach {
                    if (!BleManager.getInstance().isConnected(it)) {
                        notConnect.add(it)
                    }
                }
                if (notConnect.size == 0) {
                    // Target codes map to the same screens and family numbers as in the single
                    // list. The group is passed both as "Online" + the list's toString, e.g.
                    // "Online[AA, BB]", and as the address list.
                    if(oAdapter.getItem(position).target =="5747"){
                        SettingThreeActivity.startSettingActivity(
                            this,
                            id.toString(),
                            "Online" + connectId,
                            connectId,
                            oAdapter.getItem(position).time.toString(),
                        )
                        val s = oAdapter.getItem(position)
                        s.openKey = 0
                        viewModel.updateBluetooth(s)
                        // Online rows key their preferences by row id + "Online" instead of key,
                        // and their schedule id is room id + "Online" + list + "time", e.g.
                        // "12Online[AA, BB]time".
                        SPUtils.getInstance()
                            .put("hasData" + oAdapter.getItem(position).id + "Online", 5)
                        SPUtils.getInstance()
                            .put(
                                "timeId" + oAdapter.getItem(position).id + "Online",
                                id.toString() + "Online" + connectId+"time"
                            )
                        // Resetting "OnlineOpen" to 0 makes the next toggle tap on this group
                        // start at state 1.
                        SPUtils.getInstance().put("OnlineOpen" + oAdapter.getItem(position)
                            .id + "Online", 0)
                    }else if(oAdapter.getItem(position).target=="5748") {
                        SettingFiveActivity.startSettingActivity(
                            this,
                            id.toString(),
                            "Online" + connectId,
                            connectId,
                            oAdapter.getItem(position).time.toString(),
                        )
                        val s = oAdapter.getItem(position)
                        s.openKey = 0
                        viewModel.updateBluetooth(s)
                        SPUtils.getInstance()
                            .put("hasData" + oAdapter.getItem(position).id + "Online", 6)
                        SPUtils.getInstance()
                            .put(
                                "timeId" + oAdapter.getItem(position).id + "Online",
                                id.toString() + "Online" + connectId+"time"
                            )
                        SPUtils.getInstance().put("OnlineOpen" + oAdapter.getItem(position)
                            .id + "Online", 0)
                    }else if(oAdapter.getItem(position).target=="5749") {
                        SettingSixActivity.startSettingActivity(
                            this,
                            id.toString(),
                            "Online" + connectId,
                            connectId,
                            oAdapter.getItem(position).time.toString(),
                        )
                        val s = oAdapter.getItem(position)
                        s.openKey = 0
                        viewModel.updateBluetooth(s)
                        SPUtils.getInstance()
                            .put("hasData" + oAdapter.getItem(position).id + "Online", 8)
                        SPUtils.getInstance()
                            .put(
                                "timeId" + oAdapter.getItem(position).id + "Online",
                                id.toString() + "Online" + connectId+"time"
                            )
                        SPUtils.getInstance().put("OnlineOpen" + oAdapter.getItem(position)
                            .id + "Online", 0)
                    }else if(oAdapter.getItem(position).target=="5750") {
                        SpileListActivity.start(
                            this,
                            id.toString(),
                            "Online" + connectId,
                            connectId,
                            oAdapter.getItem(position).time.toString(),
                        )
                        val s = oAdapter.getItem(position)
                        s.openKey = 0
                        viewModel.updateBluetooth(s)
                        SPUtils.getInstance()
                            .put("hasData" + oAdapter.getItem(position).id + "Online", 7)
                        SPUtils.getInstance()
                            .put(
                                "timeId" + oAdapter.getItem(position).id + "Online",
                                id.toString() + "Online" + connectId+"time"
                            )
                        SPUtils.getInstance().put("OnlineOpen" + oAdapter.getItem(position)
                            .id + "Online", 0)
                    }else if(oAdapter.getItem(position).target=="5751") {
                        SettingEightActivity.startSettingActivity(
                            this,
                            id.toString(),
                            "Online" + connectId,
                            connectId,
                            oAdapter.getItem(position).time.toString(),
                        )
                        val s = oAdapter.getItem(position)
                        s.openKey = 0
                        viewModel.updateBluetooth(s)
                        SPUtils.getInstance()
                            .put("hasData" + oAdapter.getItem(position).id + "Online", 9)
                        SPUtils.getInstance()
                            .put(
                                "timeId" + oAdapter.getItem(position).id + "Online",
                                id.toString() + "Online" + connectId+"time"
                            )
                        SPUtils.getInstance().put("OnlineOpen" + oAdapter.getItem(position)
                            .id + "Online", 0)
                    }else if(oAdapter.getItem(position).target=="5752") {
                        SettingNineActivity.startSettingActivity(
                            this,
                            id.toString(),
                            "Online" + connectId,
                            connectId,
                            oAdapter.getItem(position).time.toString(),
                        )
                        val s = oAdapter.getItem(position)
                        s.openKey = 0
                        viewModel.updateBluetooth(s)
                        SPUtils.getInstance()
                            .put("hasData" + oAdapter.getItem(position).id + "Online", 10)
                        SPUtils.getInstance()
                            .put(
                                "timeId" + oAdapter.getItem(position).id + "Online",
                                id.toString() + "Online" + connectId+"time"
                            )
                        SPUtils.getInstance().put("OnlineOpen" + oAdapter.getItem(position)
                            .id + "Online", 0)
                    }else{
                        // Unmatched targets use SettingActivity and family 4, as in the single
                        // list.
                        SettingActivity.startSettingActivity(
                            this,
                            id.toString(),
                            "Online" + connectId,
                            connectId,
                            oAdapter.getItem(position).time.toString(),
                        )
                        val s = oAdapter.getItem(position)
                        s.openKey = 0
                        viewModel.updateBluetooth(s)
                        SPUtils.getInstance()
                            .put("hasData" + oAdapter.getItem(position).id + "Online", 4)
                        SPUtils.getInstance()
                            .put(
                                "timeId" + oAdapter.getItem(position).id + "Online",
                                id.toString() + "Online" + connectId+"time"
                            )
                        SPUtils.getInstance().put("OnlineOpen" + oAdapter.getItem(position)
                            .id + "Online", 0)
                    }
                } else {
                    // At least one member is down, so the prompt offers to connect the group.
                    connectTips(connectId)
                }
            } else {
                // The add tile opens the group-creation screen for this room.
                AddOnlineActivity.startAddOnlineActivity(this, id)
            }
        }
        // Same edit-mode long press as in the single list.
        oAdapter.setOnItemLongClickListener { adapter, view, position ->
            if (!oAdapter.getItem(position).isEdit) {
                oAdapter.getItem(position).isEdit = true
                oAdapter.notifyItemChanged(position)
            }
            true
        }
        oAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // The toggle repeats the all-members-connected check; the state lives in the
                // "OnlineOpen" preference instead of the row's openKey, so no database update
                // happens here.
                R.id.imageOpenKey -> {
                    val notConnect = ArrayList<String>()
                    val connectId = ArrayList<String>()
                    if (oAdapter.getItem(position).deviceId.contains(",")) {
                        connectId.addAll(oAdapter.getItem(position).deviceId.split(","))
                    } else {
                        connectId.add(oAdapter.getItem(position).deviceId)
                    }
                    connectId.forEach {
                        if (!BleManager.getInstance().isConnected(it)) {
                            notConnect.add(it)
                        }
                    }
                    if (notConnect.size == 0) {
                        var open = 0
                        // Stored 0 and 1 advance to 1 and 2 and send the new state; stored 2 is
                        // written back as 0 and open stays 0; any other stored value is left
                        // unchanged and is sent as 0.
                        when (SPUtils.getInstance()
                            .getInt("OnlineOpen" + oAdapter.getItem(position).id + "Online", 0)) {
                            0 -> {
                                SPUtils.getInstance().put(
                                    "OnlineOpen" + oAdapter.getItem(position).id + "Online",
                                    1
                                )
                                open = 1
                            }

                            1 -> {
                                SPUtils.getInstance().put(
                                    "OnlineOpen" + oAdapter.getItem(position).id + "Online",
                                    2
                                )
                                open = 2
                            }

                            2 -> {
                                SPUtils.getInstance().put(
                                    "OnlineOpen" + oAdapter.getItem(position).id + "Online",
                                    0
                                )
                            }
                        }
                        oAdapter.notifyItemChanged(position)
                        // Arms the online one-shot flag read by the Online schedule loaders.
                        sendDataOnline = true
                        // Because connectId is never empty, writeLamp sends to the member list,
                        // and the raw comma string passed as address is not used for sending.
                        writeLamp(open,oAdapter.getItem(position).id + "Online",oAdapter.getItem(position).deviceId,connectId,true,oAdapter.getItem(position).time.toString())
                    } else {
                        connectTips(connectId)
                    }
                }
                // Online rename needs no connection. The name is saved under the room id string
                // and on the row, and the row leaves edit mode.
                R.id.textRename -> {
                    XPopup.Builder(this)
                        .asInputConfirm(getString(R.string.tip), getString(R.string.enter_name)) { text ->
                            if (text.isNullOrEmpty()) {
                                showToast(getString(R.string.name_empty))
                                return@asInputConfirm
                            }
                            SPUtils.getInstance().put(id.toString(), text)
                            val s = oAdapter.getItem(position)
                            s.deviceName = text
                            viewModel.updateBluetooth(s)
                            oAdapter.getItem(position).isEdit = false
                            oAdapter.notifyItemChanged(position)
                        }
                        .show()
                }

                R.id.viewEdit -> {
                    if (oAdapter.getItem(position).isEdit) {
                        oAdapter.getItem(position).isEdit = false
                        oAdapter.notifyItemChanged(position)
                    }
                }

                // Delete writes 0 under the row's time value, deletes by row id + "Online" and
                // key, and removes the room-id name together with the "hasData" and "OnlineOpen"
                // entries.
                R.id.textDelete -> {
                    SPUtils.getInstance().put(oAdapter.getItem(position).time.toString(),0)
                    viewModel.deleteBluetoothListById(oAdapter.getItem(position).id + "Online",oAdapter.getItem(position).key)
                    SPUtils.getInstance().remove(id.toString())
                    SPUtils.getInstance()
                        .remove("hasData" + oAdapter.getItem(position).id + "Online")
                    SPUtils.getInstance()
                        .remove("OnlineOpen" + oAdapter.getItem(position).id + "Online")
                }
            }
        }
    }

    /**
     * The view model is built with this activity.
     */
    override fun createViewModel(): RoomViewModel = RoomViewModel(this)

    override fun showEmptyView(isShow: Boolean) {
    }

    /**
     * Assigned in initData before setAdapter; as a lateinit, reading it before that throws.
     */
    private lateinit var oAdapter: OnlineAdapter
    /**
     * One-shot flag for single-device toggles: set just before writeLamp and cleared by the first
     * emission of whichever schedule observer runs, so later emissions of that LiveData do not
     * resend.
     */
    private var sendData = false
    /**
     * Same role for group toggles; only the Online and EightOnLine loaders read and clear it.
     */
    private var sendDataOnline = false
    /**
     * Lower and upper bounds of the power value that getEightPowerHex maps percentages onto.
     */
    private val minHex = 48
    private val maxHex = 240
    /**
     * The back button in the title bar is the only view registered with this listener, so any
     * click here closes the screen.
     */
    override fun onClick(v: View?) {
        finish()
    }

    /**
     * Confirm dialog for one address; choosing connect runs connectSingle with the scroll view,
     * and cancel does nothing.
     */
    private fun connectTips(mac: String) {
        XPopup.Builder(this)
            .asConfirm(
                getString(R.string.tip),
                getString(R.string.connect_tips),
                getString(R.string.cancel),
                getString(R.string.connect),
                {
                    viewModel.connectSingle(mac, bd.mScrollView)
                }, {}, false
            ).show()
    }

    /**
     * Group version: connectMultiple receives the whole member list, including members that are
     * already connected.
     */
    private fun connectTips(mac: List<String>) {
        XPopup.Builder(this)
            .asConfirm(
                getString(R.string.tip),
                getString(R.string.connect_tips1),
                getString(R.string.cancel),
                getString(R.string.connect),
                {
                    viewModel.connectMultiple(mac, bd.mScrollView)
                }, {}, false
            ).show()
    }
    /**
     * Resets the view model timer to 0, then hands each frame to writePowerDelayed in list order
     * with the full address list, passing needSortDelay through unchanged. Families 1 and 2 of
     * writeLamp pass true, and all the others the default false.
     */
    private fun sendData(listData: ArrayList<String>,mac:List<String>,needSortDelay:Boolean =false) {
        viewModel.setTimer(0L)
        listData.forEach {
           viewModel.writePowerDelayed(it,mac,needSortDelay)
        }
    }

    /**
     * Builds and sends the frames for one toggle. The "hasData" preference picks the device family
     * (1 to 10), openKey the state (0, 1 or 2), and an empty mac is replaced by address alone. In
     * most families state 0 depends on the timeUuid preference: 0 loads and sends the saved
     * schedule, and any other value sends a fixed frame set. An unknown family or state sends
     * nothing.
     */
    private fun writeLamp(openKey: Int,key:String,address:String,mac:List<String>,isOnline:Boolean =false,timeUuid:String) {
        val listData = ArrayList<String>()
        // Voltage matters only to family 1; unset means "V24".
        val voltage =
            SPUtils.getInstance().getString("voltage" + key, "V24")
        Log.i("TAG", "1测试测试"+"openKey"+openKey)
        Log.i("TAG", "2测试测试"+"int--"+SPUtils.getInstance()
            .getInt("hasData" + key, 0))
        // Family numbers are those written by the row click handlers: 1 to 3 for the fresh modes,
        // 4 for unmatched targets, 5 to 10 per target code.
        when (SPUtils.getInstance()
            .getInt("hasData" + key, 0)) {
            // Family 1 splits on voltage; the two branches differ only in the third frame of state
            // 1.
            1 -> {
                if ("V24" == voltage) {

                    when (openKey) {
                        0 -> {
                            // A zero value under timeUuid loads the schedule through setTimeData1;
                            // otherwise two fixed frames go out.
                            if (SPUtils.getInstance().getInt(timeUuid, 0) == 0) {
                                setTimeData1(key,if(mac.isEmpty())  arrayListOf(address) else mac)
                            } else {
                                listData.add("FDF3555555555555")
                                listData.add("FDF2555555555555")
                                sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac,true)
                            }
                        }
                        1 -> {
                            listData.add("FDF1555555555555")
                            listData.add("FDF4555555555555")
                            listData.add("FBEF9BEB9BEB5555")
                            listData.add("FEEF000023590000")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac,true)
                        }
                        2 -> {
                            listData.add("FBEF000000005555")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac,true)
                        }
                    }
                } else {

                    when (openKey) {
                        0 -> {
                            if (SPUtils.getInstance().getInt(timeUuid, 0) == 0) {
                                setTimeData1(key,if(mac.isEmpty())  arrayListOf(address) else mac)
                            } else {
                                listData.add("FDF3555555555555")
                                listData.add("FDF2555555555555")
                                sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac,true)
                            }
                        }
                        1 -> {
                            listData.add("FDF1555555555555")
                            listData.add("FDF4555555555555")
                            listData.add("FBEF70DF70EB5555")
                            listData.add("FEEF000023590000")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac,true)
                        }
                        2 -> {
                            listData.add("FBEF000000005555")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac,true)
                        }
                    }
                }
            }
            // Family 2 has the same three-state shape as family 1, with its own frames and
            // setTimeData2 for the schedule.
            2 -> {
                when (openKey) {
                    0 -> {
                        if (SPUtils.getInstance().getInt(timeUuid, 0) == 0) {
                            setTimeData2(key,if(mac.isEmpty())  arrayListOf(address) else mac)
                        } else {
                            listData.add("F5F3555555555555")
                            listData.add("FDF2555555555555")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac,true)
                        }
                    }
                    1 -> {
                        listData.add("FDF1555555555555")
                        listData.add("F5F4555555555555")
                        listData.add("FAEF50B0E0E03055")
                        listData.add("FEEF000023590000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac,true)
                    }
                    2 -> {
                        listData.add("FAEF000000000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac,true)
                    }
                }
            }

            // Family 3 ignores the timeUuid parameter: state 0 loads a freshwater record, and
            // states 1 and 2 send one fixed frame each.
            3 -> {
                when (openKey) {
                    0 -> {
                        // This timeUuid is a new local that shadows the parameter and holds the id
                        // stored under "timeId" + key + "3"; an unset preference gives an empty
                        // string.
                        val timeUuid = SPUtils.getInstance().getString("timeId" + key+"3","")
                        LogUtils.e(timeUuid)
                        // Only the first emission after arming sends: the saved mode string under
                        // "timeMode" + key + "3" if any, a time frame when neither startTime nor
                        // endTime is -1, then a final frame chosen by timeOpen. The flag is
                        // cleared even when the record is null.
                        viewModel.getFreshwater01BySuperId(timeUuid).observe(this) {
                            if (it != null) {
                               if(sendData){
                                   val modeTime = SPUtils.getInstance()
                                       .getString("timeMode" + key + "3", "")
                                   if (modeTime.isNotEmpty()) {
                                       listData.add(modeTime)
                                   }
                                   if(it.startTime!=-1&&it.endTime!=-1){
                                       listData.add(StringTools.getModeTime(it))
                                   }
                                   listData.add(if (it.timeOpen) "fc55555555555555" else "fd55555555555555")
                                   sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                               }
                            }
                            sendData = false
                        }
                    }
                    1 -> {
                        listData.add("FD55555555555555")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                    2 -> {
                        listData.add("FBF6F6F6F6555555")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                }
            }
            // Family 4 state 0: a zero under timeUuid loads the schedule, through the online
            // loader for groups and setTimeData for single devices, while a nonzero value sends
            // one fixed frame. The key handed to the loaders is key itself.
            4 -> {

                when (openKey) {
                    0 -> {
                        val newKey =key
                        if(isOnline){
                            newKey+mac.toString()
                        }
                        var timeKey=0
                        timeKey = SPUtils.getInstance().getInt(timeUuid, 0)
                        LogUtils.e(newKey)
                        if (timeKey== 0) {
                            if(isOnline){
                                setTimeDataOnline(newKey,if(mac.isEmpty())  arrayListOf(address) else mac)
                            }else{
                                setTimeData(newKey,if(mac.isEmpty())  arrayListOf(address) else mac)
                            }
                        } else {
                            listData.add("FDF2555555555555")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                        }
                    }
                    // States 1 and 2 of family 4 send fixed frames only, three and one
                    // respectively, without the schedule store.
                    1 -> {
                        listData.add("FDF1555555555555")
                        listData.add("FBF979DF74EB5555")
                        listData.add("FEF9000024000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                    2 -> {
                        listData.add("FBF9000000005555")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                }
            }
            // Family 5 frames are 18 hex digits, against 16 in families 1 to 4, and state 0 uses
            // the "Four" loaders.
            5 -> {
                when (openKey) {
                    0 -> {
                        val newKey =key
                        if(isOnline){
                            newKey+mac.toString()
                        }
                        var timeKey=0
                        timeKey = SPUtils.getInstance().getInt(timeUuid, 0)
                        LogUtils.e(newKey)
                        if (timeKey== 0) {
                            if(isOnline){
                                setTimeDataOnlineFour(newKey,if(mac.isEmpty())  arrayListOf(address) else mac)
                            }else{
                                setTimeDataFour(newKey,if(mac.isEmpty())  arrayListOf(address) else mac)
                            }
                        } else {
                            listData.add("FDF255555555555555")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                        }
                    }
                    1 -> {
                        listData.add("FDF155555555555555")
                        listData.add("FBFDD03062F0181818")
                        listData.add("FEFD00000000555555")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                    2 -> {
                        listData.add("FDF155555555555555")
                        listData.add("FBFD00000000000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                }
            }
            // Family 6 frames are 24 hex digits, and state 0 uses the "Five" loaders.
            6 -> {
                when (openKey) {
                    0 -> {
                        val newKey =key
                        if(isOnline){
                            newKey+mac.toString()
                        }
                        var timeKey=0
                        timeKey = SPUtils.getInstance().getInt(timeUuid, 0)
                        LogUtils.e(newKey)
                        if (timeKey== 0) {
                            if(isOnline){
                                setTimeDataOnlineFive(newKey,if(mac.isEmpty())  arrayListOf(address) else mac)
                            }else{
                                setTimeDataFive(newKey,if(mac.isEmpty())  arrayListOf(address) else mac)
                            }
                        } else {
                            listData.add("FDF255555555555555555555")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                        }
                    }
                    1 -> {
                        listData.add("FDF155555555555555555555")
                        listData.add("FBFDC0303078A07ACC24240E")
                        listData.add("FEFD00002400000000000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                    2 -> {
                        listData.add("FDF155555555555555555555")
                        listData.add("FBFD00000000000000000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                }
            }
            // Family 7 has no schedule path: each state sends one fixed frame.
            7 -> {
                when (openKey) {
                    0 -> {
                        listData.add("F8F5555555555555")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                    1 -> {
                        listData.add("F8F4555555555555")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                    2 -> {
                        listData.add("F8F3555555555555")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                }
            }
            // Family 8 uses the "Six" loaders for state 0; its state 2 sends two frames where
            // family 4 sends one.
            8 -> {
                when (openKey) {
                    0 -> {
                        val newKey =key
                        if(isOnline){
                            newKey+mac.toString()
                        }
                        var timeKey=0
                        timeKey = SPUtils.getInstance().getInt(timeUuid, 0)
                        LogUtils.e("测试111111111111111111")
                        if (timeKey== 0) {
                            if(isOnline){
                                setTimeDataOnlineSix(newKey,if(mac.isEmpty())  arrayListOf(address) else mac)
                            }else{
                                setTimeDataSix(newKey,if(mac.isEmpty())  arrayListOf(address) else mac)
                            }
                        } else {
                            listData.add("FDF2555555555555")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                        }
                    }
                    1 -> {
                        listData.add("FDF1555555555555")
                        listData.add("FBF9555576765555")
                        listData.add("FEF9000024000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                    2 -> {
                        listData.add("FDF1555555555555")
                        listData.add("FBF9000000000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                }
            }
            // Family 9 passes timeUuid on to the "Eight" loaders, which use it as the prefix of
            // the saved mode, minutes and percent preferences.
            9 -> {
                when (openKey) {
                    0 -> {
                        var timeKey=0
                        timeKey = SPUtils.getInstance().getInt(timeUuid, 0)
                        if (timeKey== 0) {
                            if(isOnline){
                                setTimeDataEightOnLine(key,if(mac.isEmpty())  arrayListOf(address) else mac,timeUuid)
                            }else{
                                setTimeDataEight(key,if(mac.isEmpty())  arrayListOf(address) else mac,timeUuid)
                            }
                        } else {
                            listData.add("FDF2555555555555")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                        }
                    }
                    1 -> {
                        listData.add("FDF1555555555555")
                        listData.add("FBF9f05555555555")
                        listData.add("FEF9000024000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                    2 -> {
                        listData.add("FDF1555555555555")
                        listData.add("FBF9000000000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                }
            }
            // Family 10 state 0 uses setTimeDataOnlineNine for groups and setTimeDataFour for
            // single devices.
            10 -> {
                when (openKey) {
                    0 -> {
                        val newKey =key
                        if(isOnline){
                            newKey+mac.toString()
                        }
                        var timeKey=0
                        timeKey = SPUtils.getInstance().getInt(timeUuid, 0)
                        LogUtils.e(newKey)
                        if (timeKey== 0) {
                            if(isOnline){
                                setTimeDataOnlineNine(newKey,if(mac.isEmpty())  arrayListOf(address) else mac)
                            }else{
                                setTimeDataFour(newKey,if(mac.isEmpty())  arrayListOf(address) else mac)
                            }
                        } else {
                            listData.add("FDF255555555555555")
                            sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                        }
                    }
                    1 -> {
                        listData.add("FDF155555555555555")
                        listData.add("FBFDD03062F0435555")
                        listData.add("FEFE00002400000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                    2 -> {
                        listData.add("FDF155555555555555")
                        listData.add("FBFD00000000000000")
                        sendData(listData, if(mac.isEmpty())  mutableListOf(address) else mac)
                    }
                }
            }
        }
    }
    /**
     * Loads the schedule whose id is stored under "timeId" + key and, on the first emission after
     * sendData was armed, sends the optional saved mode frame from "timeMode" + key followed by
     * the schedule frame from StringTools. With no stored id it only shows a no-data toast, and
     * the flag stays armed.
     */
    private fun setTimeData(key: String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeUuid)
        if(timeUuid.isNotEmpty()){
            // If getModeSettingTimeById returns null, nothing is observed. The flag is cleared
            // after the first emission whether or not the record was null, so a null first result
            // sends nothing and later emissions are ignored until the flag is set again.
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendData){
                        LogUtils.e("timeMode" + key)
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key, "")
                        LogUtils.e(modeTime)
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendData = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }
    /**
     * Online counterpart of setTimeData, controlled by sendDataOnline. The mode preference key has
     * the address list appended in List.toString form, e.g. key + "[A, B]".
     */
    private fun setTimeDataOnline(key: String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeUuid)
        if(timeUuid.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendDataOnline){
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key+mac, "")
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                // Cleared after any first emission, null or not, so a later emission of the same
                // LiveData does not resend to the group.
                sendDataOnline = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }
    /**
     * Same flow as setTimeData, with the schedule frame built by StringThreeTools; writeLamp calls
     * it for single devices in families 5 and 10.
     */
    private fun setTimeDataFour(key:String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeUuid)
        if(timeUuid.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendData){
                        LogUtils.e("timeMode" + key)
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key, "")
                        LogUtils.e(modeTime)
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringThreeTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendData = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }
    /**
     * Group loader for family 8: the mode frame comes from "timeMode" + key + member list, the
     * schedule frame from StringSixTools, and the online flag controls sending.
     */
    private fun setTimeDataOnlineSix(key:String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeUuid)
        if(timeUuid.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendDataOnline){
                        LogUtils.e("timeMode" + key+mac)
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key+mac, "")
                        LogUtils.e(modeTime)
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringSixTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendDataOnline = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }
    /**
     * Single-device loader for family 8, keyed like setTimeData and building its schedule frame
     * with StringSixTools.
     */
    private fun setTimeDataSix(key:String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeUuid)
        if(timeUuid.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendData){
                        LogUtils.e("timeMode" + key)
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key, "")
                        LogUtils.e(modeTime)
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringSixTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendData = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }

    /**
     * Online counterpart of setTimeDataEight, controlled by sendDataOnline instead of sendData.
     */
    private fun setTimeDataEightOnLine(key:String,mac:List<String>,timeUuid:String) {
        val listData = ArrayList<String>()
        // The schedule id comes from "timeId" + key; the timeUuid argument serves only as the
        // prefix of the saved mode, minutes and percent preferences.
        val timeId = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeId)
        if(timeId.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeId)?.observe(this) {
                if (it != null) {
                    if(sendDataOnline){
                        LogUtils.e("timeMode" + key)
                        // The saved mode name defaults to the Type4 name when unset; a name
                        // outside Type1 to Type6 falls back to Type1.
                        val modeTime = SPUtils.getInstance()
                            .getString(timeUuid+"saveSelectModel", ModeSettingEightFragment.ModeType.Type4.name)
                        val selectModel = if(modeTime==ModeSettingEightFragment.ModeType.Type1.name){
                            ModeSettingEightFragment.ModeType.Type1
                        }else if(modeTime==ModeSettingEightFragment.ModeType.Type2.name){
                            ModeSettingEightFragment.ModeType.Type2
                        }else if(modeTime==ModeSettingEightFragment.ModeType.Type3.name){
                            ModeSettingEightFragment.ModeType.Type3
                        }else if(modeTime==ModeSettingEightFragment.ModeType.Type4.name){
                            ModeSettingEightFragment.ModeType.Type4
                        }else if(modeTime==ModeSettingEightFragment.ModeType.Type5.name){
                            ModeSettingEightFragment.ModeType.Type5
                        }else if(modeTime==ModeSettingEightFragment.ModeType.Type6.name){
                            ModeSettingEightFragment.ModeType.Type6
                        }else{
                            ModeSettingEightFragment.ModeType.Type1
                        }
                        // Type6 sends minutes instead of power: 0 uses a fixed frame, 1 to 9 get a
                        // leading zero, and the minutes default to 5. They are written as decimal
                        // digits, e.g. 7 gives "FBFC075555555555" and 30 gives "FBFC305555555555".
                        val modeString =
                            if (selectModel == ModeSettingEightFragment.ModeType.Type6) {
                                val min = SPUtils.getInstance().getInt(
                                    timeUuid + ModeSettingEightFragment.ModeType.Type6.name + "SelectMin",
                                    5
                                )
                                if (min == 0) {
                                    "FBFC055555555555"
                                } else {
                                    "FBFC" + if (min < 10) {
                                        "0$min"
                                    } else {
                                        min.toString()
                                    } + "5555555555"
                                }
                            } else {
                                // Every other mode goes through getEightHexModel1 with the percent
                                // saved for that mode, 100 when unset.
                                getEightHexModel1(
                                    selectModel,
                                    SPUtils.getInstance().getInt(
                                        timeUuid + selectModel + "percent",
                                        100
                                    )
                                )
                            }
                        // The mode frame goes first and the schedule frame from StringEightTools
                        // second.
                        listData.add(modeString)
                        listData.add(StringEightTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendDataOnline = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }
    }

    /**
     * Single-device version of the family 9 loader, controlled by sendData; mode selection and
     * frame order match the group version.
     */
    private fun setTimeDataEight(key:String,mac:List<String>,timeUuid:String) {
        val listData = ArrayList<String>()
        val timeId = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeId)
        if(timeId.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeId)?.observe(this) {
                if (it != null) {
                    if(sendData){
                        LogUtils.e("timeMode" + key)
                        val modeTime = SPUtils.getInstance()
                            .getString(timeUuid+"saveSelectModel", ModeSettingEightFragment.ModeType.Type4.name)
                        val selectModel = if(modeTime==ModeSettingEightFragment.ModeType.Type1.name){
                            ModeSettingEightFragment.ModeType.Type1
                        }else if(modeTime==ModeSettingEightFragment.ModeType.Type2.name){
                            ModeSettingEightFragment.ModeType.Type2
                        }else if(modeTime==ModeSettingEightFragment.ModeType.Type3.name){
                            ModeSettingEightFragment.ModeType.Type3
                        }else if(modeTime==ModeSettingEightFragment.ModeType.Type4.name){
                            ModeSettingEightFragment.ModeType.Type4
                        }else if(modeTime==ModeSettingEightFragment.ModeType.Type5.name){
                            ModeSettingEightFragment.ModeType.Type5
                        }else if(modeTime==ModeSettingEightFragment.ModeType.Type6.name){
                            ModeSettingEightFragment.ModeType.Type6
                        }else{
                            ModeSettingEightFragment.ModeType.Type1
                        }
                        // Example with nothing saved: the mode is Type4 and the percent 100, so
                        // the mode frame is "FBF9f05555555555", followed by the schedule frame.
                        val modeString =
                            if (selectModel == ModeSettingEightFragment.ModeType.Type6) {
                                val min = SPUtils.getInstance().getInt(
                                    timeUuid + ModeSettingEightFragment.ModeType.Type6.name + "SelectMin",
                                    5
                                )
                                if (min == 0) {
                                    "FBFC055555555555"
                                } else {
                                    "FBFC" + if (min < 10) {
                                        "0$min"
                                    } else {
                                        min.toString()
                                    } + "5555555555"
                                }
                            } else {
                                getEightHexModel1(
                                    selectModel,
                                    SPUtils.getInstance().getInt(
                                        timeUuid + selectModel + "percent",
                                        100
                                    )
                                )
                            }
                        listData.add(modeString)
                        listData.add(StringEightTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendData = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }

    /**
     * Prefix chosen by mode, then the power byte, then "5555555555", giving 16 hex digits for any
     * percent from 0 to 100. Type6 and any other value get an empty prefix; both callers build
     * Type6 frames themselves.
     */
    private fun getEightHexModel1(modeType: ModeSettingEightFragment.ModeType, percent: Int): String {
        val modeKey = when (modeType) {
            ModeSettingEightFragment.ModeType.Type1 -> {
                "FBFB"
            }
            ModeSettingEightFragment.ModeType.Type2 -> {
                "FBFD"
            }
            ModeSettingEightFragment.ModeType.Type3 -> {
                "FBFE"
            }
            ModeSettingEightFragment.ModeType.Type4 -> {
                "FBF9"
            }
            ModeSettingEightFragment.ModeType.Type5 -> {
                "FBFA"
            }
            else -> {
                ""
            }
        }
        // Example: Type2 at 50 percent gives "FBFD" + "90" + "5555555555" = "FBFD905555555555".
        return modeKey + getEightPowerHex(percent) + "5555555555"

    }
    /**
     * Maps the percent linearly onto 48 to 240 and returns it as hex text, with 0 returning "00".
     * The multiply happens before the integer division: 1 gives 48 + 192 / 100 = 49, "31"; 50
     * gives 144, "90"; 100 gives 240, "f0". Percents 1 to 100 always give two hex digits.
     */
    private fun getEightPowerHex(percent: Int): String {
        if (percent == 0) {
            return "00"
        }
        val power = (minHex + (maxHex - minHex) * percent / 100)
        return power.toHexString()
    }
    /**
     * Single-device loader for family 6, with its schedule frame from StringFiveTools.
     */
    private fun setTimeDataFive(key:String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeUuid)
        if(timeUuid.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendData){
                        LogUtils.e("timeMode" + key)
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key, "")
                        LogUtils.e(modeTime)
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringFiveTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendData = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }
    /**
     * Group loader for family 5: the mode frame is read under "timeMode" + key + member list, and
     * the schedule frame comes from StringThreeTools.
     */
    private fun setTimeDataOnlineFour(key:String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeUuid)
        if(timeUuid.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendDataOnline){
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key+mac, "")
                        LogUtils.e(modeTime)
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringThreeTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendDataOnline = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }
    /**
     * Group loader for family 10, with its schedule frame from StringNineTools.
     */
    private fun setTimeDataOnlineNine(key:String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeUuid)
        if(timeUuid.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendDataOnline){
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key+mac, "")
                        LogUtils.e(modeTime)
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringNineTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendDataOnline = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }
    /**
     * Group loader for family 6, with its schedule frame from StringFiveTools.
     */
    private fun setTimeDataOnlineFive(key:String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeUuid)
        if(timeUuid.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendDataOnline){
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key+mac, "")
                        LogUtils.e(modeTime)
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringFiveTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendDataOnline = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }
    /**
     * Family 1 loader: the schedule id comes from "timeId" + key, the optional mode frame from
     * "timeMode" + key + "1", and the schedule frame from StringOneTools.
     */
    private fun setTimeData1(key: String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        if(timeUuid.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendData){
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key+"1", "")
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringOneTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendData = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }
    /**
     * Family 2 loader: same steps, with the mode frame read under "timeMode" + key + "2" and the
     * schedule frame from StringTwoTools.
     */
    private fun setTimeData2(key:String,mac:List<String>) {
        val listData = ArrayList<String>()
        val timeUuid = SPUtils.getInstance().getString("timeId" + key,"")
        LogUtils.e(timeUuid)
        if(timeUuid.isNotEmpty()){
            viewModel.getModeSettingTimeById(timeUuid)?.observe(this) {
                if (it != null) {
                    if(sendData){
                        val modeTime = SPUtils.getInstance()
                            .getString("timeMode" + key+"2", "")
                        if (modeTime.isNotEmpty()) {
                            listData.add(modeTime)
                        }
                        listData.add(StringTwoTools.getModeSettingTime(it))
                        sendData(listData, mac)
                    }
                }
                sendData = false
            }
        }else{
            ToastUtils.showShort(getString(R.string.no_data))
        }

    }
}
