/*
 * Stores a photo list on one question of a visit and then updates, inserts or deletes the visit in
 * the report database depending on its state. A nested holder builds a single instance on first
 * use from the order provider and a new report database wrapper, and reuses it afterwards.
 */
package ru.solnotor.android.activities.questionary_camera

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem

import io.reactivex.Completable

import ru.solnotor.android.database.IReportDataBaseKtx
import ru.solnotor.android.database.ReportDataBaseKtx
import ru.solnotor.android.models.baseReport.Questionary
import ru.solnotor.android.models.customreport.CustomQuestion
import ru.solnotor.android.providers.order.IOrderInteractor
import ru.solnotor.android.providers.order.OrderProvider

class QuestionaryCameraInteractor(private val orderInteractor: IOrderInteractor,
                                  private val reportDataBase: IReportDataBaseKtx) : IQuestionaryCameraInteractor {

    /*Модуль заказов*/
    override fun savePhotosToVisit(photos: ArrayList<MultiPhotoItem>, visitDatabaseId: Long, questionaryPosition: Int, screenPosition: Int, questionPosition: Int): Completable {
        // Nothing runs until subscription; a bad position or a failed cast to Questionary or
        // CustomQuestion fails the Completable with that exception.
        return Completable.fromCallable {
            val visit = reportDataBase.getVisitById(visitDatabaseId)

            val question = (visit.questionaries[questionaryPosition] as Questionary)
                    .getScreen(screenPosition).questions[questionPosition] as CustomQuestion

            question.photoListNew = photos

            // A changed or already counted visit is kept: updated if stored, otherwise inserted,
            // given its new id and linked to its SKU problems, waiting on that binding inside this
            // callable.
            if (visit.isDirty || visit.visitTimeInfo.visitCount > 0) {
                if (reportDataBase.isSaved(visit)) {
                    reportDataBase.updateVisit(visit, true, false)
                } else {
                    val dbId = reportDataBase.addVisit(visit)
                    visit.setDatabaseId(dbId)
                    orderInteractor.bindSkuProblemsWithVisit(visit.externalId, dbId).blockingAwait()
                }
            } else if (visit.visitTimeInfo.visitCount == 0) {
                reportDataBase.removeVisit(visit)
            }
            true
        }
    }

    /**
     * The first provide call creates the interactor; later calls return that same instance.
     */
    object QuestionaryCameraInteractorProvider {
        private var questionaryCameraInteractor: IQuestionaryCameraInteractor? = null

        fun provide(): IQuestionaryCameraInteractor {
            if (questionaryCameraInteractor == null) {
                val interactor = OrderProvider.provide()
                val ktx = ReportDataBaseKtx()
                questionaryCameraInteractor = QuestionaryCameraInteractor(interactor, ktx)
            }
            return questionaryCameraInteractor as IQuestionaryCameraInteractor
        }
    }
}
