/*
 * Dagger members injector for ReportsUploadFragment. It fills the package-private taskDataBase
 * field from a Provider, fetching a new value through get() on each injectMembers call.
 */
package ru.solnotor.android.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.solnotor.android.database.TaskDataBase;

public final class ReportsUploadFragment_MembersInjector implements MembersInjector<ReportsUploadFragment> {
  private final Provider<TaskDataBase> taskDataBaseProvider;

  public ReportsUploadFragment_MembersInjector(Provider<TaskDataBase> taskDataBaseProvider) {
    this.taskDataBaseProvider = taskDataBaseProvider;
  }

  public static MembersInjector<ReportsUploadFragment> create(
      Provider<TaskDataBase> taskDataBaseProvider) {
    return new ReportsUploadFragment_MembersInjector(taskDataBaseProvider);
  }

  @Override
  public void injectMembers(ReportsUploadFragment instance) {
    injectTaskDataBase(instance, taskDataBaseProvider.get());
  }

  /**
   * Writes the field directly. This works only because the field is not private and this class
   * shares the fragment's package.
   */
  public static void injectTaskDataBase(ReportsUploadFragment instance, TaskDataBase taskDataBase) {
    instance.taskDataBase = taskDataBase;
  }
}
