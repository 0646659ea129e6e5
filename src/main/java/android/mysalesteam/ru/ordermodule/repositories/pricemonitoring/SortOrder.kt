/*
 * Ascending or descending order for price item queries.
 */
package android.mysalesteam.ru.ordermodule.repositories.pricemonitoring

enum class SortOrder {
    ASC, DESC
}
