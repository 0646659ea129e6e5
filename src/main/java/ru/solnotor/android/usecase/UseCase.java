/*
 * Contract for an operation run by one argument-free call.
 */
package ru.solnotor.android.usecase;

public interface UseCase {

    void executeUseCase();
}
