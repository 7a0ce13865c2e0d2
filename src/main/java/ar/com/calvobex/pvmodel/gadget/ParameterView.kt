/*
 * Shows a ParameterData's four values as labelled text in a two-column grid, with pressures on the
 * first row and volumes on the second. refreshView does nothing until both parameterData and
 * fragment are set. It then posts the text updates to the fragment's activity UI thread, so
 * callers on other threads can use it. Missing values show as a dash.
 */
package ar.com.calvobex.pvmodel.gadget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

class ParameterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        GridLayout(context, attrs, defStyleAttr) {

    var parameterData: ParameterData? = null
    private val psTextView: TextView
    private val pdTextView: TextView
    private val vfdTextView: TextView
    private val vfsTextView: TextView
    var fragment: Fragment? = null

    init {
        // Initialize the TextViews
        psTextView = createTextView(context, "P.S.: - mmHg")
        pdTextView = createTextView(context, "P.D.: - mmHg")
        vfdTextView = createTextView(context, "V.F.D.: - mL")
        vfsTextView = createTextView(context, "V.F.S.: - mL")

        // Set the GridLayout specific settings
        alignmentMode = ALIGN_BOUNDS
        isRowOrderPreserved = false
        layoutDirection = LAYOUT_DIRECTION_LTR
        // With two columns, the four views fill a 2x2 grid in the order they are added: P.S. and
        // P.D., then V.F.D. and V.F.S.
        columnCount = 2

        // Set the layout parameters for each TextView
        val rowParam = GridLayout.spec(UNDEFINED, 1, 1f)
        val columnParam = GridLayout.spec(UNDEFINED, 1, 1f)

        // Add the TextViews to the GridLayout
        addView(psTextView, GridLayout.LayoutParams(rowParam, columnParam))
        addView(pdTextView, GridLayout.LayoutParams(rowParam, columnParam))
        addView(vfdTextView, GridLayout.LayoutParams(rowParam, columnParam))
        addView(vfsTextView, GridLayout.LayoutParams(rowParam, columnParam))

    }

    private fun createTextView(context: Context, text: String): TextView {
        return TextView(context).apply {
            this.text = text
            // These params are replaced by the GridLayout.LayoutParams that addView supplies.
            layoutParams = ViewGroup.LayoutParams(0, 20)
            gravity = Gravity.CENTER
            textSize = 20f
            setTextColor(Color.BLACK)
        }
    }

    fun refreshView() {
        val pData = parameterData
        val targetFragment = fragment
        // If the fragment has no activity, the update is skipped silently.
        if (pData != null && targetFragment != null)
            targetFragment.activity?.runOnUiThread{
                psTextView.text = getValueString("P.S.: ", pData.sistolicPressure, "mmHg")
                pdTextView.text = getValueString("P.D.: ", pData.diastolicPressure, "mmHg")
                vfdTextView.text = getValueString("V.F.D.: ", pData.endDiastoleVolume, "mL")
                vfsTextView.text = getValueString("V.F.S.: ", pData.endSistolVolume, "mL")
            }
        }

    private fun getValueString(preString: String, value: Double?, postString: String) :String{
        // The format uses the default locale, so the decimal separator can be a comma. For
        // example, 72.46 becomes "P.S.: 72.5mmHg", with no space before the unit, unlike the
        // initial text.
        val valueString = if (value != null) {
            "%.1f".format(value)
        } else {
            "-"
        }
        return "$preString$valueString$postString"
    }

}
