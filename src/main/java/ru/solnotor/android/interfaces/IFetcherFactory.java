/*
 * Declares the client calls to a remote service, each returning its result as a String. The calls
 * cover authentication and token handling, locations and trade points, visits and reports, tasks
 * and comments, hotline events, the feed wall, KPI data and feedback upload. Every method can
 * throw IOException. All except login, loginWith2Factor, requestSecondFactor and logout also
 * declare a session exception, so callers must handle a session failure around nearly every call.
 */
package ru.solnotor.android.interfaces;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.joda.time.DateTime;

import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.creation_point.Location;
import ru.solnotor.android.models.feed_filter.FeedFilterData;
import ru.solnotor.android.models.json.Feedback;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.json.events.EventContent;
import ru.solnotor.android.models.report.BaseReportPhoto;
import ru.solnotor.android.providers.ProgressListener;
import ru.solnotor.android.providers.SessionExpiredException;
import ru.solnotor.android.providers.auth.errors.InvalidTokenException;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;

public interface IFetcherFactory {
    String reportAnswers(Collection<Long> reportIds) throws IOException, SessionCreateException;

    /**
     * Unlike most calls, it declares SessionExpiredException rather than SessionCreateException.
     */
    String resetPassword(String userNameOrEmail) throws IOException, SessionExpiredException;

    String tradePointsVerions() throws IOException, SessionCreateException;

    String locationTypes() throws IOException, SessionCreateException;

    /**
     * Takes paging arguments (anchorIdx, offset, count) alongside externalId, so callers fetch
     * events in slices rather than all at once.
     */
    String hotlineEvents(String externalId, long anchorIdx, int offset, int count) throws IOException, SessionCreateException;

    String hotlineCreateEvent(EventContent event) throws IOException, SessionCreateException;

    String hotlineAnswerEvent(EventContent event) throws IOException, SessionCreateException;

    String hotlineTaskEvent(EventContent event) throws IOException, SessionCreateException;

    /**
     * The only call here that returns nothing, so callers learn of a failure only through the
     * declared exceptions.
     */
    void userAgreement(String currentVersion) throws IOException, SessionCreateException;

    String schema(long schemaId) throws IOException, SessionCreateException;

    String customStrings() throws IOException, SessionCreateException;

    String planogramFiles(Collection<Integer> planogramIds) throws IOException, SessionCreateException;

    String planValues(Collection<Integer> planIds) throws IOException, SessionCreateException;

    String questionaries(Collection<Integer> questionaryIds) throws IOException, SessionCreateException;

    String nearby(double latitude, double longitude) throws IOException, SessionCreateException;

    String sendCreatedLocation(Location location) throws IOException, SessionCreateException;

    /**
     * Declares only IOException, so it can be called before any session exists.
     */
    String login(String username, String password, String clientId, String clientType) throws IOException;

    String getVisitPlan() throws IOException, SessionCreateException;

    String allLocations(ProgressListener listener) throws IOException, SessionCreateException;

    String modernLocations() throws IOException, SessionCreateException;

    String locations(Collection<Long> locationIds) throws IOException, SessionCreateException;

    String routeLocations() throws IOException, SessionCreateException;

    String sendVisit(IVisit iVisit) throws IOException, SessionCreateException;

    String sendStartVisit(IVisit iVisit) throws IOException, SessionCreateException;

    String taskList(int id) throws IOException, SessionCreateException;

    String taskGroups() throws IOException, SessionCreateException;

    String taskGroupInfo(int id) throws IOException, SessionCreateException;

    String updateVisit(IVisit iVisit) throws IOException, SessionCreateException;

    String suspiciousApps() throws IOException, SessionCreateException;

    /**
     * Fetches a key by its version number. sendFeedback also takes a key version, so callers can
     * pass the version of the key fetched here.
     */
    String encryptionKey(long keyVersion) throws IOException, SessionCreateException;

    /**
     * Takes a progress listener, as allLocations does, so callers can report progress while the
     * archive file is sent.
     */
    String sendFeedback(File archive, Feedback feedback, long secretKeyVersion, ProgressListener listener) throws IOException, SessionCreateException;

    String businessList() throws IOException, SessionCreateException;

    String downloadTradePoints(int id) throws IOException, SessionCreateException;

    String taskComments(int id) throws IOException, SessionCreateException;

    String sendComment(int id, String comment, ArrayList<String> photos) throws IOException, SessionCreateException;

    String updateTaskStatus(int id, String status) throws IOException, SessionCreateException;

    String sendCreatedTask(int id, String taskName) throws IOException, SessionCreateException;

    /**
     * Takes the same credentials as login plus secondFactor, so callers must keep username and
     * password until the second factor is sent.
     */
    String loginWith2Factor(String username, String password, String secondFactor, String clientId, String clientType) throws IOException;

    String wall(long locationId, int offset, FeedFilterData feedFilterData) throws IOException, SessionCreateException;

    String wallItem(long eventId) throws IOException, SessionCreateException;

    String sendReportPhoto(BaseReportPhoto baseReportPhoto) throws IOException, SessionCreateException;

    /**
     * Along with subscribeByFirebaseToken, this is the only call that declares
     * InvalidTokenException. Callers must therefore handle a rejected refresh token separately
     * from network and session errors.
     */
    String refreshAccessToken(String refreshTokenValue, String clientId, String clientType) throws IOException, SessionCreateException, InvalidTokenException;

    /**
     * Receives the Session explicitly and declares only IOException, so logging out does not
     * depend on session creation succeeding.
     */
    String logout(String refreshToken, String clientId, Session session) throws IOException;

    String kpiContent(long userId) throws IOException, SessionCreateException;

    String kpiTemplates(long businessId) throws IOException, SessionCreateException;

    String kpiUsers(long templateId, long userId) throws IOException, SessionCreateException;

    String kpiTradePoints(long templateId, long userId) throws IOException, SessionCreateException;

    String kpiDayByTradePoint(long kpiTemplateId, String externalId, DateTime startDateTime, DateTime endDateTime) throws IOException, SessionCreateException;

    String kpiMonthByTradePoint(long kpiTemplateId, String externalId, DateTime startDateTime, DateTime endDateTime) throws IOException, SessionCreateException;

    String managementStatistics(long employeeId, String regionCode, boolean isMerch) throws IOException, SessionCreateException;

    String modernNearby(double latitude, double longitude) throws IOException, SessionCreateException;

    /**
     * Receives the session explicitly, and the handleSessionErrors flag lets the caller choose how
     * session errors are treated. It declares SessionCreateException, SessionExpiredException and
     * InvalidTokenException.
     */
    String subscribeByFirebaseToken(String token, Session session, boolean handleSessionErrors) throws IOException, SessionCreateException, SessionExpiredException, InvalidTokenException;

    /**
     * Takes the same arguments as login and declares only IOException, so it can run before any
     * session exists. loginWith2Factor then needs those credentials again.
     */
    String requestSecondFactor(String username, String password, String clientId, String clientType) throws IOException;

    /**
     * The caller passes in the endpoint, so one method serves several filter lists, each queried
     * with the filter data and a query string.
     */
    String getFilterItems(String endpoint, FeedFilterData feedFilterData, String query) throws IOException, SessionCreateException;
}
