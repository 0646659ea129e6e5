/*
 * Marks int values as error codes; compiled classes never carry it.
 */
package android.mysalesteam.ru.ordermodule.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface Error {
}
