/*
 * Monthly KPI answer: a summary category plus a list of categories, each holding per-month entries
 * with plan, fact, prediction, progress percent and unit strings. The month entries are a private
 * class, so callers reach them only through the IKpiPeriodData list that getPeriodList returns.
 * compareTo orders those entries by year and then by month.
 */
package ru.solnotor.android.providers.kpi;

import java.util.List;

import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.view.kpi.IKpiCategory;
import ru.solnotor.android.view.kpi.IKpiPeriodData;

@SuppressWarnings("unused")
public class KpiMonthAnswer extends DefaultMstAnswer {
    private Category summary;
    private List<Category> categories;

    public KpiMonthAnswer() {
    }

    public List<? extends IKpiCategory> getCategories() {
        return categories;
    }

    public Category getSummary() {
        return summary;
    }

    public static class Category implements IKpiCategory {
        private String name;
        private List<PeriodData> months;

        @Override
        public List<? extends IKpiPeriodData> getPeriodList() {
            // Returns the stored list unchanged; it is null when the answer had no months for this
            // category.
            return months;
        }

        @Override
        public String getName() {
            return name;
        }

    }

    private static class PeriodData implements IKpiPeriodData{
        private String plan;
        private String fact;
        private String predict;
        private int progress;
        private int month;
        private int year;
        private String unit;

        @Override
        public String getPlannedValue() {
            return plan;
        }

        @Override
        public String getRealValue() {
            return fact;
        }

        @Override
        public String getPredictValue() {
            return predict;
        }

        @Override
        public int getPercent() {
            return progress;
        }

        @Override
        public int getMonth() {
            return month;
        }

        @Override
        public int getYear() {
            return year;
        }

        @Override
        public int getDay() {
            // A month entry has no day of its own, so it always reports day 1, and code that reads
            // a full date sees the first day of that month.
            return 1;
        }

        /**
         * Compares only year and then month, so March compares as -1 against April of the same
         * year. Entries in the same month and year return 0, whatever getDay reports on the other
         * object.
         */
        @Override
        public int compareTo(IKpiPeriodData o) {
            if (year < o.getYear())
                return -1;
            else if (year > o.getYear())
                return 1;
            else {
                if (month < o.getMonth())
                    return -1;
                else if (month > o.getMonth())
                    return 1;
                else
                    return 0;
            }
        }

        @Override
        public String getUnit() {
            return unit;
        }
    }
}
