/*
 * Injects the activity's TaskDataBase: injectMembers takes a value from the provider and hands it
 * to the static injectTaskDataBase, which assigns the package-visible field.
 */
package ru.solnotor.android.activities.location_actions;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.solnotor.android.database.TaskDataBase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LocationActionsActivity_MembersInjector implements MembersInjector<LocationActionsActivity> {
  private final Provider<TaskDataBase> taskDataBaseProvider;

  public LocationActionsActivity_MembersInjector(Provider<TaskDataBase> taskDataBaseProvider) {
    this.taskDataBaseProvider = taskDataBaseProvider;
  }

  public static MembersInjector<LocationActionsActivity> create(
      Provider<TaskDataBase> taskDataBaseProvider) {
    return new LocationActionsActivity_MembersInjector(taskDataBaseProvider);
  }

  @Override
  public void injectMembers(LocationActionsActivity instance) {
    // The provider is queried on every injectMembers call; whether it hands back a shared instance
    // depends on its binding.
    injectTaskDataBase(instance, taskDataBaseProvider.get());
  }

  public static void injectTaskDataBase(LocationActionsActivity instance,
      TaskDataBase taskDataBase) {
    instance.taskDataBase = taskDataBase;
  }
}
