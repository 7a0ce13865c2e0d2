/*
 * Builds the app's objects by hand with Dagger's runtime classes and hands them to activities and
 * fragments through the application context. The provider fields are initialized top to bottom,
 * first the clock, then the heart, then the use cases, because each initializer reads the fields
 * above it. DoubleCheck caches the first object each provider yields, so all use cases share one
 * Heart for the application's life. Hilt_ModelActivity and Hilt_PvFragment reach this object by
 * casting the application context to the injector interfaces or to this class.
 */
package ar.com.calvobex.pvmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.com.calvobex.pvmodel.dominio.clock.Clock;
import ar.com.calvobex.pvmodel.dominio.clock.Clock_Factory;
import ar.com.calvobex.pvmodel.dominio.heart.Heart;
import ar.com.calvobex.pvmodel.dominio.heart.Heart_Factory;
import ar.com.calvobex.pvmodel.gui.ModelActivity;
import ar.com.calvobex.pvmodel.gui.ModelActivity_GeneratedInjector;
import ar.com.calvobex.pvmodel.gui.ModelActivity_MembersInjector;
import ar.com.calvobex.pvmodel.gui.PvFragment;
import ar.com.calvobex.pvmodel.gui.PvFragment_Factory;
import ar.com.calvobex.pvmodel.gui.PvFragment_GeneratedInjector;
import ar.com.calvobex.pvmodel.gui.PvViewModel_Factory;
import ar.com.calvobex.pvmodel.usecase.CreateTimerUseCase;
import ar.com.calvobex.pvmodel.usecase.CreateTimerUseCase_Factory;
import ar.com.calvobex.pvmodel.usecase.GetHeartStateFlowUseCase;
import ar.com.calvobex.pvmodel.usecase.GetHeartStateFlowUseCase_Factory;
import ar.com.calvobex.pvmodel.usecase.SetArteryResistanceUseCase;
import ar.com.calvobex.pvmodel.usecase.SetArteryResistanceUseCase_Factory;
import ar.com.calvobex.pvmodel.usecase.SetHeartContractilityUseCase;
import ar.com.calvobex.pvmodel.usecase.SetHeartContractilityUseCase_Factory;
import ar.com.calvobex.pvmodel.usecase.SetVeinCavityVolumeUseCase;
import ar.com.calvobex.pvmodel.usecase.SetVeinCavityVolumeUseCase_Factory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Stands for the code that Hilt's annotation processor and Gradle plugin would generate for
 * MainApplication (no processor runs in this build): the singleton component. Each @Singleton
 * class is built once through its checked-in factory; activities and fragments inject through it.
 */
public abstract class Hilt_MainApplication extends Application
    implements ModelActivity_GeneratedInjector, PvFragment_GeneratedInjector {
  private final Provider<Clock> clockProvider = DoubleCheck.provider(Clock_Factory.create());

  /**
   * This must stay below clockProvider: field initializers run in textual order, so if placed
   * above it, this would receive null.
   */
  private final Provider<Heart> heartProvider =
      DoubleCheck.provider(Heart_Factory.create(clockProvider));

  private final Provider<CreateTimerUseCase> createTimerUseCaseProvider =
      DoubleCheck.provider(CreateTimerUseCase_Factory.create(heartProvider));

  private final Provider<SetHeartContractilityUseCase> setHeartContractilityUseCaseProvider =
      DoubleCheck.provider(SetHeartContractilityUseCase_Factory.create(heartProvider));

  private final Provider<SetArteryResistanceUseCase> setArteryResistanceUseCaseProvider =
      DoubleCheck.provider(SetArteryResistanceUseCase_Factory.create(heartProvider));

  private final Provider<SetVeinCavityVolumeUseCase> setVeinCavityVolumeUseCaseProvider =
      DoubleCheck.provider(SetVeinCavityVolumeUseCase_Factory.create(heartProvider));

  private final Provider<GetHeartStateFlowUseCase> getHeartStateFlowUseCaseProvider =
      DoubleCheck.provider(GetHeartStateFlowUseCase_Factory.create(heartProvider));

  /**
   * Unlike the fields above, this is not wrapped in DoubleCheck; it keeps the five use-case
   * providers, not their instances.
   */
  private final PvViewModel_Factory pvViewModelFactory = PvViewModel_Factory.create(
      createTimerUseCaseProvider, setHeartContractilityUseCaseProvider,
      setArteryResistanceUseCaseProvider, setVeinCavityVolumeUseCaseProvider,
      getHeartStateFlowUseCaseProvider);

  private final ViewModelProvider.Factory viewModelProviderFactory = new ViewModelProvider.Factory() {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      // modelClass is not consulted: every request gets pvViewModelFactory's product, and cast
      // throws ClassCastException if that product is not of the requested class.
      return modelClass.cast(pvViewModelFactory.get());
    }
  };

  public ViewModelProvider.Factory getViewModelProviderFactory() {
    return viewModelProviderFactory;
  }

  @Override
  public void injectModelActivity(ModelActivity modelActivity) {
    // Hands the activity a fresh fragment from PvFragment_Factory on each call;
    // Hilt_ModelActivity's injected flag keeps that to one per activity instance.
    ModelActivity_MembersInjector.injectUniqueFragment(modelActivity, PvFragment_Factory.newInstance());
  }

  /**
   * Injects nothing; Hilt_PvFragment gets its view models through getViewModelProviderFactory
   * instead.
   */
  @Override
  public void injectPvFragment(PvFragment pvFragment) {
  }
}
