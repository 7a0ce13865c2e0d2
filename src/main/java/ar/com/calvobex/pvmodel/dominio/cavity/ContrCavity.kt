/*
 * Contractile cavity that treats its volume as a sphere of radius r. e is r over the slack radius
 * divided by the cube root of contrVol/slackVol. Pressure is 2c/r times ((e²−1)/2)³, with c =
 * contractilityFactor·contr + relax.
 */
package ar.com.calvobex.pvmodel.dominio.cavity

import ar.com.calvobex.pvmodel.dominio.pacemaker.Pacemaker
import kotlin.math.PI
import kotlin.math.pow

abstract class ContrCavity(pacemaker: Pacemaker, volume: Double,
                  slackVol: Double, contrVol: Double,
                  var relax: Double, var contr: Double)
    : Cavity(pacemaker, volume) {

    private val slackRadious: Double =
        (3*slackVol/(4*PI)).pow(1.0/3.0)
    private val contrRadious: Double =
        (3*contrVol/(4*PI)).pow(1.0/3.0)
    private val contrElast: Double =
        (contrVol/slackVol).pow(1.0/3.0)

    abstract val contractilityFactor: Double

    override fun getIntrinsicPressure(volume: Double): Double {
        val c = contractilityFactor*contr+relax
        val radius = (3*volume/(4*PI)).pow(1.0/3.0)
        val elast = radius/slackRadious*contrElast.pow(-1.0)
        return 2*c/radius*((elast.pow(2.0)-1)*0.5).pow(3.0)
    }
}
