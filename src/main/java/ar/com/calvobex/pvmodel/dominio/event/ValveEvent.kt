/*
 * Immutable pressure and volume readings on both sides of a valve, plus its flow.
 */
package ar.com.calvobex.pvmodel.dominio.event

class ValveEvent(val preCavityPressure: Double, val preCavityVolume: Double,
                 val posCavityPressure: Double, val posCavityVolume: Double, val flow: Double)
