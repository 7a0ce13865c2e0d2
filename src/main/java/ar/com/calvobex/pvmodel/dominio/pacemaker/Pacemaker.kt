/*
 * Drives atrial and ventricular contractility factors between 0 and 1 from the clock's time, with
 * one beat per clock period. Each call to reCalculateFactor finds where the current time falls
 * within the beat. It picks a bound of 0 or 1 for each chamber and moves each factor toward that
 * bound at a limited rate.
 */
package ar.com.calvobex.pvmodel.dominio.pacemaker

import ar.com.calvobex.pvmodel.dominio.clock.Clock
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class Pacemaker(private val clock: Clock) {

    var ventrContractilityFactor: Double = 0.0 // factor de contractilidad ventricular
        internal set
    var auricularContractilityFactor: Double = 0.0 // factor de contractilidad auricular
        internal set

    private var lastCycle = clock.time
    /**
     * With a frequency of 60 per minute, the period is one second.
     */
    private var period = 1.toDuration(DurationUnit.MINUTES) / clock.frecuency
    /**
     * A factor can rise by at most 1/200 per millisecond and fall by at most 1/50, so it falls
     * four times faster than it rises.
     */
    private var delayMaxContr = 200f // en milisegundos
    private var delayMinContr = 50f

    fun reCalculateFactor(refreshLapse: Duration) {
        val simTimeMs = refreshLapse.toDouble(DurationUnit.MILLISECONDS)
        val inicioContrAuric = period * 0.375 //TODO the start time could be calculated based on the refresh lapse of the sim
        val inicioContrVent = period * 0.5625
        val finContrVent = period * 0.625

        // Once a full period has passed, the cycle restarts at the current time rather than at the
        // end of the previous period.
        if (lastCycle + period < clock.time) {
            lastCycle = clock.time
        }
        val tiempoDesdeUltimaSistole = clock.time - lastCycle
        var cotaAuricular = 0.0
        var cotaVentricular = 0.0
        // For a one-second period, the atrial bound is 1 from 375 ms to just under 562.5 ms. The
        // ventricular bound is 1 from 625 ms until the cycle restarts. At all other times both
        // bounds are 0.
        if (tiempoDesdeUltimaSistole >= inicioContrAuric) {
            if (tiempoDesdeUltimaSistole >= inicioContrVent) {
                if (tiempoDesdeUltimaSistole >= finContrVent) {
                    cotaVentricular = 1.0
                }
            } else {
                cotaAuricular = 1.0
            }
        }
        val ventrTarget = if (ventrContractilityFactor < cotaVentricular)
            min(ventrContractilityFactor + 1 / delayMaxContr * simTimeMs, cotaVentricular)
        else
            max(ventrContractilityFactor - 1 / delayMinContr * simTimeMs, cotaVentricular)
        // Averaging halves each step. For example, moving from 0 toward 1 with a 20 ms lapse gives
        // a target of 0.1, so the factor becomes 0.05.
        ventrContractilityFactor = (ventrContractilityFactor + ventrTarget) / 2

        val auricularTarget = if (auricularContractilityFactor < cotaAuricular)
            min(auricularContractilityFactor + 1 / delayMaxContr * simTimeMs, cotaAuricular)
        else
            max(auricularContractilityFactor - 1 / delayMinContr * simTimeMs, cotaAuricular)
        auricularContractilityFactor = (auricularContractilityFactor + auricularTarget) / 2
    }
}
