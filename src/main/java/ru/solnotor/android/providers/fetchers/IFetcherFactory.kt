/*
 * Declares the operations behind the app's server requests: sign-in, reference data, locations,
 * visits, KPIs, tasks, hotline events and the feed wall. Most of them return their result as a
 * String, either nullable or not. Each method carries @Throws, so Java callers see checked
 * IOException and, for most methods, SessionCreateException, while Kotlin callers are not forced
 * to catch them. The task methods take the same parameters as the constructors of this package's
 * fetchers, whose body builders turn any failure into IOException. Only encryptionKey and
 * updateFeatures are suspend functions, so they must be called from a coroutine.
 */
package ru.solnotor.android.providers.fetchers

import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.IOException
import java.util.ArrayList
import org.joda.time.DateTime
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

interface IFetcherFactory {
    /**
     * requestSecondFactor, login, loginWith2Factor and logout declare only IOException.
     * refreshAccessToken also declares SessionCreateException and InvalidTokenException, so Java
     * callers must handle these apart from plain I/O failures.
     */
    @Throws(IOException::class)
    fun requestSecondFactor(username: String, pwd: String, clientId: String, clientType: String): String?
    @Throws(IOException::class)
    fun login(userName: String?, pwd: String?, clientId: String?, clientType: String?): String?
    @Throws(IOException::class)
    fun loginWith2Factor(username: String?, pwd: String?, secondFactor: String?, clientId: String?,
                         clientType: String?): String?
    @Throws(IOException::class)
    fun logout(refreshToken: String?, clientId: String, session: Session?): String?
    @Throws(IOException::class, SessionCreateException::class, InvalidTokenException::class)
    fun refreshAccessToken(refreshToken: String?, clientId: String?, clientType: String?): String?
    @Throws(IOException::class, SessionCreateException::class)
    suspend fun encryptionKey(keyVersion: Long): String
    /**
     * Returns nothing, unlike its neighbours, so a caller learns of failure only through a thrown
     * exception.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun userAgreement(currentVersion: String?)
    /**
     * Only this method declares all four exception types. It takes an explicit Session plus a
     * handleSessionErrors flag and returns a non-null String.
     */
    @Throws(IOException::class, SessionCreateException::class, SessionExpiredException::class, InvalidTokenException::class)
    fun subscribeByFirebaseToken(firebaseToken: String, session: Session, handleSessionErrors: Boolean): String
    /**
     * updateReportRate below takes (lentaItemId, starsCount), the reverse of ReportRateFetcher's
     * constructor order (starsCount, lentaItemId). Building that fetcher needs the arguments
     * swapped or passed by name.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun businessList(): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun schema(schemaId: Long): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun updateReportRate(lentaItemId: Long, starsCount: Int): String?

    @Throws(IOException::class, SessionCreateException::class)
    fun customStrings(): String?
    @Throws(IOException::class, SessionCreateException::class)
    suspend fun updateFeatures(): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun locationTypes(): String
    @Throws(IOException::class, SessionCreateException::class)
    fun tradePointsVerions(): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun locations(ids: Collection<Long>?): String
    @Throws(IOException::class, SessionCreateException::class)
    fun allLocations(progressListener: ProgressListener?): String
    @Throws(IOException::class, SessionCreateException::class)
    fun routeLocations(): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun modernLocations(): String
    /**
     * Coordinates are plain Doubles in latitude, longitude order. modernNearby and nearby share
     * this signature, so the compiler won't catch one being called in place of the other.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun modernNearby(latitude: Double, longitude: Double): String
    @Throws(IOException::class, SessionCreateException::class)
    fun nearby(latitude: Double, longitude: Double): String
    @Throws(IOException::class, SessionCreateException::class)
    fun updateVisit(visit: IVisit?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun sendVisit(visit: IVisit?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun sendStartVisit(visit: IVisit?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun getVisitPlan(): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun downloadTradePoints(teamleaderId: Int): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun sendCreatedLocation(location: Location?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun planValues(ids: Collection<Int>?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun sendFeedback(feedbackFile: File?, feedback: Feedback?, secretKeyVersion: Long, progressListener: ProgressListener?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun kpiContent(userId: Long): String
    @Throws(IOException::class, SessionCreateException::class)
    fun kpiTemplates(businessId: Long): String
    /**
     * kpiUsers and kpiTradePoints take the same (templateId, userId) pair of Longs, and the
     * compiler cannot catch the two arguments being passed in the wrong order.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun kpiUsers(templateId: Long, userId: Long): String
    @Throws(IOException::class, SessionCreateException::class)
    fun kpiTradePoints(templateId: Long, userId: Long): String
    @Throws(IOException::class, SessionCreateException::class)
    fun planogramFiles(ids: Collection<Int>?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun questionaries(ids: Collection<Int>?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun reportAnswers(ids: Collection<Long>?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun sendCreatedTask(locationId: Int, checkinId: Int?, description: String, executorId: Int,
                        deadlineDateTime: DateTime?, photos: ArrayList<String?>, files: List<String?>): String
    /**
     * Takes a report id with a list of TaskEntity. sendCreatedTask above takes one task with the
     * same parameters as TaskCreateFetcher: photos as file paths and files as URI strings.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun sentCreatedTasks(reportId: Long, tasks: List<TaskEntity>?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun taskExecutors(locationId: Long): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun taskGroups(): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun taskGroupInfo(locationId: Int): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun taskList(groupId: Int): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun taskListByCheckinId(checkinId: Int): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun taskComments(taskId: Int): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun sendComment(taskId: Int, text: String, photos: ArrayList<String?>?, files: List<DocumentFile>?): String
    /**
     * sendComment above takes its files as DocumentFile objects, not URI strings. updateTaskStatus
     * has the same parameters as TaskUpdateFetcher, whose body omits the text key when message is
     * empty.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun updateTaskStatus(taskId: Int, status: String, message: String): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun kpiMonthByTradePoint(kpiTemplateId: Long, externalId: String?, startDate: DateTime?, endDate: DateTime?): String
    /**
     * kpiMonthByTradePoint and kpiDayByTradePoint share one signature with nullable start and end
     * DateTimes, so swapping the two still compiles.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun kpiDayByTradePoint(kpiTemplateId: Long, externalId: String?, startDate: DateTime?, endDate: DateTime?): String
    /**
     * resetPassword further down declares SessionExpiredException in place of
     * SessionCreateException. The sign-in group is the only other set of methods without
     * SessionCreateException.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun getFilterItems(endpoint: String?, feedFilterData: FeedFilterData?, query: String?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun sendReportPhoto(photo: BaseReportPhoto?): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun suspiciousApps(): String?
    @Throws(IOException::class, SessionExpiredException::class)
    fun resetPassword(login: String): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun hotlineEvents(externalId: String, anchorIdx: Long, offset: Int, count: Int): String
    /**
     * hotlineCreateEvent, hotlineAnswerEvent and hotlineTaskEvent each take one EventContent and
     * return a non-null String. hotlineEvents above takes an anchor index plus an offset and a
     * count.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun hotlineCreateEvent(event: EventContent): String
    @Throws(IOException::class, SessionCreateException::class)
    fun hotlineAnswerEvent(event: EventContent): String
    @Throws(IOException::class, SessionCreateException::class)
    fun hotlineTaskEvent(eventContent: EventContent): String
    /**
     * Unlike getFilterItems, wall requires a non-null FeedFilterData.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun wall(locationId: Long, offset: Int, feedFilterData: FeedFilterData): String
    @Throws(IOException::class, SessionCreateException::class)
    fun wallItem(itemId: Long): String?
    @Throws(IOException::class, SessionCreateException::class)
    fun managementStatistics(
        employeeId: Long,
        regionCode: String?,
        isMerch: Boolean
    ): String?
}
