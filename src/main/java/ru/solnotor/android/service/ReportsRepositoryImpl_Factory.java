/*
 * Supplies ReportsRepositoryImpl objects for injection. create always returns one shared factory,
 * which the holder class builds lazily, while get and newInstance build a new repository on every
 * call.
 */
package ru.solnotor.android.service;

import dagger.internal.Factory;

public final class ReportsRepositoryImpl_Factory implements Factory<ReportsRepositoryImpl> {
  @Override
  public ReportsRepositoryImpl get() {
    return newInstance();
  }

  public static ReportsRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReportsRepositoryImpl newInstance() {
    return new ReportsRepositoryImpl();
  }

  private static final class InstanceHolder {
    private static final ReportsRepositoryImpl_Factory INSTANCE = new ReportsRepositoryImpl_Factory();
  }
}
