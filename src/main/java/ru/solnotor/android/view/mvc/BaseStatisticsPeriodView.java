/*
 * Contract for a period statistics screen. Its init methods fill legends and start diagrams from a
 * StatisticItemJson, and fill the agency, merch type and subordinate lists. setListener receives
 * clicks on subordinate rows.
 */
package ru.solnotor.android.view.mvc;

import java.util.List;

import ru.solnotor.android.interfaces.ViewMvc;
import ru.solnotor.android.models.json.statistics.StatisticItemJson;
import ru.solnotor.android.models.json.statistics.SubordinateStatisticsJson;

public interface BaseStatisticsPeriodView extends ViewMvc {
    void showEmptyView(boolean isEmpty);

    void initAverageTimeDiagramMap(StatisticItemJson statisticItem);

    void initAverageTimeDiagram(StatisticItemJson statisticItem);

    void initPoinsDiagramMap(StatisticItemJson statisticItem);

    void initPoinsDiagram(StatisticItemJson statisticItem);

    /**
     * hideStartFinish hides the started and finished route rows.
     */
    void initDiagramMap(StatisticItemJson statisticItem, boolean hideStartFinish);

    void initDiagrams(StatisticItemJson statisticItem, boolean hideStartFinish);

    void initMerchTypeAgencyLists(List<StatisticItemJson> agencyData, List<StatisticItemJson> merchTypeData);

    void initSubListView(List<SubordinateStatisticsJson> subordinates, String parentName);

    void setListener(BaseStatisticsPeriodViewListener listener);

    /**
     * Receives the clicked position in the subordinate list.
     */
    interface BaseStatisticsPeriodViewListener {
        void hierarchyItemClicked(int position);
    }

}
