package ru.solnotor.android.helpers.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;

/**
 * A cluster manager with the given algorithm that also serves as the map's camera change
 * listener, re-clustering whenever the camera moves.
 */
public class SfaClusterManager<T extends ClusterItem> extends ClusterManager<T> implements GoogleMap.OnCameraChangeListener {

    public SfaClusterManager(Context context, GoogleMap map, Algorithm<T> algorithm) {
        super(context, map);
        setAlgorithm(algorithm);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        onCameraIdle();
    }
}
