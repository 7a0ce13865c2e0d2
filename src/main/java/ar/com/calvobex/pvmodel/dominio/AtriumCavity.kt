/*
 * Contractile cavity whose active stiffness follows the pacemaker's auricularContractilityFactor,
 * read anew on each pressure query.
 */
package ar.com.calvobex.pvmodel.dominio

class AtriumCavity(pacemaker: Pacemaker, volumen: Double, slackVol: Double, contrVol: Double, relax: Double, contr: Double) : ContrCavity(pacemaker, volumen, slackVol, contrVol, relax, contr) {
    override val contractilityFactor: Double
        get() = pacemaker.auricularContractilityFactor
}
