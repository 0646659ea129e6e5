/*
 * Single-method contract deciding whether a value of type T passes.
 */
package ru.solnotor.android.commonslib.util.function;

public interface Predicate<T> {
    boolean test(T test);
}
