/*
 * Turns INetworkProvider results into the typed IRepository operations and converts checked
 * exceptions into error codes. There are two failure styles. Methods returning an answer or a bare
 * value throw NetworkException. postOrder and the location and order-SKU getters instead return a
 * wrapper with success set and, on failure, an error code. Both styles map IOException to 0 and
 * SessionExpiredException to 2. With NetworkProvider, malformed JSON arrives as IOException and so
 * also maps to 0, and a 2 means that provider's single session retry has already failed.
 */
package android.mysalesteam.ru.ordermodule.network;

import android.mysalesteam.ru.ordermodule.Analytics;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.Location;
import android.mysalesteam.ru.ordermodule.network.responses.LocationHistoryAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.LocationsAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.OrderSkusAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.PredefinedSkuProblemsAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.PriceItemAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.PriceMonitoringCategoriesAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.ProblemsAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.SkuProblemAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.SkusAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.SkusVersionAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.SkusVersionsAnswer;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.GetLocationHistoryWrapper;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.GetLocationsWrapper;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.GetOrderSkusWrapper;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.PostOrderWrapper;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public class Repository implements IRepository {

    /**
     * Performs the requests and parsing; every method here calls it exactly once.
     */
    private INetworkProvider mNetworkProvider;

    public Repository(INetworkProvider networkProvider) {
        mNetworkProvider = networkProvider;
    }

    @Override
    public SkusAnswer getSkus(INetworkFetcher networkFetcher) {
        try {
            SkusAnswer answer = mNetworkProvider.fetch(networkFetcher, SkusAnswer.class);

            // The parsed answer is post-processed by fillSkuMatrices before any caller sees it.
            answer.fillSkuMatrices();

            return answer;
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            // Only the numeric code reaches the caller; the caught exception itself is not passed
            // on.
            throw new NetworkException(2);
        }
    }

    @Override
    public ResponseBody getStoreSkus(INetworkFetcher networkFetcher) {
        try {
            // Hands back the raw body from fetchRaw unread, leaving parsing and closing to the
            // caller.
            return mNetworkProvider.fetchRaw(networkFetcher);
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }

    @Override
    public SkusVersionAnswer getSkusVersion(INetworkFetcher networkFetcher) {
        try {
            return mNetworkProvider.fetch(networkFetcher, SkusVersionAnswer.class);
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }

    @Override
    public SkusVersionsAnswer getSkusVersions(INetworkFetcher networkFetcher) {
        try {
            return mNetworkProvider.fetch(networkFetcher, SkusVersionsAnswer.class);
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }

    @Override
    public ProblemsAnswer getProblems(INetworkFetcher networkFetcher) {
        try {
            // Returned exactly as parsed, with no post-processing step as in getSkus.
            return mNetworkProvider.fetch(networkFetcher, ProblemsAnswer.class);
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }

    @Override
    public PostOrderWrapper postOrder(OrderKit.OrderAnalytics analytics, OrderManager orderManager, INetworkFetcher networkFetcher) {
        PostOrderWrapper postOrderWrapper = new PostOrderWrapper();

        try {
            // The response text is ignored; success means only that the fetch returned without
            // exception.
            mNetworkProvider.fetch(networkFetcher);
            // The order is reset only after a successful post, so a failed post leaves it
            // untouched.
            orderManager.resetOrder();

            postOrderWrapper.setSuccess(true);
            // The success event is logged after the reset and is never logged on failure.
            analytics.logAnalyticsEvent(Analytics.ORDER_SUCCESS);
        } catch (IOException e) {
            postOrderWrapper.setSuccess(false);
            // Failures are returned, not thrown: success is false and the code follows the same
            // 0/2 mapping as the throwing methods.
            postOrderWrapper.setErrorCode(0);
        } catch (SessionExpiredException e) {
            postOrderWrapper.setSuccess(false);
            postOrderWrapper.setErrorCode(2);
        }


        // On success setErrorCode is never called, so callers read success first.
        return postOrderWrapper;
    }


    @Override
    public GetLocationsWrapper getLocations(INetworkFetcher networkFetcher) {
        GetLocationsWrapper wrapper = new GetLocationsWrapper();

        try {
            // Only the locations list is kept from the parsed answer; data is set only on success,
            // so a failed wrapper carries no list from this call.
            List<Location> locations = mNetworkProvider.fetch(networkFetcher, LocationsAnswer.class).locations;
            wrapper.setSuccess(true);
            wrapper.setData(locations);
        } catch (IOException e) {
            wrapper.setSuccess(false);
            wrapper.setErrorCode(0);
        } catch (SessionExpiredException e) {
            wrapper.setSuccess(false);
            wrapper.setErrorCode(2);
        }

        return wrapper;
    }

    @Override
    public GetLocationHistoryWrapper getLocationHistory(INetworkFetcher networkFetcher) {
        GetLocationHistoryWrapper wrapper = new GetLocationHistoryWrapper();

        try {
            // Same pattern as getLocations, keeping the answer's history list.
            List<HistoricalOrder> orders = mNetworkProvider.fetch(networkFetcher, LocationHistoryAnswer.class).history;
            wrapper.setSuccess(true);
            wrapper.setData(orders);
        } catch (IOException e) {
            wrapper.setSuccess(false);
            wrapper.setErrorCode(0);
        } catch (SessionExpiredException e) {
            wrapper.setSuccess(false);
            wrapper.setErrorCode(2);
        }

        return wrapper;
    }

    @Override
    public GetOrderSkusWrapper getOrderSkus(INetworkFetcher networkFetcher) {
        GetOrderSkusWrapper wrapper = new GetOrderSkusWrapper();

        try {
            // Keeps only the single order from the parsed answer.
            HistoricalOrder order = mNetworkProvider.fetch(networkFetcher, OrderSkusAnswer.class).order;
            wrapper.setSuccess(true);
            wrapper.setData(order);
        } catch (IOException e) {
            wrapper.setSuccess(false);
            wrapper.setErrorCode(0);
        } catch (SessionExpiredException e) {
            wrapper.setSuccess(false);
            wrapper.setErrorCode(2);
        }

        return wrapper;
    }

    @Override
    public long postSkuProblem(INetworkFetcher fetcher) {
        try {
            // Returns the problem id from the server's answer rather than the answer itself.
            return mNetworkProvider.fetch(fetcher, SkuProblemAnswer.class).getProblemId();
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }

    @Override
    public void postSkuProblemPhoto(INetworkFetcher fetcher) {
        try {
            // Only completion matters; the returned text is discarded.
            mNetworkProvider.fetch(fetcher);
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }

    @Override
    public void postSkuProblemsSpentTime(INetworkFetcher fetcher) {
        try {
            // As with postSkuProblemPhoto, success is simply returning without NetworkException.
            mNetworkProvider.fetch(fetcher);
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }

    @Override
    public PredefinedSkuProblemsAnswer getPredefinedSkuProblems(INetworkFetcher fetcher) {
        try {
            return mNetworkProvider.fetch(fetcher, PredefinedSkuProblemsAnswer.class);
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }

    @Override
    public String postPriceItem(INetworkFetcher fetcher) {
        try {
            // The created item's id is returned as a String taken from the parsed answer.
            return mNetworkProvider.fetch(fetcher, PriceItemAnswer.class).getId();
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }

    @Override
    public void postPriceItemPhoto(INetworkFetcher fetcher) {
        try {
            // The response text is discarded; failures surface only as NetworkException.
            mNetworkProvider.fetch(fetcher);
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }

    @Override
    public PriceMonitoringCategoriesAnswer getPriceMonitoringCategories(INetworkFetcher fetcher) {
        try {
            // The parsed answer is returned whole, with the usual 0/2 mapping on failure.
            return mNetworkProvider.fetch(fetcher, PriceMonitoringCategoriesAnswer.class);
        } catch (IOException e) {
            throw new NetworkException(0);
        } catch (SessionExpiredException e) {
            throw new NetworkException(2);
        }
    }
}
