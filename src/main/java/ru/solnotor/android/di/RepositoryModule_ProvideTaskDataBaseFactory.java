/*
 * Binds the module's provideTaskDataBase method to Dagger's Factory interface. get() delegates to
 * the static helper, which calls the module and throws on a null database instead of passing it
 * on.
 */
package ru.solnotor.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.solnotor.android.database.TaskDataBase;

public final class RepositoryModule_ProvideTaskDataBaseFactory implements Factory<TaskDataBase> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideTaskDataBaseFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public TaskDataBase get() {
    return provideTaskDataBase(module);
  }

  public static RepositoryModule_ProvideTaskDataBaseFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideTaskDataBaseFactory(module);
  }

  public static TaskDataBase provideTaskDataBase(RepositoryModule instance) {
    // A module call happens on every invocation; nothing here keeps the returned database between
    // calls.
    return Preconditions.checkNotNullFromProvides(instance.provideTaskDataBase());
  }
}
