/*
 * Contractile cavity whose contractility is the pacemaker's ventricular factor, tracking the
 * ventricular phase of each cycle.
 */
package ar.com.calvobex.pvmodel.dominio

class VentriculeCavity(pacemaker: Pacemaker, volumen: Double, slackVol: Double, contrVol: Double, relax: Double, contr: Double) : ContrCavity(pacemaker, volumen, slackVol, contrVol, relax, contr) {


    override val contractilityFactor: Double
        get() = pacemaker.ventrContractilityFactor

}
