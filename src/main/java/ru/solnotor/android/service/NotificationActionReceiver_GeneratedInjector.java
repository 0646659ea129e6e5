/*
 * Declares the hook that injects dependencies into a NotificationActionReceiver.
 */
package ru.solnotor.android.service;

public interface NotificationActionReceiver_GeneratedInjector {
  void injectNotificationActionReceiver(NotificationActionReceiver notificationActionReceiver);
}
