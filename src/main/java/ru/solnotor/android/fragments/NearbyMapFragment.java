/*
 * Google map showing the device position with a radius circle, plus one marker per target keyed by
 * trade point id. The map is configured asynchronously in onViewCreated. Until that callback runs,
 * googleMap is null and updateMarkers, updateMap and removeAllMarkers return without effect. A
 * custom LocationSource means the my-location dot moves only when this class pushes a location,
 * from updateMap or the map-loaded callback. The instance is retained, so markerList and other
 * fields outlive a recreated view.
 */
package ru.solnotor.android.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.helpers.ConfigProvider;
import ru.solnotor.android.helpers.location.LocationUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.PlannedStatusConstants;

public class NearbyMapFragment extends SupportMapFragment {

    private static final Class TAG = NearbyMapFragment.class;
    /**
     * Zoom level applied once when the map becomes ready.
     */
    private int normalZoom = 12;
    private GoogleMap googleMap;
    /**
     * Trade point id to its marker; updateMarkers diffs against these keys.
     */
    private LongSparseArray<Marker> markerList;
    private FusedLocationProviderClient locationClient;
    private Circle circle;
    /**
     * Given by the map when the my-location layer activates this source, and nulled on deactivate;
     * location pushes are skipped while it is null.
     */
    private LocationSource.OnLocationChangedListener mapLocationChangedListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps markerList across configuration changes, which is why the map callback
        // clears it for the new map.
        setRetainInstance(true);
        markerList = new LongSparseArray<>();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new location client is made for each view, for the current activity.
        locationClient = App.getLocationApi().createLocationClient(getActivity());

        getMapAsync(googleMap -> {
            this.googleMap = googleMap;
            // Markers kept from an earlier view belong to that view's map, not to this one.
            markerList.clear();
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            this.googleMap.moveCamera(CameraUpdateFactory.zoomTo(normalZoom));

            this.googleMap.setMyLocationEnabled(true);
            this.googleMap.getUiSettings().setZoomControlsEnabled(true);
            this.googleMap.getUiSettings().setRotateGesturesEnabled(false);

            // Replaces the map's own location provider, so the dot follows only the locations
            // passed to mapLocationChangedListener.
            this.googleMap.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    mapLocationChangedListener = onLocationChangedListener;
                }

                @Override
                public void deactivate() {
                    mapLocationChangedListener = null;
                }
            });
            // Returning true consumes the click, so the map's default centring is skipped. The
            // camera moves to the last known location, or stays put if that is null.
            this.googleMap.setOnMyLocationButtonClickListener(() -> {
                App.getLocationApi().requestLastLocation(locationClient, location -> {
                    if (location != null) {
                        LatLng currentLoc = LocationUtils.convert(location);
                        this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(currentLoc));
                    }
                });
                return true;
            });
            // After tiles load, centres on the last location and redraws the circle, removing any
            // earlier circle so that only one is shown.
            this.googleMap.setOnMapLoadedCallback(() ->
                    App.getLocationApi().requestLastLocation(locationClient, location -> {
                        if (location == null) { //if location wasn't obtained from api
                            return;
                        }
                        LatLng latLng = LocationUtils.convert(location);
                        this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                        if (mapLocationChangedListener != null) {
                            mapLocationChangedListener.onLocationChanged(location);
                        }
                        if (circle != null) {
                            circle.remove();
                        }
                        circle = this.googleMap.addCircle(getCircleOptions(latLng));
                    }));
        });
    }

    /**
     * Diffs markers against the list by trade point id. Example: markers for {1, 2} and list ids
     * {2, 3} add 3, remove 1 and leave 2 untouched, so an existing marker's icon is not redrawn.
     */
    public void updateMarkers(@NonNull List<ITarget> list) {
        if (googleMap == null) {
            return;
        }
        ArrayList<ITarget> targetsMustBeAdded = new ArrayList<>();
        for (ITarget target : list) {
            if (markerList.get(target.getTradePointId()) == null) {
                targetsMustBeAdded.add(target);
            }
        }

        ArrayList<Long> tradePointsMustBeDeletedFromMap = new ArrayList<>();
        // Removals are collected first and applied after the loop, so markerList is not changed
        // while indexed; the check costs markers × targets comparisons.
        for (int i = 0; i < markerList.size(); i++) {
            boolean targetExists = false;
            long key = markerList.keyAt(i);
            for (ITarget target : list) {
                if (target.getTradePointId() == key) {
                    targetExists = true;
                    break;
                }
            }
            if (!targetExists) {
                tradePointsMustBeDeletedFromMap.add(key);
            }
        }

        for (ITarget target : targetsMustBeAdded) {
            markerList.put(target.getTradePointId(), createMarker(googleMap, target));
        }

        for (long id : tradePointsMustBeDeletedFromMap) {
            markerList.get(id).remove();
            markerList.remove(id);
        }
    }

    /**
     * Position, title and snippet come from the target; the pin colour comes from its visual
     * status.
     */
    private Marker createMarker(GoogleMap map, ITarget target) {
        return map.addMarker(new MarkerOptions()
                .position(target.getLocation())
                .title(target.getName())
                .icon(BitmapDescriptorFactory.fromResource(getIconForTarget(target)))
                .snippet(target.getAddress())
        );
    }

    private int getIconForTarget(ITarget target) {
        // Any status other than the three listed gets the gray pin.
        switch (target.getVisualStatus()) {
            case PlannedStatusConstants.NOT_PLANNED:
                return R.drawable.pin_red;
            case PlannedStatusConstants.PLANNED_FOR_ME:
                return R.drawable.pin_blue;
            case PlannedStatusConstants.PLANNED_FOR_ANOTHER:
                return R.drawable.pin_yellow;
            default:
                return R.drawable.pin_gray;
        }
    }

    /**
     * Does nothing before the map is ready, leaving markerList as it is.
     */
    public void removeAllMarkers() {
        if (googleMap != null) {
            for (int i = 0; i < markerList.size(); i++) {
                markerList.valueAt(i).remove();
            }
            markerList.clear();
        }
    }

    /**
     * The circle is removed before the null check, so a null location leaves neither circle nor
     * markers. A real location draws a new circle, recentres the camera and moves the dot.
     */
    public void updateMap(Location location) {
        if (googleMap == null) {
            return;
        }
        if (circle != null) {
            circle.remove();
        }
        if (location == null) {
            Logger.warn(TAG, "locations is null => clear map");
            removeAllMarkers();
            return;
        }

        LatLng latLng = LocationUtils.convert(location);
        circle = googleMap.addCircle(getCircleOptions(latLng));
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        if (mapLocationChangedListener != null) {
            mapLocationChangedListener.onLocationChanged(location);
        }
    }

    /**
     * Radius is in metres from the visit config. The high zIndex draws the circle above overlays
     * with a lower z-index.
     */
    private CircleOptions getCircleOptions(LatLng latLng) {
        return new CircleOptions()
                .visible(true)
                .center(latLng)
                .strokeColor(Color.parseColor("#ff33B5E5"))
                .radius(ConfigProvider.provideVisitConfig().getNearbyRadiusInMeters())
                .strokeWidth(5)
                .zIndex(100);
    }
}
