/*
 * Lets the user edit the six spectral channel percentages of one mode, chosen by the intent's
 * "id". Stored SpectralSetting rows arrive from RoomViewNineModel LiveData and are drawn into six
 * parallel rows, each with a name, plus and minus icons, a percent label and a seek bar. Each user
 * press or drag goes through viewModel.verification. Its results come back on
 * verificationLiveData, which overwrites spectralList, redraws the rows, and writes a power string
 * to the device addresses only when that string has changed. Save and reset hand spectralList to
 * resetSpectralSetting, and a true value on connectLiveData closes the screen.
 */
package com.galrelin.weekaquas.new_.modelnine

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalleno.mybase.activity.BaseActivity
import com.lxj.xpopup.XPopup
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.ActivitySpectralSettingsNineBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.model.RoomViewNineModel
import com.galrelin.weekaquas.tools.StringNineTools
import kotlin.math.roundToInt

/**
 * 光谱设置
 */
class SpectralSettingsNineActivity : BaseActivity<ActivitySpectralSettingsNineBinding, RoomViewNineModel>(),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Read with !! in initData and onClick, so a launch without the "id" extra fails there;
     * startSpectralSettingsActivity always supplies it.
     */
    private val id by lazy { intent.getStringExtra("id") }

    private val name by lazy { intent.getStringExtra("name") }

    /**
     * Defaults to 0 and acts as a threshold: below 18 hides the rename icon and picks
     * slide_tips00, below 16 triggers the oldPercent fill, and the last bar's drag passes type <
     * 18 to verification.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    /**
     * The five row lists are parallel: index i in each belongs to channel i, and setData indexes
     * them by spectralList position, so spectralList can hold at most six entries.
     */
    private val textNames by lazy { arrayListOf<TextView>(
        bd.textName0,
        bd.textName1,
        bd.textName2,
        bd.textName3,
        bd.textName4,
        bd.textName5
    ) }

    private val imageAdd by lazy { arrayListOf<ImageView>(
        bd.imageAdd0,
        bd.imageAdd1,
        bd.imageAdd2,
        bd.imageAdd3,
        bd.imageAdd4,
        bd.imageAdd5
    ) }

    private val imageReduce by lazy { arrayListOf<ImageView>(
        bd.imageReduce0,
        bd.imageReduce1,
        bd.imageReduce2,
        bd.imageReduce3,
        bd.imageReduce4,
        bd.imageReduce5
    ) }

    private val textP by lazy { arrayListOf<TextView>(
        bd.textP0,
        bd.textP1,
        bd.textP2,
        bd.textP3,
        bd.textP4,
        bd.textP5
    ) }

    private val seekBar by lazy { arrayListOf<SeekBar>(
        bd.seekBar0,
        bd.seekBar1,
        bd.seekBar2,
        bd.seekBar3,
        bd.seekBar4,
        bd.seekBar5
    ) }

    /**
     * Nullable; when absent, power changes are never written out.
     */
    private val addresses by lazy { intent.getStringArrayListExtra("addresses") }

    /**
     * The working copy of the six channels: filled once by the first full emission, patched in
     * place by verification results, and handed to the view model for checks and saving.
     */
    private val spectralList = ArrayList<SpectralSetting>()

    //是否初始化数据
    private var isFirst = true

    /**
     * Last power string sent, so a repeated identical result is not written to the devices again.
     */
    private var mPower: String? = null

    /**
     * Mirrors the last channel's bar position after each redraw.
     */
    private var allPower = 0

    /**
     * Filled by the getModeSettingById observer and must be set before the rename dialog is
     * confirmed, or reading it throws.
     */
    private lateinit var modeSetting: ModeSetting

    override fun createViewModel(): RoomViewNineModel {
        return RoomViewNineModel(this)
    }

    override fun initData() {
        //初始化UI
        bd.viewTitle.textTitle.text = name
        bd.viewTitle.imageEdit.visibility = if (type < 18) View.GONE else View.VISIBLE
        // The back icon is hidden, so this screen is left through Save, through a connection
        // change or through the system back action.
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

        //处理数据
        viewModel.getSpectralSettingByKey(id!!)?.observe(this@SpectralSettingsNineActivity) {
            // Fewer than six stored rows means defaults must be created first; the list is taken
            // only from an emission with six or more rows.
            if (it.size < 6) {
                //添加数据
                viewModel.addSpectralSetting(id!!, type)
            } else {
                // Later emissions are ignored so live edits are not overwritten; btnReset sets
                // isFirst back to true to allow one reload.
                if (!isFirst) {
                    return@observe
                }
                spectralList.clear()
                spectralList.addAll(it)
                // For type below 16, addOldPercent is called once for each row whose oldPercent is
                // still 0.0, each time with the whole list.
                if (type < 16) {
                    spectralList.forEach { item ->
                        if (item.oldPercent == 0.0) {
                            viewModel.addOldPercent(spectralList, type)
                        }
                    }
                }
                setData()
                isFirst = false
            }
        }

        viewModel.getModeSettingById(id!!)?.observe(this@SpectralSettingsNineActivity) {
            modeSetting = it
        }

        viewModel.verificationLiveData()?.observe(this@SpectralSettingsNineActivity) {
            // spectralList must already hold as many entries as the result, because entries are
            // replaced by index and never appended.
            if (it.size >= 6) {
                for (index in it.indices) {
                    spectralList[index] = it[index]
                }
                if (spectralList.size >= 6) {
                    setData()
                    // Example: if two verification results yield the same power string one after
                    // another, only the first is written.
                    val power = StringNineTools.getPower(spectralList)
                    if (mPower != power) {
                        mPower = power
                        addresses?.let { list ->
                            viewModel.writePower(power, list)
                        }
                    }
                }
            }
        }

        //监听连接状态
        viewModel.connectLiveData()?.observe(this@SpectralSettingsNineActivity) {
            if (it) {
                finish()
            }
        }
    }

    /**
     * Redraws every channel row from spectralList and re-installs the touch locks, so it must run
     * after each list change.
     */
    private fun setData() {
        for (i in spectralList.indices) {
            textNames[i].text = StringNineTools.getSpectralName(this@SpectralSettingsNineActivity, i)
            // Only type 1 channels are adjustable; INVISIBLE rather than GONE keeps the row layout
            // aligned.
            imageAdd[i].visibility = if (spectralList[i].type == 1) View.VISIBLE else View.INVISIBLE
            imageReduce[i].visibility = if (spectralList[i].type == 1) View.VISIBLE else View.INVISIBLE
            textP[i].text = "${spectralList[i].percent.roundToInt()}%"
            seekBar[i].progress = spectralList[i].percent.roundToInt()
            //设置进度条
            val rect: Rect = seekBar[i].progressDrawable.bounds
            // The color field is used as a drawable resource id.
            seekBar[i].progressDrawable = ContextCompat.getDrawable(this@SpectralSettingsNineActivity, spectralList[i].color)
            seekBar[i].progressDrawable.bounds = rect
            //禁止滑动
            seekBar[i].setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN && spectralList[i].type == 0) {
                    if (type < 18) {
                        showToast(getString(R.string.slide_tips00))
                    } else {
                        showToast(getString(R.string.slide_tips01))
                    }

                }
                // Returning true consumes the touch, so every channel whose type is not 1 is
                // locked; only type 0 also shows a toast, and only on the initial press.
                spectralList[i].type != 1
            }
        }
        allPower = bd.seekBar5.progress
    }

    /**
     * Plus and minus step the stored double percent by one and round it, for example 42.6 plus one
     * gives 44; each side stops at the bar's 100 or 0 and needs all six channels loaded.
     */
    override fun onClick(v: View) {
        when (v) {
            bd.imageAdd0 -> {
                if (bd.seekBar0.progress == 100 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(0, spectralList[0].percent, (spectralList[0].percent + 1).roundToInt(), false, spectralList)
            }
            bd.imageAdd1 -> {
                if (bd.seekBar1.progress == 100 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(1, spectralList[1].percent, (spectralList[1].percent + 1).roundToInt(), false, spectralList)
            }
            bd.imageAdd2 -> {
                if (bd.seekBar2.progress == 100 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(2, spectralList[2].percent, (spectralList[2].percent + 1).roundToInt(), false, spectralList)
            }
            bd.imageAdd3 -> {
                if (bd.seekBar3.progress == 100 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(3, spectralList[3].percent, (spectralList[3].percent + 1).roundToInt(), false, spectralList)
            }
            bd.imageAdd4 -> {
                if (bd.seekBar4.progress == 100 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(4, spectralList[4].percent, (spectralList[4].percent + 1).roundToInt(), false, spectralList)
            }
            bd.imageAdd5 -> {
                if (bd.seekBar5.progress == 100 || spectralList.size != 6) {
                    return
                }
                // The last channel differs from the others: it passes oldPercent as the base value
                // and true as the flag.
                viewModel.verification(5, spectralList[5].oldPercent, (spectralList[5].percent + 1).roundToInt(), true, spectralList)
            }
            bd.imageReduce0 -> {
                if (bd.seekBar0.progress == 0 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(0, spectralList[0].percent, (spectralList[0].percent - 1).roundToInt(), false, spectralList)
            }
            bd.imageReduce1 -> {
                if (bd.seekBar1.progress == 0 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(1, spectralList[1].percent, (spectralList[1].percent - 1).roundToInt(), false, spectralList)
            }
            bd.imageReduce2 -> {
                if (bd.seekBar2.progress == 0 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(2, spectralList[2].percent, (spectralList[2].percent - 1).roundToInt(), false, spectralList)
            }
            bd.imageReduce3 -> {
                if (bd.seekBar3.progress == 0 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(3, spectralList[3].percent, (spectralList[3].percent - 1).roundToInt(), false, spectralList)
            }
            bd.imageReduce4 -> {
                if (bd.seekBar4.progress == 0 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(4, spectralList[4].percent, (spectralList[4].percent - 1).roundToInt(), false, spectralList)
            }
            bd.imageReduce5 -> {
                if (bd.seekBar5.progress == 0 || spectralList.size != 6) {
                    return
                }
                viewModel.verification(5, spectralList[5].oldPercent, (spectralList[5].percent - 1).roundToInt(), true, spectralList)
            }
            bd.viewTitle.imageBack -> {
                finish()
            }
            bd.viewTitle.imageEdit -> {
                XPopup.Builder(this)
                    .asInputConfirm(
                        getString(R.string.tip),
                        getString(R.string.enter_name),
                        null,
                        null,
                        {
                            // A null or empty name only shows a toast; nothing is saved.
                            if (it.isNullOrEmpty()) {
                                showToast(getString(R.string.name_empty))
                                return@asInputConfirm
                            }

                            // The title is updated locally at once, and the renamed ModeSetting is
                            // then persisted through the view model.
                            modeSetting.name = it
                            bd.viewTitle.textTitle.text = it
                            viewModel.updateModeSetting(modeSetting)
                        },
                        null,
                        R.layout.dialog_input_layout
                    )
                    .show()
            }
            // The toast and finish happen right after the call, without waiting for any result
            // from the view model.
            bd.btnSave -> {
                viewModel.resetSpectralSetting(spectralList, type, false, id!!)
                showToast(getString(R.string.saved_successfully))
                finish()
            }
            // isFirst is reset so that the next stored-list emission reloads spectralList and
            // redraws the rows.
            bd.btnReset -> {
                isFirst = true
                viewModel.resetSpectralSetting(spectralList, type, true, id!!)
                showToast(getString(R.string.saved_successfully))
            }
        }
    }

    /**
     * Program-set progress, such as setData's, returns early here, so redraws never feed back into
     * verification.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        // Channels 0 to 4 need the full list; the last bar goes on to its own branch, which
        // reports the list size when it is not six.
        if (spectralList.size != 6 && seekBar != bd.seekBar5) return
        when (seekBar) {
            bd.seekBar0 -> {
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
                if (spectralList.size == 6) {
                    // A drag passes type < 18 as the flag, while the plus and minus icons for this
                    // channel always pass true.
                    viewModel.verification(5, spectralList[5].oldPercent, seekBar.progress, type < 18, spectralList)
                } else {
                    showToast("${spectralList.size}10")
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) { }

    override fun onStopTrackingTouch(seekBar: SeekBar) { }

    override fun showEmptyView(isShow: Boolean) { }

    /**
     * Builds the intent with the four extras that the lazy fields read, using matching keys.
     */
    companion object {
        @JvmStatic
        fun startSpectralSettingsActivity(
            mContext: Context,
            id: String,
            addresses: ArrayList<String>,
            name: String,
            type: Int
        ) {
            val intent = Intent(mContext, SpectralSettingsNineActivity::class.java)
            intent.putExtra("id", id)
            intent.putStringArrayListExtra("addresses", addresses)
            intent.putExtra("name", name)
            intent.putExtra("type", type)
            mContext.startActivity(intent)
        }
    }
}
