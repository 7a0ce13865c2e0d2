/*
 * Marker class with no data, used as the argument type of Heart's listeners.
 */
package ar.com.calvobex.pvmodel.dominio.event

class HeartEvent
