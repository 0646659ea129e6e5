/*
 * Loads wall item details and sends report ratings through the app's network fetcher, parsing each
 * JSON reply with Gson on the IO scheduler. It also builds photo URLs by putting the main API URL
 * in front of each link. One lazily created instance is shared, wired to the app-wide scheduler
 * provider, Gson, fetcher factory and a supplier of the API URL. Any link containing "file" is
 * treated as already usable and returned unchanged.
 */
package ru.solnotor.android.providers.wall;

import com.google.gson.Gson;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.commonslib.util.function.Supplier;
import ru.solnotor.android.helpers.ServerHelper;
import ru.solnotor.android.models.json.detailwallitem.DetailWallItemAnswer;
import ru.solnotor.android.models.json.detailwallitem.RateAnswer;
import ru.solnotor.android.providers.AppSchedulerProvider;
import ru.solnotor.android.providers.SchedulerProvider;
import ru.solnotor.android.providers.fetchers.IFetcherFactory;

public class WallInteractor implements IWallInteractor {

    private static WallInteractor instance;

    private final SchedulerProvider schedulerProvider;
    private final Gson gson;
    private final IFetcherFactory network;
    /**
     * Calls ServerHelper on every get(), so a change of API URL applies to URLs built afterwards.
     */
    private final Supplier<String> apiUrlProvider;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized WallInteractor getInstance() {
        if (instance == null) {
            instance = new WallInteractor(
                    AppSchedulerProvider.getInstance(),
                    App.gson(),
                    App.network(),
                    ServerHelper.INSTANCE::getMainApiUrl
            );
        }
        return instance;
    }

    private WallInteractor(SchedulerProvider schedulerProvider,
                           Gson gson,
                           IFetcherFactory network,
                           Supplier<String> apiUrlProvider) {
        this.schedulerProvider = schedulerProvider;
        this.gson = gson;
        this.network = network;
        this.apiUrlProvider = apiUrlProvider;
    }

    @Override
    public Single<DetailWallItemAnswer> getWallItem(long wallItemId) {
        // The fetch and parse run when subscribed, on the IO scheduler, and an exception from
        // either step reaches the subscriber as an error.
        return Single.fromCallable(() -> network.wallItem(wallItemId))
                .map(json -> gson.fromJson(json, DetailWallItemAnswer.class))
                .subscribeOn(schedulerProvider.io());
    }

    @Override
    public ArrayList<String> photoLinksToFullscreenUrls(List<String> photoLinks) {
        // A null list throws NullPointerException here; an empty list gives an empty result.
        final ArrayList<String> fullScreenUrls = new ArrayList<>(photoLinks.size());
        for (String photoLink : photoLinks) {
            // Matches "file" anywhere in the link, so a link such as "<dir>/file_1.jpg" is also
            // kept as it is, while "/p/1.jpg" becomes "<api>/p/1.jpg".
            if (photoLink.contains("file")) {
                fullScreenUrls.add(photoLink);
            } else {
                fullScreenUrls.add(apiUrlProvider.get() + photoLink);
            }
        }
        return fullScreenUrls;
    }

    @Override
    public List<String> photoLinksToThumbnailUrls(List<String> photoLinks, int thumbSize) {
        final ArrayList<String> thumbs = new ArrayList<>(photoLinks.size());
        for (String photoLink : photoLinks) {
            if (photoLink.contains("file")) {
                thumbs.add(photoLink);
            } else {
                // Repeats the "file" check, so this branch always produces the prefixed URL with
                // its size query.
                thumbs.add(photoLinkToThumbnailUrl(photoLink, thumbSize));
            }
        }
        return thumbs;
    }

    @Override
    public String photoLinkToThumbnailUrl(String photoLink, int thumbSize) {
        // Uses thumbSize for both width and height: link "/p/1.jpg" with size 150 gives
        // "<api>/p/1.jpg?size=s_150_150".
        return photoLink.contains("file") ? photoLink
                :
                apiUrlProvider.get() + photoLink + "?size=s_" + thumbSize + "_" + thumbSize;
    }

    @Override
    public Single<RateAnswer> updateReportRate(int rate, long reportId) {
        // The fetcher takes the report id first and the rate second, the reverse of this method's
        // parameter order.
        return Single.fromCallable(() -> network.updateReportRate(reportId, rate))
                .map(json -> gson.fromJson(json, RateAnswer.class))
                .subscribeOn(schedulerProvider.io());
    }

}
