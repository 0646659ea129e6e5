/*
 * Daily KPI answer: one summary category plus a list of categories, each holding per-day entries.
 * Callers see these entries through the IKpiCategory and IKpiPeriodData views. Each day entry
 * carries a fact string, a unit, a raw integer value and a progress percent. setPercent can
 * recompute that percent against a maximum, and compareTo orders the entries by calendar date.
 */
package ru.solnotor.android.providers.kpi;

import java.util.List;
import java.util.Random;

import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.view.kpi.IKpiCategory;
import ru.solnotor.android.view.kpi.IKpiPeriodData;

@SuppressWarnings("unused")
public class KpiDayAnswer extends DefaultMstAnswer {
    static Random rnd = new Random();

    private Category summary;
    private List<Category> categories;

    public List<? extends IKpiCategory> getCategories() {
        return categories;
    }

    public Category getSummary() {
        return summary;
    }

    public static class Category implements IKpiCategory {
        private String name;
        private List<PeriodData> days;

        @Override
        public String getName() {
            return name;
        }

        @Override
        public List<? extends IKpiPeriodData> getPeriodList() {
            return days;
        }
    }

    public static class PeriodData implements IKpiPeriodData {
        private int day;
        private int month;
        private int year;
        private String fact;
        private String unit;
        private int value;
        private int progress;

        @Override
        public String getRealValue() {
            return fact;
        }

        @Override
        public String getPlannedValue() {
            // A day entry has no plan value, so this returns null; getPredictValue below does the
            // same for predictions.
            return null;
        }

        @Override
        public String getPredictValue() {
            return null;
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
        public int getDay() {
            return day;
        }

        @Override
        public int getYear() {
            return year;
        }

        @Override
        public String getUnit() {
            return unit;
        }

        public int getValue() {
            return value;
        }

        /**
         * Sets progress to value as a percentage of maxValue, using integer division. For value 37
         * and maxValue 50 that is 3700 / 50 = 74. A zero maximum gives 0 instead of dividing by
         * zero, and a value above the maximum gives more than 100.
         */
        public void setPercent(int maxValue) {
            if (maxValue == 0)
                progress = 0;
            else
                progress = value * 100 / maxValue;
        }

        /**
         * Compares year, then month, then day, so sorting puts entries in calendar order and two
         * entries on the same date compare as 0.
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
                else {
                    if (day < o.getDay())
                        return -1;
                    else if (day > o.getDay())
                        return 1;
                    else
                        return 0;
                }
            }
        }
    }

}
