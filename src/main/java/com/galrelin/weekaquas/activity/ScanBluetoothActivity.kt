/*
 * Runs the screen that scans for Bluetooth LE devices and lets the user pick one to connect to. A
 * grid of 50 empty slots is built first. Each scan result the view model posts fills a slot, while
 * a second LiveData of scan state switches the tips, buttons and animation between stopped,
 * scanning and finished. Tapping a filled slot hands its device and target to the view model to
 * connect. The buttons restart, cancel or leave the scan, and the scan is stopped when the
 * activity is destroyed.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleScanState
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalleno.mybase.activity.BaseActivity
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.adapter.BluetoothDialogAdapter
import com.galrelin.weekaquas.databinding.ActivityScanBluetoothBinding
import com.galrelin.weekaquas.entity.BluetoothDialog
import com.galrelin.weekaquas.model.ScanBluetoothViewModel
import com.galrelin.weekaquas.tools.ImageUtils
import com.galrelin.weekaquas.tools.NumberTools

/**
 * 搜索蓝牙
 */
class ScanBluetoothActivity :
    BaseActivity<ActivityScanBluetoothBinding, ScanBluetoothViewModel>(), View.OnClickListener {
    /**
     * Read from the "id" intent extra in createViewModel and passed to the view model; it stays 0
     * when the extra is absent.
     */
    private var id: Long = 0
    private val bAdapter = BluetoothDialogAdapter(ArrayList())

    override fun initData() {
        bd.viewTitle.textTitle.text = getString(R.string.search_device)
        //适配
        setAdapter()
        bd.btnState.setOnClickListener(this)
        bd.btnAgain.setOnClickListener(this)
        bd.btnReturn.setOnClickListener(this)
        bd.viewTitle.imageBack.setOnClickListener(this)
        scanState()
        scanList()
        //搜索
        viewModel.scan()
    }

    /**
     * 适配
     */
    private fun setAdapter() {
        // Fifty placeholder slots (0..49) are made up front, so results are written into existing
        // slots instead of growing the list.
        val list: MutableList<BluetoothDialog> = ArrayList()
        for (i in 0..49) {
            list.add(BluetoothDialog())
        }
        // Flexbox with row direction and wrapping lays the slots out left to right and onto new
        // lines when a row is full.
        val manager = FlexboxLayoutManager(this)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.justifyContent = JustifyContent.FLEX_START
        bd.mRecyclerView.layoutManager = manager
        bd.mRecyclerView.adapter = bAdapter
        bAdapter.setList(list)
        // Only slots marked shown and holding a device react, so the empty placeholders ignore
        // taps.
        bAdapter.setOnItemClickListener { _, _, position ->
            if (bAdapter.getItem(position).isShow && bAdapter.getItem(position).bleDevice != null) {
                val bleDevice = bAdapter.data[position].bleDevice
                val target = bAdapter.data[position].target
                viewModel.connect(
                    bleDevice!!,
                    target!!
                )
            }
        }
    }

    /**
     * 搜索状态
     */
    private fun scanState() {
        // Observers must be registered before viewModel.scan() in initData, or the first states
        // and results would be missed.
        viewModel.scanStateLiveData()?.observe(this) { scanStateBean ->
            when (scanStateBean.state) {
                // State 0 means stopped: the animation is hidden and the button offers a new
                // search; the tip reads connect_failed unless isConnect is true.
                0//搜索停止
                -> {
                    bd.btnState.visibility = View.VISIBLE
                    bd.viewScanOver.visibility = View.GONE
                    bd.imageGif.visibility = View.GONE
                    bd.imageState.visibility = View.VISIBLE
                    bd.textTips.text =
                        if (scanStateBean.isConnect) "" else getString(R.string.connect_failed)
                    bd.btnState.text = getString(R.string.search)
                }
                // State 1 means scanning: the GIF plays and the same button now cancels, matching
                // the check in onClick.
                1//正在搜索
                -> {
                    bd.imageGif.visibility = View.VISIBLE
                    bd.imageState.visibility = View.VISIBLE
                    bd.btnState.visibility = View.VISIBLE
                    bd.viewScanOver.visibility = View.GONE
                    ImageUtils.loadGif(
                        this,
                        R.drawable.icon_scan_gif,
                        bd.imageGif
                    )
                    bd.textTips.text = getString(R.string.searching)
                    bd.btnState.text = getString(R.string.cancel)
                }
                // State 2 means finished: a size of 0 shows no_devices_found, and any other size
                // shows search_complete.
                2//搜索完成
                -> {
                    bd.btnState.visibility = View.GONE
                    bd.imageState.visibility = View.VISIBLE
                    bd.viewScanOver.visibility = View.VISIBLE
                    bd.imageGif.visibility = View.GONE
                    bd.textTips.text = if (scanStateBean.size == 0) getString(
                        R.string.no_devices_found
                    ) else getString(R.string.search_complete)
                }
                else -> {}
            }
        }
    }

    /**
     * 搜索列表
     */
    private fun scanList() {
        viewModel.scanLiveData()?.observe(this) { scanResult ->
            val dialog = BluetoothDialog()
            dialog.isShow = true
            dialog.bleDevice = scanResult.bleDevice
            dialog.target = scanResult.target
            // NumberTools.getPosition picks the slot index, and the new shown entry is written
            // into that slot.
            val position = NumberTools.getPosition(bAdapter)
            bAdapter.setData(position, dialog)
        }
    }

    override fun showEmptyView(isShow: Boolean) {}

    override fun createViewModel(): ScanBluetoothViewModel {
        // The view model is built here, so id must be read from the intent before it is passed on.
        id = intent.getLongExtra("id", 0)
        return ScanBluetoothViewModel(id, this)
    }

    companion object {
        @JvmStatic
        fun startScanBluetoothActivity(mContext: Context, id: Long) {
            val intent = Intent(mContext, ScanBluetoothActivity::class.java)
            intent.putExtra("id", id)
            mContext.startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        if (v == bd.btnState) {//搜索
            // One button both starts and stops scanning, decided by BleManager's current scan
            // state, not by the last state the UI showed.
            if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
                BleManager.getInstance().cancelScan()
            } else {
                //搜索
                viewModel.scan()
            }
        } else if (v == bd.btnAgain) {//重新搜索
            // Every slot is hidden and its device cleared, so old results can't be tapped until
            // the new scan fills slots again.
            for (bluetoothDialog in bAdapter.data) {
                bluetoothDialog.isShow = false
                bluetoothDialog.bleDevice = null
            }
            bAdapter.notifyDataSetChanged()
            //搜索
            viewModel.scan()
        } else if (v == bd.btnReturn) {//取消配网
            // Both the return button and the back arrow cancel any running scan before closing.
            BleManager.getInstance().cancelScan()
            finish()
        } else if (v == bd.viewTitle.imageBack) {//返回
            BleManager.getInstance().cancelScan()
            finish()
        }
    }

    override fun onDestroy() {
        //停止搜索
        viewModel.stopScan()
        super.onDestroy()
    }

    override fun onVisibleBehindCanceled() {
        super.onVisibleBehindCanceled()

    }
}
