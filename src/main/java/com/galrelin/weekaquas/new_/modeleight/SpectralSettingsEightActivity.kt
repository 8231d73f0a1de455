/*
 * Edits three spectral channel percentages for one mode, loaded by id through the view model's
 * LiveData. Plus and minus clicks and bar drags all go to viewModel.verification. Its LiveData
 * result is copied back into spectralList and redrawn by setData. When StringSixTools.getPower
 * gives a new string, that string is written to the passed addresses. isFirst lets the settings
 * query fill the list only once, so its later emissions don't overwrite edits in progress, and
 * reset clears it again.
 */
package com.galrelin.weekaquas.new_.modeleight

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalleno.mybase.activity.BaseActivity
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.ActivitySpectralSettingsEightBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.model.RoomViewEightModel
import com.galrelin.weekaquas.tools.StringSixTools
import kotlin.math.roundToInt

class SpectralSettingsEightActivity : BaseActivity<ActivitySpectralSettingsEightBinding, RoomViewEightModel>(),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    companion object{
        @JvmStatic
        fun startSpectralSettingsActivity(
            mContext: Context,
            id:String,
            addresses: ArrayList<String>,
            name: String,
            type:Int
        ) {
            // The extra keys set here must match the ones the lazy properties below read back from
            // the intent.
            val intent = Intent(mContext, SpectralSettingsEightActivity::class.java)
            intent.putExtra("id",id)
            intent.putStringArrayListExtra("addresses",addresses)
            intent.putExtra("name",name)
            intent.putExtra("type",type)
            mContext.startActivity(intent)
        }
    }

    private val id:String? by lazy { intent.getStringExtra("id") }
    private val name:String? by lazy { intent.getStringExtra("name") }
    /**
     * Defaults to 0 when absent. Values below 3 hide the rename icon, trigger addOldPercent on
     * load and choose which slide tip is shown.
     */
    private val type:Int by lazy { intent.getIntExtra("type",0) }

    /**
     * These five lists run in parallel and are indexed by channel position 0 to 2; the views named
     * with 7 form the third channel, index 2. setData indexes them by spectralList position, so
     * the list may hold at most three entries.
     */
    private val textNames:ArrayList<TextView> by lazy { arrayListOf(bd.textName0,bd.textName1,bd.textName7) }
    private val imageAdd:ArrayList<ImageView> by lazy { arrayListOf(bd.imageAdd0,bd.imageAdd1,bd.imageAdd7) }
    private val imageReduce:ArrayList<ImageView> by lazy { arrayListOf(bd.imageReduce0,bd.imageReduce1,bd.imageReduce7) }
    private val textP:ArrayList<TextView> by lazy { arrayListOf(bd.textP0,bd.textP1,bd.textP7) }
    private val seekBar:ArrayList<SeekBar> by lazy { arrayListOf(bd.seekBar0,bd.seekBar1,bd.seekBar7) }
    private lateinit var modeSetting:ModeSetting
    private val addresses:ArrayList<String>? by lazy { intent.getStringArrayListExtra("addresses") }
    /**
     * Working copy of the channels that the verification observer overwrites entry by entry.
     */
    private val spectralList = ArrayList<SpectralSetting>()
    private var isFirst = true
    private var allPower = 0
    /**
     * Last power string written; it starts null so the first verified result is always sent.
     */
    private var mPower:String?=null


    override fun initData() {
        bd.viewTitle.textTitle.setText(name)
        bd.viewTitle.imageEdit.setVisibility(if (type < 3) View.GONE else View.VISIBLE)
        bd.viewTitle.imageBack.setVisibility(View.GONE)
        bd.viewTitle.imageEdit.setOnClickListener(this)
        bd.btnSave.setOnClickListener(this)
        bd.btnReset.setOnClickListener(this)
        imageReduce.forEach { it.setOnClickListener(this) }
        imageAdd.forEach { it.setOnClickListener(this) }
        seekBar.forEach { it.setOnSeekBarChangeListener(this) }

        viewModel.getSpectralSettingByKey(id!!)?.observe(
            this@SpectralSettingsEightActivity
        ) {
            // With fewer than three rows, the view model is asked to add settings for this id and
            // type instead of drawing anything.
            if (it.size >= 3) {
                if (!isFirst) return@observe
                spectralList.clear()
                spectralList.addAll(it)
                if (type < 3) {
                    // addOldPercent gets the whole list and is called once for each item whose
                    // oldPercent is still 0.0.
                    spectralList.forEach { item ->
                        if (item.oldPercent == 0.0) {
                            viewModel.addOldPercent(spectralList, type)
                        }
                    }
                }
                setData()
                isFirst = false
            } else {
                viewModel.addSpectralSetting(id!!, type)
            }
        }

        viewModel.getModeSettingById(id!!)?.observe(this@SpectralSettingsEightActivity){
            modeSetting = it
        }

        viewModel.verificationLiveData()?.observe(
            this@SpectralSettingsEightActivity
        ) {
            // Results with fewer than two entries are ignored; the others replace spectralList
            // entries by position.
            if (it.size < 2) return@observe
            for (i in 0 until it.size) spectralList[i] = it[i]
            if (spectralList.size < 2) return@observe
            setData()
            val power = StringSixTools.getPower(spectralList)
            // If a change leaves the power string unchanged, nothing is sent to the devices.
            if (mPower != power) {
                mPower = power
                if (addresses != null) viewModel.writePower(power, addresses!!)
            }
        }
        viewModel.connectLiveData()?.observe(
            this@SpectralSettingsEightActivity
        ) {
            // A true value closes the screen.
            if (it) finish()
        }

    }

    private fun setData() {
        for (i1 in 0 until spectralList.size) {
            textNames[i1].text = StringSixTools.getSpectralName(this, i1)
            // Only type-1 channels show the step buttons; INVISIBLE keeps their layout space so
            // rows stay aligned.
            imageAdd[i1].visibility = if (spectralList[i1].type == 1) View.VISIBLE else View.INVISIBLE
            imageReduce[i1].visibility = if (spectralList[i1].type == 1) View.VISIBLE else View.INVISIBLE
            textP[i1].text = spectralList[i1].percent.roundToInt().toString() + "%"
            seekBar[i1].progress = spectralList[i1].percent.roundToInt()
            // Setting a new progress drawable drops the old bounds, so they are saved and restored
            // to keep the bar drawn at its current size.
            val bounds = seekBar[i1].progressDrawable.bounds
            seekBar[i1].progressDrawable = ContextCompat.getDrawable(this, spectralList[i1].color)
            seekBar[i1].progressDrawable.bounds = bounds
            // Only channels of type 1 can be dragged; touches on the others are consumed
            seekBar[i1].setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (spectralList[i1].type == 0) {
                        if (type < 3) {
                            showToast(getString(R.string.slide_tips00))
                        } else {
                            showToast(getString(R.string.slide_tips01))
                        }
                    }
                }
                // Returning true consumes the touch so the SeekBar never moves for non-type-1
                // channels.
                spectralList[i1].type != 1
            }

        }
        // Holds the third bar's progress as of the last redraw.
        allPower = bd.seekBar7.progress
    }

    override fun createViewModel()= RoomViewEightModel(this)

    override fun onClick(v: View?) {
        if (v == bd.imageAdd0) {
            // A bar at 100 is already at the top, and one at 0 is at the bottom. Both act as the
            // step limits.
            if (bd.seekBar0.progress == 100) return
            if (spectralList.size != 3) return
            // The target is the current percent plus one, rounded: 42.6 gives 43.6, then 44. The
            // first two channels pass percent as the reference with flag false.
            viewModel.verification(0, spectralList[0].percent, (spectralList[0].percent + 1).roundToInt(), false, spectralList)
        }else if (v == bd.imageAdd1) {
            if (bd.seekBar1.progress == 100) return
            if (spectralList.size != 3) return
            viewModel.verification(1, spectralList[1].percent, (spectralList[1].percent + 1).roundToInt(), false, spectralList)
        }else if (v == bd.imageAdd7) {
            if (bd.seekBar7.progress == 100) return
            if (spectralList.size != 3) return
            // The third channel passes oldPercent as its reference and flag true, unlike the first
            // two channels.
            viewModel.verification(2, spectralList[2].oldPercent, (spectralList[2].percent + 1).roundToInt(), true, spectralList)
        }else if (v == bd.imageReduce0) {
            if (bd.seekBar0.progress == 0) return
            if (spectralList.size != 3) return
            viewModel.verification(0, spectralList[0].percent, (spectralList[0].percent - 1).roundToInt(), false, spectralList)
        }else if (v == bd.imageReduce1) {
            if (bd.seekBar1.progress == 0) return
            if (spectralList.size != 3) return
            viewModel.verification(1, spectralList[1].percent, (spectralList[1].percent - 1).roundToInt(), false, spectralList)
        }else if (v == bd.imageReduce7) {
            if (bd.seekBar7.progress == 0) return
            if (spectralList.size != 3) return
            viewModel.verification(2, spectralList[2].oldPercent, (spectralList[2].percent - 1).roundToInt(), true, spectralList)
        }else if (v == bd.viewTitle.imageBack) {
            finish()
        }else if (v == bd.viewTitle.imageEdit) {
            // modeSetting is lateinit and must already have come from the mode-setting observer
            // before a name is confirmed; an empty name only shows a toast.
            XPopup.Builder(this)
                .asInputConfirm(getString(R.string.tip),getString(R.string.enter_name),
                    null,
                    null, { text ->
                        if (text.isNullOrEmpty()) {
                            showToast(getString(R.string.name_empty))
                            return@asInputConfirm
                        }
                        modeSetting.name = text
                        bd.viewTitle.textTitle.setText(text)
                        viewModel.updateModeSetting(modeSetting)
                    },
                    null,
                    R.layout.dialog_input_layout)
                .show()
        }else if (v == bd.btnSave) {

            // Persists the current list with flag false, then closes the screen.
            viewModel.resetSpectralSetting(spectralList, type,false,id!!)
            showToast(getString(R.string.saved_successfully))
            finish()

        }else if (v == bd.btnReset) {
            // isFirst is cleared before the reset so that the next emission of the settings query
            // reloads the list and redraws it.
            isFirst = true
            viewModel.resetSpectralSetting(spectralList, type,true,id!!)
            showToast(getString(R.string.saved_successfully))
        }
    }

    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        // Ignores programmatic changes, such as setData setting progress, so redrawing doesn't
        // trigger another verification.
        if (!fromUser) return
        if (bar == bd.seekBar0) {
            if (spectralList.size != 3) return
            viewModel.verification(0, spectralList[0].percent, bar.progress, false, spectralList)
        }else if (bar == bd.seekBar1) {
            if (spectralList.size != 3) return
            viewModel.verification(1, spectralList[1].percent, bar.progress, false, spectralList)
        }else if (bar == bd.seekBar7) {
            if (spectralList.size != 3) return
            // For the third bar, the flag is type < 3 here, while its step buttons always pass
            // true.
            viewModel.verification(2, spectralList[2].oldPercent, bar.progress, type < 3, spectralList)
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar?) {
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
    }

    override fun showEmptyView(isShow: Boolean) {
    }

}
