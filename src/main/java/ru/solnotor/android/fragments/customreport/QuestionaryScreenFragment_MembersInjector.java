/*
 * Fills a QuestionaryScreenFragment's taskDataBase field from a Provider. injectMembers takes one
 * value from the provider per call and hands it to the static injectTaskDataBase, which assigns
 * the fragment's package-private field directly.
 */
package ru.solnotor.android.fragments.customreport;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.solnotor.android.database.TaskDataBase;

public final class QuestionaryScreenFragment_MembersInjector implements MembersInjector<QuestionaryScreenFragment> {
  private final Provider<TaskDataBase> taskDataBaseProvider;

  public QuestionaryScreenFragment_MembersInjector(Provider<TaskDataBase> taskDataBaseProvider) {
    this.taskDataBaseProvider = taskDataBaseProvider;
  }

  public static MembersInjector<QuestionaryScreenFragment> create(
      Provider<TaskDataBase> taskDataBaseProvider) {
    return new QuestionaryScreenFragment_MembersInjector(taskDataBaseProvider);
  }

  @Override
  public void injectMembers(QuestionaryScreenFragment instance) {
    // get() is called on each injection, so every fragment receives whatever the provider yields
    // at that moment.
    injectTaskDataBase(instance, taskDataBaseProvider.get());
  }

  /**
   * Static, so callers can assign an existing TaskDataBase without building an injector instance.
   */
  public static void injectTaskDataBase(QuestionaryScreenFragment instance,
      TaskDataBase taskDataBase) {
    instance.taskDataBase = taskDataBase;
  }
}
