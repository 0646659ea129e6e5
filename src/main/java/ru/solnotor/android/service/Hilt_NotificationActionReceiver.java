/*
 * Injects NotificationActionReceiver through Hilt on the first broadcast. onReceive passes the
 * context to inject, which takes the component from that context, and subclasses must call it
 * first. A volatile flag with double-checked locking keeps injection to one time per receiver
 * instance.
 */
package ru.solnotor.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. Subclasses call super.onReceive first: that injects the receiver.
 */
public abstract class Hilt_NotificationActionReceiver extends BroadcastReceiver {
  /**
   * The flag is volatile so the unlocked first check sees a true written by another thread under
   * the lock.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Receivers have no onCreate, so injection waits until a broadcast supplies a context to look
    // up the component.
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((NotificationActionReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectNotificationActionReceiver(UnsafeCasts.<NotificationActionReceiver>unsafeCast(this));
          // The flag is set only after injection succeeds, so an injection that throws is
          // attempted again on the next broadcast.
          injected = true;
        }
      }
    }
  }
}
