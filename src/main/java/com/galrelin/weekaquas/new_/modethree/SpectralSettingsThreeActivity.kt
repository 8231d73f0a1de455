/*
 * Lets the user view and adjust the eight percentage channels of one stored spectral setting, and
 * sends the resulting power to a set of device addresses. Launch goes through the companion
 * starter, which packs the record id, addresses, display name and type into the intent. initData
 * then subscribes to several view-model LiveData streams. The first database emission fills
 * spectralList and draws it through setData. Each later validated list from verificationLiveData
 * overwrites spectralList in place, redraws it, and writes the power string when it has changed.
 * Button taps and user seek-bar drags never edit spectralList directly; they pass the index,
 * current value and target value to viewModel.verification and wait for its result to flow back.
 */
package com.galrelin.weekaquas.new_.modethree

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.dalleno.mybase.activity.BaseActivity
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.ActivitySpectralSettingsThreeBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.model.RoomViewThreeModel
import com.galrelin.weekaquas.tools.StringThreeTools
import kotlin.math.roundToInt

/**
 * Implements both the click and seek-bar listener interfaces, so a single onClick and a single
 * onProgressChanged dispatch for all eight channel rows by comparing the source view against the
 * binding.
 */
class SpectralSettingsThreeActivity :
    BaseActivity<ActivitySpectralSettingsThreeBinding, RoomViewThreeModel>(),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    companion object {
        @JvmStatic
        fun startSpectralSettingsActivity(
            mContext: Context,
            id: String,
            addresses: java.util.ArrayList<String>,
            name: String,
            type: Int
        ) {
            // The extra keys set here must match the ones read by the lazy id, addresses, name and
            // type properties below.
            val intent = Intent(mContext, SpectralSettingsThreeActivity::class.java)
            intent.putExtra("id", id)
            intent.putStringArrayListExtra("addresses", addresses)
            intent.putExtra("name", name)
            intent.putExtra("type", type)
            mContext.startActivity(intent)
        }
    }

    /**
     * Set from the channel 7 slider at the end of each setData pass.
     */
    private var allPower: Int = 0
    /**
     * Last power string sent to the devices. It starts null, so the first validated list always
     * triggers a write; later lists only write when getPower returns a different string.
     */
    private var mPower: String? = null
    /**
     * Assigned only by the getModeSettingById observer. The title edit dialog reads it, so it must
     * have arrived before a rename is confirmed.
     */
    private lateinit var modeSetting: ModeSetting
    /**
     * Read from the intent on first access; initData force-unwraps it, so launching without an
     * "id" extra throws there.
     */
    private val id by lazy { intent.getStringExtra("id") }
    private val name by lazy { intent.getStringExtra("name") }
    /**
     * Defaults to 0 when missing, which counts as below 18 in every type comparison: the rename
     * icon stays hidden and old percentages get filled in.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    /**
     * Position i in this list and in the four view lists below belongs to channel i. setData
     * indexes all five by spectralList position, so spectralList must not hold more than eight
     * entries when drawn.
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
        )
    }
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
        )
    }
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
        )
    }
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
        )
    }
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
        )
    }
    private val addresses by lazy { intent.getStringArrayListExtra("addresses") }
    /**
     * Working copy of the channels shown on screen; the first settings observer fills it, and the
     * verification observer replaces entries by index.
     */
    private val spectralList = ArrayList<SpectralSetting>()
    /**
     * Gates the settings observer so that only the first list with eight or more entries, after
     * start or after Reset, is copied in; later database emissions would otherwise overwrite
     * validated edits.
     */
    private var isFirst = true

    override fun showEmptyView(isShow: Boolean) {
    }

    override fun initData() {
        bd.viewTitle.textTitle.text = name
        bd.viewTitle.imageEdit.visibility = if (type < 18) View.GONE else View.VISIBLE
        bd.viewTitle.imageBack.visibility = View.GONE
        bd.viewTitle.imageEdit.setOnClickListener(this)
        bd.btnSave.setOnClickListener(this)
        bd.btnReset.setOnClickListener(this)
        for (i in imageReduce){
            i.setOnClickListener(this)
        }
        for (i in imageAdd){
            i.setOnClickListener(this)
        }
        for (i in seekBar){
            i.setOnSeekBarChangeListener(this)
        }

        // Fewer than eight rows means the setting does not exist yet, so addSpectralSetting is
        // asked to create it, and this observer runs again when the rows appear.
        viewModel.getSpectralSettingByKey(id!!)?.observe(this, Observer<List<SpectralSetting>> {
            if (it.size >= 8) {
                if (isFirst) {
                    spectralList.clear()
                    spectralList.addAll(it)

                    // Fill in missing old percentages
                    if(type<18){
                        // addOldPercent receives the whole list and is called once per entry whose
                        // oldPercent is exactly 0.0, so three such entries mean three calls.
                        for (i in spectralList){
                            if(i.oldPercent==0.0){
                                viewModel.addOldPercent(spectralList,type)
                            }
                        }
                    }

                    // Drawing from this observer happens only on the first pass; afterwards the
                    // screen is redrawn from verificationLiveData.
                    setData()
                    isFirst = false
                }
            } else {
                viewModel.addSpectralSetting(id!!, type)
            }

        })
        viewModel.getModeSettingById(id!!)?.observe(this, Observer<ModeSetting> {
            this.modeSetting = it
        })

        // Receives the list accepted by viewModel.verification after a tap or drag. Entries are
        // copied by position rather than replacing the list object, so spectralList stays the same
        // instance passed to later verification calls.
        viewModel.verificationLiveData()?.observe(this, Observer<List<SpectralSetting>> {
            if(it.size>=8){

                        for(i in 0 until it.size){
                            spectralList[i] = it[i]
                        }
                        if (spectralList.size >= 8) {
                            setData()
                            // Writing only on change avoids resending the same power to every
                            // address each time the list is redrawn with identical values.
                            val power=StringThreeTools.getPower(spectralList)
                            if(mPower!=power){
                                mPower=power
                                addresses?.let {
                                    viewModel.writePower(power,it)
                                }

                            }
                        }


            }
        })

        // A true value from connectLiveData closes the screen.
        viewModel.connectLiveData()?.observe(this, Observer<Boolean> {
            if (it) {
                finish()
            }
        })
    }

    /**
     * Rebuilds every row from spectralList: label, button visibility, rounded percent, slider
     * position and slider colour. For example, a percent of 37.5 shows as 38% and sets progress
     * 38.
     */
    private fun setData() {
        spectralList.forEachIndexed { index, spectralSetting ->
            textNames[index].text = StringThreeTools.getSpectralName(this, index)
            imageAdd[index].visibility =
                if (spectralSetting.type == 1) View.VISIBLE else View.INVISIBLE
            imageReduce[index].visibility =
                if (spectralSetting.type == 1) View.VISIBLE else View.INVISIBLE
            textP[index].text = "${spectralList[index].percent.roundToInt()}%"
            seekBar[index].progress = spectralList[index].percent.roundToInt()
            // The current progress drawable bounds are saved and copied onto the replacement
            // colour drawable, so the bar keeps its drawn size when its colour changes.
            val progressDrawable = seekBar[index].progressDrawable.bounds
            seekBar[index].progressDrawable =
                ContextCompat.getDrawable(this, spectralList[index].color)
            seekBar[index].progressDrawable.bounds = progressDrawable
            // A new listener is registered on each setData call, replacing the previous one.
            // Channel types other than 1 return true, so the SeekBar never sees the touch and
            // cannot move. A type 0 channel also shows a hint whose text depends on whether type
            // is below 18.
            seekBar[index].setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (spectralList[index].type == 0) {
                        if (type < 18) {
                            showToast(getString(R.string.slide_tips00))
                        } else {
                            showToast(getString(R.string.slide_tips01))
                        }
                    }
                }
                // Consume the touch for channels that cannot be adjusted
                return@setOnTouchListener spectralList[index].type != 1
            }
        }
        allPower = bd.seekBar7.progress
    }

    override fun createViewModel(): RoomViewThreeModel {
        return RoomViewThreeModel(this)
    }

    /**
     * Each add branch asks verification for the current percent plus one, rounded: 42.6 gives
     * 43.6, which rounds to 44. Each reduce branch asks for minus one: 10.4 gives 9.4, which
     * rounds to 9. The guards stop at the slider ends, 100 and 0, and skip the call until all
     * eight channels are loaded.
     */
    override fun onClick(v: View) {
        when (v) {
            bd.imageAdd0 -> {
                if (bd.seekBar0.progress == 100 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(0, spectralList[0].percent,
                    (spectralList[0].percent+1).roundToInt() , false, spectralList)
            }
            bd.imageAdd1 -> {
                if (bd.seekBar1.progress == 100 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(1, spectralList[1].percent,
                    (spectralList[1].percent+1).roundToInt() , false, spectralList)
            }
            bd.imageAdd2 -> {
                if (bd.seekBar2.progress == 100 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(2, spectralList[2].percent,
                    (spectralList[2].percent+1).roundToInt() , false, spectralList)
            }
            bd.imageAdd3 -> {
                if (bd.seekBar3.progress == 100 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(3, spectralList[3].percent,
                    (spectralList[3].percent+1).roundToInt() , false, spectralList)
            }
            bd.imageAdd4 -> {
                if (bd.seekBar4.progress == 100 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(4, spectralList[4].percent,
                    (spectralList[4].percent+1).roundToInt() , false, spectralList)
            }
            bd.imageAdd5 -> {
                if (bd.seekBar5.progress == 100 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(5, spectralList[5].percent,
                    (spectralList[5].percent+1).roundToInt() , false, spectralList)
            }
            bd.imageAdd6 -> {
                if (bd.seekBar6.progress == 100 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(6, spectralList[6].percent,
                    (spectralList[6].percent+1).roundToInt() , false, spectralList)
            }
            bd.imageAdd7 -> {
                if (bd.seekBar7.progress == 100 || spectralList.size != 8) {
                    return
                }
                // Channel 7 differs from the others: it passes oldPercent as the current value and
                // true as the fourth argument.
                viewModel.verification(7,
                    spectralList[7].oldPercent,
                    (spectralList[7].percent+1).roundToInt(),
                    true, spectralList)
            }
            bd.imageReduce0 -> {
                if (bd.seekBar0.progress == 0 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(0, spectralList[0].percent, (spectralList[0].percent-1).roundToInt(), false, spectralList)
            }
            bd.imageReduce1 -> {
                if (bd.seekBar1.progress == 0 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(1, spectralList[1].percent, (spectralList[1].percent-1).roundToInt(), false, spectralList)
            }
            bd.imageReduce2 -> {
                if (bd.seekBar2.progress == 0 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(2, spectralList[2].percent, (spectralList[2].percent-1).roundToInt(), false, spectralList)
            }
            bd.imageReduce3 -> {
                if (bd.seekBar3.progress == 0 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(3, spectralList[3].percent,(spectralList[3].percent-1).roundToInt(), false, spectralList)
            }
            bd.imageReduce4 -> {
                if (bd.seekBar4.progress == 0 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(4, spectralList[4].percent, (spectralList[4].percent-1).roundToInt(), false, spectralList)
            }
            bd.imageReduce5 -> {
                if (bd.seekBar5.progress == 0 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(5, spectralList[5].percent, (spectralList[5].percent-1).roundToInt(), false, spectralList)
            }
            bd.imageReduce6 -> {
                if (bd.seekBar6.progress == 0 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(6, spectralList[6].percent, (spectralList[6].percent-1).roundToInt(), false, spectralList)
            }
            bd.imageReduce7 -> {
                if (bd.seekBar7.progress == 0 || spectralList.size != 8) {
                    return
                }
                viewModel.verification(7,
                    spectralList[7].oldPercent,
                    (spectralList[7].percent-1).roundToInt(),
                    true, spectralList)
            }
            //返回
            bd.viewTitle.imageBack -> finish()
            //编辑文字
            bd.viewTitle.imageEdit -> {
                // An empty or null name is rejected with a toast. Otherwise the new name goes to
                // the title and is saved through updateModeSetting on the modeSetting loaded in
                // initData.
                XPopup.Builder(this)
                    .asInputConfirm(
                        getString(R.string.tip), getString(R.string.enter_name), null, null,
                        { p ->
                            if (p.isNullOrEmpty()) {
                                showToast(getString(R.string.name_empty))
                                return@asInputConfirm
                            }
                            modeSetting.name = p
                            bd.viewTitle.textTitle.text = p
                            viewModel.updateModeSetting(modeSetting)

                        }, null, R.layout.dialog_input_layout
                    )
                    .show()

            }
            //保存
            bd.btnSave -> {
                // Saves with false as the third argument and closes the screen as soon as the call
                // returns.
                viewModel.resetSpectralSetting(spectralList, type, false, id!!)
                showToast(getString(R.string.saved_successfully))
                finish()
            }
            //重置
            bd.btnReset -> {
                // Set before the reset so the next settings emission is copied into spectralList
                // and redrawn, just as on first load.
                isFirst=true
                viewModel.resetSpectralSetting(spectralList, type, true, id!!)
                showToast(getString(R.string.saved_successfully))
            }
        }
    }

    /**
     * fromUser is false when setData assigns progress, so redraws do not feed back into
     * verification. For channels 0 to 6 the size check is part of this guard; seekBar7 passes the
     * guard and checks the size itself.
     */
    override fun onProgressChanged(p0: SeekBar, p1: Int, fromUser: Boolean) {
        if(!fromUser || (p0 != bd.seekBar7 && spectralList.size != 8)){
            return
        }
        when (p0) {
            bd.seekBar0 -> {
                viewModel.verification(0,spectralList[0].percent,p0.progress,false, spectralList)
            }
            bd.seekBar1 -> {
                viewModel.verification(1,spectralList[1].percent,p0.progress,false, spectralList)
            }
            bd.seekBar2 -> {
                viewModel.verification(2,spectralList[2].percent,p0.progress,false, spectralList)
            }
            bd.seekBar3 -> {
                viewModel.verification(3,spectralList[3].percent,p0.progress,false, spectralList)
            }
            bd.seekBar4 -> {
                viewModel.verification(4,spectralList[4].percent,p0.progress,false, spectralList)
            }
            bd.seekBar5 -> {
                viewModel.verification(5,spectralList[5].percent,p0.progress,false, spectralList)
            }
            bd.seekBar6 -> {
                viewModel.verification(6,spectralList[6].percent,p0.progress,false, spectralList)
            }
            bd.seekBar7 -> {
                if(spectralList.size==8){
                    // The channel 7 buttons always pass true, but the slider passes true only when
                    // type is below 18.
                    viewModel.verification(7,spectralList[7].oldPercent,p0.progress,type<18, spectralList)
                }else{
                    // Shown when the channel 7 slider moves before exactly eight entries are
                    // loaded; no verification happens in that case.
                    showToast("${spectralList.size}12")
                }

            }
        }
    }

    /**
     * Start and stop of a drag need no handling, because every progress step is already sent to
     * verification in onProgressChanged.
     */
    override fun onStartTrackingTouch(p0: SeekBar?) {
    }

    override fun onStopTrackingTouch(p0: SeekBar) {
    }
}
