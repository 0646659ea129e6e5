/*
 * Answer listing KPI users together with a role string. Each user carries an id, name, content
 * type string, enabled flag, progress, fact, plan, route id and unit. Users can be written to and
 * read from a Parcel, turn their content type string into KpiContentType, and sort by title, which
 * is the name.
 */
package ru.solnotor.android.providers.kpi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class KpiUsersAnswer extends DefaultMstAnswer{
    private String role;
    private ArrayList<UserJson> users;

    public String getRole() {
        return role;
    }

    public ArrayList<UserJson> getUsers() {
        return users;
    }

    public static class UserJson implements Parcelable, Comparable<UserJson>{
        private int id;
        private String name;
        private String contentType;
        private boolean enabled;
        private int progress;
        private String fact;
        private String plan;
        private String routeId;
        private String unit;

        /**
         * The constructor is private, so outside code rebuilds a user from a Parcel only through
         * CREATOR. The read order here must match writeToParcel field for field.
         */
        private UserJson(Parcel in) {
            id = in.readInt();
            name = in.readString();
            contentType = in.readString();
            enabled = in.readByte() != 0;
            progress = in.readInt();
            fact = in.readString();
            plan = in.readString();
            routeId = in.readString();
            unit = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(contentType);
            // The flag is written as one byte, 1 for true and 0 for false, which the constructor
            // reads back as nonzero.
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeInt(progress);
            dest.writeString(fact);
            dest.writeString(plan);
            dest.writeString(routeId);
            dest.writeString(unit);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserJson> CREATOR = new Creator<UserJson>() {
            @Override
            public UserJson createFromParcel(Parcel in) {
                return new UserJson(in);
            }

            @Override
            public UserJson[] newArray(int size) {
                return new UserJson[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public KpiContentType getContentType() {
            // Turns "users" or "locations", in any case, into the enum. A null or unknown string
            // throws.
            return KpiContentType.valueOf(contentType.toUpperCase());
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getProgress() {
            return progress;
        }

        public String getFact() {
            return fact;
        }

        public String getPlan() {
            return plan;
        }

        public String getRouteId() {
            return routeId;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * The title is the user's name; compareTo sorts on it.
         */
        public String getTitle() {
            return name;
        }

        public String getSubtitle() {
            // Returns the route id, or null when the user has none.
            return routeId == null ? null : routeId;
        }

        @Override
        public int compareTo(UserJson o) {
            // Users whose title is null compare as smaller. Otherwise titles compare
            // case-sensitively, so "Bravo" sorts before "alpha".
            if (getTitle() == null)
                return -1;
            else if (o.getTitle() == null)
                return 1;
            else return getTitle().compareTo(o.getTitle());
        }
    }
}
