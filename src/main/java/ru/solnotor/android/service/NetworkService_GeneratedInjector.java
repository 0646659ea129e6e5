/*
 * Declares the hook that injects dependencies into a NetworkService instance.
 */
package ru.solnotor.android.service;

public interface NetworkService_GeneratedInjector {
  void injectNetworkService(NetworkService networkService);
}
