/*
 * A Cavity whose pressure rises 0.15 per unit of volume, so 100 gives 15.
 */
package ar.com.calvobex.pvmodel.dominio.cavity

import ar.com.calvobex.pvmodel.dominio.pacemaker.Pacemaker

class ArteryCavity(pacemaker: Pacemaker, volume: Double)
    : Cavity(pacemaker, volume){
    override fun getIntrinsicPressure(volume: Double): Double = volume*0.15
}
