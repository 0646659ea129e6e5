/*
 * Sets App's workerFactory field from a provider. injectMembers takes a new value from the
 * provider on each call and writes it through the static injectWorkerFactory. The component below
 * calls that static method directly with its own value.
 */
package ru.solnotor.android;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.solnotor.android.service.photo_uploader.CommonWorkerFactory;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<CommonWorkerFactory> workerFactoryProvider;

  public App_MembersInjector(Provider<CommonWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<App> create(Provider<CommonWorkerFactory> workerFactoryProvider) {
    return new App_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  // Assigns the field directly, so workerFactory has to be non-private and visible from this
  // package.
  @InjectedFieldSignature("ru.solnotor.android.App.workerFactory")
  public static void injectWorkerFactory(App instance, CommonWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
