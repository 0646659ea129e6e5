/*
 * Fills the taskDataBase field of NetworkService from a TaskDataBase provider. injectMembers asks
 * the provider for an instance on every call and assigns it straight to the field, so that field
 * cannot be private. The static injectTaskDataBase does the same assignment with an instance the
 * caller already holds.
 */
package ru.solnotor.android.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.solnotor.android.database.TaskDataBase;

public final class NetworkService_MembersInjector implements MembersInjector<NetworkService> {
  private final Provider<TaskDataBase> taskDataBaseProvider;

  public NetworkService_MembersInjector(Provider<TaskDataBase> taskDataBaseProvider) {
    this.taskDataBaseProvider = taskDataBaseProvider;
  }

  public static MembersInjector<NetworkService> create(Provider<TaskDataBase> taskDataBaseProvider) {
    return new NetworkService_MembersInjector(taskDataBaseProvider);
  }

  @Override
  public void injectMembers(NetworkService instance) {
    injectTaskDataBase(instance, taskDataBaseProvider.get());
  }

  public static void injectTaskDataBase(NetworkService instance, TaskDataBase taskDataBase) {
    instance.taskDataBase = taskDataBase;
  }
}
