/*
 * Pressure model for a contracting chamber. Volume becomes the radius of an equal-volume sphere,
 * stretch is measured against slackRadious, and stiffness is relax plus contr scaled by the
 * subclass's contractilityFactor.
 */
package ar.com.calvobex.pvmodel.dominio

abstract class ContrCavity(pacemaker: Pacemaker, volumen: Double, slackVol: Double, contrVol: Double, var relax: Double, var contr: Double) : Cavity(pacemaker, volumen) {
    // radius of a sphere holding the given volume
    private val slackRadious: Double = Math.pow(slackVol * 3 / (4 * Math.PI), 1.0 / 3.0)
    private val contrRadious: Double = Math.pow(contrVol * 3 / (4 * Math.PI), 1.0 / 3.0)
    private val contrElast: Double = Math.pow(contrVol / slackVol, 1.0 / 3.0)

    abstract val contractilityFactor: Double

    override fun getIntrinsicPressure(volumen: Double): Double {
        val alfa = relax + contr * contractilityFactor
        val radious = Math.pow((volumen * 3 / (4 * Math.PI)), 1.0 / 3.0)
        val epsilon = radious / slackRadious

        // The stretch ratio reduces to radius over contrRadious, so pressure is zero at volume
        // contrVol and negative below it.
        return 2 * alfa / radious * Math.pow(0.5 * (Math.pow(epsilon * Math.pow(contrElast, -1.0), 2.0) - 1), 3.0)
    }
}
