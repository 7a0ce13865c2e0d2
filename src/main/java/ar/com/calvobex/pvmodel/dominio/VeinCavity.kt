/*
 * Vein cavity whose intrinsic pressure rises linearly with volume: 100 gives 0.3.
 */
package ar.com.calvobex.pvmodel.dominio

class VeinCavity(pacemaker: Pacemaker, volumen: Double): Cavity(pacemaker, volumen) {


    override fun getIntrinsicPressure(volumen: Double): Double {
        return 0.003 * volumen
    }

}
