/*
 * Fills ExecutorTaskFragment's database field. injectMembers takes a value from the provider each
 * time it runs and stores it through injectTaskDataBase, a static method that can also be called
 * directly when the value is already at hand.
 */
package ru.solnotor.android.fragments.tasks.create_task.add_executor;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.solnotor.android.database.TaskDataBase;

/**
 * Sets ExecutorTaskFragment.taskDataBase directly (the lateinit property's field is public).
 */
public final class ExecutorTaskFragment_MembersInjector implements MembersInjector<ExecutorTaskFragment> {
  private final Provider<TaskDataBase> taskDataBaseProvider;

  public ExecutorTaskFragment_MembersInjector(Provider<TaskDataBase> taskDataBaseProvider) {
    this.taskDataBaseProvider = taskDataBaseProvider;
  }

  /**
   * Static factory with the same effect as the constructor: it stores the provider and nothing
   * else.
   */
  public static MembersInjector<ExecutorTaskFragment> create(Provider<TaskDataBase> taskDataBaseProvider) {
    return new ExecutorTaskFragment_MembersInjector(taskDataBaseProvider);
  }

  @Override
  public void injectMembers(ExecutorTaskFragment instance) {
    injectTaskDataBase(instance, taskDataBaseProvider.get());
  }

  public static void injectTaskDataBase(ExecutorTaskFragment instance, TaskDataBase taskDataBase) {
    instance.taskDataBase = taskDataBase;
  }
}
