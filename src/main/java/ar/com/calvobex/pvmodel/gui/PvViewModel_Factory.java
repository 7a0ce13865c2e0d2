/*
 * Builds PvViewModel objects from five use cases. One creates a timer, three set heart
 * contractility, artery resistance and vein cavity volume, and one gives the heart state flow.
 * Each provider is held and resolved anew on every get, so the factory itself keeps no view model.
 */
package ar.com.calvobex.pvmodel.gui;

import ar.com.calvobex.pvmodel.usecase.CreateTimerUseCase;
import ar.com.calvobex.pvmodel.usecase.GetHeartStateFlowUseCase;
import ar.com.calvobex.pvmodel.usecase.SetArteryResistanceUseCase;
import ar.com.calvobex.pvmodel.usecase.SetHeartContractilityUseCase;
import ar.com.calvobex.pvmodel.usecase.SetVeinCavityVolumeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PvViewModel_Factory implements Factory<PvViewModel> {
  /**
   * Providers are stored rather than their values, so each use case is requested only when a view
   * model is built.
   */
  private final Provider<CreateTimerUseCase> createTimerUseCaseProvider;

  private final Provider<SetHeartContractilityUseCase> setHeartContractilityUseCaseProvider;

  private final Provider<SetArteryResistanceUseCase> setArteryResistanceUseCaseProvider;

  private final Provider<SetVeinCavityVolumeUseCase> setVeinCavityVolumeUseCaseProvider;

  private final Provider<GetHeartStateFlowUseCase> getHeartStateFlowUseCaseProvider;

  public PvViewModel_Factory(Provider<CreateTimerUseCase> createTimerUseCaseProvider,
      Provider<SetHeartContractilityUseCase> setHeartContractilityUseCaseProvider,
      Provider<SetArteryResistanceUseCase> setArteryResistanceUseCaseProvider,
      Provider<SetVeinCavityVolumeUseCase> setVeinCavityVolumeUseCaseProvider,
      Provider<GetHeartStateFlowUseCase> getHeartStateFlowUseCaseProvider) {
    this.createTimerUseCaseProvider = createTimerUseCaseProvider;
    this.setHeartContractilityUseCaseProvider = setHeartContractilityUseCaseProvider;
    this.setArteryResistanceUseCaseProvider = setArteryResistanceUseCaseProvider;
    this.setVeinCavityVolumeUseCaseProvider = setVeinCavityVolumeUseCaseProvider;
    this.getHeartStateFlowUseCaseProvider = getHeartStateFlowUseCaseProvider;
  }

  @Override
  public PvViewModel get() {
    // Providers are resolved left to right in the constructor's parameter order. If any get
    // throws, no PvViewModel is built.
    return newInstance(createTimerUseCaseProvider.get(), setHeartContractilityUseCaseProvider.get(), setArteryResistanceUseCaseProvider.get(), setVeinCavityVolumeUseCaseProvider.get(), getHeartStateFlowUseCaseProvider.get());
  }

  public static PvViewModel_Factory create(
      Provider<CreateTimerUseCase> createTimerUseCaseProvider,
      Provider<SetHeartContractilityUseCase> setHeartContractilityUseCaseProvider,
      Provider<SetArteryResistanceUseCase> setArteryResistanceUseCaseProvider,
      Provider<SetVeinCavityVolumeUseCase> setVeinCavityVolumeUseCaseProvider,
      Provider<GetHeartStateFlowUseCase> getHeartStateFlowUseCaseProvider) {
    // Unlike the factories here without dependencies, create returns a new factory on each call,
    // because each one carries its own providers.
    return new PvViewModel_Factory(createTimerUseCaseProvider, setHeartContractilityUseCaseProvider, setArteryResistanceUseCaseProvider, setVeinCavityVolumeUseCaseProvider, getHeartStateFlowUseCaseProvider);
  }

  public static PvViewModel newInstance(CreateTimerUseCase ctuc,
      SetHeartContractilityUseCase shcuc, SetArteryResistanceUseCase saruc,
      SetVeinCavityVolumeUseCase svcvuc, GetHeartStateFlowUseCase ghsfuc) {
    // Builds a view model from use cases already obtained, without going through any provider.
    return new PvViewModel(ctuc, shcuc, saruc, svcvuc, ghsfuc);
  }
}
