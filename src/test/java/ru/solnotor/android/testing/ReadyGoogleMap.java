// Stand-in for a ready Google map on the test device (Maps draw nothing without Play services), written for this project.
package ru.solnotor.android.testing;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * A GoogleMap as getMapAsync hands it over once the map is ready, for the code around the map: its camera goes at
 * once where the code sends it, the visible region is that point, and after each move the map reports the camera
 * idle (on the main looper), as a real map does when the camera stops. Settings are taken and ignored.
 */
public final class ReadyGoogleMap {

    private LatLng target;
    private zzp idleListener; // the map's own wrapper of the OnCameraIdleListener given to it

    private ReadyGoogleMap(LatLng start) {
        target = start;
    }

    /** A ready map whose camera stands at start; CameraUpdateFactory is made ready too. */
    public static GoogleMap create(LatLng start) {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class,
                (p, m, a) -> ObjectWrapper.wrap(a == null || a.length == 0 ? null : a[0])));
        ReadyGoogleMap map = new ReadyGoogleMap(start);
        return new GoogleMap(proxy(IGoogleMapDelegate.class, map::call));
    }

    private Object call(Object proxy, java.lang.reflect.Method method, Object[] args) {
        switch (method.getName()) {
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
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                return null;
            default:
                return defaultOf(method.getReturnType());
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
