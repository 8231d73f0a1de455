/*
 * Edits twelve spectral channel percentages for one stored mode, chosen by the "id" extra. Each
 * channel has a label, plus and minus buttons, a percent text and a seek bar, held in five
 * index-aligned lists. The activity first copies the stored settings from the view model into
 * spectralList, and only the first complete emission is used. Plus, minus and drag edits on most
 * channels go to viewModel.verification. The result comes back on verificationLiveData, which
 * overwrites spectralList, redraws and sends the power string to the addresses. Channel 10 is
 * written directly as a fan string, and save and reset persist through resetSpectralSetting.
 */
package com.galrelin.weekaquas.new_.modefive

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.dalleno.mybase.activity.BaseActivity
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.ActivitySpectralSettingsFiveBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.model.RoomViewFiveModel
import com.galrelin.weekaquas.tools.StringFiveTools
import kotlin.math.roundToInt

/**
 * The activity is its own click and seek-bar listener, so onClick and onProgressChanged find the
 * channel by comparing the incoming view with binding views.
 */
class SpectralSettingsFiveActivity : BaseActivity<ActivitySpectralSettingsFiveBinding, RoomViewFiveModel>(),
    View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {


    /**
     * Must be supplied by the caller: initData and both save paths dereference it with !!.
     */
    private val id: String? by lazy { intent.getStringExtra("id") }

    private val name: String? by lazy { intent.getStringExtra("name") }

    /**
     * Defaults to 0. Below 12 it hides the rename icon, seeds oldPercent, picks slide_tips00 and
     * makes channel 11 drags pass true; 12 or more does the opposite.
     */
    private val type: Int by lazy { intent.getIntExtra("type", 0) }

    /**
     * Position i in this and the four lists below belongs to spectralList entry i, and setData
     * indexes them all by list position.
     */
    private val textNames by lazy {
        arrayListOf(
            bd.textName0,
            bd.textName1,
            bd.textName2,
            bd.textName3,
            bd.textName4,
            bd.textName5,
            bd.textName6,
            bd.textName7,
            bd.textName8,
            bd.textName9,
            bd.textName10,
            bd.textName11
        )
    }
    /**
     * Plus buttons; in onClick each one steps its channel up by one percent.
     */
    private val imageAdd by lazy {
        arrayListOf(
            bd.imageAdd0,
            bd.imageAdd1,
            bd.imageAdd2,
            bd.imageAdd3,
            bd.imageAdd4,
            bd.imageAdd5,
            bd.imageAdd6,
            bd.imageAdd7,
            bd.imageAdd8,
            bd.imageAdd9,
            bd.imageAdd10,
            bd.imageAdd11
        )
    }
    /**
     * Minus buttons; in onClick each one steps its channel down by one percent.
     */
    private val imageReduce by lazy {
        arrayListOf(
            bd.imageReduce0,
            bd.imageReduce1,
            bd.imageReduce2,
            bd.imageReduce3,
            bd.imageReduce4,
            bd.imageReduce5,
            bd.imageReduce6,
            bd.imageReduce7,
            bd.imageReduce8,
            bd.imageReduce9,
            bd.imageReduce10,
            bd.imageReduce11
        )
    }
    /**
     * Percent labels, filled with the rounded percent followed by "%".
     */
    private val textP by lazy {
        arrayListOf(
            bd.textP0,
            bd.textP1,
            bd.textP2,
            bd.textP3,
            bd.textP4,
            bd.textP5,
            bd.textP6,
            bd.textP7,
            bd.textP8,
            bd.textP9,
            bd.textP10,
            bd.textP11
        )
    }
    /**
     * Seek bars; their progress is the rounded percent of the matching entry.
     */
    private val seekBar by lazy {
        arrayListOf(
            bd.seekBar0,
            bd.seekBar1,
            bd.seekBar2,
            bd.seekBar3,
            bd.seekBar4,
            bd.seekBar5,
            bd.seekBar6,
            bd.seekBar7,
            bd.seekBar8,
            bd.seekBar9,
            bd.seekBar10,
            bd.seekBar11
        )
    }
    /**
     * May be null; each writePower call is then skipped, and edits reach only the view model.
     */
    private val addresses: ArrayList<String>? by lazy { intent.getStringArrayListExtra("addresses") }

    /**
     * Working copy of the twelve channels, read by setData, the touch listeners and every handler.
     * Its own instance is passed to each view model call, so entries are replaced in place rather
     * than the list being rebuilt.
     */
    private val spectralList = ArrayList<SpectralSetting>()
    private lateinit var modeSetting: ModeSetting
    private var allPower = 0
    /**
     * The last power string sent to the device. It starts null, so the first verification result
     * is always written when addresses exist; identical later results are not re-sent.
     */
    private var mPower: String? = null

    /**
     * Lets the stored-settings observer load and draw only once; btnReset sets it back to true so
     * the next emission reloads.
     */
    private var isFirst = true
    override fun initData() {
        bd.viewTitle.textTitle.text = name
        // The rename icon appears only for type 12 and above; the back icon is hidden in every
        // case.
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
        // With fewer than twelve stored rows, nothing is drawn and addSpectralSetting is asked to
        // create this mode's settings for the given type.
        viewModel.getSpectralSettingByKey(id!!)?.observe(this) {
            if (it.size >= 12) {
                LogUtils.e("更新")
                // After the first load, later database emissions are ignored, so unsaved edits in
                // spectralList are not replaced by stored values.
                if (!isFirst) return@observe
                spectralList.clear()
                spectralList.addAll(it)
                if (type < 12) {
                    // addOldPercent runs once for each entry whose oldPercent is 0.0, with the
                    // whole list each time; three such entries mean three calls.
                    spectralList.forEach {
                        if (it.oldPercent == 0.0) {
                            viewModel.addOldPercent(spectralList, type)
                        }
                    }
                }
                setData()
                // Cleared only after setData, so a failed draw leaves the next emission free to
                // retry.
                isFirst = false
            } else {
                viewModel.addSpectralSetting(id!!, type)
            }
        }

        viewModel.getModeSettingById(id!!)?.observe(this) {
            // modeSetting is lateinit and set only here; opening the rename dialog before this
            // emission arrives would throw UninitializedPropertyAccessException.
            modeSetting = it
        }
        viewModel.verificationLiveData()?.observe(this) {
            if (it.size >= 12) {
                // Copies by index into the existing list. This keeps the instance held by the view
                // model, and it needs spectralList to be at least as long as the result.
                for (i in 0 until it.size) {
                    spectralList[i] = it[i]
                }
                if (spectralList.size >= 12) {
                    setData()
                    // Power is computed over all channels and sent only when it differs from
                    // mPower; for example, a drag that verifies to the same values writes nothing.
                    val power = StringFiveTools.getPower(spectralList)
                    if (mPower != power) {
                        mPower = power
                        addresses?.let { ad ->
                            viewModel.writePower(power, ad)
                        }
                    }
                }
            }
        }
        viewModel.connectLiveData()?.observe(this) {
            // A true connection state closes the screen; false is ignored.
            if (it) {
                finish()
            }
        }
    }

    /**
     * Redraws every row from spectralList; the progress set here is not fromUser, so it does not
     * re-enter verification.
     */
    private fun setData() {
        spectralList.forEachIndexed { index, spectralItem ->
            textNames[index].text = StringFiveTools.getSpectralName(this, index)
            // Plus and minus buttons show only for type 1 entries. INVISIBLE rather than GONE
            // keeps each row's layout the same.
            imageAdd[index].visibility = if (spectralItem.type == 1) View.VISIBLE else View.INVISIBLE
            imageReduce[index].visibility = if (spectralItem.type == 1) View.VISIBLE else View.INVISIBLE
            // roundToInt rounds half up, so a percent of 37.5 shows "38%" and sets progress 38.
            textP[index].text = "${spectralItem.percent.roundToInt()}%"
            seekBar[index].progress = spectralItem.percent.roundToInt()
            // A fresh drawable from getDrawable has empty bounds, so the old bounds are copied
            // over. Without them the recoloured bar would not paint until the next layout.
            val bounds = seekBar[index].progressDrawable.bounds
            // spectralItem.color is used as a drawable resource id, giving each channel its own
            // progress drawable.
            seekBar[index].progressDrawable = ContextCompat.getDrawable(this, spectralItem.color)
            seekBar[index].progressDrawable.bounds = bounds
            // Only channels of type 1 can be dragged; touching a locked one shows a hint
            seekBar[index].setOnTouchListener { v, event ->
                val b = if (event.action == MotionEvent.ACTION_DOWN && spectralList[index].type == 0) {
                    // The hint text depends on the screen type: slide_tips00 below 12,
                    // slide_tips01 otherwise. Both return true to consume the press.
                    if (type < 12) {
                        showToast(getString(R.string.slide_tips00))
                        true
                    } else {
                        showToast(getString(R.string.slide_tips01))
                        true
                    }
                } else {
                    // Reads spectralList at touch time, not the captured spectralItem, so a type
                    // changed by a later verification takes effect. Any type other than 1 consumes
                    // the event silently.
                    spectralList[index].type != 1
                }
                b
            }

        }

        // Records channel 11's progress after each redraw.
        allPower = bd.seekBar11.progress
    }

    override fun createViewModel(): RoomViewFiveModel {
        return RoomViewFiveModel(this)
    }

    /**
     * Intentionally empty: this screen has no empty state.
     */
    override fun showEmptyView(isShow: Boolean) {
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v) {
            bd.imageAdd0 -> {
                // A channel at 100, or a list that is not exactly twelve entries, ignores the
                // press. Otherwise the target is the stored percent plus one, rounded; for
                // example, 37.6 gives 39.
                if (bd.seekBar0.progress == 100 || spectralList.size != 12) return
                // The arguments are the channel index, its current percent as the baseline, the
                // integer target and false for the flag; the result arrives on
                // verificationLiveData.
                viewModel.verification(0, spectralList[0].percent, (spectralList[0].percent + 1).roundToInt(), false, spectralList)
            }

            bd.imageAdd1 -> {
                if (bd.seekBar1.progress == 100 || spectralList.size != 12) return
                viewModel.verification(1, spectralList[1].percent, (spectralList[1].percent + 1).roundToInt(), false, spectralList)
            }

            bd.imageAdd2 -> {
                if (bd.seekBar2.progress == 100 || spectralList.size != 12) return
                viewModel.verification(2, spectralList[2].percent, (spectralList[2].percent + 1).roundToInt(), false, spectralList)
            }

            bd.imageAdd3 -> {
                if (bd.seekBar3.progress == 100 || spectralList.size != 12) return
                viewModel.verification(3, spectralList[3].percent, (spectralList[3].percent + 1).roundToInt(), false, spectralList)
            }

            bd.imageAdd4 -> {
                if (bd.seekBar4.progress == 100 || spectralList.size != 12) return
                viewModel.verification(4, spectralList[4].percent, (spectralList[4].percent + 1).roundToInt(), false, spectralList)
            }

            bd.imageAdd5 -> {
                if (bd.seekBar5.progress == 100 || spectralList.size != 12) return
                viewModel.verification(5, spectralList[5].percent, (spectralList[5].percent + 1).roundToInt(), false, spectralList)
            }

            bd.imageAdd6 -> {
                if (bd.seekBar6.progress == 100 || spectralList.size != 12) return
                viewModel.verification(6, spectralList[6].percent, (spectralList[6].percent + 1).roundToInt(), false, spectralList)
            }

            bd.imageAdd7 -> {
                if (bd.seekBar7.progress == 100 || spectralList.size != 12) return
                viewModel.verification(7, spectralList[7].percent, (spectralList[7].percent + 1).roundToInt(), false, spectralList)
            }

            bd.imageAdd8 -> {
                if (bd.seekBar8.progress == 100 || spectralList.size != 12) return
                viewModel.verification(8, spectralList[8].percent, (spectralList[8].percent + 1).roundToInt(), false, spectralList)
            }

            bd.imageAdd9 -> {
                if (bd.seekBar9.progress == 100 || spectralList.size != 12) return
                viewModel.verification(9, spectralList[9].percent, (spectralList[9].percent + 1).roundToInt(), false, spectralList)
            }

            bd.imageAdd10 -> {
                if (bd.seekBar10.progress == 100 || spectralList.size != 12) return
                if (bd.seekBar10.progress <= 99) {
                    bd.seekBar10.progress = bd.seekBar10.progress + 1
                }
                bd.textP10.text = "${bd.seekBar10.progress}%"
                // Channel 10 skips verification: the value is stored, converted with getFanString
                // and written straight to the addresses. mPower is not updated here.
                spectralList[10].percent = bd.seekBar10.progress.toDouble()
                val fanString = StringFiveTools.getFanString(spectralList[10].percent)
                addresses?.let {
                    viewModel.writePower(fanString, it)
                }
            }

            bd.imageAdd11 -> {
                if (bd.seekBar11.progress == 100 || spectralList.size != 12) return
                // Channel 11 uses oldPercent as the baseline and always passes true, whereas its
                // drag in onProgressChanged passes type < 12.
                viewModel.verification(11, spectralList[11].oldPercent, (spectralList[11].percent + 1).roundToInt(), true, spectralList)
            }

            bd.imageReduce0 -> {
                // A channel at 0 ignores the press. Otherwise the target is the percent minus one,
                // rounded; for example, 37.4 gives 36.
                if (bd.seekBar0.progress == 0 || spectralList.size != 12) return
                viewModel.verification(0, spectralList[0].percent, (spectralList[0].percent - 1).roundToInt(), false, spectralList)
            }

            bd.imageReduce1 -> {
                if (bd.seekBar1.progress == 0 || spectralList.size != 12) return
                viewModel.verification(1, spectralList[1].percent, (spectralList[1].percent - 1).roundToInt(), false, spectralList)
            }

            bd.imageReduce2 -> {
                if (bd.seekBar2.progress == 0 || spectralList.size != 12) return
                viewModel.verification(2, spectralList[2].percent, (spectralList[2].percent - 1).roundToInt(), false, spectralList)
            }

            bd.imageReduce3 -> {
                if (bd.seekBar3.progress == 0 || spectralList.size != 12) return
                viewModel.verification(3, spectralList[3].percent, (spectralList[3].percent - 1).roundToInt(), false, spectralList)
            }

            bd.imageReduce4 -> {
                if (bd.seekBar4.progress == 0 || spectralList.size != 12) return
                viewModel.verification(4, spectralList[4].percent, (spectralList[4].percent - 1).roundToInt(), false, spectralList)
            }

            bd.imageReduce5 -> {
                if (bd.seekBar5.progress == 0 || spectralList.size != 12) return
                viewModel.verification(5, spectralList[5].percent, (spectralList[5].percent - 1).roundToInt(), false, spectralList)
            }

            bd.imageReduce6 -> {
                if (bd.seekBar6.progress == 0 || spectralList.size != 12) return
                viewModel.verification(6, spectralList[6].percent, (spectralList[6].percent - 1).roundToInt(), false, spectralList)
            }

            bd.imageReduce7 -> {
                if (bd.seekBar7.progress == 0 || spectralList.size != 12) return
                viewModel.verification(7, spectralList[7].percent, (spectralList[7].percent - 1).roundToInt(), false, spectralList)
            }

            bd.imageReduce8 -> {
                if (bd.seekBar8.progress == 0 || spectralList.size != 12) return
                viewModel.verification(8, spectralList[8].percent, (spectralList[8].percent - 1).roundToInt(), false, spectralList)
            }

            bd.imageReduce9 -> {
                if (bd.seekBar9.progress == 0 || spectralList.size != 12) return
                viewModel.verification(9, spectralList[9].percent, (spectralList[9].percent - 1).roundToInt(), false, spectralList)
            }

            bd.imageReduce10 -> {
                if (bd.seekBar10.progress == 0 || spectralList.size != 12) return
                if (bd.seekBar10.progress >= 1) {
                    bd.seekBar10.progress = bd.seekBar10.progress - 1
                }
                bd.textP10.text = "${bd.seekBar10.progress}%"
                // Mirrors the channel 10 plus branch: the new value is stored and written as a fan
                // string, and verification is bypassed.
                spectralList[10].percent = bd.seekBar10.progress.toDouble()
                val fanString = StringFiveTools.getFanString(spectralList[10].percent)
                addresses?.let {
                    viewModel.writePower(fanString, it)
                }
            }

            bd.imageReduce11 -> {
                if (bd.seekBar11.progress == 0 || spectralList.size != 12) return
                viewModel.verification(11, spectralList[11].oldPercent, (spectralList[11].percent - 1).roundToInt(), true, spectralList)
            }

            bd.viewTitle.imageBack -> {
                finish()
            }

            bd.viewTitle.imageEdit -> {
                // Rename dialog using dialog_input_layout. An empty or null name only shows a
                // toast; otherwise the title is changed on screen and the whole modeSetting is
                // saved.
                XPopup.Builder(this)
                    .asInputConfirm(getString(R.string.tip), getString(R.string.enter_name), null, null, { text ->
                        if (text.isNullOrEmpty()) {
                            showToast(getString(R.string.name_empty))
                            return@asInputConfirm
                        }
                        modeSetting.name = text
                        bd.viewTitle.textTitle.text = text

                        viewModel.updateModeSetting(modeSetting)
                    }, null, R.layout.dialog_input_layout)
                    .show()
            }

            bd.btnSave -> {
                // Persists with false as the third argument, then closes the screen after the
                // toast.
                viewModel.resetSpectralSetting(spectralList, type, false, id!!)
                showToast(getString(R.string.saved_successfully))
                finish()
            }

            bd.btnReset -> {
                // isFirst is reset before resetSpectralSetting, so whatever the reset stores is
                // reloaded into spectralList and redrawn while the screen stays open.
                isFirst = true
                viewModel.resetSpectralSetting(spectralList, type, true, id!!)
                showToast(getString(R.string.saved_successfully))
            }
        }

    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags count. Progress set by setData or by the channel 10 buttons returns
        // here, so redraws never trigger another verification.
        if (!fromUser) return
        // seekBar11 passes even when the list is incomplete, so it can reach its else branch
        // below.
        if (spectralList.size != 12 && seekBar != bd.seekBar11) return
        when (seekBar) {
            bd.seekBar0 -> {
                // A drag passes the bar's raw progress as the target, while the buttons step one
                // from the stored percent.
                viewModel.verification(0, spectralList[0].percent, seekBar.progress, false, spectralList)
            }

            bd.seekBar1 -> {

                viewModel.verification(1, spectralList[1].percent, seekBar.progress, false, spectralList)
            }

            bd.seekBar2 -> {

                viewModel.verification(2, spectralList[2].percent, seekBar.progress, false, spectralList)
            }

            bd.seekBar3 -> {

                viewModel.verification(3, spectralList[3].percent, seekBar.progress, false, spectralList)
            }

            bd.seekBar4 -> {

                viewModel.verification(4, spectralList[4].percent, seekBar.progress, false, spectralList)
            }

            bd.seekBar5 -> {

                viewModel.verification(5, spectralList[5].percent, seekBar.progress, false, spectralList)
            }

            bd.seekBar6 -> {

                viewModel.verification(6, spectralList[6].percent, seekBar.progress, false, spectralList)
            }

            bd.seekBar7 -> {

                viewModel.verification(7, spectralList[7].percent, seekBar.progress, false, spectralList)
            }

            bd.seekBar8 -> {

                viewModel.verification(8, spectralList[8].percent, seekBar.progress, false, spectralList)
            }

            bd.seekBar9 -> {

                viewModel.verification(9, spectralList[9].percent, seekBar.progress, false, spectralList)
            }

            bd.seekBar10 -> {

                // Dragging channel 10 updates its text and value and writes a fan string directly,
                // with no verification round trip.
                bd.textP10.text = "${seekBar.progress}%"
                spectralList[10].percent = seekBar.progress.toDouble()
                val fanString = StringFiveTools.getFanString(spectralList[10].percent)
                addresses?.let {
                    viewModel.writePower(fanString, it)
                }
            }

            bd.seekBar11 -> {

                if (spectralList.size == 12) {
                    // Channel 11's flag follows the screen type; for example, type 3 passes true
                    // and type 12 passes false.
                    viewModel.verification(11, spectralList[11].oldPercent, seekBar.progress, type < 12, spectralList)
                } else {
                    // Reached only with an incomplete list; shows the current size followed by 12,
                    // for example "012" when the list is empty.
                    showToast("${spectralList.size}12")
                }

            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }


    companion object {
        @JvmStatic
        fun startSpectralSettingsFiveActivity(mContext: Context, id: String, addresses: ArrayList<String>, name: String, type: Int) {
            Intent(mContext, SpectralSettingsFiveActivity::class.java).apply {
                putExtra("id", id)
                putStringArrayListExtra("addresses", addresses)
                putExtra("name", name)
                putExtra("type", type)
            }.run {
                // No FLAG_ACTIVITY_NEW_TASK is added, so mContext is expected to be an Activity
                // context.
                mContext.startActivity(this)
            }
        }

    }
}
