/*
 * Passive cavity with a flatter linear pressure: 500 volume gives 75.
 */
package ar.com.calvobex.pvmodel.dominio

class ArteryCavity(pacemaker: Pacemaker, volumen: Double) : Cavity(pacemaker, volumen) {
    override fun getIntrinsicPressure(volumen: Double): Double {
        return volumen * 0.15
    }
}
