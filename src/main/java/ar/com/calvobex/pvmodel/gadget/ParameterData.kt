/*
 * Holds nullable volumes and pressures for display and forwards refresh requests to an attached
 * ParameterView, if one is set.
 */
package ar.com.calvobex.pvmodel.gadget

data class ParameterData(
    var endDiastoleVolume: Double? = null,
    var endSistolVolume: Double? = null,
    var diastolicPressure: Double? = null,
    var sistolicPressure: Double? = null
){
    var parameterView: ParameterView? = null

    fun refreshView(){
        parameterView?.refreshView()
    }

}
