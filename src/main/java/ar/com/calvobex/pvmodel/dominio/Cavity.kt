/*
 * Holds a chamber's volume, takes its pressure from the subclass curve, and detects turning
 * points. During a step, valves call addFlow. Then calculateVolumen applies the queued flows and
 * clamps the volume at zero. It fires onCalculateListener on every call, then min or max events
 * when pressure or volume changes direction.
 */
package ar.com.calvobex.pvmodel.dominio

abstract class Cavity(internal var pacemaker: Pacemaker, var volumen: Double) {

    /**
     * Deltas queued by valves for the current step. The list is replaced after each
     * calculateVolumen, so each flow is applied once.
     */
    internal var flows: ArrayList<Double> = ArrayList()

    internal var previousPressure: Double = 0.0
    internal var previousVolume: Double = 0.0
    internal var isPrevPressureIncreasing: Boolean = false
    internal var isPrevVolumeIncreasing: Boolean = false
    var onMaxPressureListener: ((cavityEvent: CavityEvent) -> Unit)? = null
    var onMinPressureListener: ((cavityEvent: CavityEvent) -> Unit)? = null
    var onMaxVolumeListener: ((cavityEvent: CavityEvent) -> Unit)? = null
    var onMinVolumeListener: ((cavityEvent: CavityEvent) -> Unit)? = null
    var onCalculateListener: ((cavityEvent: CavityEvent) -> Unit)? = null

    abstract fun getIntrinsicPressure(volumen: Double): Double

    val pressure: Double
        get() = getIntrinsicPressure(volumen)

    fun addFlow(flow: Double) {
        flows.add(flow)
    }

    fun calculateVolumen() {
        flows.forEach { volumen += it }
        // If outflows exceed the volume the result is clamped: volume 10 with flows -15 and +2
        // becomes 0 rather than -3.
        if (volumen < 0) {
            volumen = 0.0
        }
        flows = ArrayList()

        onCalculateListener?.invoke(CavityEvent(pressure, volumen))
        // A rise after a fall fires onMinPressure with the current values, and a fall after a rise
        // fires onMaxPressure; equal pressures leave the flag untouched. The flags start false and
        // previousPressure starts at 0, so the first call with positive pressure fires
        // onMinPressure.
        if (pressure > previousPressure) {
            if (!isPrevPressureIncreasing)
                    onMinPressureListener?.invoke(CavityEvent(pressure, volumen))
            isPrevPressureIncreasing = true
        } else if (pressure != previousPressure) {
            if (isPrevPressureIncreasing)
                    onMaxPressureListener?.invoke(CavityEvent(pressure, volumen))
            isPrevPressureIncreasing = false
        }
        if (volumen > previousVolume) {
            if (!isPrevVolumeIncreasing)
                    onMinVolumeListener?.invoke(CavityEvent(pressure, volumen))
            isPrevVolumeIncreasing = true
        } else if (volumen != previousVolume) {
            if (isPrevVolumeIncreasing)
                    onMaxVolumeListener?.invoke(CavityEvent(pressure, volumen))
            isPrevVolumeIncreasing = false
        }
        previousPressure = pressure
        previousVolume = volumen
    }
}
