/*
 * Answer listing KPI templates read from the "kpi_templates" JSON key. Each template has an id and
 * a name and can be written to and read from a Parcel. A template built from a name alone keeps id
 * 0, the default for long.
 */
package ru.solnotor.android.providers.kpi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class KpiTemplatesListAnswer extends DefaultMstAnswer {
    @SerializedName("kpi_templates")
    private ArrayList<KpiTemplate> templates;

    public ArrayList<KpiTemplate> getTemplates() {
        return templates;
    }

    public static class KpiTemplate implements Parcelable {
        private long id;
        private String name;

        public KpiTemplate(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id and then name. The Parcel constructor reads them back in that same order,
            // so the two must stay matched.
            dest.writeLong(this.id);
            dest.writeString(this.name);
        }

        protected KpiTemplate(Parcel in) {
            this.id = in.readLong();
            this.name = in.readString();
        }

        /**
         * Lets Android rebuild a single template, or an empty array of the requested size, from
         * Parcel data.
         */
        public static final Creator<KpiTemplate> CREATOR = new Creator<KpiTemplate>() {
            @Override
            public KpiTemplate createFromParcel(Parcel source) {
                return new KpiTemplate(source);
            }

            @Override
            public KpiTemplate[] newArray(int size) {
                return new KpiTemplate[size];
            }
        };
    }
}
