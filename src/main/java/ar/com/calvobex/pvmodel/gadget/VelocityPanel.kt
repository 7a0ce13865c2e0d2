package ar.com.calvobex.pvmodel.gadget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import ar.com.calvobex.pvmodel.databinding.LayoutVerticalExtendseekbarBinding
import ar.com.calvobex.pvmodel.gui.PvViewModel
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class VelocityPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val binding = LayoutVerticalExtendseekbarBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    var viewModel: PvViewModel? = null

    /**
     * The seek bar position is 0-based; this exposes it as 1-based.
     */
    val progress: Int
        get() = binding.vertSeekBar.progress + 1



    init {
        orientation = VERTICAL
        layoutParams = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        // setup the slider bar
        binding.vertSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Position p shows "1/(p+1)" and sets a timer of 2*(p+1) ms, e.g. position 2 gives
                // "1/3" and 6 ms: each 2 ms model step then takes 6 ms, a third of the wall clock's
                // pace. This also runs for programmatic changes.
                binding.velocityLabel.text = String.format("1/%d", seekBar.progress + 1)
                viewModel?.setTimer(((seekBar.progress + 1) * 2).toDuration(DurationUnit.MILLISECONDS))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Only stores the view model. No timer is set until the bar next changes.
     */
    fun setFragment(viewModel: PvViewModel?) {
        this.viewModel = viewModel
    }

}
