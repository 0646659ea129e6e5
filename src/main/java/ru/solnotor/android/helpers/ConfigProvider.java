/*
 * Hands out one shared IVisitConfig, creating a VisitConfig on the first request and reusing it
 * afterwards.
 */
package ru.solnotor.android.helpers;

public class ConfigProvider {

    private static IVisitConfig visitConfig;

    public static IVisitConfig provideVisitConfig() {
        if (visitConfig == null) {
            visitConfig = new VisitConfig();
        }
        return visitConfig;
    }
}
