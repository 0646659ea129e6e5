/*
 * Assembles the application's dependency graph for Hilt. One singleton component creates the
 * shared providers once. Child components for retained activities, activities, fragments, views,
 * view models and services are made through builders that keep references to their parents. Scoped
 * bindings wrap their factories in DoubleCheck, so each object is created once per component on
 * the first get. Unscoped ones, such as the worker context, work manager, file manager and photo
 * upload chain, produce a new object on every get. Injection copies values into fields through the
 * MembersInjector classes. Several inject methods are empty, and those types receive nothing from
 * this graph.
 */
package ru.solnotor.android;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.CoroutineWorker;
import androidx.work.WorkManager;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import ru.solnotor.android.activities.CreateGroupActivity;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.MainActivityVM;
import ru.solnotor.android.activities.MainActivityVM_HiltModules;
import ru.solnotor.android.activities.ReportUploadActivity;
import ru.solnotor.android.activities.StartAppRepository;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.activities.TradePointActivity_MembersInjector;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity_MembersInjector;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.di.RepositoryModule;
import ru.solnotor.android.di.RepositoryModule_ProvideFetchedFactoryFactory;
import ru.solnotor.android.di.RepositoryModule_ProvideKeyStorageFactory;
import ru.solnotor.android.di.RepositoryModule_ProvidePhotosRepositoryFactory;
import ru.solnotor.android.di.RepositoryModule_ProvideReportsRepositoryFactory;
import ru.solnotor.android.di.RepositoryModule_ProvideStartAppRepositoryFactory;
import ru.solnotor.android.di.RepositoryModule_ProvideTaskDataBaseFactory;
import ru.solnotor.android.di.WorkerModule;
import ru.solnotor.android.di.WorkerModule_ProvideContextFactory;
import ru.solnotor.android.di.WorkerModule_ProvideWorkManagerFactory;
import ru.solnotor.android.fragments.ReportsUploadFragment;
import ru.solnotor.android.fragments.ReportsUploadFragment_MembersInjector;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment_MembersInjector;
import ru.solnotor.android.fragments.customreport.TabQuestionaryFragment;
import ru.solnotor.android.fragments.tasks.create_task.CreateTaskFragment;
import ru.solnotor.android.fragments.tasks.create_task.CreateTaskFragment_MembersInjector;
import ru.solnotor.android.fragments.tasks.create_task.add_executor.ExecutorTaskFragment;
import ru.solnotor.android.fragments.tasks.create_task.add_executor.ExecutorTaskFragment_MembersInjector;
import ru.solnotor.android.fragments.tasks.groups.GroupsFragment;
import ru.solnotor.android.helpers.FileManager;
import ru.solnotor.android.helpers.FileManagerImpl_Factory;
import ru.solnotor.android.helpers.security.IKeyStorage;
import ru.solnotor.android.service.CleanService;
import ru.solnotor.android.service.CleanService_MembersInjector;
import ru.solnotor.android.service.MainJobService;
import ru.solnotor.android.service.MainJobService_MembersInjector;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.service.NetworkService_MembersInjector;
import ru.solnotor.android.service.NotificationActionReceiver;
import ru.solnotor.android.service.NotificationActionReceiver_MembersInjector;
import ru.solnotor.android.service.PhotosRepository;
import ru.solnotor.android.service.ReportsRepository;
import ru.solnotor.android.service.photo_uploader.ChildWorkerFactory;
import ru.solnotor.android.service.photo_uploader.CommonWorkerFactory;
import ru.solnotor.android.service.photo_uploader.CommonWorkerFactory_Factory;
import ru.solnotor.android.service.photo_uploader.Factory_Factory;
import ru.solnotor.android.service.photo_uploader.PhotoUploadManager;
import ru.solnotor.android.service.photo_uploader.PhotoUploadManagerImpl_Factory;
import ru.solnotor.android.service.photo_uploader.PhotoUploadWorker;

/**
 * The Dagger implementation of App_HiltComponents (written in the form Dagger generates, without
 * the annotation processor). Only the bindings that the entry points reach are implemented:
 * TaskDataBase for the injected fields, MainActivityVM and its dependencies for the view model
 * factory, App's worker factory with the photo upload behind it, and the Hilt framework's own
 * entry points.
 */
@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerApp_HiltComponents_SingletonC {
  // Private: the graph can only be obtained through builder().
  private DaggerApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  // Collects the modules. Only ApplicationContextModule is required; build creates the other two
  // with their no-argument constructors when they were not set.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private RepositoryModule repositoryModule;

    private WorkerModule workerModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull makes a null module fail here, in the setter, instead of later in build or on
      // first use.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder workerModule(WorkerModule workerModule) {
      this.workerModule = Preconditions.checkNotNull(workerModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule was never set.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (workerModule == null) {
        this.workerModule = new WorkerModule();
      }
      // Every build gives a separate SingletonCImpl with its own DoubleCheck caches, so two built
      // graphs share no singletons.
      return new SingletonCImpl(applicationContextModule, repositoryModule, workerModule);
    }
  }

  // Every ActivityRetainedC it builds gets its own lifecycle provider.
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Links a new activity component to the singleton component and to the retained component it was
  // created from.
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // build throws IllegalStateException unless activity() was called first with a non-null
      // activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  // Links a new fragment component to its activity component, which supplies the view model
  // factory.
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // build throws unless fragment() was called first.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityCImpl);
    }
  }

  // ViewCImpl holds no state, so this builder keeps no parent reference; it only requires the view
  // to be set.
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private View view;

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  // A new builder is handed out for every view model factory request. The SavedStateHandle has to
  // be set before build.
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonCImpl);
    }
  }

  // Links a service component to the singleton component, which holds the database provider used
  // by service injection.
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl);
    }
  }

  // Empty: these components provide and inject nothing.
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
  }

  private static final class ViewCImpl extends App_HiltComponents.ViewC {
  }

  // Holds the activity component so fragments get the same view model setup as their activity.
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Delegates to the activity component, which builds a new factory on each call over the same
     * view model keys.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder();
    }

    @Override
    public void injectReportsUploadFragment(ReportsUploadFragment reportsUploadFragment) {
      // taskDataBaseProvider is wrapped in DoubleCheck, so every fragment receives the same
      // TaskDataBase for as long as the singleton component lives.
      ReportsUploadFragment_MembersInjector.injectTaskDataBase(reportsUploadFragment, singletonCImpl.taskDataBaseProvider.get());
    }

    @Override
    public void injectQuestionaryScreenFragment(QuestionaryScreenFragment questionaryScreenFragment) {
      QuestionaryScreenFragment_MembersInjector.injectTaskDataBase(questionaryScreenFragment, singletonCImpl.taskDataBaseProvider.get());
    }

    /**
     * This fragment receives nothing from this graph.
     */
    @Override
    public void injectTabQuestionaryFragment(TabQuestionaryFragment tabQuestionaryFragment) {
    }

    @Override
    public void injectCreateTaskFragment(CreateTaskFragment createTaskFragment) {
      CreateTaskFragment_MembersInjector.injectTaskDataBase(createTaskFragment, singletonCImpl.taskDataBaseProvider.get());
    }

    @Override
    public void injectExecutorTaskFragment(ExecutorTaskFragment executorTaskFragment) {
      ExecutorTaskFragment_MembersInjector.injectTaskDataBase(executorTaskFragment, singletonCImpl.taskDataBaseProvider.get());
    }

    @Override
    public void injectGroupsFragment(GroupsFragment groupsFragment) {
    }
  }

  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A self reference, so the builders created here can pass this component on as their parent.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new factory from the Application, the allowed view model keys and a
      // fresh ViewModelCBuilder.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule),
          getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // The set that the Hilt view model factory checks a requested view model class against; only
      // MainActivityVM's key is listed.
      return Collections.singleton(MainActivityVM_HiltModules.KeyModule.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }

    /**
     * These three activities receive nothing from this graph.
     */
    @Override
    public void injectCreateGroupActivity(CreateGroupActivity createGroupActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectReportUploadActivity(ReportUploadActivity reportUploadActivity) {
    }

    @Override
    public void injectTradePointActivity(TradePointActivity tradePointActivity) {
      // The same singleton TaskDataBase that fragments and services receive.
      TradePointActivity_MembersInjector.injectTaskDataBase(tradePointActivity, singletonCImpl.taskDataBaseProvider.get());
    }

    @Override
    public void injectLocationActionsActivity(LocationActionsActivity locationActionsActivity) {
      LocationActionsActivity_MembersInjector.injectTaskDataBase(locationActionsActivity, singletonCImpl.taskDataBaseProvider.get());
    }
  }

  // ViewModelCBuilder.build creates one of these per request, so each one has its own provider.
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private Provider<MainActivityVM> mainActivityVMProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // Unscoped: every get builds a new MainActivityVM. The start-app repository and key storage
      // come from the singleton's cached providers, while the fetched factory is requested from
      // the module again on each get.
      this.mainActivityVMProvider = new Provider<MainActivityVM>() {
        @Override
        public MainActivityVM get() {
          return new MainActivityVM(singletonCImpl.startAppRepositoryProvider.get(),
              singletonCImpl.keyStorageProvider.get(),
              RepositoryModule_ProvideFetchedFactoryFactory.provideFetchedFactory(singletonCImpl.repositoryModule));
        }
      };
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keyed by the view model's fully qualified class name, matching the key set. The raw cast
      // is needed because Provider<MainActivityVM> is not a Provider<ViewModel> under Java
      // generics.
      return Collections.<String, Provider<ViewModel>>singletonMap("ru.solnotor.android.activities.MainActivityVM", (Provider) mainActivityVMProvider);
    }
  }

  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck makes the lifecycle a single instance per retained component, so every activity
     * component built from this one sees the same lifecycle.
     */
    private final Provider<ActivityRetainedLifecycle> lifecycleProvider =
        DoubleCheck.provider((Provider) ActivityRetainedComponentManager_Lifecycle_Factory.create());

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }
  }

  // Passes the singleton's database provider to the three services that take it.
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private ServiceCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectCleanService(CleanService cleanService) {
      CleanService_MembersInjector.injectTaskDataBase(cleanService, singletonCImpl.taskDataBaseProvider.get());
    }

    @Override
    public void injectMainJobService(MainJobService mainJobService) {
      MainJobService_MembersInjector.injectTaskDataBase(mainJobService, singletonCImpl.taskDataBaseProvider.get());
    }

    @Override
    public void injectNetworkService(NetworkService networkService) {
      NetworkService_MembersInjector.injectTaskDataBase(networkService, singletonCImpl.taskDataBaseProvider.get());
    }
  }

  // Owns every application-wide provider; the child components reach them through their
  // singletonCImpl field.
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final RepositoryModule repositoryModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * These providers are created once in the constructor. A factory is given other providers, not
     * their values, so dependencies are resolved each time get is called.
     */
    private final Provider<TaskDataBase> taskDataBaseProvider;

    private final Provider<StartAppRepository> startAppRepositoryProvider;

    private final Provider<IKeyStorage> keyStorageProvider;

    private final Provider<PhotosRepository> photosRepositoryProvider;

    private final Provider<ReportsRepository> reportsRepositoryProvider;

    private final Provider<Context> provideContextProvider;

    private final Provider<WorkManager> provideWorkManagerProvider;

    private final Provider<FileManager> fileManagerProvider;

    private final Provider<PhotoUploadManager> photoUploadManagerProvider;

    private final Provider<ChildWorkerFactory> factoryProvider;

    private final Provider<Map<Class<? extends CoroutineWorker>, Provider<ChildWorkerFactory>>> mapOfClassOfAndProviderOfChildWorkerFactoryProvider;

    private final Provider<CommonWorkerFactory> commonWorkerFactoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModule, RepositoryModule repositoryModule,
        WorkerModule workerModule) {
      this.applicationContextModule = applicationContextModule;
      this.repositoryModule = repositoryModule;
      // The module method runs only on the first get; later gets return the same object. A
      // concurrent first call still creates just one.
      this.taskDataBaseProvider = DoubleCheck.provider(RepositoryModule_ProvideTaskDataBaseFactory.create(repositoryModule));
      this.startAppRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideStartAppRepositoryFactory.create(repositoryModule));
      this.keyStorageProvider = DoubleCheck.provider(RepositoryModule_ProvideKeyStorageFactory.create(repositoryModule));
      this.photosRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePhotosRepositoryFactory.create(repositoryModule));
      this.reportsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideReportsRepositoryFactory.create(repositoryModule));
      // Not scoped: every get asks WorkerModule again, passing a provider of the application
      // context. From here on, each provider is built from providers assigned above it.
      this.provideContextProvider = WorkerModule_ProvideContextFactory.create(workerModule, ApplicationContextModule_ProvideContextFactory.create(applicationContextModule));
      this.provideWorkManagerProvider = WorkerModule_ProvideWorkManagerFactory.create(workerModule, ApplicationContextModule_ProvideContextFactory.create(applicationContextModule));
      // A new FileManagerImpl is made on every get, with the worker context from the provider
      // above.
      this.fileManagerProvider = (Provider) FileManagerImpl_Factory.create(provideContextProvider);
      // Takes the two scoped repositories and the three unscoped providers. Each new manager
      // therefore shares the repositories but gets its own work manager, file manager and context
      // lookups.
      this.photoUploadManagerProvider = (Provider) PhotoUploadManagerImpl_Factory.create(photosRepositoryProvider, reportsRepositoryProvider, provideWorkManagerProvider, fileManagerProvider, provideContextProvider);
      // Wraps the upload manager provider in the child worker factory that the map below refers
      // to.
      this.factoryProvider = (Provider) Factory_Factory.create(photoUploadManagerProvider);
      // builder(1) sizes the map for a single entry; PhotoUploadWorker is the only worker class
      // mapped to a factory.
      this.mapOfClassOfAndProviderOfChildWorkerFactoryProvider = MapProviderFactory.<Class<? extends CoroutineWorker>, ChildWorkerFactory>builder(1).put(PhotoUploadWorker.class, factoryProvider).build();
      // Unscoped: each get creates a new CommonWorkerFactory over the same map provider.
      this.commonWorkerFactoryProvider = CommonWorkerFactory_Factory.create(mapOfClassOfAndProviderOfChildWorkerFactoryProvider);
    }

    @Override
    public void injectApp(App app) {
      // App receives a fresh CommonWorkerFactory; its map still points to the same upload factory
      // provider.
      App_MembersInjector.injectWorkerFactory(app, commonWorkerFactoryProvider.get());
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // The set is empty, so no value is contributed for this setting.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public void injectNotificationActionReceiver(NotificationActionReceiver notificationActionReceiver) {
      // Receivers are injected straight from the singleton component and get the same TaskDataBase
      // as every other type.
      NotificationActionReceiver_MembersInjector.injectTaskDataBase(notificationActionReceiver, singletonCImpl.taskDataBaseProvider.get());
    }
  }
}
