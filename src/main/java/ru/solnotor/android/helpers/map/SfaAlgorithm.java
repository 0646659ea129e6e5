package ru.solnotor.android.helpers.map;

import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

/**
 * The maps' clustering: items lying within 100 dp of each other on the screen, at the current
 * zoom, make one cluster.
 */
public class SfaAlgorithm<T extends ClusterItem> extends NonHierarchicalDistanceBasedAlgorithm<T> {
}
