/*
 * Holder for end-diastolic and end-systolic volume and pressure, defaulting to zero.
 */
package ar.com.calvobex.pvmodel.dominio

data class HeartEvent(var endDiastoleVolume: Double = 0.0,
                      var endSistolVolume: Double = 0.0,
                      var diastolicPressure: Double = 0.0,
                      var sistolicPressure: Double = 0.0)
