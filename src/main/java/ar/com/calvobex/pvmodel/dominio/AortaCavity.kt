/*
 * Passive cavity with pressure linear in volume: 100 gives 150.
 */
package ar.com.calvobex.pvmodel.dominio

class AortaCavity(pacemaker: Pacemaker, volumen: Double) : Cavity(pacemaker, volumen) {
    override fun getIntrinsicPressure(volumen: Double): Double {
        return volumen * 1.5
    }
}
