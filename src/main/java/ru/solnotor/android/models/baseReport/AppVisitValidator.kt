/*
 * Runs two checks on a visit and folds them into one Result: the model's own validation becomes an
 * error code, and the order interactor reports whether required SKU problems are still unfilled.
 */
package ru.solnotor.android.models.baseReport

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.solnotor.android.providers.order.IOrderInteractor

class AppVisitValidator(private val orderInteractor: IOrderInteractor) : VisitValidator {

    override fun validate(visit: IVisit, visitId: Long): Single<Result> {

        // zip emits only once both Singles succeed, so any other error from either source fails
        // the whole validation.
        return Single.zip(
            // Если при проверке возникла Exception, то считаем ее типом визита
            Single.fromCallable {
                try {
                    visit.validateModel()
                    // Zero means no model error; Result.isValid treats every other code as
                    // invalid.
                    0
                } catch (e: IllegalVisitStateException) {
                    e.exceptionType
                }
            },
            orderInteractor.hasNotFilledRequiredSkuProblems(visit.externalId, visitId),
            BiFunction { visitError, hasNotFilledSkuProblems ->
                Result(visitError, !hasNotFilledSkuProblems)
            }
        )
    }

}
