/*
 * Returns a new random UUID string on each call.
 */
package android.mysalesteam.ru.ordermodule.db;

import java.util.UUID;

public class UuidGenerator implements IUuidGenerator {
    @Override
    public String generate() {
        return UUID.randomUUID().toString();
    }
}
