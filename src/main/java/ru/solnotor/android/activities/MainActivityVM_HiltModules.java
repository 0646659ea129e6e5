package ru.solnotor.android.activities;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers MainActivityVM with the Hilt view model factory: KeyModule adds its class name to the
 * keys the factory serves, BindsModule maps that name to the view model.
 */
public final class MainActivityVM_HiltModules {
  private MainActivityVM_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.solnotor.android.activities.MainActivityVM")
    @HiltViewModelMap
    public abstract ViewModel binds(MainActivityVM vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.solnotor.android.activities.MainActivityVM";
    }
  }
}
