/*
 * Fills the taskDataBase field of NotificationActionReceiver from a TaskDataBase provider.
 * injectMembers takes an instance from the provider on each call and assigns it directly, so the
 * field cannot be private. injectTaskDataBase lets a caller assign an instance it already holds.
 */
package ru.solnotor.android.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.solnotor.android.database.TaskDataBase;

public final class NotificationActionReceiver_MembersInjector implements MembersInjector<NotificationActionReceiver> {
  private final Provider<TaskDataBase> taskDataBaseProvider;

  public NotificationActionReceiver_MembersInjector(
      Provider<TaskDataBase> taskDataBaseProvider) {
    this.taskDataBaseProvider = taskDataBaseProvider;
  }

  public static MembersInjector<NotificationActionReceiver> create(
      Provider<TaskDataBase> taskDataBaseProvider) {
    return new NotificationActionReceiver_MembersInjector(taskDataBaseProvider);
  }

  @Override
  public void injectMembers(NotificationActionReceiver instance) {
    injectTaskDataBase(instance, taskDataBaseProvider.get());
  }

  public static void injectTaskDataBase(NotificationActionReceiver instance,
      TaskDataBase taskDataBase) {
    instance.taskDataBase = taskDataBase;
  }
}
