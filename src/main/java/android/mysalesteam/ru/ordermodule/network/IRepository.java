/*
 * Server operations of the order module, each given an INetworkFetcher that builds the actual
 * request. There are two result styles. Methods returning a wrapper carry success or an error code
 * inside it. The rest return the parsed answer or a bare value. So a caller handles failure
 * differently depending on which method it calls.
 */
package android.mysalesteam.ru.ordermodule.network;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.responses.PredefinedSkuProblemsAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.PriceMonitoringCategoriesAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.ProblemsAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.SkusAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.SkusVersionAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.SkusVersionsAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.GetLocationHistoryWrapper;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.GetLocationsWrapper;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.GetOrderSkusWrapper;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.PostOrderWrapper;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;

import okhttp3.ResponseBody;

public interface IRepository {

    SkusAnswer getSkus(INetworkFetcher networkFetcher);

    /**
     * The returned body is unread and still open, so the caller must consume and close it.
     */
    ResponseBody getStoreSkus(INetworkFetcher networkFetcher);

    SkusVersionAnswer getSkusVersion(INetworkFetcher networkFetcher);

    SkusVersionsAnswer getSkusVersions(INetworkFetcher networkFetcher);

    ProblemsAnswer getProblems(INetworkFetcher networkFetcher);

    /**
     * Takes the order manager and analytics so that a successful post can also clear the current
     * order and record the event.
     */
    PostOrderWrapper postOrder(OrderKit.OrderAnalytics analytics, OrderManager orderManager, INetworkFetcher networkFetcher);

    GetLocationsWrapper getLocations(INetworkFetcher networkFetcher);

    GetLocationHistoryWrapper getLocationHistory(INetworkFetcher networkFetcher);

    GetOrderSkusWrapper getOrderSkus(INetworkFetcher networkFetcher);

    /**
     * Returns the id the server assigned to the new problem.
     */
    long postSkuProblem(INetworkFetcher networkFetcher);

    void postSkuProblemPhoto(INetworkFetcher fetcher);

    void postSkuProblemsSpentTime(INetworkFetcher fetcher);

    PredefinedSkuProblemsAnswer getPredefinedSkuProblems(INetworkFetcher fetcher);

    /**
     * Returns the id of the stored price item as text.
     */
    String postPriceItem(INetworkFetcher fetcher);

    void postPriceItemPhoto(INetworkFetcher fetcher);


    PriceMonitoringCategoriesAnswer getPriceMonitoringCategories(INetworkFetcher fetcher);
}
