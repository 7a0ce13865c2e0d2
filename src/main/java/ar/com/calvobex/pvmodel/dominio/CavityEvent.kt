package ar.com.calvobex.pvmodel.dominio

/**
 * Snapshot taken after the step's volume update.
 */
data class CavityEvent(val pressure: Double, val volumen: Double)
