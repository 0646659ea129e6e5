package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import io.reactivex.Completable;

import java.util.Calendar;

/**
 * Sends or deletes spent time by visit id alone, with no time record.
 */
public interface ISpentTimeRepository {
    Completable sendTime(long visitId, Calendar visitTime);

    Completable deleteTime(long visitId);
}
