/*
 * Carries one cavity's pressure and volume as immutable readings.
 */
package ar.com.calvobex.pvmodel.dominio.event

class CavityEvent(val pressure: Double, val volume: Double)
