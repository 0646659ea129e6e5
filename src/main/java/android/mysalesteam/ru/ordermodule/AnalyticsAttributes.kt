/*
 * Groups string-valued and number-valued analytics attributes, each map empty by default.
 */
package android.mysalesteam.ru.ordermodule

import java.util.HashMap

class AnalyticsAttributes(val stringAttrs: Map<String, String> = HashMap(), val numberAttrs: Map<String, Number> = HashMap())
