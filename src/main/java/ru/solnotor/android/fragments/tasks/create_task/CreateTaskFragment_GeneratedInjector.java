package ru.solnotor.android.fragments.tasks.create_task;

/**
 * Entry point through which the component fills CreateTaskFragment's injected fields.
 */
public interface CreateTaskFragment_GeneratedInjector {
  void injectCreateTaskFragment(CreateTaskFragment createTaskFragment);
}
