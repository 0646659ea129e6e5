/*
 * Sets the activity's taskDataBase field from a Provider, fetching one instance for each
 * injectMembers call; create and the static injectTaskDataBase let callers either keep an injector
 * or set the field directly.
 */
package ru.solnotor.android.activities;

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
    "rawtypes"
})
public final class TradePointActivity_MembersInjector implements MembersInjector<TradePointActivity> {
  private final Provider<TaskDataBase> taskDataBaseProvider;

  public TradePointActivity_MembersInjector(Provider<TaskDataBase> taskDataBaseProvider) {
    this.taskDataBaseProvider = taskDataBaseProvider;
  }

  public static MembersInjector<TradePointActivity> create(
      Provider<TaskDataBase> taskDataBaseProvider) {
    return new TradePointActivity_MembersInjector(taskDataBaseProvider);
  }

  @Override
  public void injectMembers(TradePointActivity instance) {
    injectTaskDataBase(instance, taskDataBaseProvider.get());
  }

  @InjectedFieldSignature("ru.solnotor.android.activities.TradePointActivity.taskDataBase")
  public static void injectTaskDataBase(TradePointActivity instance, TaskDataBase taskDataBase) {
    instance.taskDataBase = taskDataBase;
  }
}
