/*
 * Keeps a local SQLite store of trade points grouped by teamleader, a per-teamleader version table
 * and one encrypted hierarchy string. Every method takes the connection from DbManager's
 * openDatabase and releases it with closeDatabase, mostly in a finally block. The version columns
 * link the writers: updateTeamleadersVersion sets new_version, and addTeamleaderTradePoints sets
 * old_version and new_version to the loaded version. A teamleader therefore counts as deprecated,
 * and its points are purged by cleanDeprecatedTradePoints, until its points are reloaded. Readers
 * build selections from teamleader ids or location ids and map cursor rows to MapMarker,
 * TeamleaderTradePoint or SearchedTradePoint.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.HierarchyPerson;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.map.MapMarker;
import ru.solnotor.android.helpers.map.SearchedTradePoint;
import ru.solnotor.android.helpers.map.TeamleaderTradePoint;
import ru.solnotor.android.helpers.security.IDataCipher;

public class MapDatabase {
    private final static Class TAG = MapDatabase.class;

    // количество отображаемых (возвращаемых) при поиске точек
    private static final int LIMIT = 100;

    /**
     * Counts the trade_points rows by querying the location_id column, and treats a null cursor as
     * zero rows. The finally block closes the cursor before it releases the DbManager handle.
     */
    public static synchronized boolean isDatabaseEmpty() throws FileNotFoundException {
        Cursor tradePointsCursor = null;
        int countRows;
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        try {
            tradePointsCursor = db.query("trade_points", new String[] {"location_id"}, null, null, null, null, null, null);
            countRows = (tradePointsCursor != null) ? tradePointsCursor.getCount() : 0;
        } finally {
            if (tradePointsCursor != null) {
                tradePointsCursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return countRows <= 0;
    }

    /**
     * A fresh row inserted by updateTeamleadersVersion has old_version null, so this stays false
     * until addServerLocations loads that teamleader.
     */
    public static boolean isDatabaseActual() {
        return getDeprecatedTeamleaders().size() == 0;
    }

    /**
     * Returns false only when an exception reaches this method. addTeamleaderTradePoints logs the
     * failures it catches inside its own transaction, so true does not prove that the rows were
     * written.
     */
    public static boolean addServerLocations(String serverData) {
        try {
            ServerTeamleaderTradePointsParser parser = prepareServerTradePoints(serverData);
            addTeamleaderTradePoints(parser);
        } catch (Exception e) {
            Logger.error(TAG, "failed to parse server tradePoints: " + serverData);
            Logger.error(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Each parsed row is inserted with CONFLICT_REPLACE, so a point whose location_id already
     * exists is overwritten. The version is stamped in the same transaction, and any exception
     * skips setTransactionSuccessful, so endTransaction rolls back both the points and the
     * version.
     */
    private static synchronized void addTeamleaderTradePoints(ServerTeamleaderTradePointsParser parser) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        if (db == null) {
            Logger.error(TAG, "map database is null");
        }

        try {
            db.beginTransaction();
            int addedRowsCount = 0;
            for (ContentValues contentValues : parser.tradePoints) {
                long rowId = db.insertWithOnConflict("trade_points", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                // insertWithOnConflict returns -1 on failure; the count is only used in the log
                // line below.
                if (rowId != -1) {
                    addedRowsCount++;
                }
            }

            // This sets old_version equal to new_version only in the transaction that also holds
            // the points, and from then on the teamleader drops out of getDeprecatedTeamleaders.
            updateVersion(db, parser.teamleaderId, parser.version);

            db.setTransactionSuccessful();

            Logger.debug(TAG, String.format("teamlead %d [ver %s] inserted to db: %d" , parser.teamleaderId, parser.version, addedRowsCount));
        } catch (Exception e) {
            Logger.error(TAG, "addTeamleaderTradePoints failed: " + e.getMessage());
            e.printStackTrace();
        } finally {
            db.endTransaction();
            DbManager.getInstance().closeDatabase();
        }

    }

    /**
     * Replaces the whole row keyed by teamleader_id and sets both columns to one value, e.g.
     * teamleader 7 with version "v2" becomes (7, "v2", "v2").
     */
    private static void updateVersion(SQLiteDatabase map_db, Integer teamleaderId, String version) {
        ContentValues values = new ContentValues();
        values.put("teamleader_id", teamleaderId);
        values.put("old_version", version);
        values.put("new_version", version);
        map_db.insertWithOnConflict("hierarchy_versions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * SQL AND binds tighter than OR, so the filter means (new_version differs from old_version and
     * is not '') or old_version is null. A row with new_version '' and old_version 'a' is not
     * returned. A row with old_version null is returned whatever its new_version holds.
     */
    public static synchronized List<Integer> getDeprecatedTeamleaders() {
        final List<Integer> deprecatedTeamleaders = new ArrayList<>();
        String query = "new_version!=old_version AND new_version!='' OR old_version is null";

        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("hierarchy_versions", new String[] {"teamleader_id"}, query, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    deprecatedTeamleaders.add(cursor.getInt(cursor.getColumnIndex("teamleader_id")));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }

        Logger.info(TAG, "deprecated teamleaders: " + Arrays.toString(deprecatedTeamleaders.toArray()));
        return deprecatedTeamleaders;
    }

    /**
     * Turns the hierarchy into (teamleader_id, new_version) rows and merges them into
     * hierarchy_versions. It returns false only when an exception escapes, because
     * updateTeamleadersVersion catches its own database errors.
     */
    public static boolean updateServerTeamleaders(List<HierarchyPerson> teamLeaders) {
        try {
            ServerTeamleadersVersionParser parser = new ServerTeamleadersVersionParser();
            parser.parse(teamLeaders);
            updateTeamleadersVersion(parser.teamleadersVersions, teamLeaders);
        } catch (Exception e) {
            Logger.error(TAG, "failed to save trade points versions");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Updates new_version per teamleader, inserting a row when none exists, and never touches
     * old_version, so the gap between the two marks stale points. When the table's row count then
     * differs from the number of versions received, versions and trade points of teamleaders
     * absent from the hierarchy are deleted in the same transaction.
     */
    private static synchronized void updateTeamleadersVersion(List<ContentValues> teamleadersVersions, List<HierarchyPerson> hierarchy) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();

        try {
            db.beginTransaction();
            int updatedRows = 0;
            for (ContentValues versions : teamleadersVersions) {
                // Only teamleader_id and new_version are in the values, so an existing row keeps
                // its old_version; a return of 0 means the table has no row for this id yet.
                int affectedRowsCount = db.update("hierarchy_versions", versions, "teamleader_id=" + versions.get("teamleader_id"), null);

                if (affectedRowsCount == 0) { //нет записи о тимлиде в таблице версий
                    // The new row gets old_version null, which getDeprecatedTeamleaders and
                    // cleanDeprecatedTradePoints treat as needing a load.
                    long rowId = db.insert("hierarchy_versions", null, versions);
                    if (rowId != -1) { //запись добавилась
                        updatedRows++;
                    }
                } else {
                    updatedRows++;
                }
            }

            Cursor teamleaders = db.query("hierarchy_versions", new String[] {"teamleader_id"}, null, null, null, null, null);
            if (teamleaders.getCount() != teamleadersVersions.size()) { //версии пришли не на всех тимлидов из иерархии
                // makeSelection returns null for an empty hierarchy, so nothing is deleted then.
                // Otherwise ids 3 and 5 give "not (teamleader_id=3 OR teamleader_id=5)", which
                // removes every other teamleader's rows from both tables.
                String deleteSelection = makeSelection(hierarchy);
                if (!Strings.isNullOrEmpty(deleteSelection)) {
                    deleteSelection = "not (" + deleteSelection + ")";
                    Logger.debug(TAG, "deleting statement: " + deleteSelection);
                    int rowsDeleted = db.delete("hierarchy_versions", deleteSelection, null);
                    Logger.debug(TAG, "deleted teamleaders count: " + rowsDeleted);
                    int pointsDeleted = db.delete("trade_points", deleteSelection, null);
                    Logger.debug(TAG, "deleted points count: " + pointsDeleted);
                }
            }
            teamleaders.close();

            db.setTransactionSuccessful();

            // The mismatch is only logged, because the transaction is already marked successful.
            if (updatedRows != teamleadersVersions.size()) {
                Logger.error(TAG, "Teamleaders not updated (count): " + (teamleadersVersions.size() - updatedRows));
            }
        } catch (Exception e) {
            Logger.error(TAG, "Versions was not updated! " + e.getMessage());
        } finally {
            db.endTransaction();
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Deletes points whose teamleader row has new_version != old_version or old_version null.
     * Unlike getDeprecatedTeamleaders there is no new_version != '' test here, so points of a
     * teamleader with an empty new_version and a different old_version are deleted too. No
     * transaction is opened; the single delete runs on its own.
     */
    public static synchronized void cleanDeprecatedTradePoints() {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        try {
            String selection = "location_id in (" +
                    "select " +
                    "location_id " +
                    "from trade_points " +
                    "inner join hierarchy_versions on trade_points.teamleader_id=hierarchy_versions.teamleader_id " +
                    "where (new_version!=old_version or old_version is null)" +
                    ")";

            Logger.debug(TAG, selection);
            int rowsCount = db.delete("trade_points", selection, null);
            Logger.debug(TAG, "deleted rows : " + rowsCount);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    private static ServerTeamleaderTradePointsParser prepareServerTradePoints(String data) {
        ServerTeamleaderTradePointsParser parser = new ServerTeamleaderTradePointsParser();
        parser.parse(data);
        return parser;
    }

    /**
     * If encrypt throws, setTransactionSuccessful is skipped and endTransaction rolls back the
     * delete, so the previous value stays.
     */
    public static void updateHierarchy(String hierarchy) {
        final String hierarchyValueColumn = "hierarchy_value";

        SQLiteDatabase map_db = DbManager.getInstance().openDatabase();
        try {
            map_db.beginTransaction();
            // The hierarchy table has no key, so CONFLICT_REPLACE below never replaces a row; this
            // delete is what keeps the table to a single row.
            map_db.delete("hierarchy", null, null);
            hierarchy = getDataCipher().encrypt(hierarchy);
            ContentValues contentValues = new ContentValues();
            contentValues.put("hierarchy_id", 1);
            contentValues.put(hierarchyValueColumn, hierarchy);
            long rowId = map_db.insertWithOnConflict("hierarchy", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            boolean isInserted = rowId != -1;
            // A failed insert is only logged, and the delete above still commits.
            if (!isInserted) {
                Logger.warn(TAG, "failed to update hierarchy");
            }
            map_db.setTransactionSuccessful();
        } finally {
            map_db.endTransaction();
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Decrypts hierarchy_value from the first row, and returns "" rather than null when the table
     * is empty. try-with-resources closes the cursor before the finally block releases the
     * database.
     */
    public static String getHierarchy() {
        final String hierarchyValueColumn = "hierarchy_value";
        SQLiteDatabase map_db = DbManager.getInstance().openDatabase();
        try (Cursor query = map_db.query("hierarchy", null, null, null, null, null, null)) {
            if (query.moveToFirst()) {
                @SuppressWarnings("ConstantConditions")
                String cachedHierarchy = query.getString(query.getColumnIndex(hierarchyValueColumn));
                return getDataCipher().decrypt(cachedHierarchy);
            }
            return "";
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Drops and recreates all three tables, which erases the points, the versions and the cached
     * hierarchy.
     */
    public static void drop() {
        SQLiteDatabase map_db = DbManager.getInstance().openDatabase();
        dropAllData(map_db);
        DbManager.getInstance().closeDatabase();
    }

    /**
     * The tables are dropped first, so the create statements always produce empty tables with this
     * schema. The primary keys location_id and teamleader_id are what CONFLICT_REPLACE inserts
     * match on. latitude and longitude are text columns that are read back with getDouble, and
     * SQLite converts the numeric text.
     */
    private static void dropAllData(SQLiteDatabase map_db) {
        map_db.execSQL("drop table if exists trade_points");
        map_db.execSQL("drop table if exists hierarchy_versions");
        map_db.execSQL("drop table if exists hierarchy");

        map_db.execSQL("create table if not exists trade_points(" +
                "location_id int primary key not null, " +
                "external_location_id text not null, " +
                "name text not null, " +
                "address text not null, " +
                "search text, " +
                "latitude text not null, " +
                "longitude text not null, " +
                "teamleader_id int not null, " +
                "planned_visual_status int not null " +
                ")");

        map_db.execSQL("create table if not exists hierarchy_versions(" +
                "teamleader_id int primary key not null, " +
                "old_version text, " +
                "new_version text" +
                ")");

        map_db.execSQL("create table if not exists hierarchy(" +
                "hierarchy_id int, " +
                "hierarchy_value text" +
                ")");
    }

    /**
     * Every word typed must appear in the precomputed search column of a point that belongs to a
     * selected teamleader. Without a position the SQL caps the rows at LIMIT. With a position, all
     * matches are loaded, ordered by the TreeSet and cut to LIMIT afterwards, so the cut applies
     * after ordering over every match.
     */
    public static List<SearchedTradePoint> searchTradePoints(String inputString, List<HierarchyPerson> currentSelectedTeamleads, Location currentPosition) {
        inputString = inputString.trim();
        if (inputString.isEmpty()) {
            return Collections.emptyList();
        }
        // Lower-casing and folding ё to е match how the parser built the search column, so "Ёлка"
        // finds a row stored as "елка". Doubling single quotes keeps a term such as o'key inside
        // the SQL string literal.
        inputString = makeLiterEInsensitiveString(inputString.toLowerCase());
        inputString = inputString.replace("'", "''");
        String searchSelection = makeSearchStringSelection(inputString.toLowerCase());
        // Input made only of separators, such as ",", splits into no terms and gives an empty
        // selection. The check on the teamleader list avoids the null that makeSelection returns
        // for an empty list.
        if (searchSelection.isEmpty() || currentSelectedTeamleads.isEmpty()) {
            return Collections.emptyList();
        }

        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ").append("trade_points");
        // E.g. teamleaders 3 and 5 with the input "пр лен" give WHERE (teamleader_id=3 OR
        // teamleader_id=5) AND (search LIKE '%пр%' AND search LIKE '%лен%').
        query.append(" WHERE (").append(makeSelection(currentSelectedTeamleads)).append(") AND (").append(searchSelection).append(")");
        if (currentPosition == null) {
            query.append(" LIMIT ").append(LIMIT);
        }

        SQLiteDatabase map_db = DbManager.getInstance().openDatabase();

        try {
            Set<SearchedTradePoint> sortedPoints = createSearchedPointsFromCursor(inputString, currentPosition, query.toString(), map_db);
            List<SearchedTradePoint> searchedPoints = new ArrayList<>(sortedPoints);
            if (searchedPoints.size() > LIMIT) {
                searchedPoints = searchedPoints.subList(0, LIMIT);

            }
            return searchedPoints;
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Builds one SearchedTradePoint per row, with its distance in metres from currentPosition or
     * NaN when there is no position. The TreeSet orders by the reverse of SearchedTradePoint's
     * natural order, and rows that its compareTo rates equal collapse into one entry.
     */
    private static Set<SearchedTradePoint> createSearchedPointsFromCursor(String inputString, Location currentPosition, String query, SQLiteDatabase map_db) {
        final Set<SearchedTradePoint> searchedPoints = new TreeSet<>(Collections.reverseOrder());
        Cursor tradePoints = map_db.rawQuery(query, null);
        if (tradePoints.moveToFirst()) {
            // One Location object is reused for every row; only its coordinates change before each
            // distanceTo call.
            Location tradePointLocation = new Location("GPS");
            do {
                tradePointLocation.setLongitude(tradePoints.getDouble(tradePoints.getColumnIndex("longitude")));
                tradePointLocation.setLatitude(tradePoints.getDouble(tradePoints.getColumnIndex("latitude")));

                float tradePointDistance = (currentPosition == null) ? Float.NaN : currentPosition.distanceTo(tradePointLocation);

                SearchedTradePoint searchedTradePoint = new SearchedTradePoint(
                        tradePoints.getLong(tradePoints.getColumnIndex("location_id")),
                        tradePoints.getString(tradePoints.getColumnIndex("external_location_id")),
                        tradePoints.getString(tradePoints.getColumnIndex("name")),
                        tradePoints.getString(tradePoints.getColumnIndex("address")),
                        tradePointDistance,
                        tradePoints.getInt(tradePoints.getColumnIndex("planned_visual_status"))
                );
                searchedPoints.add(searchedTradePoint);
            } while (tradePoints.moveToNext());
        }
        // getCount reports the rows read, which can exceed the size of the set when points compare
        // equal.
        Logger.debug(TAG, "searched [" + inputString + "]. result count: " + tradePoints.getCount());
        tradePoints.close();
        return searchedPoints;
    }

    /**
     * Joins one LIKE per term with AND, so every term must occur as a substring. E.g. "a, b"
     * splits on space and comma into "a", "" and "b", and the empty term becomes LIKE '%%', which
     * matches any non-null search value.
     */
    private static String makeSearchStringSelection(String inputString) {
        String[] searchStrings = inputString.split("[ ,]");
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i < searchStrings.length; i++) {
            String searchString = searchStrings[i];
            selection
                    .append("search")
                    .append(" LIKE '%")
                    .append(searchString)
                    .append("%'");

            if (i < searchStrings.length - 1) {
                selection.append(" AND ");
            }
        }
        return selection.toString();
    }

    /**
     * Used both to build the search column and on the typed query, so ё and е match each other.
     * Only the lower-case letter is replaced, so callers lower-case the text first.
     */
    static String makeLiterEInsensitiveString(String inputString) {
        return inputString.replace('ё', 'е');
    }

    /**
     * Returns null for an empty list. A null selection means no WHERE clause, so getTradePoints
     * then returns the points of every teamleader.
     */
    private static String makeSelection(List<HierarchyPerson> currentSelectedTeamleads) {
        if (currentSelectedTeamleads.size() == 0) {
            return null;
        }
        StringBuilder selection = new StringBuilder("teamleader_id=" + currentSelectedTeamleads.get(0).getId());
        for (int i =1; i < currentSelectedTeamleads.size(); i++) {
            selection.append(" OR ").append("teamleader_id").append("=").append(currentSelectedTeamleads.get(i).getId());
        }
        return selection.toString();
    }

    public static ArrayList<MapMarker> getTradePoints(List<HierarchyPerson> currentSelectedTeamleads) {
        return getTradePoints(makeSelection(currentSelectedTeamleads));
    }

    /**
     * Reads only the columns that MapMarker needs. Any exception is logged, and the points
     * collected so far are returned, which may be an empty list.
     */
    private static ArrayList<MapMarker> getTradePoints(String teamleaderIdSelection) {
        Logger.debug(TAG, "Getting trade points for teamleader " + teamleaderIdSelection);
        ArrayList<MapMarker> points = new ArrayList<>();

        SQLiteDatabase map_db = DbManager.getInstance().openDatabase();
        try {
            Cursor cursor = map_db.query("trade_points",
                    new String[] {
                            "location_id",
                            "external_location_id",
                            "latitude",
                            "longitude",
                            "planned_visual_status"},
                    teamleaderIdSelection,
                    null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MapMarker point = new MapMarker(
                            cursor.getInt(cursor.getColumnIndex("location_id")),
                            cursor.getDouble(cursor.getColumnIndex("latitude")),
                            cursor.getDouble(cursor.getColumnIndex("longitude")),
                            cursor.getInt(cursor.getColumnIndex("planned_visual_status")));
                    points.add(point);
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
            Logger.debug(TAG, points.size() + " points");
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        } finally {
            DbManager.getInstance().closeDatabase();
        }


        return points;
    }

    /**
     * Ids are joined with OR, e.g. markers 4 and 9 give "location_id=4 OR location_id=9". Row
     * order follows the database, not the input list, and ids that are not found are skipped. An
     * empty input returns without opening the database.
     */
    public static ArrayList<TeamleaderTradePoint> getTradePointsByPosition(List<MapMarker> mapPositions) {
        if (mapPositions.isEmpty()) {
            return new ArrayList<>();
        } else {
            String selection = "location_id=" + mapPositions.get(0).getTradePointId();
            for (int i = 1; i < mapPositions.size(); ++i) {
                selection += " OR location_id=" + mapPositions.get(i).getTradePointId();
            }

            SQLiteDatabase map_db = DbManager.getInstance().openDatabase();

            ArrayList<TeamleaderTradePoint> teamleaderPoints = new ArrayList<>();
            try {
                Cursor cursor = map_db.query("trade_points",
                        new String[]{"location_id",
                                "external_location_id",
                                "name",
                                "address"},
                        selection,
                        null, null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        TeamleaderTradePoint point = new TeamleaderTradePoint(
                                cursor.getInt(cursor.getColumnIndex("location_id")),
                                cursor.getString(cursor.getColumnIndex("external_location_id")),
                                cursor.getString(cursor.getColumnIndex("name")),
                                cursor.getString(cursor.getColumnIndex("address")));
                        teamleaderPoints.add(point);
                    } while (cursor.moveToNext());
                }

                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return teamleaderPoints;
        }
    }

    /**
     * Returns null when no row has this id; location_id is the primary key, so at most one row
     * matches.
     */
    public static MapMarker getTradePointById(long tradePointId) {
        MapMarker tradePoint = null;

        SQLiteDatabase map_db = DbManager.getInstance().openDatabase();
        try {
            Cursor cursor = map_db.query("trade_points",
                    new String[]{"location_id",
                            "external_location_id",
                            "latitude",
                            "longitude",
                            "planned_visual_status"},
                    "location_id=" + tradePointId,
                    null, null, null, null, null);

            if (cursor.moveToFirst()) {
                MapMarker point = new MapMarker(
                        cursor.getInt(cursor.getColumnIndex("location_id")),
                        cursor.getDouble(cursor.getColumnIndex("latitude")),
                        cursor.getDouble(cursor.getColumnIndex("longitude")),
                        cursor.getInt(cursor.getColumnIndex("planned_visual_status")));
                tradePoint = point;
            }
            cursor.close();
        } finally {
            DbManager.getInstance().closeDatabase();
        }

        return tradePoint;
    }

    /**
     * updateHierarchy encrypts and getHierarchy decrypts through the cipher returned here.
     */
    private static IDataCipher getDataCipher() {
        return App.getInstance().getDataCipher();
    }

    /**
     * Maps each hierarchy person to a row that holds only teamleader_id and new_version. A null
     * list yields an empty list, and updateTeamleadersVersion then only runs its row-count check.
     */
    private static final class ServerTeamleadersVersionParser {
        List<ContentValues> teamleadersVersions;

        void parse(List<HierarchyPerson> dto) {
            List<ContentValues> contentValues = new ArrayList<>();
            if (dto == null) {
                teamleadersVersions = contentValues;
                return;
            }

            for (HierarchyPerson teamleader : dto) {
                ContentValues cv = getContentValues(teamleader);
                contentValues.add(cv);
            }
            teamleadersVersions = contentValues;
        }

        private static ContentValues getContentValues(HierarchyPerson teamleader) {
            ContentValues cv = new ContentValues();

            cv.put("teamleader_id", teamleader.getId());
            cv.put("new_version", teamleader.getVersion());
            return cv;
        }
    }

    /**
     * Holds the result of one server payload: the teamleader id, its version and one ContentValues
     * per trade point, ready to insert into trade_points.
     */
    private static final class ServerTeamleaderTradePointsParser {
        List<ContentValues> tradePoints;
        String version;
        int teamleaderId;

        /**
         * When locations is null, tradePoints is empty while teamleaderId and version still come
         * from the response.
         */
        void parse(String data) {
            // A null data string makes Gson return null, and the next line then throws;
            // addServerLocations catches that.
            Response dto = App.gson().fromJson(data, Response.class);
            List<ContentValues> contentValues = new ArrayList<>();
            teamleaderId = dto.teamlead_id;
            version = dto.version;
            if (dto.locations == null) {
                tradePoints = contentValues;
                return;
            }

            for (TradePoint tradePoint : dto.locations) {
                ContentValues cv = getContentValues(tradePoint, teamleaderId);
                contentValues.add(cv);
            }
            tradePoints = contentValues;

            int count = tradePoints.size();
            Logger.debug(ServerTeamleaderTradePointsParser.class, "server tradePoints count: " + count);
        }

        private static ContentValues getContentValues(TradePoint tradePoint, int teamleaderId) {
            ContentValues cv = new ContentValues();

            cv.put("location_id", tradePoint.id);
            cv.put("external_location_id", tradePoint.externalId);
            cv.put("name", tradePoint.name);
            cv.put("address", tradePoint.address);

            // Builds the text that searchTradePoints matches with LIKE: lower-cased name and
            // address with ё folded, then the lower-cased external id, joined by spaces. E.g. name
            // "Ёж", address "Мира 1" and id "A7" give "еж мира 1 a7". A null name, address or
            // externalId throws here.
            String search = makeLiterEInsensitiveString(tradePoint.name.toLowerCase()) + " " + makeLiterEInsensitiveString(tradePoint.address.toLowerCase()) + " " + tradePoint.externalId.toLowerCase();
            cv.put("search", search);

            // Coordinates are stored as the strings received, in text columns.
            cv.put("latitude", tradePoint.latitude);
            cv.put("longitude", tradePoint.longitude);
            cv.put("teamleader_id", teamleaderId);
            cv.put("planned_visual_status", tradePoint.plannedVisualStatus);

            return cv;
        }

        @SuppressWarnings("unused")
        private class TradePoint {
            /**
             * Gson fills these fields by reflection, so each name must match its JSON key or the
             * value stays at its default.
             */
            int id;
            String externalId;
            String name;
            String address;
            String latitude;
            String longitude;
            int plannedVisualStatus;
        }

        @SuppressWarnings("unused")
        private class Response {
            /**
             * Named after the JSON key so that Gson can fill it.
             */
            int teamlead_id;
            String version;
            List<TradePoint> locations;
        }
    }
}
