/*
 * Empty final class with no members or behavior of its own.
 */
package ru.solnotor.android;

public final class App_ComponentTreeDeps {
}
