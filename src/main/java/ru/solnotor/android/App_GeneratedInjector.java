/*
 * Interface whose injectApp method SingletonC implements to fill App's injected fields.
 */
package ru.solnotor.android;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
