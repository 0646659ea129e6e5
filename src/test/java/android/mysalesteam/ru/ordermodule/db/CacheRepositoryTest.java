/*
 * Checks that an order draft saved through the cache repository follows a change of encryption
 * key. Before each test a draft for TP-001 is saved under the kit's current cipher. One test hands
 * the kit's cipher as the old key and a prefixing cipher as the new one, and expects the draft to
 * be rewritten. The other hands the prefixing cipher as both keys and expects the draft to be
 * dropped.
 */
package android.mysalesteam.ru.ordermodule.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.mysalesteam.ru.ordermodule.ExternalInteractor;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.OrderTestKit;
import android.mysalesteam.ru.ordermodule.models.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order drafts are stored encrypted with the kit's cipher and follow a key change (NetworkService.doReEncodeData). */
@RunWith(RobolectricTestRunner.class)
public class CacheRepositoryTest {
    /**
     * The new key marks text with a "new:" prefix, and decrypt returns null for text without it:
     * "new:abc" gives "abc", "abc" gives null.
     */
    private final OrderKit.OrderCipher newCipher = new OrderKit.OrderCipher() {
        @Override
        public String encrypt(String text) {
            return "new:" + text;
        }

        @Override
        public String decrypt(String text) {
            return text.startsWith("new:") ? text.substring(4) : null;
        }
    };
    private ICacheRepository repository;

    @Before
    public void saveDraft() {
        // The kit signs the user in and rebuilds the order kit, so it must run before the
        // repository and the cipher are taken from it.
        new OrderTestKit();
        repository = CacheRepositoryProvider.getRepository();
        Order draft = new Order();
        draft.setStoreId("TP-001");
        draft.setCommentary("Call before delivery");
        repository.saveOrder(draft);
    }

    @Test
    public void reEncryptsDraftsForTheNewKey() {
        OrderKit.OrderCipher oldCipher = OrderKit.getInstance().getCipher();
        assertEquals("Call before delivery", repository.getOrder("TP-001").getCommentary());

        // The row is read straight from the database, not through the repository, so the check
        // sees the stored ciphertext rather than a decrypted draft.
        assertTrue(new ExternalInteractor().onEncryptionKeyChanged(repository, oldCipher, newCipher));
        String stored = new OrderDataBase().getOrder("TP-001").getOrder();
        assertTrue(newCipher.decrypt(stored).contains("Call before delivery"));
    }

    @Test
    public void dropsDraftsTheOldKeyCannotRead() {
        // With newCipher as the old key, the stored draft is not readable, so the call reports
        // false and the row is removed rather than kept.
        assertFalse(new ExternalInteractor().onEncryptionKeyChanged(repository, newCipher, newCipher));
        assertNull(new OrderDataBase().getOrder("TP-001"));
    }
}
