/*
 * Gives MainJobService its Hilt dependencies in onCreate, before JobService's own onCreate runs.
 * componentManager makes the ServiceComponentManager once, on first use, through double-checked
 * locking. generatedComponent exposes that manager's component, which inject casts to the
 * MainJobService injector; the injected flag makes that happen only once.
 */
package ru.solnotor.android.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.app.job.JobService;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. It injects MainJobService in onCreate, before the subclass's own onCreate code runs.
 */
public abstract class Hilt_MainJobService extends JobService implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the unlocked first null check in componentManager see a manager set by another
   * thread.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * componentManager calls this only while no manager exists yet. A subclass may override it to
   * supply a different manager.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecking under the lock keeps two threads that both saw null from each creating a
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is raised before the injector call. Later calls return at once, even if that call
      // failed.
      injected = true;
      ((MainJobService_GeneratedInjector) this.generatedComponent()).injectMainJobService(UnsafeCasts.<MainJobService>unsafeCast(this));
    }
  }
}
