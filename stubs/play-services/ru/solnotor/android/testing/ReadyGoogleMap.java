// Stand-in for a ready Google map on the test device (Maps draw nothing without Play services), written for this project.
package ru.solnotor.android.testing;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A GoogleMap as getMapAsync hands it over once the map is ready, for the code around the map: its camera goes at
 * once where the code sends it, the visible region is that point, and after each move the map reports the camera
 * idle (on the main looper) and a move's callback finished, as a real map does when the camera stops; once a loaded callback is set it reports the
 * map loaded. Markers are kept (with their tags) and can be tapped. Other settings are taken and ignored.
 */
public final class ReadyGoogleMap implements InvocationHandler {

    private LatLng target;
    private zzp idleListener; // the map's own wrapper of the OnCameraIdleListener given to it
    private zzat markerClick; // and of the OnMarkerClickListener
    private final List<zzx> markers = new ArrayList<>();

    private ReadyGoogleMap(LatLng start) {
        target = start;
    }

    /** A ready map whose camera stands at start; CameraUpdateFactory is made ready too. */
    public static GoogleMap create(LatLng start) {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class,
                (p, m, a) -> ObjectWrapper.wrap(a == null || a.length == 0 ? null : a[0])));
        BitmapDescriptorFactory.zza(proxy(zzi.class, (p, m, a) -> ObjectWrapper.wrap(a == null ? null : a[0])));
        return new GoogleMap(proxy(IGoogleMapDelegate.class, new ReadyGoogleMap(start)));
    }

    /** A ready map handed to the callbacks a SupportMapFragment holds (its map is never made here). */
    @SuppressWarnings("unchecked")
    public static GoogleMap handTo(SupportMapFragment fragment, LatLng start) throws Exception {
        GoogleMap map = create(start);
        for (Field f : SupportMapFragment.class.getDeclaredFields())
            for (Field w : f.getType().getDeclaredFields())
                if (w.getType() == List.class) {
                    f.setAccessible(true);
                    w.setAccessible(true);
                    for (OnMapReadyCallback c : (List<OnMapReadyCallback>) w.get(f.get(fragment))) c.onMapReady(map);
                }
        return map;
    }

    /** The markers the code put on the map. */
    public static int markerCount(GoogleMap map) {
        return of(map).markers.size();
    }

    /** A tap on the map's i-th marker. */
    public static void tapMarker(GoogleMap map, int i) throws Exception {
        ReadyGoogleMap m = of(map);
        m.markerClick.zzb(m.markers.get(i));
    }

    private static ReadyGoogleMap of(GoogleMap map) {
        for (Field f : GoogleMap.class.getDeclaredFields())
            if (f.getType() == IGoogleMapDelegate.class) try {
                f.setAccessible(true);
                return (ReadyGoogleMap) Proxy.getInvocationHandler(f.get(map));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        throw new IllegalStateException("no map delegate");
    }

    @Override
    public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
        switch (method.getName()) {
            case "addMarker":
                Object[] tag = {null};
                zzx marker = proxy(zzx.class, (p, m, a) -> "zzx".equals(m.getName()) ? tag[0] = a[0]
                        : "zzh".equals(m.getName()) ? tag[0] : defaultOf(m.getReturnType()));
                markers.add(marker);
                return marker;
            case "setOnMarkerClickListener":
                markerClick = (zzat) args[0];
                return null;
            case "setOnMapLoadedCallback":
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        ((zzan) args[0]).zzb();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                return null;
            case "getUiSettings":
                return proxy(IUiSettingsDelegate.class, (p, m, a) -> defaultOf(m.getReturnType()));
            case "getProjection":
                return proxy(IProjectionDelegate.class, (p, m, a) -> "getVisibleRegion".equals(m.getName())
                        ? new VisibleRegion(target, target, target, target, new LatLngBounds(target, target))
                        : defaultOf(m.getReturnType()));
            case "getCameraPosition":
                return new CameraPosition(target, 15, 0, 0);
            case "setOnCameraIdleListener":
                idleListener = (zzp) args[0];
                return null;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                Object to = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                if (to instanceof CameraPosition) target = ((CameraPosition) to).target;
                if (to instanceof LatLng) target = (LatLng) to;
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        if (idleListener != null) idleListener.zzb();
                        if (args[args.length - 1] instanceof zzd) ((zzd) args[args.length - 1]).zzc(); // the move's onFinish
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                return null;
            default:
                return method.getReturnType().isInterface() // a circle, a polygon...: a handle that takes all
                        ? proxy(method.getReturnType(), (p, m, a) -> defaultOf(m.getReturnType()))
                        : defaultOf(method.getReturnType());
        }
    }

    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
