package ar.com.calvobex.pvmodel.dominio

/**
 * Estado de las cavidades y caudal en el momento en que una valvula
 * pasa de bloqueada a fluir o de fluir al cierre
 */
data class ValveEvent(val preCavityPressure: Double, val preCavityVolume: Double, val posCavityPressure: Double, val posCavityVolume: Double, val flow: Double)
