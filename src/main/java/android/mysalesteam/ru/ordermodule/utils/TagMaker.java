package android.mysalesteam.ru.ordermodule.utils;

/**
 * Joins any number of string parts, in order, into one tag.
 */
public class TagMaker {

    public static synchronized String createTag(String ...parts) {
        String tag = "";
        for (String s : parts) {
            tag += s;
        }
        return tag;
    }
}
