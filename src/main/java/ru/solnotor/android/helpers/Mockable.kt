package ru.solnotor.android.helpers

/**
 * Marks a class that tests may mock.
 */
@Target(AnnotationTarget.CLASS)
annotation class Mockable
