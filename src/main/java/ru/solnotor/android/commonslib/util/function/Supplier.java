/*
 * Single-method contract producing a T on demand, taking no input.
 */
package ru.solnotor.android.commonslib.util.function;

public interface Supplier<T> {

    T get();
}
