/*
 * Supplies a Context for injection by calling WorkerModule.provideContext with a context taken
 * from the provider, which is marked with the application context qualifier.
 */
package ru.solnotor.android.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkerModule_ProvideContextFactory implements Factory<Context> {
  private final WorkerModule module;

  private final Provider<Context> contextProvider;

  public WorkerModule_ProvideContextFactory(WorkerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // Each call asks the provider again and calls the module again; nothing is cached in this
    // factory.
    return provideContext(module, contextProvider.get());
  }

  public static WorkerModule_ProvideContextFactory create(WorkerModule module,
      Provider<Context> contextProvider) {
    return new WorkerModule_ProvideContextFactory(module, contextProvider);
  }

  public static Context provideContext(WorkerModule instance, Context context) {
    // A null returned by the module becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(context));
  }
}
