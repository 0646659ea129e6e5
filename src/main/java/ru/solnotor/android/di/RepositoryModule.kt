/*
 * Dagger module that builds repository, storage and network objects directly, without constructor
 * injection. Methods marked Singleton are called once per component and their result is reused.
 * NetworkProvider and the fetcher factory are unscoped, so their methods run again for each
 * injection.
 */
package ru.solnotor.android.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.solnotor.android.App
import ru.solnotor.android.activities.StartAppRepository
import ru.solnotor.android.activities.StartAppRepositoryImpl
import ru.solnotor.android.database.TaskDataBase
import ru.solnotor.android.database.TaskDataBaseImpl
import ru.solnotor.android.helpers.security.IKeyStorage
import ru.solnotor.android.helpers.security.SecurityStorageProvider
import ru.solnotor.android.interfaces.INetworkProvider
import ru.solnotor.android.providers.NetworkProvider
import ru.solnotor.android.providers.fetchers.IFetcherFactory
import ru.solnotor.android.service.PhotosRepository
import ru.solnotor.android.service.PhotosRepositoryImpl
import ru.solnotor.android.service.ReportsRepository
import ru.solnotor.android.service.ReportsRepositoryImpl

@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun providePhotosRepository(): PhotosRepository = PhotosRepositoryImpl()

    @Provides
    @Singleton
    fun provideReportsRepository(): ReportsRepository = ReportsRepositoryImpl()

    @Provides
    @Singleton
    fun provideStartAppRepository(): StartAppRepository = StartAppRepositoryImpl()

    @Provides
    @Singleton
    fun provideKeyStorage(): IKeyStorage = SecurityStorageProvider.provideKeyStorage()

    /**
     * Unscoped, so each injection point gets its own new NetworkProvider.
     */
    @Provides
    fun provideNetworkProvider(): INetworkProvider = NetworkProvider()

    /**
     * This is called for each injection. Whether callers share one factory depends on what
     * App.network() returns.
     */
    @Provides
    fun provideFetchedFactory(): IFetcherFactory = App.network()

    @Provides
    @Singleton
    fun provideTaskDataBase(): TaskDataBase = TaskDataBaseImpl()
}
