/*
 * Gives LocationActionsActivity its injected fields: the constructor registers a context listener
 * that asks the activity's component for its injector and injects the subclass. The component
 * manager is built lazily and shared by generatedComponent and inject. The default view model
 * factory is wrapped by Hilt's, so view models come from the same component.
 */
package ru.solnotor.android.activities.location_actions;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.solnotor.android.activities.SnackBarActivity;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. It injects LocationActionsActivity as soon as its context is available, before onCreate.
 */
public abstract class Hilt_LocationActionsActivity extends SnackBarActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager built under the lock by one thread is seen fully by the others.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a repeated inject does nothing.
   */
  private boolean injected = false;

  Hilt_LocationActionsActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while no manager exists, and the second check
    // inside it makes sure only one is created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Injection runs once per instance, however often inject is called.
    if (!injected) {
      injected = true;
      ((LocationActionsActivity_GeneratedInjector) this.generatedComponent()).injectLocationActionsActivity(UnsafeCasts.<LocationActionsActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory creates injected view models and passes the others to the default factory
    // given here.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
