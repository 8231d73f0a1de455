/*
 * Shows an editor for seven spectral channels, each with a name, a percent label, a seek bar and
 * plus and minus buttons, for the mode whose id comes in the start intent. initData registers
 * LiveData observers: the first copies the stored SpectralSetting rows into spectralList once and
 * renders them with setData. User edits on channels other than 5 go to viewModel.verification, and
 * the rows it returns overwrite spectralList, are re-rendered and are written to the addresses as
 * a power string whenever that string changes. Channel 5 skips verification: it updates the list
 * and writes a fan string directly. Save persists the list, copies it into the application object
 * and closes the screen; Reset reloads it.
 */
package com.galrelin.weekaquas.new_.modetwo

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
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.databinding.ActivitySpectralSettingsTwoBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.model.RoomViewTwoModel
import com.galrelin.weekaquas.tools.StringTwoTools
import kotlin.math.roundToInt

class SpectralSettingsTwoActivity : BaseActivity<ActivitySpectralSettingsTwoBinding, RoomViewTwoModel>(),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Extra keys written here must match the lazy reads below; note the voltage key is "Voltage"
     * with a capital V.
     */
    companion object {
        @JvmStatic
        fun startSpectralSettingsActivity(
            mContext: Context,
            id: String,
            addresses: ArrayList<String>,
            name: String,
            type: Int,
            voltage: String
        ) {
            val intent = Intent(mContext, SpectralSettingsTwoActivity::class.java)
            intent.putExtra("id", id)
            intent.putStringArrayListExtra("addresses", addresses)
            intent.putExtra("name", name)
            intent.putExtra("type", type)
            intent.putExtra("Voltage", voltage)
            mContext.startActivity(intent)
        }
    }


    /**
     * Must be present: initData dereferences it with !! in several places, so a start without this
     * extra throws a NullPointerException.
     */
    private val id by lazy { intent.getStringExtra("id") }

    private val name by lazy { intent.getStringExtra("name") }

    /**
     * Defaults to 0. type < 2 hides the title edit button, triggers addOldPercent, picks the
     * locked-channel toast text and is passed as the flag for seekBar6 drags.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    /**
     * Set to seekBar2's progress at the end of every setData.
     */
    private var allPower = 0
    /**
     * Last power string sent by writePower; starts null, so the first verification result always
     * triggers a write.
     */
    private var mPower: String? = null
    /**
     * Assigned by the getModeSettingById observer. The rename callback reads it, so renaming
     * before that observer has fired throws UninitializedPropertyAccessException.
     */
    private lateinit var modeSetting: ModeSetting

    /**
     * Index i in this list and in imageAdd, imageReduce, textP and seekBar refers to channel i.
     * setData indexes all five by spectralList position, so they must keep the same 0..6 order and
     * at most seven rows can be shown.
     */
    private val textNames: ArrayList<TextView> by lazy {
        arrayListOf(
            bd.textName0,
            bd.textName1,
            bd.textName2,
            bd.textName3,
            bd.textName4,
            bd.textName5,
            bd.textName6,
        )
    }

    private val imageAdd: ArrayList<ImageView> by lazy {
        arrayListOf(
            bd.imageAdd0,
            bd.imageAdd1,
            bd.imageAdd2,
            bd.imageAdd3,
            bd.imageAdd4,
            bd.imageAdd5,
            bd.imageAdd6,
        )
    }

    private val imageReduce: ArrayList<ImageView> by lazy {
        arrayListOf(
            bd.imageReduce0,
            bd.imageReduce1,
            bd.imageReduce2,
            bd.imageReduce3,
            bd.imageReduce4,
            bd.imageReduce5,
            bd.imageReduce6,
        )
    }

    private val textP: ArrayList<TextView> by lazy {
        arrayListOf(
            bd.textP0,
            bd.textP1,
            bd.textP2,
            bd.textP3,
            bd.textP4,
            bd.textP5,
            bd.textP6,
        )
    }

    private val seekBar: ArrayList<SeekBar> by lazy {
        arrayListOf(
            bd.seekBar0,
            bd.seekBar1,
            bd.seekBar2,
            bd.seekBar3,
            bd.seekBar4,
            bd.seekBar5,
            bd.seekBar6,
        )
    }

    /**
     * May be null; every write goes through ?.let and is skipped in that case.
     */
    private val addresses by lazy { intent.getStringArrayListExtra("addresses") }
    private val Voltage by lazy { intent.getStringExtra("Voltage") }

    /**
     * Working copy of the channel rows, mutated in place by the handlers below and handed to the
     * view model on each verification, save and reset.
     */
    private val spectralList = ArrayList<SpectralSetting>()
    /**
     * Lets the first observer copy rows only once, so later database emissions do not overwrite
     * edits in progress; Reset sets it back to true to accept the reloaded rows.
     */
    private var isFirst = true

    private val myApp by lazy { application as MyApp }


    override fun initData() {
        viewModel.setVoltage(Voltage)
        bd.viewTitle.textTitle.text = name
        // Renaming is only offered for type 2 and above, and the back arrow is always hidden.
        bd.viewTitle.imageEdit.visibility = if (type < 2) View.GONE else View.VISIBLE
        bd.viewTitle.imageBack.visibility = View.GONE
        bd.viewTitle.imageEdit.setOnClickListener(this)
        bd.btnSave.setOnClickListener(this)
        bd.btnReset.setOnClickListener(this)

        for (imageReduce in imageReduce) imageReduce.setOnClickListener(this)
        for (imageAdd in imageAdd) imageAdd.setOnClickListener(this)
        for (bar in seekBar) bar.setOnSeekBarChangeListener(this)

        // Emissions with fewer than seven rows are not rendered; addSpectralSetting is called for
        // the id instead.
        viewModel.getSpectralSettingByKey(id!!)?.observe(this, {
            LogUtils.getConfig().setBorderSwitch(false)
            LogUtils.json(it)
            if (it.size >= 7) {
                // The isFirst check sits inside the seven-row branch, so short emissions still
                // reach addSpectralSetting after the first load.
                if (!isFirst) return@observe
                spectralList.clear()
                spectralList.addAll(it)
                if (type < 2) {
                    // For type < 2, addOldPercent runs once for each row whose oldPercent is
                    // exactly 0.0, each time with the whole list, before the rows are rendered.
                    for (spectralSetting in spectralList) if (spectralSetting.oldPercent == 0.0) {
                        viewModel.addOldPercent(spectralList, type)
                    }
                }
                setData()
                isFirst = false
            } else viewModel.addSpectralSetting(id!!, type)
        })
        viewModel.getModeSettingById(id!!)?.observe(this, {
            modeSetting = it
        })


        // The rows returned after verification replace spectralList element by element. A result
        // longer than spectralList would make the index assignment throw.
        viewModel.verificationLiveData()?.observe(this) {
            if (it.size >= 7) {
                for (i in it.indices) {
                    spectralList[i] = it[i]
                }
                if (spectralList.size >= 7) {
                    setData()

                    // The power string is recomputed from all channels. If it equals the last one
                    // sent, as when a change leaves the string unchanged, nothing is written.
                    val power = StringTwoTools.getPower(spectralList)
                    if (mPower != power) {
                        mPower = power
                        addresses?.let { it1 -> viewModel.writePower(power, it1) }
                    }
                }
            }
        }

        // A true value closes the screen.
        viewModel.connectLiveData()?.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    /**
     * Re-renders every channel from spectralList. Plus and minus buttons appear only for rows
     * whose type is 1.
     */
    private fun setData() {
        for (i in spectralList.indices) {
            textNames[i].text = StringTwoTools.getSpectralName(this, i)
            imageAdd[i].visibility = if (spectralList[i].type == 1) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            imageReduce[i].visibility = if (spectralList[i].type == 1) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            // Percent is rounded for both label and bar. For example, 42.6 shows as "43%" with
            // progress 43.
            textP[i].text = "${spectralList[i].percent.roundToInt()}%"
            seekBar[i].progress = spectralList[i].percent.roundToInt()
            // A freshly loaded drawable starts with empty bounds, so the old bounds are copied
            // onto the new colour drawable to keep the track visible.
            val bounds = seekBar[i].progressDrawable.bounds
            seekBar[i].progressDrawable = ContextCompat.getDrawable(this, spectralList[i].color)
            seekBar[i].progressDrawable.bounds = bounds
            // Channels whose type is not 1 swallow touches so they cannot be dragged
            seekBar[i].setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN && spectralList[i].type == 0) {
                    if (type < 2) showToast(getString(R.string.slide_tips00))
                    else showToast(getString(R.string.slide_tips01))
                }
                spectralList[i].type != 1
            }
        }
        // Taken after the loop, so it reflects the progress just set from spectralList.
        allPower = bd.seekBar2.progress
    }


    override fun createViewModel(): RoomViewTwoModel {
        return RoomViewTwoModel(this)
    }


    override fun showEmptyView(isShow: Boolean) {

    }

    /**
     * Plus and minus buttons act only when spectralList holds exactly seven rows and the bar is
     * not already at 100 or 0. For channels 0 to 4, verification gets the current percent and the
     * rounded target; for example, 41.6 plus 1 gives 42.6, which becomes 43.
     */
    override fun onClick(v: View?) {
        when (v) {
            bd.imageAdd0 -> {
                if (!(bd.seekBar0.progress == 100 || spectralList.size != 7)) {
                    viewModel.verification(
                        0,
                        spectralList[0].percent,
                        (spectralList[0].percent + 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageAdd1 -> {
                if (!(bd.seekBar1.progress == 100 || spectralList.size != 7)) {
                    viewModel.verification(
                        1,
                        spectralList[1].percent,
                        (spectralList[1].percent + 1).roundToInt(),
                        false,
                        spectralList
                    )
                }

            }
            bd.imageAdd2 -> {
                if (!(bd.seekBar2.progress == 100 || spectralList.size != 7)) {
                    viewModel.verification(
                        2,
                        spectralList[2].percent,
                        (spectralList[2].percent + 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageAdd3 -> {
                if (!(bd.seekBar3.progress == 100 || spectralList.size != 7)) {
                    viewModel.verification(
                        3,
                        spectralList[3].percent,
                        (spectralList[3].percent + 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageAdd4 -> {
                if (!(bd.seekBar4.progress == 100 || spectralList.size != 7)) {
                    viewModel.verification(
                        4,
                        spectralList[4].percent,
                        (spectralList[4].percent + 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            // Channel 5 bypasses verification: the bar moves by one, the percent becomes that
            // whole number (99 goes to 100) and the getFanString result is written straight to the
            // addresses.
            bd.imageAdd5 -> {
                if (!(bd.seekBar5.progress == 100 || spectralList.size != 7)) {
                    if (bd.seekBar5.progress <= 99) bd.seekBar5.progress += 1
                    bd.textP5.text = "${bd.seekBar5.progress}%"
                    spectralList[5].percent = bd.seekBar5.progress.toDouble()
                    val power = StringTwoTools.getFanString(spectralList[5].percent)
                    addresses?.let { viewModel.writePower(power, it) }
                }


            }
            // Channel 6 passes oldPercent as the reference value and true as the flag, unlike
            // channels 0 to 4, which pass percent and false.
            bd.imageAdd6 -> {
                if (!(bd.seekBar6.progress == 100 || spectralList.size != 7)) {
                    viewModel.verification(
                        6,
                        spectralList[6].oldPercent,
                        (spectralList[6].percent + 1).roundToInt(),
                        true,
                        spectralList
                    )
                }

            }
            bd.imageReduce0 -> {
                if (!(bd.seekBar0.progress == 0 || spectralList.size != 7)) {
                    viewModel.verification(
                        0,
                        spectralList[0].percent,
                        (spectralList[0].percent - 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageReduce1 -> {
                if (!(bd.seekBar1.progress == 0 || spectralList.size != 7)) {
                    viewModel.verification(
                        1,
                        spectralList[1].percent,
                        (spectralList[1].percent - 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageReduce2 -> {
                if (!(bd.seekBar2.progress == 0 || spectralList.size != 7)) {
                    viewModel.verification(
                        2,
                        spectralList[2].percent,
                        (spectralList[2].percent - 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageReduce3 -> {
                if (!(bd.seekBar3.progress == 0 || spectralList.size != 7)) {
                    viewModel.verification(
                        3,
                        spectralList[3].percent,
                        (spectralList[3].percent - 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            bd.imageReduce4 -> {
                if (!(bd.seekBar4.progress == 0 || spectralList.size != 7)) {
                    viewModel.verification(
                        4,
                        spectralList[4].percent,
                        (spectralList[4].percent - 1).roundToInt(),
                        false,
                        spectralList
                    )
                }
            }
            // Mirror of imageAdd5: steps down by one with a floor of 0 and writes the fan string
            // directly.
            bd.imageReduce5 -> {
                if (!(bd.seekBar5.progress == 0 || spectralList.size != 7)) {
                    if (bd.seekBar5.progress >= 1) bd.seekBar5.progress -= 1
                    bd.textP5.text = "${bd.seekBar5.progress}%"
                    spectralList[5].percent = bd.seekBar5.progress.toDouble()
                    val power = StringTwoTools.getFanString(spectralList[5].percent)
                    addresses?.let { viewModel.writePower(power, it) }
                }

            }
            // Like imageAdd6, this passes oldPercent and true regardless of type.
            bd.imageReduce6 -> {
                if (!(bd.seekBar6.progress == 0 || spectralList.size != 7)) {
                    viewModel.verification(
                        6,
                        spectralList[6].oldPercent,
                        (spectralList[6].percent - 1).roundToInt(),
                        true,
                        spectralList
                    )
                }

            }
            bd.viewTitle.imageBack -> finish()
            // An input popup renames the mode. An empty or null entry only shows a toast;
            // otherwise the title and modeSetting are updated and then persisted.
            bd.viewTitle.imageEdit -> {
                XPopup.Builder(this)
                    .asInputConfirm(
                        getString(R.string.tip),
                        getString(R.string.enter_name),
                        null,
                        null,
                        {
                            if (it.isNullOrEmpty()) {
                                showToast(getString(R.string.name_empty))
                            } else {
                                modeSetting.name = it
                                bd.viewTitle.textTitle.text = it
                                viewModel.updateModeSetting(modeSetting)
                            }

                        },
                        null,
                        R.layout.dialog_input_layout
                    )
                    .show()
            }
            // Passes false as the reset flag, marks toSet on the application object, and replaces
            // its shared spectralList with this screen's rows before finishing, so they are
            // available after the activity closes.
            bd.btnSave -> {
                viewModel.resetSpectralSetting(spectralList, type, false, id!!)
                showToast(getString(R.string.saved_successfully))
                myApp.toSet = true
                myApp.spectralList.clear()
                myApp.spectralList.addAll(spectralList)
                finish()
            }
            // isFirst is set before the reset call so the first observer accepts the next
            // seven-row emission. The screen stays open and shows the same saved toast as Save.
            bd.btnReset -> {
                isFirst = true
                viewModel.resetSpectralSetting(spectralList, type, true, id!!)
                showToast(getString(R.string.saved_successfully))
            }
        }
    }

    /**
     * Only user drags count, so the progress set in setData and by the channel 5 buttons (fromUser
     * false) does not loop back into verification. Bars 0 to 5 are ignored until seven rows are
     * loaded; bar 6 passes through and is checked below.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser || (spectralList.size < 7 && seekBar != bd.seekBar6)) return

        when (seekBar) {
            // Unlike the buttons, drags hand the raw bar progress to verification as the target,
            // with no rounding step.
            bd.seekBar0 -> viewModel.verification(
                0,
                spectralList[0].percent,
                seekBar.progress,
                false,
                spectralList
            )
            bd.seekBar1 -> viewModel.verification(
                1,
                spectralList[1].percent,
                seekBar.progress,
                false,
                spectralList
            )
            bd.seekBar2 ->
                viewModel.verification(
                    2,
                    spectralList[2].percent,
                    seekBar.progress,
                    false,
                    spectralList
                )
            bd.seekBar3 -> viewModel.verification(
                3,
                spectralList[3].percent,
                seekBar.progress,
                false,
                spectralList
            )
            bd.seekBar4 -> viewModel.verification(
                4,
                spectralList[4].percent,
                seekBar.progress,
                false,
                spectralList
            )
            // Same direct path as the channel 5 buttons, with the value taken from the drag
            // position.
            bd.seekBar5 -> {
                bd.textP5.text = "${seekBar.progress}%"
                spectralList[5].percent = seekBar.progress.toDouble()

                val power = StringTwoTools.getFanString(spectralList[5].percent)
                addresses?.let { viewModel.writePower(power, it) }
            }
            // Channel 6 drags pass type < 2 as the flag, whereas the channel 6 buttons always pass
            // true. Without exactly seven rows, a toast is shown instead of a verification call.
            bd.seekBar6 -> {
                if (spectralList.size == 7) {
                    viewModel.verification(
                        6,
                        spectralList[6].oldPercent,
                        seekBar.progress,
                        type < 2,
                        spectralList
                    )
                } else {
                    showToast("${spectralList.size}12")
                }

            }
        }

    }

    /**
     * No tracking start or stop handling; all work happens in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }


}
