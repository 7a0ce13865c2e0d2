/*
 * Connects the screen to the simulation use cases. Each slider's integer is converted to Double
 * and passed to its setter use case, and the heart state is read back as a StateFlow. A
 * recalculation timer job starts at construction in viewModelScope, so it ends with the view
 * model.
 */
package ar.com.calvobex.pvmodel.gui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.calvobex.pvmodel.dominio.heart.HeartState
import ar.com.calvobex.pvmodel.usecase.CreateTimerUseCase
import ar.com.calvobex.pvmodel.usecase.GetHeartStateFlowUseCase
import ar.com.calvobex.pvmodel.usecase.SetArteryResistanceUseCase
import ar.com.calvobex.pvmodel.usecase.SetHeartContractilityUseCase
import ar.com.calvobex.pvmodel.usecase.SetVeinCavityVolumeUseCase
import ar.com.calvobex.pvmodel.util.Constant
import javax.inject.Inject
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

class PvViewModel @Inject constructor(
    val createTimerUseCase: CreateTimerUseCase,
    val setHeartContractilityUseCase: SetHeartContractilityUseCase,
    val setArteryResistanceUseCase: SetArteryResistanceUseCase,
    val setVeinCavityVolumeUseCase: SetVeinCavityVolumeUseCase,
    val getHeartStateFlowUseCase: GetHeartStateFlowUseCase

): ViewModel() {


    /**
     * The getter calls the use case on every access instead of keeping one flow reference.
     */
    val heartStateFlow: StateFlow<HeartState> get() = getHeartStateFlowUseCase()


    private var timer: Job

    init {
        timer = createTimerUseCase(Constant.RECALC_PERIOD, viewModelScope)
    }




    /**
     * The running job is cancelled before a new one starts, so this view model keeps only one
     * timer.
     */
    fun setTimer(period: Duration){
        timer.cancel()
        timer = createTimerUseCase(period, viewModelScope)
    }

    fun setLeftVentricleContr(cont: Int) {
        setHeartContractilityUseCase(cont.toDouble())
    }

    fun setArteryResistance(arteryResistence: Int){
        setArteryResistanceUseCase(arteryResistence.toDouble())
    }

    fun setVeinCavityVolume(volume: Int){
        setVeinCavityVolumeUseCase(volume.toDouble())
    }

}
