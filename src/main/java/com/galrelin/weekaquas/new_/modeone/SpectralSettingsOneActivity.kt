/*
 * Lets the user edit six spectral channel percentages for the mode whose id arrives in the
 * launching intent. The activity observes the view model's stored settings and fills six rows,
 * each with a name, a percent label, a slider and +/- buttons. Most edits go to
 * viewModel.verification, and the verified list comes back through verificationLiveData, which
 * redraws the rows and sends a power string to the addresses when it has changed. Channel 4 is
 * handled on the screen itself: its slider and buttons write a fan string straight away. Save
 * stores the list and copies it into MyApp, while reset stores defaults and re-arms the first
 * load.
 */
package com.galrelin.weekaquas.new_.modeone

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
import com.galrelin.weekaquas.base.MyApp
import com.galrelin.weekaquas.databinding.ActivitySpectralSettingsOneBinding
import com.galrelin.weekaquas.entity.ModeSetting
import com.galrelin.weekaquas.entity.SpectralSetting
import com.galrelin.weekaquas.model.RoomViewOneModel
import com.galrelin.weekaquas.tools.StringOneTools
import kotlin.math.roundToInt

class SpectralSettingsOneActivity : BaseActivity<ActivitySpectralSettingsOneBinding, RoomViewOneModel>(),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    /**
     * Read with !! throughout, so the launching intent must carry it;
     * startSpectralSettingsActivity always puts one.
     */
    private val id:String? by lazy {
        intent.getStringExtra("id")
    }

    private val name:String? by lazy {
        intent.getStringExtra("name")
    }

    /**
     * Defaults to 0 when absent. Below 5 it hides the rename icon and picks slide_tips00; below 6
     * it fills oldPercent on first load and sets the last flag of channel 5's slider.
     */
    private val type:Int by lazy {
        intent.getIntExtra("type",0)
    }

    /**
     * These view lists are indexed by channel position 0 to 5, matching spectralList order;
     * setData walks spectralList's indices into them.
     */
    private val textNames:ArrayList<TextView> by lazy {
        arrayListOf(bd.textName0,bd.textName1,bd.textName2,bd.textName3,bd.textName4,bd.textName5)
    }

    private val imageAdd:ArrayList<ImageView> by lazy {
        arrayListOf(bd.imageAdd0,bd.imageAdd1,bd.imageAdd2,bd.imageAdd3,bd.imageAdd4,bd.imageAdd5)
    }

    private val imageReduce:ArrayList<ImageView> by lazy {
        arrayListOf(bd.imageReduce0,bd.imageReduce1,bd.imageReduce2,bd.imageReduce3,bd.imageReduce4,bd.imageReduce5)
    }

    private val textP:ArrayList<TextView> by lazy {
        arrayListOf(bd.textP0,bd.textP1,bd.textP2,bd.textP3,bd.textP4,bd.textP5)
    }

    private val seekBar:ArrayList<SeekBar> by lazy {
        arrayListOf(bd.seekBar0,bd.seekBar1,bd.seekBar2,bd.seekBar3,bd.seekBar4,bd.seekBar5)
    }

    /**
     * When this is null, nothing is written to devices, because every writePower call sits inside
     * addresses?.let.
     */
    private val addresses: ArrayList<String>? by lazy {
        intent.getStringArrayListExtra("addresses")
    }

    private  val voltage:String? by lazy {
        intent.getStringExtra("Voltage")
    }

    /**
     * Working copy shown on screen: replaced wholesale on first load, updated entry by entry from
     * verification results, and changed in place for channel 4.
     */
    private val spectralList = ArrayList<SpectralSetting>()

    /**
     * Assigned only by the getModeSettingById observer; renaming before that observer has fired
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var modeSetting: ModeSetting


    /**
     * Lets the settings observer fill the list just once, so later emissions don't overwrite edits
     * in progress; reset sets it back to true.
     */
    private var isFirst = true

    override fun initData() {

        // Handed to the view model before any verification or write call can happen.
        viewModel.voltage = voltage

        bd.viewTitle.textTitle.text = name
        bd.viewTitle.imageEdit.visibility = if (type<5 )View.GONE else View.VISIBLE
        bd.viewTitle.imageBack.visibility = View.GONE
        bd.viewTitle.imageEdit.setOnClickListener(this)
        bd.btnSave.setOnClickListener(this)
        bd.btnReset.setOnClickListener(this)

        imageReduce.forEach { it.setOnClickListener(this) }
        imageAdd.forEach { it.setOnClickListener(this) }
        seekBar.forEach { it.setOnSeekBarChangeListener(this) }

        // With fewer than six entries the screen isn't drawn; instead addSpectralSetting is asked
        // to create settings for this id and type.
        viewModel.getSpectralSettingByKey(id!!)?.observe(this){
            if (it.size>=6){
                if (!isFirst)return@observe
                spectralList.clear()
                spectralList.addAll(it)
                // For type below 6, each entry whose oldPercent is still 0.0 triggers
                // addOldPercent on the whole list.
                if (type<6){
                    spectralList.forEach { dsl->
                        if (dsl.oldPercent == 0.0)viewModel.addOldPercent(spectralList,type)
                    }
                }
                setData()

                isFirst = false
            }else{
                viewModel.addSpectralSetting(id!!,type)
            }
        }

        viewModel.getModeSettingById(id!!)?.observe(this){
            modeSetting = it
        }


        // Each verified list replaces spectralList entry by entry and redraws. The power string is
        // sent only when it differs from mPower, so an identical result isn't resent.
        viewModel.verificationLiveData()?.observe(this){
            if (it.size >= 6){
                for (i in it.indices){
                    spectralList[i] = it[i]
                }
                if (spectralList.size >= 6){
                    setData()
                    val mData = StringOneTools.getPower(spectralList)
                    if (mPower != mData){
                        mPower = mData
                        addresses?.let { list->
                            viewModel.writePower(mData, list)
                        }
                    }
                }
            }
        }


        // A true value from the connection LiveData closes this screen.
        viewModel.connectLiveData()?.observe(this){bool->
            if (bool){
                finish()
            }
        }
    }

    /**
     * Rewrites every row from spectralList. Only entries of type 1 show the +/- buttons, and
     * percents are rounded for display, so 42.6 shows as "43%".
     */
    private fun setData(){

        for (i in spectralList.indices){
            textNames[i].text = StringOneTools.getSpectralName(this, i)

            imageAdd[i].visibility = if (spectralList[i].type == 1) View.VISIBLE else View.INVISIBLE

            imageReduce[i].visibility = if (spectralList[i].type == 1) View.VISIBLE else View.INVISIBLE

            textP[i].text = "${spectralList[i].percent.roundToInt()}%"

            seekBar[i].progress = spectralList[i].percent.roundToInt()

            // The bounds are kept because swapping in the channel's colour drawable would
            // otherwise leave the new drawable without the slider's layout bounds.
            val bounds = seekBar[i].progressDrawable.bounds

            seekBar[i].progressDrawable = ContextCompat.getDrawable(this,spectralList[i].color)

            seekBar[i].progressDrawable.bounds = bounds

            // Only adjustable channels (type 1) let the touch through to the slider
            seekBar[i].setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    // On a press on a type 0 channel a tip toast is shown, and true is returned so
                    // the slider ignores the touch.
                    MotionEvent.ACTION_DOWN -> {

                        if (spectralList[i].type == 0) {
                            if (type<5){
                                showToast(this.getString(R.string.slide_tips00))
                            }else showToast(this.getString(R.string.slide_tips01))
                            return@setOnTouchListener spectralList[i].type != 1
                        }
                    }
                }

                // Any other event is consumed unless the channel is type 1, so types other than 0
                // and 1 also block the slider but show no tip.
                spectralList[i].type != 1
            }
        }

        // Records channel 2's slider position after each redraw.
        allPower = bd.seekBar2.progress
    }


    override fun createViewModel(): RoomViewOneModel {
        return RoomViewOneModel(this)
    }


    /**
     * Last power string sent. It starts null, so the first verified result is always written.
     */
    private  var mPower:String? = null

    /**
     * Buttons for channels 0 to 3 and 5 don't change the list here; they ask verification for the
     * rounded target. For example, percent 42.6 plus 1 gives 43.6, which rounds to 44. Each guard
     * stops at 100 or 0, or when the list isn't exactly six long.
     */
    override fun onClick(v: View) {
        when(v){
            bd.imageAdd0->{
                if (bd.seekBar0.progress==100 || spectralList.size != 6)return
                viewModel.verification(0,spectralList[0].percent,(spectralList[0].percent+1).roundToInt(),false,spectralList)

            }
            bd.imageAdd1->{
                if  (bd.seekBar1.progress==100 || spectralList.size != 6)return
                viewModel.verification(1,spectralList[1].percent,(spectralList[1].percent+1).roundToInt(),false,spectralList)
            }
            bd.imageAdd2->{
                if  (bd.seekBar2.progress==100 || spectralList.size != 6)return
                viewModel.verification(2,spectralList[2].percent,(spectralList[2].percent+1).roundToInt(),false,spectralList)
            }
            bd.imageAdd3->{
                if (bd.seekBar3.progress==100 || spectralList.size != 6)return
                viewModel.verification(3,spectralList[3].percent,(spectralList[3].percent+1).roundToInt(),false,spectralList)
            }
            bd.imageAdd4->{
                if (bd.seekBar4.progress==100 || spectralList.size != 6)return
                // Channel 4 is changed locally. A progress of 57 becomes 58, the label reads
                // "58%", percent becomes 58.0, and the fan string is written to all addresses.
                if (bd.seekBar4.progress<=99)bd.seekBar4.progress=bd.seekBar4.progress+1
                bd.textP4.text = "${bd.seekBar4.progress}%"
                spectralList[4].percent = bd.seekBar4.progress.toDouble()
                val mData = StringOneTools.getFanString(spectralList[4].percent)
                addresses?.let {list->
                    viewModel.writePower(mData, list)
                }
            }
            bd.imageAdd5->{
                if (bd.seekBar5.progress==100 || spectralList.size != 6)return
                // Unlike the other channels, channel 5 passes oldPercent as its base and true as
                // the last flag.
                viewModel.verification(5,spectralList[5].oldPercent,(spectralList[5].percent+1).roundToInt(),true,spectralList)
            }
            bd.imageReduce0->{
                if (bd.seekBar0.progress==0 || spectralList.size != 6)return
                viewModel.verification(0,spectralList[0].percent,(spectralList[0].percent-1).roundToInt(),false,spectralList)
            }
            bd.imageReduce1->{
                if (bd.seekBar1.progress==0 || spectralList.size != 6)return
                viewModel.verification(1,spectralList[1].percent,(spectralList[1].percent-1).roundToInt(),false,spectralList)
            }
            bd.imageReduce2->{
                if (bd.seekBar2.progress==0 || spectralList.size != 6)return
                viewModel.verification(2,spectralList[2].percent,(spectralList[2].percent-1).roundToInt(),false,spectralList)
            }
            bd.imageReduce3->{
                if (bd.seekBar3.progress==0 || spectralList.size != 6)return
                viewModel.verification(3,spectralList[3].percent,(spectralList[3].percent-1).roundToInt(),false,spectralList)
            }
            bd.imageReduce4->{
                if (bd.seekBar4.progress==0 || spectralList.size != 6)return
                if (bd.seekBar4.progress>=1)bd.seekBar4.progress=bd.seekBar4.progress-1
                bd.textP4.text = "${bd.seekBar4.progress}%"
                spectralList[4].percent = bd.seekBar4.progress.toDouble()
                val mData = StringOneTools.getFanString(spectralList[4].percent)
                addresses?.let {list->
                    viewModel.writePower(mData, list)
                }

            }
            bd.imageReduce5->{
                if (bd.seekBar5.progress==0 || spectralList.size != 6)return
                viewModel.verification(5,spectralList[5].oldPercent,(spectralList[5].percent-1).roundToInt(),true,spectralList)
            }
            bd.viewTitle.imageBack -> finish()
            // Rename dialog: empty input only shows a toast. Otherwise the title is updated and
            // the mode setting is stored through updateModeSetting.
            bd.viewTitle.imageEdit -> {
                XPopup.Builder(this).asInputConfirm(
                    this.getString(R.string.tip),
                    this.getString(R.string.enter_name),
                    null, null,
                    {
                        if (it.isNullOrEmpty()){
                            showToast(this.getString(R.string.name_empty))
                        }else{
                            modeSetting.name = it
                            bd.viewTitle.textTitle.text = it
                            viewModel.updateModeSetting(modeSetting)
                        }
                    },null, R.layout.dialog_input_layout).show()
            }
            bd.btnSave -> {
                // Stores the list with the false flag, then copies it into MyApp with toSet
                // raised, so the shared state holds the saved values after this screen finishes.
                viewModel.resetSpectralSetting(spectralList, type = type,false, id!!)
                showToast(this.getString(R.string.saved_successfully))
                val myApp = application as MyApp
                myApp.toSet = true
                myApp.spectralList.clear()
                myApp.spectralList.addAll(spectralList)


                finish()
            }

            bd.btnReset -> {
                // isFirst is re-armed before the reset so the next settings emission can fill and
                // redraw the list again.
                isFirst = true
                viewModel.resetSpectralSetting(spectralList, type = type,true, id!!)
                showToast(this.getString(R.string.saved_successfully))
            }

        }
    }

    /**
     * Changes not made by the user, such as the progress set in setData, are ignored, so a redraw
     * doesn't start another verification.
     */
    override fun onProgressChanged(seekBar: SeekBar, bar: Int, fromUser: Boolean) {
        if (!fromUser)return
        when(seekBar){
            bd.seekBar0->{
                if (spectralList.size == 6)viewModel.verification(0,spectralList[0].percent,seekBar.progress,false,spectralList)
            }
            bd.seekBar1->{
                if (spectralList.size == 6)viewModel.verification(1,spectralList[1].percent,seekBar.progress,false,spectralList)
            }
            bd.seekBar2->{
                if (spectralList.size == 6)viewModel.verification(2,spectralList[2].percent,seekBar.progress,false,spectralList)
            }
            bd.seekBar3->{
                if (spectralList.size == 6)viewModel.verification(3,spectralList[3].percent,seekBar.progress,false,spectralList)
            }
            bd.seekBar4->{
                if (spectralList.size != 6) return
                bd.textP4.text = "${seekBar.progress}%"
                spectralList[4].percent = seekBar.progress.toDouble()

                val mData = StringOneTools.getFanString(spectralList[4].percent)
                addresses?.let {list->
                    viewModel.writePower(mData, list)
                }
            }
            bd.seekBar5->{
                if (spectralList.size == 6){
                    // Here the last flag is type<6, while channel 5's buttons always pass true.
                    viewModel.verification(5,spectralList[5].oldPercent,seekBar.progress,type<6,spectralList)
                    return
                }
                showToast("${spectralList.size}12")
            }

        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    override fun showEmptyView(isShow: Boolean) {

    }

    private  var allPower =0


    /**
     * Puts the extras under the same keys the lazy properties read, including the capitalised
     * "Voltage".
     */
    companion object{
        @JvmStatic
        fun startSpectralSettingsActivity(mContext: Context, id:String, addresses: ArrayList<String>, name:String, type:Int, voltage:String) {
            val intent = Intent(mContext, SpectralSettingsOneActivity::class.java)
            intent.putExtra("id", id)
            intent.putStringArrayListExtra("addresses",addresses)
            intent.putExtra("name",name)
            intent.putExtra("type",type)
            intent.putExtra("Voltage",voltage)
            mContext.startActivity(intent)
        }
    }
}
