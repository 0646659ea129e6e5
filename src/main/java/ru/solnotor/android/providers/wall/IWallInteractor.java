/*
 * Declares how wall item details are loaded, how a report's rating is updated, and how stored
 * photo links become full-screen or thumbnail URLs.
 */
package ru.solnotor.android.providers.wall;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.models.json.detailwallitem.DetailWallItemAnswer;
import ru.solnotor.android.models.json.detailwallitem.RateAnswer;

public interface IWallInteractor {

    Single<DetailWallItemAnswer> getWallItem(long wallItemId);

    ArrayList<String> photoLinksToFullscreenUrls(List<String> photoLinks);

    List<String> photoLinksToThumbnailUrls(List<String> photoLinks, int thumbSize);

    String photoLinkToThumbnailUrl(String photoLink, int thumbSize);

    Single<RateAnswer> updateReportRate(int rate, long reportId);
}
