/*
 * Gathers the table and column names shared by DBOperator's SQL and the query code such as
 * OrderDataBase, with one nested class per table. Most constants are package-private; only those
 * marked public can be used from outside the db package.
 */
package android.mysalesteam.ru.ordermodule.db;

/**
 * Renaming a constant changes the name only in newly created files. Existing files keep the old
 * name because creation uses if not exists, so a rename also needs an upgrade step.
 */
public class DbContract {

    public static final class OrderTable {
        static final String TABLE_NAME = "order_table";
        /**
         * order_table keys on _id while the other tables here use id, so code must use each
         * table's own ID constant.
         */
        static final String ID = "_id";

        /**
         * The constant reads STORE_EXTERNAL_ID but the column is external_id; OrderDataBase finds
         * a location's order through this column.
         */
        static final String STORE_EXTERNAL_ID = "external_id";
        /**
         * The column is store_order; a bare column named order would need quoting in SQL because
         * ORDER is a keyword.
         */
        static final String ORDER = "store_order";
    }

    public static final class SkuTable {
        public static final String TABLE_NAME = "sku";

        public static final String ID = "id";
        static final String EXTERNAL_ID = "external_id";
        static final String STORE_EXTERNAL_ID = "store_external_id";
        static final String CATEGORY = "category";
        static final String BRAND = "brand";
        public static final String SKU = "sku";
        static final String NAME = "name";
    }

    public static final class SkuVersionsTable {
        static final String TABLE_NAME = "sku_version";
        static final String ID = "id";

        static final String STORE_EXTERNAL_ID = "store_external_id";
        static final String SERVER_VERSION = "server_version";
        static final String LOCAL_VERSION = "local_version";
    }

    public static final class PredefinedSkuProblemsInfoTable {
        static final String TABLE_NAME = "predef_sku_problems_info";
        static final String ID = "id";

        static final String STORE_EXTERNAL_ID = "store_external_id";
        static final String CACHE_DATE = "cache_date";
    }

    public static final class SkuProblemTable {
        public static final String TABLE_NAME = "sku_problem";
        static final String ID = "id";
        /**
         * The create statement makes uuid unique, so inserting a second row with the same value
         * fails.
         */
        static final String UUID = "uuid";
        static final String OWNER_TYPE = "owner_type";
        static final String STORE_EXTERNAL_ID = "store_external_id";
        static final String VISIT_ID = "visit_id";
        static final String SKU_EXTERNAL_ID = "sku_external_id";
        static final String CATEGORY = "category";
        static final String BRAND = "brand";
        static final String SKU_PROBLEM = "sku_problem";
        static final String SELECTED_PROBLEMS = "selected_problems";
        static final String STATUS = "status";
        /**
         * Public, like the table name, so code outside the db package can filter on this column.
         */
        public static final String PREDEFINED = "predefined";
    }

    public static final class ProblemTable {
        public static final String TABLE_NAME = "problem";
        static final String ID = "id";
        static final String PROBLEMS = "problems";
        static final String CACHE_DATE = "cache_date";
        /**
         * The only problem column that may be null.
         */
        public static final String REQUIREMENTS = "requirements";
    }

    public static final class SkuProblemsSpentTimeTable {
        static final String TABLE_NAME = "sku_problems_spent_time";
        static final String ID = "id";
        static final String VISIT_ID = "visit_id";
        /**
         * Stored with default 0, so a newly inserted row is not current unless set.
         */
        static final String CURRENT = "current";
        static final String SPENT_TIME = "spent_time";
    }

    public static final class PriceMonitoringItemTable {
        public static final String TABLE_NAME = "price_monitoring_item";
        static final String ID = "id";
        static final String UUID = "uuid";
        static final String STORE_EXTERNAL_ID = "store_external_id";
        static final String VISIT_ID = "visit_id";
        static final String ITEM = "item";
        static final String STATUS = "status";
        static final String FINISHED_AT = "finished_at";
    }

    public static final class PriceMonitoringCategoriesInfoTable {
        static final String TABLE_NAME = "price_monitoring_categories_info";
        static final String ID = "id";
        /**
         * Declared text in its create statement, unlike the long cache_date columns of other
         * tables.
         */
        static final String CACHE_DATE = "cache_date";
    }

    public static final class PriceMonitoringCategoriesTable {
        static final String TABLE_NAME = "price_monitoring_categories";
        static final String ID = "id";
        static final String NAME = "name";
        static final String CATEGORY = "category";
    }
}
