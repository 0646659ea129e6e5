package ru.solnotor.android.fragments.tasks.groups;

/**
 * Entry point through which the component fills GroupsFragment's injected fields.
 */
public interface GroupsFragment_GeneratedInjector {
  void injectGroupsFragment(GroupsFragment groupsFragment);
}
