/*
 * Wraps an inflated title and seek bar and exposes an absolute range minProgress..maxProgress on
 * top of the bar's zero-based scale. The bar position is the value minus minProgress, and its max
 * is maxProgress minus minProgress. The three property setters call each other so that min stays
 * at or below max and progress stays between them. User moves come back through progress and go
 * out through onProcessChanged.
 */
package ar.com.calvobex.pvmodel.gadget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import ar.com.calvobex.pvmodel.databinding.LayoutHorizontalExtendseekbarBinding
import kotlin.math.max
import kotlin.math.min

class HorizontalExtendSeekBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LinearLayoutCompat(context!!, attrs) {

    private val binding = LayoutHorizontalExtendseekbarBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        binding.horizontalSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Reports programmatic changes too; only the user's moves set progress. With
            // minProgress 10, bar position 5 reports 15.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) this@HorizontalExtendSeekBar.progress = progress + minProgress
                // Report the absolute value (seek bar position offset by the minimum)
                onProcessChanged?.invoke(progress + minProgress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    fun setTitle(title: String?) {
        binding.horizontalSeekbarTitle.text = title
        binding.horizontalSeekbarTitle.textSize = 20f
    }

    /**
     * Setting max below the current min first drags min down to it, then pulls progress into
     * range. For example, min 0, max 100, progress 80 and a new max of 60 gives progress 60 and a
     * bar max of 60.
     */
    var maxProgress: Int = 0
        set(newMaxProgress){
            if (newMaxProgress < minProgress) minProgress = newMaxProgress
            field = newMaxProgress
            progress = min(progress, newMaxProgress)
            // Expresamente se toma el rango absoluto (max - min)
            binding.horizontalSeekbar.max = maxProgress-minProgress
        }

    var minProgress: Int = 0
        set(newMinProgress){
            if (newMinProgress > maxProgress) maxProgress = newMinProgress
            // The old value is read before min changes so it can be raised to the new floor. For
            // example, min 0, max 100, progress 30 and a new min of 50 gives bar max 50, progress
            // 50 and bar position 0. The bar max is set before progress so the new position fits
            // it.
            val oldProgress = progress
            field = newMinProgress
            binding.horizontalSeekbar.max = maxProgress - minProgress
            progress = max(newMinProgress, oldProgress)
        }

    var progress = 0
        set(newProgress){
            // The stored value is clamped to minProgress..maxProgress.
            field = if (newProgress < minProgress) minProgress
                    else if (newProgress > maxProgress) maxProgress
                    else newProgress
            binding.horizontalSeekbar.progress = newProgress - minProgress
        }

    /**
     * Receives the absolute value on each bar change. When it is null, nothing is notified.
     */
    var onProcessChanged: ((progress: Int) -> Unit)? = null

}
