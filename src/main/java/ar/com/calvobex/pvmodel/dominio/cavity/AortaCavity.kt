/*
 * A Cavity whose pressure rises 1.5 per unit of volume, so 100 gives 150.
 */
package ar.com.calvobex.pvmodel.dominio.cavity

import ar.com.calvobex.pvmodel.dominio.pacemaker.Pacemaker

class AortaCavity(pacemaker: Pacemaker, volume: Double)
    : Cavity(pacemaker, volume){
    override fun getIntrinsicPressure(volume: Double): Double = volume*1.5
}
