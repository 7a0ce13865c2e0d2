/*
 * A Cavity whose pressure rises 0.003 per unit of volume, so 1000 gives 3.
 */
package ar.com.calvobex.pvmodel.dominio.cavity

import ar.com.calvobex.pvmodel.dominio.pacemaker.Pacemaker

class VeinCavity(pacemaker: Pacemaker, volume: Double)
    : Cavity(pacemaker, volume){
    override fun getIntrinsicPressure(volume: Double): Double = volume*0.003
}
