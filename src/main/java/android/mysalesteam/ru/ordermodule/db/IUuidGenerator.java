/*
 * Hides identifier creation behind a single generate method that returns a string.
 */
package android.mysalesteam.ru.ordermodule.db;

public interface IUuidGenerator {

    String generate();
}
