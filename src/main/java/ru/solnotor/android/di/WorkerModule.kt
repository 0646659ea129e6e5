package ru.solnotor.android.di

import dagger.Module

/**
 * Declares no bindings, so installing it adds nothing.
 */
@Module
class WorkerModule
