/*
 * Declares the single hook that injects dependencies into a CreateGroupActivity.
 */
package ru.solnotor.android.activities;

public interface CreateGroupActivity_GeneratedInjector {
  void injectCreateGroupActivity(CreateGroupActivity createGroupActivity);
}
