/*
 * Supplies GetHeartStateFlowUseCase instances to Dagger by pairing a stored Heart provider with a
 * direct constructor call; create is the static way to build this factory.
 */
package ar.com.calvobex.pvmodel.usecase;

import ar.com.calvobex.pvmodel.dominio.heart.Heart;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHeartStateFlowUseCase_Factory implements Factory<GetHeartStateFlowUseCase> {
  private final Provider<Heart> heartProvider;

  public GetHeartStateFlowUseCase_Factory(Provider<Heart> heartProvider) {
    this.heartProvider = heartProvider;
  }

  @Override
  public GetHeartStateFlowUseCase get() {
    return newInstance(heartProvider.get());
  }

  public static GetHeartStateFlowUseCase_Factory create(Provider<Heart> heartProvider) {
    return new GetHeartStateFlowUseCase_Factory(heartProvider);
  }

  /**
   * Being static, it can build the use case from a Heart the caller already holds, with no factory
   * or Provider involved.
   */
  public static GetHeartStateFlowUseCase newInstance(Heart heart) {
    return new GetHeartStateFlowUseCase(heart);
  }
}
