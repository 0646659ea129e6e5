/*
 * Sets the injected taskDataBase field of MainJobService. create wraps a TaskDataBase provider;
 * injectMembers fetches one value from it per call and assigns it through the static
 * injectTaskDataBase, which also accepts a ready instance.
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
public final class MainJobService_MembersInjector implements MembersInjector<MainJobService> {
  private final Provider<TaskDataBase> taskDataBaseProvider;

  public MainJobService_MembersInjector(Provider<TaskDataBase> taskDataBaseProvider) {
    this.taskDataBaseProvider = taskDataBaseProvider;
  }

  public static MembersInjector<MainJobService> create(Provider<TaskDataBase> taskDataBaseProvider) {
    return new MainJobService_MembersInjector(taskDataBaseProvider);
  }

  @Override
  public void injectMembers(MainJobService instance) {
    injectTaskDataBase(instance, taskDataBaseProvider.get());
  }

  @InjectedFieldSignature("ru.solnotor.android.service.MainJobService.taskDataBase")
  public static void injectTaskDataBase(MainJobService instance, TaskDataBase taskDataBase) {
    // The direct assignment compiles only because taskDataBase in MainJobService is not private;
    // making that field private would break this method.
    instance.taskDataBase = taskDataBase;
  }
}
