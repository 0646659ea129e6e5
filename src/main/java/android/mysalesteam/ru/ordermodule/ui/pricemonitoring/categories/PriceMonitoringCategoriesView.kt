/*
 * Callbacks the categories presenter uses to drive its screen: loading indicator, category list
 * and error message.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.categories

import android.mysalesteam.ru.ordermodule.models.pricemonitoring.Category
import android.mysalesteam.ru.ordermodule.ui.BaseView

interface PriceMonitoringCategoriesView : BaseView {
    fun showLoading()
    fun hideLoading()
    fun showCategories(categories: MutableList<Category>)
    fun showError(msg: String)
}
