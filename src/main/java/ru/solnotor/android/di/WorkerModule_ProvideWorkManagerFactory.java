/*
 * Supplies the WorkManager for injection. get takes a Context, qualified as the application
 * context, from its provider and passes it to WorkerModule.provideWorkManager.
 */
package ru.solnotor.android.di;

import android.content.Context;

import androidx.work.WorkManager;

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
public final class WorkerModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final WorkerModule module;

  private final Provider<Context> contextProvider;

  public WorkerModule_ProvideWorkManagerFactory(WorkerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // The provider and the module are called afresh on every get; this factory keeps no instance.
    return provideWorkManager(module, contextProvider.get());
  }

  // The static create and provideWorkManager methods let callers build the factory, or call the
  // module directly, without an instance of this class.
  public static WorkerModule_ProvideWorkManagerFactory create(WorkerModule module,
      Provider<Context> contextProvider) {
    return new WorkerModule_ProvideWorkManagerFactory(module, contextProvider);
  }

  public static WorkManager provideWorkManager(WorkerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(context));
  }
}
