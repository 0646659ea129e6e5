/*
 * Single hook for reporting a Throwable raised by camera code.
 */
package ru.solnotor.android.helpers;

public interface IExceptionReporter {

    void reportAboutCameraCrash(Throwable e);
}
