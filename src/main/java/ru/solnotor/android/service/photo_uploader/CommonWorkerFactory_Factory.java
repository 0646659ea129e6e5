/*
 * Supplies CommonWorkerFactory objects to the dependency graph. The constructor only stores a
 * provider of the map from worker class to ChildWorkerFactory provider. Each get() call reads the
 * map from that provider and passes it to newInstance, which builds the CommonWorkerFactory.
 * create wraps a given provider into this supplier.
 */
package ru.solnotor.android.service.photo_uploader;

import androidx.work.CoroutineWorker;

import java.util.Map;

import javax.inject.Provider;

public final class CommonWorkerFactory_Factory implements dagger.internal.Factory<CommonWorkerFactory> {
  private final Provider<Map<Class<? extends CoroutineWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider;

  public CommonWorkerFactory_Factory(
      Provider<Map<Class<? extends CoroutineWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider) {
    this.workerFactoriesProvider = workerFactoriesProvider;
  }

  @Override
  public CommonWorkerFactory get() {
    // The map is read from the provider on every call, not once at construction.
    return newInstance(workerFactoriesProvider.get());
  }

  public static CommonWorkerFactory_Factory create(
      Provider<Map<Class<? extends CoroutineWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider) {
    return new CommonWorkerFactory_Factory(workerFactoriesProvider);
  }

  public static CommonWorkerFactory newInstance(
      Map<Class<? extends CoroutineWorker>, Provider<ChildWorkerFactory>> workerFactories) {
    return new CommonWorkerFactory(workerFactories);
  }
}
