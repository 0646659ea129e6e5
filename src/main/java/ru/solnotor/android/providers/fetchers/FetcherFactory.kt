/*
 * Maps each server operation of the app to a matching fetcher object and runs it through one
 * injected INetworkProvider. Most methods call provider.fetch with only the fetcher. The sign-in
 * and session methods instead call fetchOrThrow with an explicit session, which is null before a
 * session exists. Every method returns the provider's String result, or discards it where the
 * return type is Unit or the method returns null. The class keeps no state apart from the
 * provider.
 */
package ru.solnotor.android.providers.fetchers

import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.IOException
import javax.inject.Inject
import org.joda.time.DateTime
import ru.solnotor.android.interfaces.INetworkProvider
import ru.solnotor.android.models.baseReport.IVisit
import ru.solnotor.android.models.creation_point.Location
import ru.solnotor.android.models.feed_filter.FeedFilterData
import ru.solnotor.android.models.json.Feedback
import ru.solnotor.android.models.json.Session
import ru.solnotor.android.models.json.events.EventContent
import ru.solnotor.android.models.report.BaseReportPhoto
import ru.solnotor.android.models.tasks.TaskEntity
import ru.solnotor.android.providers.ProgressListener
import ru.solnotor.android.providers.SessionExpiredException
import ru.solnotor.android.providers.auth.errors.InvalidTokenException
import ru.solnotor.android.providers.auth.errors.SessionCreateException

class FetcherFactory @Inject constructor(private val provider: INetworkProvider) : IFetcherFactory {

    /**
     * No session is passed because none exists before sign-in. SessionExpiredException and
     * InvalidTokenException from fetchOrThrow are both rewrapped as IOException, so callers catch
     * one exception type.
     */
    @Throws(IOException::class)
    override fun login(
        userName: String?,
        pwd: String?,
        clientId: String?,
        clientType: String?
    ): String? {
        return try {
            provider.fetchOrThrow(SessionLoginFetcher(userName, pwd, clientId, clientType), null)
        } catch (ex: ru.solnotor.android.providers.SessionExpiredException) {
            throw java.io.IOException(ex)
        } catch (ex: InvalidTokenException) {
            throw java.io.IOException(ex)
        }
    }

    /**
     * Only SessionExpiredException is rewrapped here. InvalidTokenException reaches the caller
     * unchanged, as declared, so a rejected refresh token can be told apart from other
     * IOExceptions.
     */
    @Throws(IOException::class, InvalidTokenException::class)
    override fun refreshAccessToken(
        refreshToken: String?,
        clientId: String?,
        clientType: String?
    ): String? {
        return try {
            provider.fetchOrThrow(
                RefreshSessionFetcher(
                    refreshToken,
                    clientId,
                    clientType
                ), null
            )
        } catch (ex: ru.solnotor.android.providers.SessionExpiredException) {
            throw java.io.IOException(ex)
        }
    }

    /**
     * This call uses the caller's session, unlike login. The response is discarded and null is
     * returned on success. Both session exceptions come back as IOException.
     */
    @Throws(IOException::class)
    override fun logout(refreshToken: String?, clientId: String, session: Session?): String? {
        try {

            provider.fetchOrThrow(RevokeSessionFetcher(refreshToken, clientId), session)

            return null
        } catch (ex: ru.solnotor.android.providers.SessionExpiredException) {
            throw java.io.IOException(ex)
        } catch (ex: InvalidTokenException) {
            throw java.io.IOException(ex)
        }
    }

    /**
     * No session is passed, and session exceptions are rewrapped as IOException, the same as in
     * login.
     */
    @Throws(IOException::class)
    override fun resetPassword(login: String): String? {
        return try {
            provider.fetchOrThrow(SessionPasswordResetFetcher(login), null)
        } catch (ex: ru.solnotor.android.providers.SessionExpiredException) {
            throw java.io.IOException(ex)
        } catch (ex: InvalidTokenException) {
            throw java.io.IOException(ex)
        }
    }


    /**
     * TwoFactorAuthFetcher takes clientType before clientId, the reverse of this method's
     * parameter order, so both arguments must stay in this order.
     */
    @Throws(IOException::class)
    override fun loginWith2Factor(
        username: String?,
        pwd: String?,
        secondFactor: String?,
        clientId: String?,
        clientType: String?
    ): String? {
        return try {
            provider.fetchOrThrow(
                TwoFactorAuthFetcher(
                    username, pwd, secondFactor,
                    clientType, clientId
                ), null
            )
        } catch (ex: ru.solnotor.android.providers.SessionExpiredException) {
            throw java.io.IOException(ex)
        } catch (ex: InvalidTokenException) {
            throw java.io.IOException(ex)
        }
    }

    /**
     * This sends exactly the same request as login with the same arguments, so it returns and
     * fails in the same way.
     */
    @Throws(IOException::class)
    override fun requestSecondFactor(
        username: String,
        pwd: String,
        clientId: String,
        clientType: String
    ): String? {
        return login(username, pwd, clientId, clientType)
    }

    /**
     * The response is dropped, so a caller only learns whether the call threw.
     */
    @Throws(IOException::class, SessionCreateException::class)
    override fun userAgreement(currentVersion: String?) {
        provider.fetch(UserAgreementFetcher(currentVersion))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun suspiciousApps(): String? = provider.fetch(SuspiciousAppsFetcher())

    @Throws(IOException::class, SessionCreateException::class)
    override suspend fun encryptionKey(keyVersion: Long): String = provider.fetch(EncryptKeyFetcher(keyVersion))

    /**
     * The Throws list matters only to Java callers, because Kotlin does not check exceptions.
     */
    @Throws(
        IOException::class,
        SessionExpiredException::class,
        InvalidTokenException::class,
        SessionCreateException::class
    )
    /**
     * When handleSessionErrors is true, the request goes through fetch and the session argument is
     * not used. When it is false, the request goes through fetchOrThrow with that session, and the
     * session exceptions listed above can reach the caller.
     */
    override fun subscribeByFirebaseToken(
        firebaseToken: String,
        session: Session,
        handleSessionErrors: Boolean
    ): String {
        return if (handleSessionErrors) {
            provider.fetch(SubscribeByFirebaseTokenFetcher(firebaseToken))
        } else {
            provider.fetchOrThrow(SubscribeByFirebaseTokenFetcher(firebaseToken), session)
        }
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun customStrings(): String? = provider.fetch(CustomStringsFetcher())
    /**
     * Uses a different fetcher from modernNearby, although both take the same coordinates.
     */
    @Throws(IOException::class, SessionCreateException::class)
    override fun nearby(latitude: Double, longitude: Double): String {
        return provider.fetch(NearbyLocationsFetcher(latitude, longitude))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun wall(
        locationId: Long,
        offset: Int,
        feedFilterData: FeedFilterData
    ): String {
        // The offset pages through the wall of one location, and feedFilterData narrows the items.
        return provider.fetch(WallFetcherKtx(locationId, offset, feedFilterData))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun wallItem(itemId: Long): String? {
        return provider.fetch(WallItemFetcher(itemId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun getVisitPlan(): String? {
        return provider.fetch(VisitPlanFetcher())
    }

    /**
     * This runs the same RouteLocationsFetcher as routeLocations. The only difference is that it
     * declares a non-null String result.
     */
    @Throws(IOException::class, SessionCreateException::class)
    override fun modernLocations(): String {
        return provider.fetch(RouteLocationsFetcher())
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun routeLocations(): String? {
        return provider.fetch(RouteLocationsFetcher())
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun modernNearby(latitude: Double, longitude: Double): String {
        return provider.fetch(ModernNearbyLocationsFetcher(latitude, longitude))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun allLocations(progressListener: ProgressListener?): String {
        // The listener, which may be null, is handed to the fetcher to report download progress.
        return provider.fetch(AllLocationsFetcher(progressListener))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun hotlineCreateEvent(event: EventContent): String {
        // An "Order" event is a task on the orders path; every other type is a location problem.
        if (ru.solnotor.android.models.json.events.EventSubject.ORDER == event.eventType) return hotlineTaskEvent(event)
        return provider.fetch(HotlineProblemFetcher(event))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun hotlineAnswerEvent(event: EventContent): String {
        // Answers always go through the task answer fetcher, whatever the event type.
        return provider.fetch(HotlineTaskAnswerFetcher(event))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun hotlineTaskEvent(eventContent: EventContent): String {
        return provider.fetch(HotlineTaskFetcher(eventContent))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun hotlineEvents(externalId: String, anchorIdx: Long, offset: Int, count: Int): String {
        // The anchor index fixes the point that offset and count page from, so repeated pages stay
        // aligned with it.
        return provider.fetch(EventsFetcher(externalId, anchorIdx, offset, count))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun schema(schemaId: Long): String? {
        return provider.fetch(SchemaFetcher(schemaId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun sendStartVisit(visit: IVisit?): String? {
        // This and the three visit methods below each wrap the same nullable IVisit in a different
        // fetcher: start, send, and update.
        return provider.fetch(VisitStartFetcher(visit))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun sendReportPhoto(photo: BaseReportPhoto?): String? {
        return provider.fetch(ReportPhotoFetcher(photo))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun sendVisit(visit: IVisit?): String? {
        return provider.fetch(VisitSendFetcher(visit))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun updateVisit(visit: IVisit?): String? {
        return provider.fetch(VisitUpdateFetcher(visit))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun questionaries(ids: Collection<Int>?): String? {
        // The ids collection is passed through as given, null included. The same holds for the
        // id-list methods below.
        return provider.fetch(QuestionaryFetcher(ids))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun planValues(ids: Collection<Int>?): String? {
        return provider.fetch(PlanTemplatesFetcher(ids))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun planogramFiles(ids: Collection<Int>?): String? {
        return provider.fetch(PlanogramFetcher(ids))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun locations(ids: Collection<Long>?): String {
        return provider.fetch(LocationsFetcher(ids))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun reportAnswers(ids: Collection<Long>?): String? {
        return provider.fetch(ReportAnswersFetcher(ids))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun kpiContent(userId: Long): String {
        // A negative id (-1) means no user filter: the signed-in user.
        return provider.fetch(if (userId < 0) KpiContentTypeFetcher() else KpiContentTypeFetcher(userId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun kpiTemplates(businessId: Long): String {
        return provider.fetch(KpiTemplatesFetcher(businessId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun kpiUsers(templateId: Long, userId: Long): String {
        // As in kpiContent, a negative userId selects the constructor with no user. For example,
        // -1 lists users for the template alone, and 42 filters by user 42.
        return provider.fetch(if (userId < 0) KpiUserListFetcher(templateId) else KpiUserListFetcher(templateId, userId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun kpiTradePoints(templateId: Long, userId: Long): String {
        // Negative userId handling here is the same as in kpiUsers.
        return provider.fetch(if (userId < 0) KpiTradePointListFetcher(templateId) else KpiTradePointListFetcher(templateId, userId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun kpiDayByTradePoint(
        kpiTemplateId: Long,
        externalId: String?,
        startDate: DateTime?,
        endDate: DateTime?
    ): String {
        // This differs from kpiMonthByTradePoint only in passing KpiMode.DAY.
        return provider.fetch(KpiTradePointFetcher(kpiTemplateId, externalId, startDate, endDate, ru.solnotor.android.providers.kpi.KpiMode.DAY))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun kpiMonthByTradePoint(
        kpiTemplateId: Long,
        externalId: String?,
        startDate: DateTime?,
        endDate: DateTime?
    ): String {
        // The MONTH mode is the only difference from the daily variant above.
        return provider.fetch(KpiTradePointFetcher(kpiTemplateId, externalId, startDate, endDate, ru.solnotor.android.providers.kpi.KpiMode.MONTH))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun businessList(): String? {
        return provider.fetch(BusinessListFetcher())
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun managementStatistics(
        employeeId: Long,
        regionCode: String?,
        isMerch: Boolean
    ): String? {
        // isMerch is forwarded to the fetcher with the employee and region.
        return provider.fetch(StatisticsFetcher(employeeId, regionCode, isMerch))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun tradePointsVerions(): String? {
        return provider.fetch(HierarchyVersionFetcher())
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun downloadTradePoints(teamleaderId: Int): String? {
        // Used with tradePointsVerions above, which fetches the hierarchy versions.
        return provider.fetch(TradePointsDbFetcher(teamleaderId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun sendFeedback(
        feedbackFile: File?,
        feedback: Feedback?,
        secretKeyVersion: Long,
        progressListener: ProgressListener?
    ): String? {
        // The file, the feedback body, the key version and an optional progress listener all go to
        // one fetcher.
        return provider.fetch(FeedbackFetcher(feedbackFile, feedback, secretKeyVersion, progressListener))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun locationTypes(): String {
        return provider.fetch(LocationTypeFetcher())
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun sendCreatedLocation(location: Location?): String? {
        return provider.fetch(LocationCreateFetcher(location))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun sendCreatedTask(
        locationId: Int,
        checkinId: Int?,
        description: String,
        executorId: Int,
        deadlineDateTime: DateTime?,
        photos: ArrayList<String?>,
        files: List<String?>
    ): String {
        // checkinId may be null; it is passed through, so a task can be created without a
        // check-in.
        return provider.fetch(
            TaskCreateFetcher(
                locationId,
                checkinId,
                description!!,
                executorId,
                deadlineDateTime,
                photos,
                files
            )
        )
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun sentCreatedTasks(reportId: Long, tasks: List<TaskEntity>?): String? {
        // tasks must not be null. A null list throws NullPointerException here, before any request
        // is made.
        return provider.fetch(TasksBulkCreateFetcher(reportId, tasks!!))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun taskGroups(): String? {
        return provider.fetch(TaskGroupsFetcher())
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun taskList(groupId: Int): String? {
        return provider.fetch(TaskListFetcher(groupId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun taskListByCheckinId(checkinId: Int): String? {
        // Builds the request path through CheckinTaskListFetcher, which puts checkin_id in the
        // query string.
        return provider.fetch(CheckinTaskListFetcher(checkinId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun updateTaskStatus(
        taskId: Int,
        status: String,
        message: String
    ): String? {
        // Status and message are passed through unchanged to the task update fetcher.
        return provider.fetch(
            TaskUpdateFetcher(
                taskId,
                status!!,
                message!!
            )
        )
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun taskComments(taskId: Int): String? {
        return provider.fetch(TaskCommentsFetcher(taskId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun sendComment(
        taskId: Int,
        text: String,
        photos: ArrayList<String?>?,
        files: List<DocumentFile>?
    ): String {
        // Photos and files may be null and are forwarded as they are; only the text is required.
        return provider.fetch(
            SendCommentFetcher(
                taskId,
                text!!,
                photos,
                files
            )
        )
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun taskGroupInfo(locationId: Int): String? {
        return provider.fetch(TaskGroupInfoFetcher(locationId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun taskExecutors(locationId: Long): String? {
        return provider.fetch(TaskExecutorsFetcher(locationId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun getFilterItems(
        endpoint: String?,
        feedFilterData: FeedFilterData?,
        query: String?
    ): String? {
        // endpoint, feedFilterData and query must all be non-null, or NullPointerException is
        // thrown. An empty query is allowed and just adds no search parameter.
        return provider.fetch(
            FeedFilterFetcher(
                endpoint!!, feedFilterData!!,
                query!!
            ))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override fun updateReportRate(lentaItemId: Long, starsCount: Int): String? {
        // ReportRateFetcher takes the star count first and the item id second, the reverse of this
        // method's parameters.
        return provider.fetch(ReportRateFetcher(starsCount, lentaItemId))
    }

    @Throws(IOException::class, SessionCreateException::class)
    override suspend fun updateFeatures(): String? {
        // The path comes from FeaturesFetcher, the session document, rather than from a separate
        // features route.
        return provider.fetch(FeaturesFetcher())
    }


}
