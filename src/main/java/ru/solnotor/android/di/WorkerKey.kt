/*
 * Dagger map key for worker factories, kept at runtime. It accepts only CoroutineWorker subclasses
 * as keys.
 */
package ru.solnotor.android.di

import androidx.work.CoroutineWorker
import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.reflect.KClass

@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkerKey(val value: KClass<out CoroutineWorker>)
