/*
 * Dagger factory for TaskDataBaseImpl. create hands out one shared factory held in a lazily loaded
 * holder class, while get and newInstance build a new TaskDataBaseImpl on every call.
 */
package ru.solnotor.android.database;

import dagger.internal.Factory;

public final class TaskDataBaseImpl_Factory implements Factory<TaskDataBaseImpl> {
  @Override
  public TaskDataBaseImpl get() {
    return newInstance();
  }

  public static TaskDataBaseImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TaskDataBaseImpl newInstance() {
    return new TaskDataBaseImpl();
  }

  private static final class InstanceHolder {
    private static final TaskDataBaseImpl_Factory INSTANCE = new TaskDataBaseImpl_Factory();
  }
}
