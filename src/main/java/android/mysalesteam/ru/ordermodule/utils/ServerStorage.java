/*
 * Holds the chosen order server address as one shared instance, stored in private preferences so
 * it persists between runs. getInstance builds it once from the stored address, or from a default
 * chosen by the given server kind, and returns that same instance until empty or clear drops it.
 * changeCurrentServer updates both preferences and memory.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.mysalesteam.ru.ordermodule.MstServer;

public class ServerStorage {

    private static final String APP_PREFERENCES = "ORDER_MODULE_PREFERENCES";

    private static final String ORDER_SERVER = "order_current_server";

    private static ServerStorage sServerStorage;
    private SharedPreferences mPreferences;
    private String mOrderServer;

    private ServerStorage(Context context, MstServer mstServer) {
        if (context != null) {
            mPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
            mOrderServer = loadOrderServer(mstServer);
        }
    }

    /**
     * Later calls ignore their arguments. A null context on the first call leaves both fields
     * null.
     */
    public static ServerStorage getInstance(Context context, MstServer defaultServer) {
        if (sServerStorage == null) {
            sServerStorage = new ServerStorage(context, defaultServer);
        }
        return sServerStorage;
    }

    public String getOrderServer() {
        return mOrderServer;
    }

    public String getMstServer() {
        // Only the production order address maps to the production main address. Any other value,
        // including a custom one, maps to the non-production address.
        if (mOrderServer.equals("https://order.vendor-prod.example")) {
            return "https://app.vendor-prod.example";
        } else {
            return "https://predprod.vendor-dev.example";
        }
    }

    public void changeCurrentServer(String serverUrl) {
        saveCurrentServer(serverUrl);
        mOrderServer = serverUrl;
    }

    public static void empty() {
        sServerStorage = null;
    }

    /**
     * Also erases every key in this preferences file, so the next instance falls back to the
     * default server.
     */
    public static void clear(Context context) {
        sServerStorage = null;
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    private void saveCurrentServer(String serverUrl) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(ORDER_SERVER, serverUrl);
        editor.apply();
    }

    private String loadOrderServer(MstServer mstServer) {
        String defaultServer = mstServer.equals(MstServer.PRODUCTION) ?
                "https://order.vendor-prod.example" :
                "https://mordor.vendor-dev.example";
        return mPreferences.getString(ORDER_SERVER, defaultServer);
    }
}
