/*
 * Stores sku problems, the catalog of selectable problems and per-store cache timestamps in
 * SQLite, and exposes them as RxJava Singles and Completables or as plain blocking calls. Each sku
 * problem is kept as a JSON blob in the sku_problem table, next to copies of its uuid, store,
 * visit, owner type, status, brand, category, sku id and a delimited list of selected problem ids
 * that the queries filter on. Rows with owner_type 1 are read through an inner join with the sku
 * table; the rest are read through a plain select padded with null sku columns, and the two are
 * often combined with UNION ALL. Database work opens the shared DataBaseManager database and
 * closes it in a finally block, and most writes run inside a transaction. Per-store filter values
 * live in replaying observables that are refreshed after the problem catalog is saved and whenever
 * the constructor's observable emits.
 */
package android.mysalesteam.ru.ordermodule.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Filter;
import android.mysalesteam.ru.ordermodule.models.skuproblems.FilterValues;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ISkuProblemFactory;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Photo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Problem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Problems;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ProblemsRequirements;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemContainer;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Status;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.Constants;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsLocalDataSource;
import android.mysalesteam.ru.ordermodule.utils.DateHelper;
import android.mysalesteam.ru.ordermodule.utils.DeliveryDateFormatter;
import android.mysalesteam.ru.ordermodule.utils.IDateProvider;
import android.mysalesteam.ru.ordermodule.utils.JsonParser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ru.solnotor.android.commonslib.util.function.Predicate;

/**
 * A local data source for Sku problems.
 */

public class SkuProblemsLocalDataSource implements ISkuProblemsLocalDataSource {

    /**
     * Used as the tag for every logger call in this class.
     */
    private static final Class<SkuProblemsLocalDataSource> TAG = SkuProblemsLocalDataSource.class;

    /**
     * Statuses that make a sku problem ready to send; hasSkuProblemToSend and the private
     * getFinishedSkuProblemsToSend turn this array into an OR-ed status condition.
     */
    private static final int[] FINISHED_STATUSES_TO_SEND = new int[]{Status.PROBLEM_FINISHED, Status.PROBLEM_BODY_DELIVERED};

    /**
     * Each selected problem id is stored as START_DELIMITER + id + END_DELIMITER. Because the id
     * is wrapped on both sides, a LIKE pattern built from the same delimiters matches only whole
     * ids. For example, ids "1" and "12" are stored as "#S$#1#E$##S$#12#E$#", and a filter on "1"
     * does not match the "12" entry.
     */
    static final String START_DELIMITER = "#S$#";
    static final String END_DELIMITER = "#E$#";

    /**
     * Select for problems not owned by a sku. The sku and name columns are filled with null so the
     * column list matches SELECT_SKU_PROBLEM_OWNED_BY_SKU for UNION ALL, and readSkuProblem can
     * read both kinds the same way. Here category and brand come from the problem row itself.
     */
    private static final String SELECT_SKU_PROBLEM_OWNED_NOT_BY_SKU;

    static {
        SELECT_SKU_PROBLEM_OWNED_NOT_BY_SKU =
                "SELECT " +
                        "sku_problem AS sku_problem, " +
                        "id AS id, " +
                        "null AS sku, " +
                        "null AS name, " +
                        "category AS category, " +
                        "brand AS brand " +
                        "FROM sku_problem";
    }

    /**
     * Select for sku-owned problems. The inner join on both sku external id and store drops any
     * problem whose sku row is missing for that store. Name, category and brand come from the sku
     * row, so filters and ordering use the sku's current values.
     */
    private static final String SELECT_SKU_PROBLEM_OWNED_BY_SKU = "SELECT " +
            "sku_problem.sku_problem AS sku_problem, " +
            "sku_problem.id AS id, " +
            "sku.sku AS sku, " +
            "sku.name AS name, " +
            "sku.category AS category, " +
            "sku.brand AS brand " +
            "FROM sku_problem INNER JOIN sku " +
            "ON sku_problem.sku_external_id=sku.external_id " +
            "AND sku_problem.store_external_id=sku.store_external_id";

    /**
     * Builds new problems from the stored catalog in both createNewSkuProblem overloads.
     */
    private final ISkuProblemFactory skuProblemFactory;
    /**
     * Source of "now" for cache dates, the same-day cache check and finish timestamps.
     */
    private final IDateProvider dateProvider;
    private final OrderKit.OrderLogger logger;
    /**
     * One filter stream per store external id. Entries are created lazily by getFiltersSubject and
     * never removed, so notifyFilters refreshes every store that has been asked for before.
     */
    private final Map<String, FiltersSubject> filtersSubjectsByStore;

    /**
     * The observable's emitted values are ignored. Each emission only triggers notifyFilters,
     * which re-reads filter values for every store that already has a stream.
     */
    public SkuProblemsLocalDataSource(ISkuProblemFactory skuProblemFactory, IDateProvider dateProvider,
                                      OrderKit.OrderLogger logger, Observable<Integer> observable) {
        this.skuProblemFactory = skuProblemFactory;
        this.dateProvider = dateProvider;
        this.logger = logger;
        filtersSubjectsByStore = new ConcurrentHashMap<>();
        observable.subscribe(ignored -> notifyFilters());
    }

    /**
     * Each call for the same store returns the same replaying stream, so a new subscriber gets the
     * latest filter values at once and then every later refresh.
     */
    @Override
    public Observable<FilterValues> getFilters(String storeExternalId) {
        return getFiltersSubject(storeExternalId).getObservable();
    }

    /**
     * The catalog is read when the Single is subscribed, not when this method is called.
     */
    @Override
    public Single<Problems> getProblems() {
        return Single.fromCallable(this::readProblems);
    }

    /**
     * Runs synchronously. The problem table holds a single row: deleting all rows before the
     * insert keeps readProblems' one-row rule, and it throws when it finds more than one row. The
     * requirements column is written only when requirements exist, which readProblems reads back
     * as null. notifyFilters runs after the transaction closes so the refreshed filters include
     * the new problem list.
     */
    @Override
    public void saveProblems(Problems problems) {
        final DataBaseManager manager = DataBaseManager.getInstance();
        final SQLiteDatabase db = manager.openDatabase();
        final Gson gson = JsonParser.getParser();
        db.beginTransaction();
        try {
            db.delete("problem", null, null);
            final ContentValues cv = new ContentValues();
            cv.put("problems", gson.toJson(problems.getProblems()));
            cv.put("cache_date", dateProvider.nowCalendar().getTimeInMillis());
            final ProblemsRequirements problemsRequirements = problems.getRequirements();
            if (problemsRequirements != null) {
                cv.put("requirements", gson.toJson(problemsRequirements));
            }
            db.insert("problem", null, cv);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            manager.closeDatabase();
        }
        notifyFilters();
    }

    /**
     * Actual means the problem row's cache date falls on the same day as now; a missing row gives
     * date 0.
     */
    @Override
    public Single<Boolean> areProblemsActual() {
        return Single.fromCallable(() -> isCacheActual(getProblemsCacheDateMillis()));
    }

    /**
     * Lists every sku of the store with the visit's problem attached where one exists. The LEFT
     * JOIN keeps skus that have no problem, and those become containers without one. The visit_id
     * placeholder sits in the join condition, which precedes WHERE in the SQL text, so visitId
     * must be the first argument.
     */
    @Override
    public Single<List<SkuProblemContainer>> getSkus(final String storeExternalId, final long visitId, final Filter filter) {
        return Single.fromCallable(() -> {
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            final Gson gson = JsonParser.getParser();
            final List<SkuProblemContainer> result = new ArrayList<>();
            try {
                List<String> selectionArgs = new ArrayList<>();
                selectionArgs.add(String.valueOf(visitId));
                String selection = "sku.store_external_id=?";
                selectionArgs.add(storeExternalId);
                // Each optional filter appends one condition and exactly one argument, in order,
                // so placeholders and arguments stay aligned. An empty string means the filter is
                // not applied.
                if (!filter.getBrand().isEmpty()) {
                    selection += " AND sku.brand=?";
                    selectionArgs.add(filter.getBrand());
                }
                if (!filter.getCategory().isEmpty()) {
                    selection += " AND sku.category=?";
                    selectionArgs.add(filter.getCategory());
                }
                if (!filter.getSearchPhrase().isEmpty()) {
                    selection += " AND sku.name LIKE ?";
                    selectionArgs.add("%" + filter.getSearchPhrase() + "%");
                }
                // selected_problems belongs to the left-joined problem row. For skus without a
                // problem it is NULL, and NULL LIKE yields no match, so a problem filter keeps
                // only skus whose current problem selected that problem.
                if (filter.getProblem() != null) {
                    selection += " AND selected_problems LIKE ?";
                    selectionArgs.add(getSelectedProblemSelectionArg(filter));
                }
                String query = "SELECT sku.sku, sku_problem.sku_problem" +
                        " FROM sku" +
                        " LEFT JOIN sku_problem" +
                        " ON sku.external_id=sku_problem.sku_external_id AND " +
                        "sku.store_external_id=sku_problem.store_external_id AND " +
                        "sku_problem.visit_id=? AND " +
                        "sku_problem.status=0 AND " +
                        "sku_problem.owner_type=1" +
                        " WHERE " + selection +
                        " ORDER BY sku.name,sku.brand,sku.id";
                final Cursor sc = db.rawQuery(query, selectionArgs.toArray(new String[selectionArgs.size()]));
                while (sc.moveToNext()) {
                    final Sku sku = readSku(sc, gson);
                    SkuProblemContainer container;
                    // A NULL sku_problem column marks a sku that the LEFT JOIN left without a
                    // problem.
                    if (DbUtils.getString(sc, "sku_problem") == null) {
                        container = new SkuProblemContainer(sku);
                    } else {
                        final SkuProblem skuProblem = readSkuProblem(gson, sc);
                        container = new SkuProblemContainer(sku, skuProblem);
                    }
                    result.add(container);
                }
                sc.close();
            } finally {
                manager.closeDatabase();
            }
            return result;
        });
    }

    /**
     * Blocking lookup; returns null when the store has no such sku and throws when several match.
     */
    @Override
    public Sku findSku(String storeExternalId, String skuExternalId) {
        final DataBaseManager manager = DataBaseManager.getInstance();
        final SQLiteDatabase db = manager.openDatabase();
        final Gson gson = JsonParser.getParser();
        try {
            return findSku(storeExternalId, skuExternalId, db, gson);
        } finally {
            manager.closeDatabase();
        }
    }

    /**
     * Same-day check against the per-store cache date that savePredefinedSkuProblems writes. A
     * store with no row gives date 0.
     */
    @Override
    public Single<Boolean> arePredefinedSkuProblemsActual(String storeExternalId) {
        return Single.fromCallable(() -> isCacheActual(getPredefinedSkuProblemsCacheDateMillis(storeExternalId)));
    }

    /**
     * Returns the visit's status-0 problems of both kinds in one UNION ALL query. Sku-owned rows
     * are filtered on the sku's brand, category and name, and other rows on their own brand and
     * category columns. ORDER BY applies to the whole union, and SQLite sorts the null names of
     * non-sku rows first.
     */
    @Override
    public Single<List<SkuProblem>> getSkuProblems(String storeExternalId, long visitId, Filter filter) {
        return Single.fromCallable(() -> {
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            final Gson gson = JsonParser.getParser();
            final List<SkuProblem> result = new ArrayList<>();
            final Cursor cursor;
            try {
                List<String> selectionArgs1 = new ArrayList<>();
                selectionArgs1.add(storeExternalId);
                selectionArgs1.add(String.valueOf(visitId));
                String selection1 = "sku_problem.store_external_id=? " +
                        "AND sku_problem.visit_id=? " +
                        "AND sku_problem.status=0 " +
                        "AND owner_type=1";
                // The second half repeats the store and visit placeholders, so its arguments are
                // kept in their own list and appended after the first half's.
                List<String> selectionArgs2 = new ArrayList<>();
                selectionArgs2.add(storeExternalId);
                selectionArgs2.add(String.valueOf(visitId));
                String selection2 = "sku_problem.store_external_id=? " +
                        "AND sku_problem.visit_id=? " +
                        "AND sku_problem.status=0 " +
                        "AND owner_type!=1";
                if (!filter.getBrand().isEmpty()) {
                    selection1 += " AND sku.brand=?";
                    selectionArgs1.add(filter.getBrand());
                    selection2 += " AND sku_problem.brand=?";
                    selectionArgs2.add(filter.getBrand());
                }
                if (!filter.getCategory().isEmpty()) {
                    selection1 += " AND sku.category=?";
                    selectionArgs1.add(filter.getCategory());
                    selection2 += " AND sku_problem.category=?";
                    selectionArgs2.add(filter.getCategory());
                }
                // Problems not owned by a sku have no name to search, so any search phrase drops
                // them with the always-false 1=0. For example, brand "X" plus phrase "tea" yields
                // the arguments [store, visit, "X", "%tea%", store, visit, "X"].
                if (!filter.getSearchPhrase().isEmpty()) {
                    selection1 += " AND sku.name LIKE ?";
                    selectionArgs1.add("%" + filter.getSearchPhrase() + "%");
                    selection2 += " AND 1=0";
                }
                // The same id pattern is applied to both halves, because selected_problems is a
                // sku_problem column in both selects.
                if (filter.getProblem() != null) {
                    final String selectionArg = getSelectedProblemSelectionArg(filter);
                    selection1 += " AND selected_problems LIKE ?";
                    selectionArgs1.add(selectionArg);
                    selection2 += " AND selected_problems LIKE ?";
                    selectionArgs2.add(selectionArg);
                }
                final List<String> args = new ArrayList<>(selectionArgs1.size() + selectionArgs2.size());
                args.addAll(selectionArgs1);
                args.addAll(selectionArgs2);
                final String query = SELECT_SKU_PROBLEM_OWNED_BY_SKU +
                        " WHERE " + selection1 +
                        " UNION ALL " +
                        SELECT_SKU_PROBLEM_OWNED_NOT_BY_SKU +
                        " WHERE " + selection2 +
                        " ORDER BY name,brand,category,id";
                cursor = db.rawQuery(query, args.toArray(new String[args.size()]));
                while (cursor.moveToNext()) {
                    result.add(readSkuProblem(gson, cursor));
                }
                cursor.close();
            } finally {
                manager.closeDatabase();
            }
            return result;
        });
    }

    /**
     * Reads every problem of the store and visit, with no status filter, and applies the predicate
     * in memory to each deserialized problem.
     */
    @Override
    public Single<List<SkuProblem>> getAllSkuProblems(final String storeExternalId, final long visitId, final Predicate<SkuProblem> skuProblemPredicate) {
        return Single.fromCallable(() -> {
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            final Gson gson = JsonParser.getParser();
            final List<SkuProblem> result = new ArrayList<>();
            try {
                final Cursor sc = readSkuProblems(storeExternalId, visitId, db);
                while (sc.moveToNext()) {
                    final SkuProblem skuProblem = readSkuProblem(gson, sc);
                    if (skuProblemPredicate.test(skuProblem)) {
                        result.add(skuProblem);
                    }
                }
                sc.close();
            } finally {
                manager.closeDatabase();
            }
            return result;
        });
    }

    /**
     * Unscoped variant: problems with a send status from every store and visit. The null store and
     * 0 visit are not used, because the flag is false.
     */
    @Override
    public Single<List<SkuProblem>> getFinishedSkuProblemsToSend() {
        return getFinishedSkuProblemsToSend(false, null, 0L);
    }

    @Override
    public Single<List<SkuProblem>> getFinishedSkuProblemsToSend(String storeExternalId, long visitId) {
        return getFinishedSkuProblemsToSend(true, storeExternalId, visitId);
    }

    /**
     * Looks up the owner type first, because it decides which select to use: sku-owned problems
     * need the join to fill in their sku. findSkuProblemOwnerType throws when the uuid matches no
     * row or several rows for the store.
     */
    @Override
    public Single<SkuProblem> findSkuProblem(final String storeExternalId, final long visitId, final String skuProblemUuid) {
        return Single.fromCallable(() -> {
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            final Gson gson = JsonParser.getParser();
            db.beginTransaction();
            try {
                final int ownerType = findSkuProblemOwnerType(db, storeExternalId, skuProblemUuid);
                String query;
                String selection = "sku_problem.store_external_id=? " +
                        "AND sku_problem.visit_id=? " +
                        "AND sku_problem.uuid=?";
                List<String> selectionArgs = new ArrayList<>();
                selectionArgs.add(storeExternalId);
                selectionArgs.add(String.valueOf(visitId));
                selectionArgs.add(skuProblemUuid);
                final Cursor sc;
                if (ownerType == SkuProblem.OwnerType.SKU) {
                    query = SELECT_SKU_PROBLEM_OWNED_BY_SKU +
                            " WHERE " + selection;
                } else {
                    query = SELECT_SKU_PROBLEM_OWNED_NOT_BY_SKU +
                            " WHERE " + selection;
                }
                sc = db.rawQuery(query, selectionArgs.toArray(new String[selectionArgs.size()]));
                sc.moveToNext();
                SkuProblem result = readSkuProblem(gson, sc);
                logger.logInfo(TAG, "Find sku problem: " + result.toString());
                sc.close();
                return result;
            } finally {
                db.endTransaction();
                manager.closeDatabase();
            }
        });
    }

    /**
     * Returns the visit's single status-0, sku-owned problem for the given sku, or
     * SkuProblem.NO_VALUE when there is none. The log line runs after the database is closed.
     */
    @Override
    public Single<SkuProblem> getCurrentSkuProblem(final String storeExternalId, final long visitId, final String skuExternalId) {
        return Single.fromCallable(() -> {
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            SkuProblem result;
            try {
                String selection = "sku_problem.store_external_id=? " +
                        "AND sku_problem.visit_id=? " +
                        "AND sku_problem.sku_external_id=? " +
                        "AND sku_problem.status=0 " +
                        "AND sku_problem.owner_type=1";
                List<String> selectionArgs = new ArrayList<>();
                selectionArgs.add(storeExternalId);
                selectionArgs.add(String.valueOf(visitId));
                selectionArgs.add(skuExternalId);
                String query = SELECT_SKU_PROBLEM_OWNED_BY_SKU +
                        " WHERE " + selection + " LIMIT 1 ";
                final Cursor sc = db.rawQuery(query, selectionArgs.toArray(new String[selectionArgs.size()]));
                int count = sc.getCount();
                if (count == 0) {
                    result = SkuProblem.NO_VALUE;
                } else {
                    if (count != 1) {
                        throw new IllegalStateException(String.format("Found %s rows: store %s, visitId %s, sku %s",
                                count, storeExternalId, visitId, skuExternalId));
                    }
                    sc.moveToFirst();
                    result = readSkuProblem(JsonParser.getParser(), sc);
                }
                sc.close();
            } finally {
                manager.closeDatabase();
            }
            logger.logInfo(TAG, "get current sku problem: " + result.toString());
            return result;
        });
    }

    /**
     * Builds an unsaved problem that has no sku, only category and brand, from the catalog read at
     * subscription time. Nothing is written to the database.
     */
    @Override
    public Single<SkuProblem> createNewSkuProblem(final String storeExternalId, final String storeAddress,
                                                  final String storeSignboard, final long visitId,
                                                  final String category, final String brand) {
        return Single.fromCallable(() -> {
            final Problems problems = readProblems();
            return skuProblemFactory.create(storeExternalId, storeAddress, storeSignboard, visitId, problems)
                    .category(category)
                    .brand(brand)
                    .build();
        });
    }

    /**
     * Builds an unsaved sku-owned problem. The sku must exist for the store; otherwise an
     * IllegalArgumentException reaches the subscriber.
     */
    @Override
    public Single<SkuProblem> createNewSkuProblem(final String storeExternalId, final String storeAddress,
                                                  final String storeSignboard, final long visitId,
                                                  final String skuExternalId) {
        return Single.fromCallable(() -> {
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            final Gson gson = JsonParser.getParser();
            try {
                final Sku sku = findSku(storeExternalId, skuExternalId, db, gson);
                if (sku == null) {
                    throw new IllegalArgumentException(String.format("Sku not found: storeId %s, skuExternalId %s",
                            storeExternalId, skuExternalId));
                }
                final Problems problems = readProblems();
                return skuProblemFactory.create(storeExternalId, storeAddress, storeSignboard, visitId, problems)
                        .sku(sku)
                        .build();
            } finally {
                manager.closeDatabase();
            }
        });
    }

    /**
     * The log line runs when the Completable is created, even if it is never subscribed; the write
     * runs on subscription. writeSkuProblem inserts or updates by uuid, so saving the same problem
     * twice leaves one row.
     */
    @Override
    public Completable saveSkuProblem(final SkuProblem skuProblem) {
        logger.logInfo(TAG, "save sku problem: " + skuProblem.toString());
        return Completable.fromRunnable(() -> {
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            final Gson gson = JsonParser.getParser();
            db.beginTransaction();
            try {
                writeSkuProblem(skuProblem, db, gson);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                manager.closeDatabase();
            }
        });
    }

    /**
     * Moves problems recorded under Constants.EMPTY_VISIT_ID for the store onto the given visit.
     * Each one is rewritten by uuid, so rows are updated rather than duplicated, all in one
     * transaction.
     */
    @Override
    public Completable bindSkuProblemsWithVisit(final String storeExternalId, final long visitId) {
        return Completable.fromRunnable(() -> {
            logger.logInfo(TAG, String.format("Binding sku problems with storeId %s to visitId %s",
                    storeExternalId, visitId));
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            final Gson gson = JsonParser.getParser();
            db.beginTransaction();
            try {
                final Cursor sc = readSkuProblems(storeExternalId, Constants.EMPTY_VISIT_ID, db);
                while (sc.moveToNext()) {
                    final SkuProblem skuProblem = readSkuProblem(gson, sc);
                    logger.logInfo(TAG, String.format("Binding %s to visitId %s", skuProblem.toShortString(), visitId));
                    skuProblem.setVisitId(visitId);
                    writeSkuProblem(skuProblem, db, gson);
                }
                sc.close();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                manager.closeDatabase();
            }
        });
    }

    /**
     * Synchronously merges the server's predefined problems into the stored problems of a store
     * and visit, in one transaction. The work runs in three phases: unused stored problems are
     * dropped, stored and received ones are bucketed and merged, and the per-store cache date is
     * refreshed. Only stored problems with in-work status are ever replaced or removed during the
     * merge.
     */
    @Override
    public void savePredefinedSkuProblems(String storeExternalId, long visitId, List<SkuProblem> predefinedSkuProblems) {
        final DataBaseManager manager = DataBaseManager.getInstance();
        final SQLiteDatabase db = manager.openDatabase();
        final Gson gson = JsonParser.getParser();
        db.beginTransaction();
        try {
            final Cursor sc = readSkuProblems(storeExternalId, visitId, db);
            final Map<String, SkuProblem> problemsWithPredefinedId = new HashMap<>();
            final Map<String, Set<SkuProblem>> problemsWithSkuAndWithoutPredefinedId = new HashMap<>();
            final List<SkuProblem> problemsWithoutSkuAndWithoutPredefinedId = new ArrayList<>();
            while (sc.moveToNext()) {
                final SkuProblem skuProblem = readSkuProblem(gson, sc);
                // A predefined problem counts as untouched when its selected id count equals its
                // predefined id count; only the sizes are compared. Any other problem is untouched
                // when it has no selected ids at all.
                boolean noSelectedProblems = skuProblem.getPredefinedId() != null
                        ?
                        skuProblem.getPredefinedProblemIds().size() == skuProblem.getSelectedProblemIds().size()
                        :
                        skuProblem.getSelectedProblemIds() == null || skuProblem.getSelectedProblemIds().size() == 0;
                boolean noCustomCommentOrPhotos = skuProblem.getComment().isEmpty() && skuProblem.getPhotos().size() == 0;
                // Untouched problems, with no comment and no photos either, are deleted outright
                // together with their photo files, and take no part in the merge.
                if (noCustomCommentOrPhotos && noSelectedProblems) {
                    deleteSkuProblem(skuProblem, db);
                    continue;
                }
                // Buckets for the merge: predefined problems keyed by predefined id, where a
                // duplicate id keeps the last row read; sku-owned problems grouped by sku external
                // id; and everything else in a list.
                if (skuProblem.getPredefinedId() != null) {
                    problemsWithPredefinedId.put(skuProblem.getPredefinedId(), skuProblem);
                } else if (skuProblem.getOwnerType() == SkuProblem.OwnerType.SKU) {
                    final String skuExternalId = skuProblem.getSku().getExternalId();
                    Set<SkuProblem> sameSkuProblems = problemsWithSkuAndWithoutPredefinedId.get(skuExternalId);
                    if (sameSkuProblems == null) {
                        sameSkuProblems = new HashSet<>();
                        problemsWithSkuAndWithoutPredefinedId.put(skuExternalId, sameSkuProblems);
                    }
                    sameSkuProblems.add(skuProblem);
                } else {
                    problemsWithoutSkuAndWithoutPredefinedId.add(skuProblem);
                }
            }
            sc.close();

            final Set<String> receivedPredefinedSkuProblemIds = new HashSet<>();
            // Skipped when the server sent nothing, so an empty response keeps these stored
            // problems.
            if (predefinedSkuProblems.size() > 0 && problemsWithoutSkuAndWithoutPredefinedId.size() > 0) {
                // received predefined problems replace stored problems without a predefined id
                for (SkuProblem skuProblemToRemove : problemsWithoutSkuAndWithoutPredefinedId) {
                    if (couldDeleteOnUpdate(skuProblemToRemove)) {
                        deleteSkuProblem(skuProblemToRemove, db);
                    }
                }
            }
            // A received problem whose predefined id is already stored is not written again, so
            // local edits to the stored copy survive. A new one first removes in-work problems of
            // the same sku that have no predefined id, then is inserted. Every received id is
            // recorded for the removal step below.
            for (final SkuProblem receivedPredefinedSkuProblem : predefinedSkuProblems) {
                final boolean problemNotSaved = problemsWithPredefinedId.get(receivedPredefinedSkuProblem.getPredefinedId()) == null;
                if (problemNotSaved) {
                    deleteSkuProblemsWithSameSku(receivedPredefinedSkuProblem, problemsWithSkuAndWithoutPredefinedId, db);
                    writeSkuProblem(receivedPredefinedSkuProblem, db, gson);
                }
                receivedPredefinedSkuProblemIds.add(receivedPredefinedSkuProblem.getPredefinedId());
            }
            // Stored predefined problems that the server no longer sent are deleted if still in
            // work. For example, stored {A, B} and received {B, C}: C is inserted, B is kept as
            // stored, and A is deleted if in work. An empty received list removes every in-work
            // predefined problem.
            final Collection<SkuProblem> savedSkuProblemsWithPredefinedIds = problemsWithPredefinedId.values();
            for (SkuProblem savedSkuProblemWithPredefinedId : savedSkuProblemsWithPredefinedIds) {
                final boolean problemRemovedOnServer = !receivedPredefinedSkuProblemIds.contains(savedSkuProblemWithPredefinedId.getPredefinedId());
                if (problemRemovedOnServer && couldDeleteOnUpdate(savedSkuProblemWithPredefinedId)) {
                    deleteSkuProblem(savedSkuProblemWithPredefinedId, db);
                }
            }
            // Written inside the same transaction, so the cache date only moves forward when the
            // merge commits.
            updatePredefinedSkuProblemsCacheInfo(storeExternalId, db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            manager.closeDatabase();
        }
    }

    /**
     * Deletes the problem's photo files and then its row. No transaction is opened for this single
     * delete.
     */
    @Override
    public Completable deleteSkuProblem(final SkuProblem skuProblem) {
        return Completable.fromRunnable(() -> {
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            try {
                deleteSkuProblem(skuProblem, db);
            } finally {
                manager.closeDatabase();
            }
        });
    }

    /**
     * Deletes every problem of the store and visit, whatever its status, including photo files.
     * Rows are read through readSkuProblems so each one can be deserialized for its photo list.
     */
    @Override
    public Completable clearSkuProblems(final String storeExternalId, final long visitId) {
        return Completable.fromRunnable(() -> {
            logger.logInfo(TAG, String.format("Clearing sku problems for storeId %s, visitId %s", storeExternalId, visitId));
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            final Gson gson = JsonParser.getParser();
            try {
                final Cursor sc = readSkuProblems(storeExternalId, visitId, db);
                while (sc.moveToNext()) {
                    deleteSkuProblem(readSkuProblem(gson, sc), db);
                }
                sc.close();
            } finally {
                manager.closeDatabase();
            }
        });
    }

    /**
     * Marks each given problem finished and stamps finishedAt with the current time, formatted for
     * the server in Locale.US. This changes the passed objects themselves. Rows are only updated
     * by uuid, never inserted, so a problem with no row stays absent. All updates commit together.
     */
    @Override
    public Completable finish(final List<SkuProblem> skuProblems) {
        return Completable.fromRunnable(() -> {
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            final Gson gson = JsonParser.getParser();
            final DeliveryDateFormatter dateFormatter = new DeliveryDateFormatter();
            db.beginTransaction();
            try {
                for (SkuProblem skuProblem : skuProblems) {
                    logger.logInfo(TAG, String.format("Finishing sku problem %s", skuProblem.toShortString()));
                    skuProblem.setStatus(Status.PROBLEM_FINISHED);
                    final Calendar nowCalendar = dateProvider.nowCalendar();
                    skuProblem.setFinishedAt(dateFormatter.formatForServerWithTime(nowCalendar, Locale.US));
                    final ContentValues cv = convertToContentValues(skuProblem, gson);
                    db.update("sku_problem", cv,
                            "uuid=?", new String[]{skuProblem.getUuid()});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                manager.closeDatabase();
            }
        });
    }

    /**
     * Builds "(status=<first> OR status=<second>)" from FINISHED_STATUSES_TO_SEND and limits the
     * query to one row, since only existence matters.
     */
    @Override
    public boolean hasSkuProblemToSend() {
        boolean skuProblemToSend = false;
        final DataBaseManager manager = DataBaseManager.getInstance();
        final SQLiteDatabase db = manager.openDatabase();
        try {
            String selection = "";
            for (int finishedStatus : FINISHED_STATUSES_TO_SEND) {
                selection += selection.isEmpty() ? "(" : " OR ";
                selection += "status=" + finishedStatus;
            }
            selection += ")";
            final Cursor cursor = db.query("sku_problem", new String[]{"uuid"},
                    selection, null, null, null, null, "1");
            if (cursor.getCount() > 0) {
                skuProblemToSend = true;
            }
            cursor.close();
        } finally {
            manager.closeDatabase();
        }
        return skuProblemToSend;
    }

    /**
     * When selectOnlyForCurrentVisit is false, no placeholders are added and the argument list
     * stays empty. When it is true, each half of the UNION ALL gets its own store and visit pair.
     * The status clause is parenthesised so the appended AND conditions apply to the whole OR.
     */
    private Single<List<SkuProblem>> getFinishedSkuProblemsToSend(final boolean selectOnlyForCurrentVisit, final String storeExternalId, final long visitId) {
        return Single.fromCallable(() -> {
            final List<SkuProblem> result = new ArrayList<>();
            final DataBaseManager manager = DataBaseManager.getInstance();
            final SQLiteDatabase db = manager.openDatabase();
            final Gson gson = JsonParser.getParser();
            try {
                String selection = "";
                for (int finishedStatus : FINISHED_STATUSES_TO_SEND) {
                    selection += selection.isEmpty() ? "(" : " OR ";
                    selection += "sku_problem.status=" + finishedStatus;
                }
                selection += ")";

                if (selectOnlyForCurrentVisit) {
                    selection += " AND sku_problem.store_external_id=? " +
                            "AND sku_problem.visit_id=?";
                }
                List<String> selectionArgs1 = new ArrayList<>();
                if (selectOnlyForCurrentVisit) {
                    selectionArgs1.add(storeExternalId);
                    selectionArgs1.add(String.valueOf(visitId));
                }
                final String selection1 = selection + " AND owner_type=1";
                List<String> selectionArgs2 = new ArrayList<>();
                if (selectOnlyForCurrentVisit) {
                    selectionArgs2.add(storeExternalId);
                    selectionArgs2.add(String.valueOf(visitId));
                }
                final String selection2 = selection + " AND owner_type!=1";
                final List<String> args = new ArrayList<>(selectionArgs1.size() + selectionArgs2.size());
                args.addAll(selectionArgs1);
                args.addAll(selectionArgs2);
                final String query = SELECT_SKU_PROBLEM_OWNED_BY_SKU +
                        " WHERE " + selection1 +
                        " UNION ALL " +
                        SELECT_SKU_PROBLEM_OWNED_NOT_BY_SKU +
                        " WHERE " + selection2;
                final Cursor sc = db.rawQuery(query, args.toArray(new String[args.size()]));
                while (sc.moveToNext()) {
                    result.add(readSkuProblem(gson, sc));
                }
                sc.close();
            } finally {
                manager.closeDatabase();
            }
            return result;
        });
    }

    /**
     * The full problem is stored as JSON in sku_problem. The other columns copy fields so SQL can
     * filter and join on them. A problem without a sku gets an empty sku_external_id. Selected ids
     * are concatenated with the delimiters; for example, ids "3" and "7" become
     * "#S$#3#E$##S$#7#E$#".
     */
    private ContentValues convertToContentValues(final SkuProblem skuProblem, final Gson gson) {
        final ContentValues cv = new ContentValues();
        cv.put("uuid", skuProblem.getUuid());
        cv.put("store_external_id", skuProblem.getStoreId());
        cv.put("visit_id", skuProblem.getVisitId());
        cv.put("owner_type", skuProblem.getOwnerType());
        cv.put("brand", skuProblem.getBrand());
        cv.put("category", skuProblem.getCategory());
        cv.put("sku_problem", gson.toJson(skuProblem));
        cv.put("status", skuProblem.getStatus());
        cv.put("predefined", skuProblem.isPredefined() ? 1 : 0);
        final Sku sku = skuProblem.getSku();
        if (sku != null) {
            cv.put("sku_external_id", sku.getExternalId());
        } else {
            cv.put("sku_external_id", "");
        }
        final StringBuilder sb = new StringBuilder();
        for (String problemId : skuProblem.getSelectedProblemIds()) {
            sb.append(START_DELIMITER).append(problemId).append(END_DELIMITER);
        }
        cv.put("selected_problems", sb.toString());
        return cv;
    }

    /**
     * Filter values for a store: the distinct categories and brands of its skus plus the catalog's
     * problem list.
     */
    private FilterValues getFiltersFromDb(final String storeExternalId) {
        final DataBaseManager manager = DataBaseManager.getInstance();
        final SQLiteDatabase db = manager.openDatabase();
        final FilterValues.Builder filterBuilder = new FilterValues.Builder();
        try {
            final List<String> categories = DbUtils.readDistinctFromColumn(db, "sku",
                    "category", "store_external_id=?", new String[]{storeExternalId});
            final List<String> brands = DbUtils.readDistinctFromColumn(db, "sku",
                    "brand", "store_external_id=?", new String[]{storeExternalId});
            final Problems problems = readProblems();
            filterBuilder.categories(categories).brands(brands).problems(problems.getProblems());
        } finally {
            manager.closeDatabase();
        }
        return filterBuilder.build();
    }

    /**
     * Creates a store's stream on first request while holding the map lock. startWith runs a
     * database read as the first value, replay(1) keeps the newest value for late subscribers, and
     * connect() starts it at once. That initial read therefore happens on the calling thread
     * inside the lock. Later values come from notifyFilters pushing into the serialized subject.
     */
    private FiltersSubject getFiltersSubject(String storeExternalId) {
        synchronized (filtersSubjectsByStore) {
            FiltersSubject result = filtersSubjectsByStore.get(storeExternalId);
            if (result == null) {
                final Subject<FilterValues> filtersSubject = PublishSubject.<FilterValues>create().toSerialized();
                final ConnectableObservable<FilterValues> filtersObservable = filtersSubject.startWith(
                        Observable.fromCallable(() -> getFiltersFromDb(storeExternalId)))
                        .replay(1);
                filtersObservable.connect();
                result = new FiltersSubject(filtersSubject, filtersObservable);
                filtersSubjectsByStore.put(storeExternalId, result);
            }
            return result;
        }
    }

    /**
     * Re-reads filters for every store already in the map and pushes them into that store's
     * subject. getFiltersSubject takes the same lock again, which Java's reentrant monitors allow,
     * and always finds the existing entry here.
     */
    private void notifyFilters() {
        synchronized (filtersSubjectsByStore) {
            final Set<String> storeExternalIds = filtersSubjectsByStore.keySet();
            for(String storeExternalId : storeExternalIds){
                final FiltersSubject filtersObserver = getFiltersSubject(storeExternalId);
                final FilterValues actualFilters = getFiltersFromDb(storeExternalId);
                filtersObserver.getSubject().onNext(actualFilters);
            }
        }
    }

    /**
     * Cache date of the first row in the problem table, or 0 when the table is empty.
     */
    private long getProblemsCacheDateMillis() {
        final DataBaseManager manager = DataBaseManager.getInstance();
        final SQLiteDatabase db = manager.openDatabase();
        final long result;
        try {
            final Cursor sc = db.query("problem", new String[]{"cache_date"},
                    null, null, null, null, null);
            if (sc.moveToFirst()) {
                result = DbUtils.getLong(sc, "cache_date");
            } else {
                result = 0;
            }
            sc.close();
        } finally {
            manager.closeDatabase();
        }
        return result;
    }

    /**
     * Deserializes the single catalog row. An empty table gives an empty problem list with null
     * requirements, and more than one row throws IllegalStateException. The TypeToken supplies the
     * generic List<Problem> type that Gson needs to build Problem elements.
     */
    private Problems readProblems() {
        final DataBaseManager manager = DataBaseManager.getInstance();
        final SQLiteDatabase db = manager.openDatabase();
        final Gson gson = JsonParser.getParser();
        final Problems result;
        try {
            final Cursor sc = db.query("problem",
                    new String[]{"problems", "requirements"},
                    null, null, null, null, null);
            final int count = sc.getCount();
            if (count == 1) {
                sc.moveToFirst();
                Type listType = new TypeToken<List<Problem>>() {
                }.getType();
                List<Problem> problems = gson.fromJson(DbUtils.getString(sc, "problems"), listType);
                String requirementsString = DbUtils.getString(sc, "requirements");
                ProblemsRequirements problemsRequirements = requirementsString != null
                        ?
                        gson.fromJson(requirementsString, ProblemsRequirements.class)
                        :
                        null;
                result = new Problems(problems, problemsRequirements);
            } else if (count == 0) {
                result = new Problems(Collections.<Problem>emptyList(), null);
            } else {
                throw new IllegalStateException(String.format("Found %s rows", count));
            }
            sc.close();
        } finally {
            manager.closeDatabase();
        }
        return result;
    }

    /**
     * Runs on the caller's open database. Exactly one match is deserialized, none returns null,
     * and more than one throws IllegalStateException.
     */
    private Sku findSku(String storeExternalId, String skuExternalId, SQLiteDatabase db, Gson gson) {
        Sku result;
        final List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(storeExternalId);
        selectionArgs.add(skuExternalId);
        final Cursor sc = db.query("sku", new String[]{"sku"},
                "store_external_id=? AND external_id=?",
                selectionArgs.toArray(new String[selectionArgs.size()]), null, null, null);
        final int count = sc.getCount();
        if (count == 1) {
            sc.moveToFirst();
            result = readSku(sc, gson);
        } else if (count > 1) {
            throw new IllegalStateException(String.format("Found %s skus: storeId %s, skuExternalId %s",
                    count, storeExternalId, skuExternalId));
        } else {
            result = null;
        }
        sc.close();
        return result;
    }

    /**
     * The sku column holds the sku serialized as JSON.
     */
    private Sku readSku(Cursor sc, Gson gson) {
        return gson.fromJson(DbUtils.getString(sc, "sku"), Sku.class);
    }

    /**
     * Upsert keyed by uuid: an existence check decides between insertOrThrow and update. Callers
     * run it inside a transaction, so the check and the write see the same state.
     */
    private void writeSkuProblem(SkuProblem skuProblem, SQLiteDatabase db, Gson gson) {
        boolean insert;
        final Cursor sc = db.query("sku_problem", new String[]{"uuid"},
                "uuid=?", new String[]{skuProblem.getUuid()}, null, null, "uuid");
        insert = !sc.moveToFirst();
        sc.close();
        final ContentValues cv = convertToContentValues(skuProblem, gson);
        if (insert) {
            db.insertOrThrow("sku_problem", null, cv);
        } else {
            db.update("sku_problem", cv, "uuid=?", new String[]{skuProblem.getUuid()});
        }
    }

    /**
     * Returns an open cursor over every problem of the store and visit, any status. The caller
     * must iterate it while the database is still open and then close it. The store and visit
     * arguments are listed twice, once per half of the union.
     */
    private Cursor readSkuProblems(String storeExternalId, long visitId, SQLiteDatabase db) {
        // sku-owned problems joined with their sku, followed by problems not owned by a sku
        List<String> selectionArgs1 = new ArrayList<>();
        selectionArgs1.add(storeExternalId);
        selectionArgs1.add(String.valueOf(visitId));
        List<String> selectionArgs2 = new ArrayList<>();
        selectionArgs2.add(storeExternalId);
        selectionArgs2.add(String.valueOf(visitId));

        final List<String> args = new ArrayList<>(selectionArgs1.size() + selectionArgs2.size());
        args.addAll(selectionArgs1);
        args.addAll(selectionArgs2);
        String query = SELECT_SKU_PROBLEM_OWNED_BY_SKU +
                " WHERE " +
                "sku_problem.store_external_id=? " +
                "AND sku_problem.visit_id=?" +
                " AND owner_type=1" +
                " UNION ALL " + SELECT_SKU_PROBLEM_OWNED_NOT_BY_SKU +
                " WHERE " +
                "sku_problem.store_external_id=? " +
                "AND sku_problem.visit_id=?" +
                " AND owner_type!=1";
        return db.rawQuery(query, args.toArray(new String[args.size()]));
    }

    /**
     * For rows from the non-sku select the sku column is null; Gson returns null for null JSON
     * input, so the problem's sku is set to null. For sku-owned rows the sku comes from the joined
     * sku row, not from the blob.
     */
    private SkuProblem readSkuProblem(Gson gson, Cursor sc) {
        final Sku sku = gson.fromJson(DbUtils.getString(sc, "sku"), Sku.class);
        final SkuProblem skuProblem = gson.fromJson(DbUtils.getString(sc, "sku_problem"), SkuProblem.class);
        skuProblem.setSku(sku);
        return skuProblem;
    }

    /**
     * Checks uniqueness of the uuid within the store: zero or several rows throw
     * IllegalStateException. Otherwise it returns the stored owner_type.
     */
    private int findSkuProblemOwnerType(SQLiteDatabase db, String storeExternalId, String skuProblemUuid) {
        final List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(storeExternalId);
        selectionArgs.add(skuProblemUuid);
        final String selection = "sku_problem.store_external_id=? " +
                "AND sku_problem.uuid=?";
        final Cursor cursor = db.query("sku_problem", new String[]{"owner_type"},
                selection, selectionArgs.toArray(new String[selectionArgs.size()]),
                null, null, null);
        int count = cursor.getCount();
        if (count == 0) {
            throw new IllegalStateException(String.format("An sku problem with the uuid %s isn't found", skuProblemUuid));
        } else if (count > 1) {
            throw new IllegalStateException(String.format("There're %s sku problems with the uuid %s", count, skuProblemUuid));
        }
        cursor.moveToFirst();
        final int ownerType = DbUtils.getInt(cursor, "owner_type");
        cursor.close();
        return ownerType;
    }

    /**
     * Photo files are deleted before the row. A file that fails to delete is only logged and does
     * not stop the row delete.
     */
    private void deleteSkuProblem(SkuProblem skuProblem, SQLiteDatabase db) {
        logger.logInfo(TAG, String.format("Deleting sku problem %s", skuProblem.toShortString()));
        deletePhotoFiles(skuProblem);
        final String selection = "uuid=?";
        final String[] selectionArgs = new String[]{skuProblem.getUuid()};
        db.delete("sku_problem", selection, selectionArgs);
    }

    /**
     * Applies only to sku-owned received problems. Among stored sku-owned problems without a
     * predefined id for the same sku external id, only those in work are deleted. The group map
     * itself is left unchanged.
     */
    private void deleteSkuProblemsWithSameSku(SkuProblem skuProblem,
                                              Map<String, Set<SkuProblem>> problemsGroupedBySkuExternalId,
                                              SQLiteDatabase db) {
        if (skuProblem.getOwnerType() != SkuProblem.OwnerType.SKU) {
            return;
        }
        final Set<SkuProblem> skuProblems = problemsGroupedBySkuExternalId.get(skuProblem.getSku().getExternalId());
        if (skuProblems == null) {
            return;
        }
        for (SkuProblem problemWithTheSameSku : skuProblems) {
            if (couldDeleteOnUpdate(problemWithTheSameSku)) {
                deleteSkuProblem(problemWithTheSameSku, db);
            }
        }
    }

    /**
     * Only problems still in work may be replaced or removed during a predefined-problem merge;
     * any other status keeps the stored problem.
     */
    private boolean couldDeleteOnUpdate(SkuProblem skuProblem) {
        return skuProblem.getStatus() == Status.PROBLEM_IN_WORK;
    }

    /**
     * Per-store cache date from predef_sku_problems_info, or 0 when the store has no row.
     */
    private long getPredefinedSkuProblemsCacheDateMillis(String storeExternalId) {
        final DataBaseManager manager = DataBaseManager.getInstance();
        final SQLiteDatabase db = manager.openDatabase();
        final long result;
        try {
            final Cursor sc = db.query("predef_sku_problems_info",
                    new String[]{"cache_date"},
                    "store_external_id=?",
                    new String[]{storeExternalId}, null, null, null);
            if (sc.moveToFirst()) {
                result = DbUtils.getLong(sc, "cache_date");
            } else {
                result = 0;
            }
            sc.close();
        } finally {
            manager.closeDatabase();
        }
        return result;
    }

    /**
     * Delete then insert keeps one row per store from this path. insertOrThrow makes a failed
     * insert abort the caller's transaction.
     */
    private void updatePredefinedSkuProblemsCacheInfo(String storeExternalId, SQLiteDatabase db) {
        db.delete("predef_sku_problems_info",
                "store_external_id=?",
                new String[]{storeExternalId});
        final ContentValues cv = new ContentValues();
        cv.put("store_external_id", storeExternalId);
        final Calendar calendar = dateProvider.nowCalendar();
        cv.put("cache_date", calendar.getTimeInMillis());
        db.insertOrThrow("predef_sku_problems_info", null, cv);
    }

    /**
     * LIKE pattern for one selected problem id. For example, id "5" gives "%#S$#5#E$#%", which
     * matches "#S$#5#E$#" anywhere in selected_problems but not "#S$#15#E$#".
     */
    private static String getSelectedProblemSelectionArg(Filter filter) {
        return "%" + START_DELIMITER + filter.getProblem().getId() + END_DELIMITER + "%";
    }

    /**
     * Deletes each photo file by path. File.delete returns false on failure, which is logged
     * rather than thrown, so the remaining photos are still tried.
     */
    private void deletePhotoFiles(SkuProblem skuProblem) {
        final List<Photo> photos = skuProblem.getPhotos();
        for (int i = 0; i < photos.size(); i++) {
            logger.logInfo(TAG, String.format("Deleting sku problem photo %s, %s", i, skuProblem.toShortString()));
            final Photo photo = photos.get(i);
            final File file = new File(photo.getFilePath());
            if (!file.delete()) {
                logger.logInfo(TAG, String.format("Photo %s %s is not deleted", i, photo.getFilePath()));
            }
        }
    }

    /**
     * The saved millis are placed in a default Calendar and compared with now by
     * DateHelper.isTheSameDay. A cache date of 0 is compared as the epoch date.
     */
    private boolean isCacheActual(long cacheDateMillis) {
        final Calendar now = dateProvider.nowCalendar();
        final Calendar savedDate = Calendar.getInstance();
        savedDate.setTimeInMillis(cacheDateMillis);
        return new DateHelper().isTheSameDay(now, savedDate);
    }

    /**
     * Pairs a store's input subject, which notifyFilters pushes into, with the connected replaying
     * observable that getFilters hands out.
     */
    private static class FiltersSubject {
        private final Subject<FilterValues> subject;
        private final ConnectableObservable<FilterValues> observable;

        private FiltersSubject(Subject<FilterValues> subject, ConnectableObservable<FilterValues> observable) {
            this.subject = subject;
            this.observable = observable;
        }

        Subject<FilterValues> getSubject() {
            return subject;
        }

        ConnectableObservable<FilterValues> getObservable() {
            return observable;
        }
    }
}
