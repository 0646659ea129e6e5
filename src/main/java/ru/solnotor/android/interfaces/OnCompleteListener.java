/*
 * Generic callback that receives the result of a finished operation.
 */
package ru.solnotor.android.interfaces;

public interface OnCompleteListener<T> {
    void onComplete(T result);
}
