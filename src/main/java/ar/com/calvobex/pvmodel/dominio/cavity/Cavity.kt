/*
 * Base compartment whose pressure comes from a subclass's volume law. Callers queue flows with
 * addFlow, and calculateVolumen sums them and clamps the volume at zero. It then fires the
 * calculate listener, plus the min or max listeners when pressure or volume switches between
 * rising and falling.
 */
package ar.com.calvobex.pvmodel.dominio.cavity

import ar.com.calvobex.pvmodel.dominio.event.CavityEvent
import ar.com.calvobex.pvmodel.dominio.pacemaker.Pacemaker

abstract class Cavity(internal var pacemaker: Pacemaker, volume: Double) {

    var volume: Double = volume
    var onCalculateListener: ((CavityEvent) -> Unit)? = null
    var onMaxPressureListener: ((CavityEvent) -> Unit)? = null
    var onMinPressureListener: ((CavityEvent) -> Unit)? = null
    var onMaxVolumeListener: ((CavityEvent) -> Unit)? = null
    var onMinVolumeListener: ((CavityEvent) -> Unit)? = null

    /**
     * Recomputed from the current volume on every read and never stored.
     */
    val pressure: Double
        get() = getIntrinsicPressure(volume)

    abstract fun getIntrinsicPressure(volume: Double): Double

    /**
     * Holds the flows queued since the last calculateVolumen; they are emptied once summed.
     */
    private var flows: ArrayList<Double> = arrayListOf()

    /**
     * Starting at zero means the first calculation with a positive pressure or volume fires the
     * minimum listener.
     */
    private var previousPressure = 0.0
    private var previousVolume = 0.0
    private var isPrevPressureIncreasing = false
    private var isPrevVolumeIncreasing = false

    fun addFlow(flow: Double) {
        flows.add(flow)
    }

    // Applies the pending flows and notifies when pressure or volume reverse their trend
    fun calculateVolumen() {
        flows.forEach { flow ->
            volume += flow
        }
        if (volume < 0.0)
            volume = 0.0
        flows = arrayListOf()

        onCalculateListener?.invoke(CavityEvent(pressure, volume))

        // An equal value keeps the trend flag, so a plateau fires nothing. For pressures 10, 12,
        // 11, the maximum fires at 11, the first falling value, not at the peak.
        if(pressure > previousPressure){
            if(!isPrevPressureIncreasing)
                onMinPressureListener?.invoke(CavityEvent(pressure, volume))
            isPrevPressureIncreasing = true
        }else if(pressure != previousPressure){
            if(isPrevPressureIncreasing)
                onMaxPressureListener?.invoke(CavityEvent(pressure, volume))
            isPrevPressureIncreasing = false
        }

        if(volume > previousVolume){
            if(!isPrevVolumeIncreasing)
                onMinVolumeListener?.invoke(CavityEvent(pressure, volume))
            isPrevVolumeIncreasing = true
        }else if(volume != previousVolume){
            if(isPrevVolumeIncreasing)
                onMaxVolumeListener?.invoke(CavityEvent(pressure, volume))
            isPrevVolumeIncreasing = false
        }

        previousPressure = pressure
        previousVolume = volume
    }
}
