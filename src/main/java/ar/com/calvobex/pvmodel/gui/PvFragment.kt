/*
 * Builds a screen that plots a stream of heart states in four graphs, shows one of them at a time
 * beside a speed panel, and drives the view model from three seek bars. Each graph has its own
 * collector on the view model's heartStateFlow, which turns every state into that graph's data
 * type. Tab selection moves a graph into the layout through switchGraphView, and realGraphView
 * tracks which graph is attached. The graph fields are set in onCreateView, and the tab listener
 * and collectors assume that has run.
 */
package ar.com.calvobex.pvmodel.gui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ar.com.calvobex.pvmodel.R
import ar.com.calvobex.pvmodel.ext.PointF
import ar.com.calvobex.pvmodel.gadget.HorizontalExtendSeekBar
import ar.com.calvobex.pvmodel.gadget.ParameterData
import ar.com.calvobex.pvmodel.gadget.VelocityPanel
import ar.com.calvobex.pvmodel.grapher.grapherview.GraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.LoopPVGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.PressureVsTimeGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.TensionGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.VolumeVsTimeGraphView
import ar.com.calvobex.pvmodel.gui.data.LoopPVData
import ar.com.calvobex.pvmodel.gui.data.PressureVsTimeData
import ar.com.calvobex.pvmodel.gui.data.TensionCurveData
import ar.com.calvobex.pvmodel.gui.data.VolumeVsTimeData
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PvFragment @Inject constructor(): Hilt_PvFragment() {

    /**
     * Null until onCreateView creates them; the collectors reach them with ?. and the tab listener
     * with !!.
     */
    var loopView: LoopPVGraphView? = null
    var volumenView: VolumeVsTimeGraphView? = null
    var pressureView: PressureVsTimeGraphView? = null
    var tensionView: TensionGraphView? = null
    /**
     * The graph currently inside the layout; switchGraphView removes the graph by this reference,
     * so it must always match what was last added.
     */
    var realGraphView: GraphView? = null

    private var timer = Timer()

    /**
     * viewModels() scopes the view model to this fragment, so it outlives each recreated view.
     */
    val viewModel: PvViewModel by viewModels()
    var parameterData = ParameterData()

    /**
     * A fresh ParameterData replaces the previous one on every attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parameterData = ParameterData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the container attaches the returned view itself.
        val view = inflater.inflate(R.layout.activity_model, container, false)

        val graphLayout = view.findViewById<LinearLayout>(R.id.graph)
        val graphSelector = view.findViewById<TabLayout>(R.id.graphSelector)

        loopView = LoopPVGraphView(this.requireContext())
        volumenView = VolumeVsTimeGraphView(this.requireContext())
        pressureView = PressureVsTimeGraphView(this.requireContext())
        tensionView = TensionGraphView(this.requireContext())

        graphLayout.apply {
            addView(loopView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // The loop graph is the first graph shown, matching tab 0, so the first switch removes it.
        realGraphView = loopView
        // The speed panel stays first in the row, left of whichever graph is shown.
        graphLayout.addView(VelocityPanel(requireContext()).also { it.setFragment(viewModel) }, 0)

        //Seccion de SEEKBARs
        // Pre carga (entre 14 y 30)
        val preCargaTitle = resources.getString(R.string.precarga)
        // The bar spans 14 to 30 and its value is multiplied by 227 before reaching the view
        // model: the default 22 sends 4994, and the range sends 3178 to 6810.
        val preCargaSeekBar  = view.findViewById<HorizontalExtendSeekBar>(R.id.preCargaSeekbar)
        with (preCargaSeekBar){
            this.setTitle(preCargaTitle)
            this.minProgress = 14
            this.maxProgress = 30
            progress = 22
            onProcessChanged = {viewModel.setVeinCavityVolume(it * 227)}
        }

        // Post carga (entre 200 y 1200)
        val postCargaTitle = resources.getString(R.string.poscarga)
        val postCargaSeekBar  = view.findViewById<HorizontalExtendSeekBar>(R.id.postCargaSeekbar)
        with (postCargaSeekBar){
            this.setTitle(postCargaTitle)
            minProgress = 200
            maxProgress = 1200
            progress = 700
            // Progress goes to the view model unscaled, between 200 and 1200.
            onProcessChanged = {viewModel.setArteryResistance(it)}
        }

        // Contractibilidad (entre 200 y 1400)
        val contractilidadTitle = resources.getString(R.string.contractilidad)
        val contractilidadSeekBar  = view.findViewById<HorizontalExtendSeekBar>(R.id.contractibilidadSeekbar)
        with (contractilidadSeekBar){
            setTitle(contractilidadTitle)
            minProgress = 200
            maxProgress = 1400
            progress = 800
            // Progress goes to the view model unscaled, between 200 and 1400.
            onProcessChanged = {viewModel.setLeftVentricleContr(it)}
        }

        // Tab positions 0 to 3 map to the loop, volume, pressure and tension graphs in that order;
        // any other position changes nothing.
        graphSelector.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{

            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        // The !! holds because all four graphs were created above, before the
                        // listener could run.
                        switchGraphView(loopView!!)
                    }
                    1-> {
                        switchGraphView(volumenView!!)
                    }
                    2-> {
                        switchGraphView(pressureView!!)
                    }
                    3-> {
                        switchGraphView(tensionView!!)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // All four collectors feed their graph even while it is detached, so a graph picked later
        // already holds the points gathered meanwhile. They end with this view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each state becomes two volume-pressure points: one for the left ventricle and one
            // for the left atrium.
            viewModel.heartStateFlow
                .map { state ->
                    LoopPVData(
                        PointF(state.leftVentricleVolume, state.leftVentriclePressure),
                        PointF(state.leftAtriumVolume, state.leftAtriumPressure))
                }.collect { data->
                    loopView?.apply {
                        addPointsData(data)
                        // postInvalidate only schedules a redraw on the UI thread, so the graph
                        // repaints after the new point is added.
                        postInvalidate()
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The x-axis is the state's time in milliseconds as a Double, shared by the ventricle,
            // aorta and atrium pressure series.
            viewModel.heartStateFlow
                .map { state->
                    PressureVsTimeData(
                        PointF(state.time.toDouble(DurationUnit.MILLISECONDS), state.leftVentriclePressure),
                        PointF(state.time.toDouble(DurationUnit.MILLISECONDS), state.aortaPressure),
                        PointF(state.time.toDouble(DurationUnit.MILLISECONDS), state.leftAtriumPressure))
                }.collect {data->
                    pressureView?.apply {
                        addPointsData(data)
                        postInvalidate()
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.heartStateFlow
                .map { state->
                    VolumeVsTimeData(
                        PointF(state.time.toDouble(DurationUnit.MILLISECONDS), state.leftVentricleVolume),
                        PointF(state.time.toDouble(DurationUnit.MILLISECONDS), state.leftAtriumVolume))
                }.collect {data->
                    volumenView?.apply {
                        addPointsData(data)
                        postInvalidate()
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the other graphs, each state carries whole atrium and ventricle tension
            // curves, and every (x, y) pair becomes a point.
            viewModel.heartStateFlow
                .map { state->
                    TensionCurveData(
                        state.tensionCurves.leftAtriumTensionCurve.map{ (x,y)-> PointF(x, y)},
                        state.tensionCurves.leftVentricleTensionCurve.map{ (x, y)-> PointF(x, y)})
                }.collect { data->
                    tensionView?.apply {
                        addPointsData(data)
                        postInvalidate()
                    }
                }
        }

        return view
    }

    /**
     * Forwards the period to the view model unchanged.
     */
    fun setTimer(period: Duration) {
        viewModel.setTimer(period)
    }

    private fun switchGraphView(newView: GraphView) {
        // The layout is found through the activity's view hierarchy rather than this fragment's
        // view, so the fragment's view must already be attached there.
        val graphLayout = requireActivity().findViewById<LinearLayout>(R.id.graph)
        graphLayout.apply {
            // Removing before adding matters: adding a view that still has a parent throws.
            // Removing first also lets the same graph be re-added.
            removeView(realGraphView)
            realGraphView = newView
            // addView without an index appends, so the graph lands after the speed panel that sits
            // at index 0.
            addView(newView,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled when the fragment itself is destroyed, not when its view is.
        timer.cancel()
    }

}
