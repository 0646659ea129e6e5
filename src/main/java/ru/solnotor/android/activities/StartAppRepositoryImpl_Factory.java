/*
 * Dagger factory for StartAppRepositoryImpl. create always returns the same stateless factory,
 * held in a lazily loaded holder class, while get and newInstance build a new repository on every
 * call.
 */
package ru.solnotor.android.activities;

import dagger.internal.Factory;

public final class StartAppRepositoryImpl_Factory implements Factory<StartAppRepositoryImpl> {
  @Override
  public StartAppRepositoryImpl get() {
    return newInstance();
  }

  public static StartAppRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StartAppRepositoryImpl newInstance() {
    return new StartAppRepositoryImpl();
  }

  private static final class InstanceHolder {
    private static final StartAppRepositoryImpl_Factory INSTANCE = new StartAppRepositoryImpl_Factory();
  }
}
