package ru.solnotor.android.fragments.tasks.create_task.add_executor;

/**
 * Entry point through which the component fills ExecutorTaskFragment's injected fields.
 */
public interface ExecutorTaskFragment_GeneratedInjector {
  void injectExecutorTaskFragment(ExecutorTaskFragment executorTaskFragment);
}
