/*
 * Single-method contract turning an input of type F into a T.
 */
package ru.solnotor.android.commonslib.util.function;

public interface Function<F, T> {
    T apply(F input);
}
