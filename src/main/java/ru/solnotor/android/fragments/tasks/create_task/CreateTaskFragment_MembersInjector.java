/*
 * Fills CreateTaskFragment's database field from a provider. injectMembers asks the provider for a
 * value on each call and passes it to injectTaskDataBase, which can also be called directly with a
 * ready value.
 */
package ru.solnotor.android.fragments.tasks.create_task;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.solnotor.android.database.TaskDataBase;

/**
 * Sets CreateTaskFragment.taskDataBase directly (the lateinit property's field is public).
 */
public final class CreateTaskFragment_MembersInjector implements MembersInjector<CreateTaskFragment> {
  private final Provider<TaskDataBase> taskDataBaseProvider;

  public CreateTaskFragment_MembersInjector(Provider<TaskDataBase> taskDataBaseProvider) {
    this.taskDataBaseProvider = taskDataBaseProvider;
  }

  /**
   * Static factory; like the constructor, it only keeps the provider.
   */
  public static MembersInjector<CreateTaskFragment> create(Provider<TaskDataBase> taskDataBaseProvider) {
    return new CreateTaskFragment_MembersInjector(taskDataBaseProvider);
  }

  @Override
  public void injectMembers(CreateTaskFragment instance) {
    injectTaskDataBase(instance, taskDataBaseProvider.get());
  }

  public static void injectTaskDataBase(CreateTaskFragment instance, TaskDataBase taskDataBase) {
    instance.taskDataBase = taskDataBase;
  }
}
