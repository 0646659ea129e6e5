package ru.solnotor.android.helpers.modern_locations

import android.util.Pair

import androidx.annotation.StringRes

import ru.solnotor.android.R
import ru.solnotor.android.helpers.TradePointIconHelper
import ru.solnotor.android.models.baseReport.IVisit
import ru.solnotor.android.models.modern_location.ModernLocation

object ModernLocationStatusHelper {

    /**
     * Возвращает текущий статус для заданной модурной точки.
     * @param location - место на местности, для которого требуется получить статус
     * @param report - отчет, для которого требуется получить текущий статус
     * @param defaultTextRes - идентификатор значения, текст которого следует использовать, если статус отсутствует
     * @return контейнер с идентификаторами значений, необходимо использовать для настройки текущего статуса места на местности
     */
    fun getStatusRes(
        location: ModernLocation,
        report: IVisit?,
        @StringRes defaultTextRes: Int = R.string.nearby_click_to_start
    ): Pair<Int, Int> = if (report == null) {
        // With no report, only a visit made by the current user today shows the sent status;
        // otherwise defaultTextRes is shown with no icon.
        if (location.isVisitedByMyToday) Pair(R.drawable.ic_modern_visit_sent, R.string.modern_visit_status_sent)
        else Pair(0, defaultTextRes)
    } else {
        TradePointIconHelper.getModernOrdinaryReportStatus(report)
    }
}
