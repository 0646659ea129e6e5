package ru.solnotor.android.models.json;

/**
 * The answer of a photo link that points on to the picture itself: {"url": ...}.
 */
public class PhotoJson {

    private String url;

    public String getUrl() {
        return url;
    }
}
