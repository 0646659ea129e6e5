/*
 * Declares the single entry point Hilt uses to inject this activity's fields.
 */
package ru.solnotor.android.activities.location_actions;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface LocationActionsActivity_GeneratedInjector {
  void injectLocationActionsActivity(LocationActionsActivity locationActionsActivity);
}
