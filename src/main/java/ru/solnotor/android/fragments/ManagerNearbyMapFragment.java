/*
 * Shows trade points on a clustered Google map in two modes: team-leader markers supplied
 * ready-made, and nearby targets drawn around a location with a radius circle. Nearby targets are
 * converted to markers on a background HandlerThread and handed back to the main thread. There
 * addMapMarkers replaces shownMarkers, feeds the cluster manager and notifies the target fragment.
 * Marker and cluster taps go out as a local broadcast outside audit mode and open an info window
 * listing them in audit mode. A tap on empty map sends the same action with no extras. The camera
 * centre is saved to preferences on pause and restored when the map becomes ready.
 */
package ru.solnotor.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.database.MapDatabase;
import ru.solnotor.android.helpers.ConfigProvider;
import ru.solnotor.android.helpers.location.LocationUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.map.MapMarker;
import ru.solnotor.android.helpers.map.SfaAlgorithm;
import ru.solnotor.android.helpers.map.SfaClusterManager;
import ru.solnotor.android.models.ITarget;

public class ManagerNearbyMapFragment extends SupportMapFragment {

  /**
   * ZOOM_CITY is the zoom applied when the map first loads.
   */
  public static final int ZOOM_CITY = 9;
  public static final int ZOOM_HOUSE = 16;

  public static final int ZOOM_STREET = 12;
  public static final String EXTRA_POINT_ADDRESSES = "point_addresses";
  /**
   * Both marker taps and empty-map taps use this action; receivers can tell them apart by whether
   * EXTRA_POINT_ADDRESSES is present.
   */
  public static final String MAP_MARKER_CLICKED = "ru.solnotor.android.broadcast.marker_clicked";

  private final String MAP_LATITUDE = "manager_camera_latitude";
  private final String MAP_LONGITUDE = "manager_camera_longitude";
  private final String PREFERENCES = "preferences_camera_position";

  private GoogleMap gMap;
  private FusedLocationProviderClient locationClient;
  /**
   * Set when the map activates the custom location source and cleared on deactivate, so every use
   * checks it for null.
   */
  private LocationSource.OnLocationChangedListener mapLocationChangedListener;

  private Circle circle;

  /**
   * Set to true by addNearbyMarkers and to false by addTeamleadMarkers. It decides whether a
   * marker tap opens an info window or is broadcast, and whether the camera jumps on a nearby
   * update.
   */
  private boolean isAuditMode = false;

  private OnMarkersUpdatedListener onMarkersUpdatedListener;
  /**
   * Items of the last tapped marker or cluster, read by MapItemsAdapter when an info window is
   * built.
   */
  private List<MapMarker> clickedCluster = new ArrayList<>();

  private AddMarkersThread addMarkersThread;
  private SfaClusterManager<MapMarker> clusterManager;
  /**
   * Filled even before the map is ready, so setupClusters can hand these markers to the cluster
   * manager once it exists.
   */
  private final List<MapMarker> shownMarkers = new ArrayList<>();
  private Handler uiHandler = new Handler(Looper.getMainLooper());


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The target fragment must implement OnMarkersUpdatedListener, or this cast throws
    // ClassCastException. With no target fragment the listener is null, which addMapMarkers
    // tolerates.
    onMarkersUpdatedListener = (OnMarkersUpdatedListener) getTargetFragment();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    locationClient = App.getLocationApi().createLocationClient(getActivity());
    getMapAsync(this::setupMap);

    // The worker thread lives with the view: it is started here and quit in onDestroyView.
    addMarkersThread = new AddMarkersThread(AddMarkersThread.class.getName());
    addMarkersThread.start();
  }

  @Override
  public void onDestroyView() {
    addMarkersThread.quit();
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (gMap != null) {
      // Only the centre is saved, not the zoom, so a restored map always opens at ZOOM_CITY.
      saveCameraLocation(gMap.getCameraPosition().target);
    }
  }

  @Override
  public void onDetach() {
    onMarkersUpdatedListener = null;
    super.onDetach();
  }

  private void saveCameraLocation(LatLng location) {
    // Coordinates are narrowed to float for SharedPreferences, which keeps about seven significant
    // digits.
    App.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        .edit()
        .putFloat(MAP_LATITUDE, (float) location.latitude)
        .putFloat(MAP_LONGITUDE, (float) location.longitude)
        .apply();
  }

  private LatLng loadCameraLocation() {
    SharedPreferences pref = App.getInstance().
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

    float defaultLatitude = 55.753960f;
    float defaultLongitude = 37.620390f;

    // Falls back to the fixed default coordinates above until a position has been saved.
    float latitude = pref.getFloat(MAP_LATITUDE, defaultLatitude);
    float longitude = pref.getFloat(MAP_LONGITUDE, defaultLongitude);
    return new LatLng(latitude, longitude);
  }

  private void setupMap(GoogleMap googleMap) {
    this.gMap = googleMap;

    googleMap.animateCamera(
        CameraUpdateFactory.newLatLngZoom(loadCameraLocation(), ZOOM_CITY)
    );

    UiSettings uiSettings = googleMap.getUiSettings();
    uiSettings.setZoomControlsEnabled(false);
    uiSettings.setRotateGesturesEnabled(false);
    googleMap.setBuildingsEnabled(false);
    googleMap.setIndoorEnabled(false);
    googleMap.setTrafficEnabled(false);
    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

    // Turns on the my-location layer. Its position comes from the LocationSource set below, not
    // from the map's own provider.
    googleMap.setMyLocationEnabled(true);
    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

    googleMap.setOnMapClickListener(latLng -> {
      Intent intent = new Intent(MAP_MARKER_CLICKED);
      LocalBroadcastManager.getInstance(App.getInstance())
          .sendBroadcast(intent);
    });

    // Returning true consumes the click and replaces the default recentring. Instead, the last
    // known location is fetched, the camera moves to it and the location dot is updated. A null
    // location leaves the camera untouched.
    googleMap.setOnMyLocationButtonClickListener(() -> {
      App.getLocationApi().requestLastLocation(locationClient, location -> {
        if (location == null) {
          return;
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(LocationUtils.convert(location)));
        if (mapLocationChangedListener != null) {
          mapLocationChangedListener.onLocationChanged(location);
        }
      });

      return true;
    });

    googleMap.setLocationSource(new LocationSource() {
      @Override
      public void activate(OnLocationChangedListener listener) {
        mapLocationChangedListener = listener;
        // The listener is checked again inside the callback because deactivate may have run before
        // the location arrived.
        App.getLocationApi().requestLastLocation(locationClient, location -> {
          if (location == null || mapLocationChangedListener == null) {
            return;
          }
          mapLocationChangedListener.onLocationChanged(location);
        });
      }

      @Override
      public void deactivate() {
        mapLocationChangedListener = null;
      }
    });

    setupClusters(googleMap);
  }

  private void setupClusters(GoogleMap googleMap) {
    // The cluster manager receives camera, marker-click and info-window events, so it can
    // recluster when the camera changes and route clicks to the listeners set below.
    clusterManager = new SfaClusterManager<>(getActivity(), googleMap, new SfaAlgorithm<>());
    googleMap.setOnCameraChangeListener(clusterManager);
    googleMap.setOnMarkerClickListener(clusterManager);
    googleMap.setInfoWindowAdapter(clusterManager.getMarkerManager());
    // An info window for a single marker lists clickedCluster rather than only the tapped marker.
    clusterManager.getMarkerCollection().setInfoWindowAdapter(new MapItemsAdapter());
    clusterManager.setOnClusterClickListener(cluster -> onMarkersClicked(cluster.getItems()));
    clusterManager.setOnClusterItemClickListener(item -> onMarkersClicked(Collections.singletonList(item)));
    // Applies markers that were added before the map was ready.
    clusterManager.addItems(shownMarkers);
    clusterManager.cluster();
  }

  /**
   * Team leaders' points are named from the local database in the bottom sheet; audit-mode points
   * carry their names, and the info window lists them.
   */
  private boolean onMarkersClicked(Collection<MapMarker> items) {
    // The items are copied before branching, so the info window adapter always sees the latest
    // tap. In audit mode, returning false leaves the default handling, which shows the info
    // window. Otherwise, returning true suppresses it, and the items travel in the broadcast as a
    // parcelable list.
    clickedCluster = new ArrayList<>(items);
    if (isAuditMode) {
      return false;
    }
    Intent intent = new Intent(MAP_MARKER_CLICKED).putParcelableArrayListExtra(EXTRA_POINT_ADDRESSES, new ArrayList<>(items));
    LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    return true;
  }

  /**
   * The local list is cleared even when the map is not ready, so setupClusters will not later add
   * stale items.
   */
  public void removeAllMarkers() {
    shownMarkers.clear();
    if (clusterManager != null) {
      clusterManager.clearItems();
      clusterManager.cluster();
    }
  }

  public void addTeamleadMarkers(List<MapMarker> markers) {
    removeCircle();
    isAuditMode = false;
    addMapMarkers(markers);
  }

  /**
   * Requires a ready map, because gMap is dereferenced directly to add the circle.
   */
  public void addNearbyMarkers(List<ITarget> targets, final Location location) {
    removeCircle();

    circle = gMap.addCircle(getCircleOptions(LocationUtils.convert(location)));
    // The camera moves only on entering audit mode, so later nearby updates keep the user's
    // current view.
    if (!isAuditMode) {
      isAuditMode = true;
      getMapAsync(new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
          googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LocationUtils.convert(location), 11.0f));
        }
      });
    }
    // handler is assigned in onLooperPrepared on the worker thread; addTargets waits for the
    // looper if that step has not happened yet.
    addMarkersThread.addTargets(targets);

    // Pushes the same location to the map's location layer so the dot sits at the circle centre.
    if (mapLocationChangedListener != null) {
      mapLocationChangedListener.onLocationChanged(location);
    }
  }

  private void removeCircle() {
    if (circle != null) {
      circle.remove();
    }
  }

  /**
   * Replaces rather than appends. removeAllMarkers runs first, so after each call exactly the
   * given list is shown.
   */
  private void addMapMarkers(List<MapMarker> markers) {
    removeAllMarkers();
    shownMarkers.addAll(markers);
    if (clusterManager != null) {
      clusterManager.addItems(markers);
      clusterManager.cluster();
    }

    if (onMarkersUpdatedListener != null) {
      onMarkersUpdatedListener.onMarkersUpdated();
    }
  }

  /**
   * Inflates one container once and refills it on every request, because getInfoContents runs each
   * time a window is shown.
   */
  private class MapItemsAdapter implements GoogleMap.InfoWindowAdapter {

    private final LinearLayout itemsLayout;

    MapItemsAdapter() {
      itemsLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.map_info_window, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
      // Returning null keeps the default window frame and asks getInfoContents for the body.
      return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
      itemsLayout.removeAllViews();
      for (MapMarker mapMarker : clickedCluster) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.map_info_item, null);
        TextView name = view.findViewById(R.id.titleTv);
        TextView address = view.findViewById(R.id.subtitleTv);
        name.setText(mapMarker.getName());
        address.setText(mapMarker.getAddress());
        itemsLayout.addView(view);
      }
      return itemsLayout;
    }
  }

  /**
   * Waits one second before requesting the map, then looks up the trade point in MapDatabase and
   * zooms to 17 on it. An unknown id is only logged.
   */
  public void center(final long tradePointId) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        getMapAsync(new OnMapReadyCallback() {
          @Override
          public void onMapReady(GoogleMap googleMap) {
            MapMarker target = MapDatabase.getTradePointById(tradePointId);
            if (target != null) {
              googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target.getPosition(), 17.0f));
            } else {
              Logger.warn(ManagerNearbyMapFragment.class, "Точка не найдена с trade_point_id: " + tradePointId);
            }
          }
        });
      }
    }, 1000);
  }

  /**
   * Implemented by the target fragment and called on the main thread after each marker
   * replacement.
   */
  public interface OnMarkersUpdatedListener {
    void onMarkersUpdated();
  }

  /**
   * The radius comes from the visit config, in metres. The high zIndex draws the circle above
   * overlays that have a lower z.
   */
  private CircleOptions getCircleOptions(LatLng center) {
    return new CircleOptions()
        .visible(true)
        .center(center)
        .strokeColor(Color.parseColor("#ff33B5E5"))
        .radius(ConfigProvider.provideVisitConfig().getNearbyRadiusInMeters())
        .strokeWidth(5.0f)
        .zIndex(100.0f);
  }

  private class AddMarkersThread extends HandlerThread {

    /**
     * Volatile because it is written on the worker thread in onLooperPrepared and read on the main
     * thread in addTargets.
     */
    private volatile Handler handler;

    AddMarkersThread(String name) {
      super(name);
    }

    @Override
    protected void onLooperPrepared() {
      super.onLooperPrepared();
      handler = new Handler(getLooper());
    }

    /**
     * По переданным таргетам генерируем точки, затем отправляем их на отрисовку
     */
    void addTargets(final List<ITarget> targets) {
      // Until onLooperPrepared has stored the handler, a new Handler on the same looper is used.
      // Both post to one queue, so tasks keep their order.
      Handler postHandler = handler != null ? handler : new Handler(getLooper());
      postHandler.post(new Runnable() {
        @Override
        public void run() {
          final List<MapMarker> markers = convertTargetsToMapMarkers(targets);

          // Conversion runs on the worker thread, but the result is applied on the main thread
          // through uiHandler, because the cluster manager and the listener touch the map and
          // views.
          uiHandler.post(new Runnable() {
            @Override
            public void run() {
              addMapMarkers(markers);
            }
          });
        }
      });
    }
  }

  /**
   * Преобразовать список таргетов в список точек
   */
  private List<MapMarker> convertTargetsToMapMarkers(List<ITarget> targets) {
    // A null list yields an empty one, so the map ends up cleared rather than left unchanged.
    List<MapMarker> markers = new ArrayList<>();

    if (targets == null) {
      return markers;
    }

    for (ITarget target : targets) {
      // The trade point id is cast to int, the form MapMarker takes.
      markers.add(new MapMarker(
          (int) target.getTradePointId(),
          target.getName(),
          target.getAddress(),
          target.getLocation().latitude,
          target.getLocation().longitude,
          target.getVisualStatus()
      ));
    }

    return markers;
  }

}
