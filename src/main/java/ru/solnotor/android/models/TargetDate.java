/*
 * Two-value choice of target day, either today or tomorrow.
 */
package ru.solnotor.android.models;

public enum TargetDate {
    TODAY, TOMORROW
}
