/*
 * Fills the injected taskDataBase field of CleanService from a provider. injectMembers asks the
 * provider for an instance on each call and writes it through the static injectTaskDataBase, which
 * can also be called directly with a ready value.
 */
package ru.solnotor.android.service;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.solnotor.android.database.TaskDataBase;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CleanService_MembersInjector implements MembersInjector<CleanService> {
  private final Provider<TaskDataBase> taskDataBaseProvider;

  public CleanService_MembersInjector(Provider<TaskDataBase> taskDataBaseProvider) {
    this.taskDataBaseProvider = taskDataBaseProvider;
  }

  public static MembersInjector<CleanService> create(Provider<TaskDataBase> taskDataBaseProvider) {
    return new CleanService_MembersInjector(taskDataBaseProvider);
  }

  @Override
  public void injectMembers(CleanService instance) {
    // Each call pulls from the provider, so whether instances are shared depends on how that
    // provider is scoped.
    injectTaskDataBase(instance, taskDataBaseProvider.get());
  }

  @InjectedFieldSignature("ru.solnotor.android.service.CleanService.taskDataBase")
  public static void injectTaskDataBase(CleanService instance, TaskDataBase taskDataBase) {
    instance.taskDataBase = taskDataBase;
  }
}
