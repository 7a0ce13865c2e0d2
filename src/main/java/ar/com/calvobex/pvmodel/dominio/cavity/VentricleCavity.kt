/*
 * Contractile cavity scaled by the pacemaker's ventrContractilityFactor. The factor is read again
 * on each pressure computation, so it follows the pacemaker's current state.
 */
package ar.com.calvobex.pvmodel.dominio.cavity

import ar.com.calvobex.pvmodel.dominio.pacemaker.Pacemaker

class VentricleCavity(pacemaker: Pacemaker, volume: Double,
                      slackVol: Double, contrVol: Double,
                      relax: Double, contr: Double)
    : ContrCavity(pacemaker, volume, slackVol, contrVol, relax, contr){
    override val contractilityFactor: Double
        get() = pacemaker.ventrContractilityFactor
}
