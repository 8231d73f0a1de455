/*
 * Lets the user adjust the six stored channels of one mode, identified by the intent's id, and
 * sends the resulting power values to the device addresses passed in the intent. In initData, the
 * stored settings are loaded into spectralList once and bound to the views by setData. Changes
 * from the plus/minus buttons and the seek bars go to viewModel.verification. Results come back
 * through verificationLiveData, which overwrites spectralList, redraws it and writes the power
 * string. The channel at list index 4 skips verification and is written directly. Save and Reset
 * persist the list through resetSpectralSetting.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.dalleno.mybase.activity.BaseActivity
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.ActivitySpectralSettingsBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.model.RoomViewModel
import com.galrelin.weekaquas.tools.StringTools
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

class SpectralSettingsActivity : BaseActivity<ActivitySpectralSettingsBinding, RoomViewModel>(),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Read with id!! throughout, so starting the screen without an "id" extra throws on first use.
     */
    private val id by lazy {
        intent.getStringExtra("id")
    }
    private val name by lazy {
        intent.getStringExtra("name")
    }
    /**
     * Defaults to 0 when absent. Values below 12 hide the rename icon, select the locked-slider
     * toast text and enable the oldPercent backfill.
     */
    private val type by lazy {
        intent.getIntExtra("type", 0)
    }
    /**
     * These five view lists are parallel and indexed by spectralList position. Positions 0..5 map
     * to the views suffixed 0, 1, 2, 3, 6 and 7, so list index 4 is seekBar6 and index 5 is
     * seekBar7.
     */
    private val textNames by lazy {
        arrayListOf<TextView>(
            bd.textName0,
            bd.textName1,
            bd.textName2,
            bd.textName3,
            bd.textName6,
            bd.textName7
        )
    }
    private val imageAdd by lazy {
        arrayListOf<ImageView>(
            bd.imageAdd0,
            bd.imageAdd1,
            bd.imageAdd2,
            bd.imageAdd3,
            bd.imageAdd6,
            bd.imageAdd7
        )
    }
    private val imageReduce by lazy {
        arrayListOf<ImageView>(
            bd.imageReduce0,
            bd.imageReduce1,
            bd.imageReduce2,
            bd.imageReduce3,
            bd.imageReduce6,
            bd.imageReduce7
        )
    }
    private val textP by lazy {
        arrayListOf<TextView>(
            bd.textP0,
            bd.textP1,
            bd.textP2,
            bd.textP3,
            bd.textP6,
            bd.textP7
        )
    }
    private val seekBar by lazy {
        arrayListOf<SeekBar>(
            bd.seekBar0,
            bd.seekBar1,
            bd.seekBar2,
            bd.seekBar3,
            bd.seekBar6,
            bd.seekBar7
        )
    }
    /**
     * Captured from seekBar7 at the end of every setData call.
     */
    private var allPower = 0
    /**
     * May be null. Every power write is wrapped in addresses?.let, so with no extra nothing is
     * sent.
     */
    private val addresses by lazy {
        intent.getStringArrayListExtra("addresses")
    }
    /**
     * The last power string sent from a verification result. It is compared against the new one so
     * identical values are not written twice.
     */
    private var mPower: String? = null
    /**
     * Holds the channels in display order. Most handlers refuse to act unless it holds exactly six
     * items.
     */
    private val spectralList = arrayListOf<SpectralSetting>()
    /**
     * Lets only the first database emission (or the first one after Reset) replace spectralList.
     * Later emissions are ignored, so they cannot overwrite values that came from verification.
     */
    private var isFirst = true
    /**
     * Assigned only by the getModeSettingById observer. Renaming before that emission arrives
     * would throw an uninitialized-property exception.
     */
    private lateinit var modeSetting: ModeSetting

    override fun createViewModel(): RoomViewModel {
        return RoomViewModel(this)
    }

    override fun initData() {
        bd.viewTitle.textTitle.text = name
        // Rename is only offered when type is 12 or more.
        bd.viewTitle.imageEdit.visibility = if (type < 12) View.GONE else View.VISIBLE
        bd.viewTitle.imageBack.visibility = View.GONE
        bd.viewTitle.imageEdit.setOnClickListener(this)
        bd.btnSave.setOnClickListener(this)
        bd.btnReset.setOnClickListener(this)
        imageReduce.forEach {
            it.setOnClickListener(this)
        }
        imageAdd.forEach {
            it.setOnClickListener(this)
        }
        seekBar.forEach {
            it.setOnSeekBarChangeListener(this)
        }
        // With fewer than six stored rows, the view model is asked to create them for this id and
        // type instead of binding anything.
        viewModel.getSpectralSettingByKey(id!!)?.observe(this) {
            if (it.size >= 6) {
                LogUtils.e("更新")
                if (isFirst) {
                    spectralList.clear()
                    spectralList.addAll(it)
                    // For type below 12, each item whose oldPercent is exactly 0.0 triggers one
                    // addOldPercent call over the whole list. For example, two such items cause
                    // two calls.
                    if (type < 12) {
                        spectralList.forEach { item ->
                            if (item.oldPercent == 0.0)
                                viewModel.addOldPercent(spectralList, type)
                        }
                    }
                    setData()
                    // Cleared after binding. btnReset sets it back to true so the emission caused
                    // by the reset rebinds the views.
                    isFirst = false
                }
            } else {
                // No stored channels yet: create the defaults for this mode
                viewModel.addSpectralSetting(id!!, type)
            }
        }
        viewModel.getModeSettingById(id!!)?.observe(this) {
            modeSetting = it
        }
        viewModel.verificationLiveData()?.observe(this) {
            if (it.size >= 6) {
                // Results replace items by position. For example, a six-item result overwrites
                // spectralList[0..5] before the views are refreshed.
                for ((index, value) in it.withIndex()) {
                    spectralList[index] = value
                }
                if (spectralList.size >= 6) {
                    setData()
                    val mmPower = StringTools.getPower(spectralList)
                    //因为不排除底层会发送相同的亮度  判断避免命令重复发送
                    if (mPower != mmPower) {
                        mPower = mmPower
                        addresses?.let { adds ->
                            viewModel.writePower(mmPower, adds)
                        }
                    }
                }
            }
        }
        // A true value from the connection stream closes the screen.
        viewModel.connectLiveData()?.observe(this) {
            if (it)
                finish()
        }
    }

    private fun setData() {
        // Iterates spectralList rather than the view lists, so a shorter list leaves the remaining
        // views untouched.
        for (index in spectralList.indices) {
            textNames[index].text = StringTools.getSpectralName(this, index)
            // INVISIBLE rather than GONE keeps the row layout fixed. The buttons show only for
            // channels whose type is 1.
            imageAdd[index].visibility =
                if (spectralList[index].type == 1) View.VISIBLE else View.INVISIBLE
            imageReduce[index].visibility =
                if (spectralList[index].type == 1) View.VISIBLE else View.INVISIBLE
            // The label and the bar both use the rounded percent. For example, 42.5 becomes 43 and
            // 42.4 becomes 42.
            textP[index].text = "${spectralList[index].percent.roundToInt()}%"
            seekBar[index].progress = spectralList[index].percent.roundToInt()
            // Replacing the progress drawable would reset its bounds. The old bounds are saved and
            // reapplied so the bar keeps its drawn size.
            val bounds = seekBar[index].progressDrawable.bounds
            seekBar[index].progressDrawable =
                ContextCompat.getDrawable(this, spectralList[index].color)
            seekBar[index].progressDrawable.bounds = bounds
            // The listener reads spectralList at touch time, so it sees items replaced later by
            // verification results.
            val loadType = index
            // Channels whose type is not 1 are locked: swallow the touch and explain why
            seekBar[index].setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN && spectralList[loadType].type == 0) {
                    if (type < 12)
                        showToast(getString(R.string.slide_tips00))
                    else
                        showToast(getString(R.string.slide_tips01))
                }
                spectralList[loadType].let {
                    return@setOnTouchListener it.type != 1
                }
            }

        }
        allPower = bd.seekBar7.progress

    }

    override fun onClick(v: View) {
        if (v == bd.imageAdd0) {
            // Plus buttons stop at progress 100. Each sends index, current percent and the target
            // percent+1 rounded. For example, 41.6 gives 42.6, which rounds to 43. The views only
            // change when verificationLiveData replies.
            if (bd.seekBar0.progress == 100 || spectralList.size != 6)
                return
            viewModel.verification(
                0,
                spectralList[0].percent,
                spectralList[0].percent.plus(1.00).roundToInt(),
                false,
                spectralList
            )
        } else if (v == bd.imageAdd1) {
            if (bd.seekBar1.progress == 100 || spectralList.size != 6)
                return
            viewModel.verification(
                1,
                spectralList[1].percent,
                spectralList[1].percent.plus(1.00).roundToInt(),
                false,
                spectralList
            )
        } else if (v == bd.imageAdd2) {
            if (bd.seekBar2.progress == 100 || spectralList.size != 6)
                return
            viewModel.verification(
                2,
                spectralList[2].percent,
                spectralList[2].percent.plus(1.00).roundToInt(),
                false,
                spectralList
            )
        } else if (v == bd.imageAdd3) {
            if (bd.seekBar3.progress == 100 || spectralList.size != 6)
                return
            viewModel.verification(
                3,
                spectralList[3].percent,
                spectralList[3].percent.plus(1.00).roundToInt(),
                false,
                spectralList
            )
        } else if (v == bd.imageAdd6) {
            // This channel is adjusted locally with no verification. The bar steps by one, the
            // label and the list item follow, and getFanString of the new percent is written to
            // every address.
            if (bd.seekBar6.progress == 100 || spectralList.size != 6)
                return
            if (bd.seekBar6.progress <= 99)
                bd.seekBar6.progress = bd.seekBar6.progress.plus(1)
            bd.textP6.text = "${bd.seekBar6.progress}%"
            spectralList[4].percent = bd.seekBar6.progress.toDouble()
            val mPower = StringTools.getFanString(spectralList[4].percent)
            addresses?.let { adds ->
                viewModel.writePower(mPower, adds)
            }
        } else if (v == bd.imageAdd7) {
            if (bd.seekBar7.progress == 100 || spectralList.size != 6)
                return
            // The total channel passes oldPercent as the baseline and true as the flag. Its seek
            // bar instead passes type < 12.
            viewModel.verification(
                5,
                spectralList[5].oldPercent,
                spectralList[5].percent.plus(1.00).roundToInt(),
                true,
                spectralList
            )
        } else if (v == bd.imageReduce0) {
            // Minus buttons stop at progress 0. For example, percent 0.6 shows as 1, and stepping
            // gives -0.4, which rounds to a target of 0.
            if (bd.seekBar0.progress == 0 || spectralList.size != 6)
                return
            viewModel.verification(
                0,
                spectralList[0].percent,
                spectralList[0].percent.minus(1.00).roundToInt(),
                false,
                spectralList
            )
        } else if (v == bd.imageReduce1) {
            if (bd.seekBar1.progress == 0 || spectralList.size != 6)
                return
            viewModel.verification(
                1,
                spectralList[1].percent,
                spectralList[1].percent.minus(1.00).roundToInt(),
                false,
                spectralList
            )
        } else if (v == bd.imageReduce2) {
            if (bd.seekBar2.progress == 0 || spectralList.size != 6)
                return
            viewModel.verification(
                2,
                spectralList[2].percent,
                spectralList[2].percent.minus(1.00).roundToInt(),
                false,
                spectralList
            )
        } else if (v == bd.imageReduce3) {
            if (bd.seekBar3.progress == 0 || spectralList.size != 6)
                return
            viewModel.verification(
                3,
                spectralList[3].percent,
                spectralList[3].percent.minus(1.00).roundToInt(),
                false,
                spectralList
            )
        } else if (v == bd.imageReduce6) {
            if (bd.seekBar6.progress == 0 || spectralList.size != 6)
                return
            if (bd.seekBar6.progress >= 1)
                bd.seekBar6.progress = bd.seekBar6.progress.minus(1)
            bd.textP6.text = "${bd.seekBar6.progress}%"
            spectralList[4].percent = bd.seekBar6.progress.toDouble()
            val mPower = StringTools.getFanString(spectralList[4].percent)
            addresses?.let { adds ->
                viewModel.writePower(mPower, adds)
            }
        } else if (v == bd.imageReduce7) {
            if (bd.seekBar7.progress == 0 || spectralList.size != 6)
                return
            viewModel.verification(
                5,
                spectralList[5].oldPercent,
                spectralList[5].percent.minus(1.00).roundToInt(),
                true,
                spectralList
            )
        } else if (v == bd.viewTitle.imageBack) {
            finish()
        } else if (v == bd.viewTitle.imageEdit) {
            // Empty or null input is rejected with a toast. Otherwise the name updates
            // modeSetting, the title and the stored mode.
            XPopup.Builder(this)
                .asInputConfirm(
                    getString(R.string.tip),
                    getString(R.string.enter_name),
                    null,
                    null, { text: String? ->
                        if (text.isNullOrEmpty()) {
                            showToast(getString(R.string.name_empty))
                        } else {
                            modeSetting.name = text
                            bd.viewTitle.textTitle.text = text
                            viewModel.updateModeSetting(modeSetting)
                        }
                    }, null,
                    R.layout.dialog_input_layout
                )
                .show()
        } else if (v == bd.btnSave) {
            // Persists with the reset flag false, then closes the screen right after issuing the
            // call.
            viewModel.resetSpectralSetting(spectralList, type, false, id!!)
            showToast(getString(R.string.saved_successfully))
            finish()
        } else if (v == bd.btnReset) {
            // Set before the reset call so the database emission it triggers reloads spectralList
            // and rebinds the views.
            isFirst = true
            viewModel.resetSpectralSetting(spectralList, type, true, id!!)
            showToast(getString(R.string.saved_successfully))
        }


    }

    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags are handled, since setData's programmatic progress changes must not
        // re-enter verification. seekBar7 bypasses the size guard here and checks the size itself
        // below.
        if (!fromUser || (bar != bd.seekBar7 && spectralList.size < 6))
            return
        if (bar == bd.seekBar0) {
            // Drag handlers pass the bar's raw progress as the target rather than stepping from
            // the stored percent.
            viewModel.verification(
                0,
                spectralList[0].percent,
                bar.progress,
                false,
                spectralList
            )

        } else if (bar == bd.seekBar1) {
            viewModel.verification(
                1,
                spectralList[1].percent,
                bar.progress,
                false,
                spectralList
            )
        } else if (bar == bd.seekBar2) {
            viewModel.verification(
                2,
                spectralList[2].percent,
                bar.progress,
                false,
                spectralList
            )
        } else if (bar == bd.seekBar3) {
            viewModel.verification(
                3,
                spectralList[3].percent,
                bar.progress,
                false,
                spectralList
            )
        } else if (bar == bd.seekBar6) {
            // Mirrors the seekBar6 plus/minus path. The label and list item update immediately and
            // the power is written without verification.
            bd.textP6.text = "${bar.progress}%"
            spectralList[4].percent = bar.progress.toDouble()
            val mPower = StringTools.getFanString(spectralList[4].percent)
            addresses?.let { adds ->
                viewModel.writePower(mPower, adds)
            }
        } else if (bar == bd.seekBar7) {
            // The flag follows type < 12 here, whereas the seekBar7 buttons always pass true.
            if (spectralList.size == 6)
                viewModel.verification(
                    5,
                    spectralList[5].oldPercent,
                    bar.progress,
                    type < 12,
                    spectralList
                )
            else
                showToast("${spectralList.size}12")
        }
    }

    /**
     * Required by OnSeekBarChangeListener. All work happens in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * Required by BaseActivity. This screen has no empty state.
     */
    override fun showEmptyView(isEmpty: Boolean) {
    }


    companion object {
        /**
         * 根据id和地址打开光谱设置页面
         */
        @JvmStatic
        fun startSpectralSettingsActivity(
            mContext: Context,
            id: String,
            addresses: ArrayList<String>,
            name: String,
            type: Int
        ) {
            // The extra keys must match the ones read by the lazy fields above. Otherwise id!!
            // fails and type falls back to 0.
            val intent = Intent(mContext, SpectralSettingsActivity::class.java)
            intent.putExtra("id", id)
            intent.putStringArrayListExtra("addresses", addresses)
            intent.putExtra("name", name)
            intent.putExtra("type", type)
            mContext.startActivity(intent)
        }
    }
}
