/*
 * Turns a hierarchy JSON, either given or read from MapDatabase, into the inner Hierarchy through
 * App.gson(). Queries start at the root person held in locations and recurse through children. Any
 * teamleader ends each descent, so the search never goes below one.
 */
package ru.solnotor.android.helpers;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.database.MapDatabase;
import ru.solnotor.android.helpers.logs.Logger;

public final class HierarchyBuilder {

    public static IHierarchy initFromDatabase() {
        String savedHierarchy = MapDatabase.getHierarchy();
        return App.gson().fromJson(savedHierarchy, Hierarchy.class);
    }

    public static IHierarchy init(String json) {
        return App.gson().fromJson(json, Hierarchy.class);
    }


    private class Hierarchy implements IHierarchy {
        int code;
        String status;
        HierarchyPerson locations;

        public HierarchyPerson me() {
            return locations;
        }

        /**
         * An id not found in the tree is logged as a warning and yields an empty list, not null.
         */
        public List<HierarchyPerson> getTeamleadersForPerson(int id) {
            HierarchyPerson person = findPerson(id);
            if (person == null) {
                Logger.warn(HierarchyBuilder.class, "findPerson == null for id : " + id);
                return new ArrayList<>();
            }
            return getTeamleadersForPerson(person);
        }

        public List<HierarchyPerson> getTeamleaders() {
            return getTeamleadersForPerson(me());
        }

        public List<HierarchyPerson> getSubordinates() {
            return getSubordinates(me());
        }

        public HierarchyPerson findPerson(int id) {
            return findPerson(me(), id);
        }

        /**
         * Collects, depth first, the first teamleader on each branch below person. For a root A
         * with children B (a teamleader) and C, where C has a teamleader child D, the result is
         * [B, D]. A teamleader passed in returns just itself.
         */
        public List<HierarchyPerson> getTeamleadersForPerson(HierarchyPerson person) {
            List<HierarchyPerson> result = new ArrayList<>();
            if (person.isTeamleader()) {
                result.add(person);
                return result;
            }

            List<HierarchyPerson> subordinates = getSubordinates(person);
            for (HierarchyPerson subordinate : subordinates) {
                List<HierarchyPerson> subResult = getTeamleadersForPerson(subordinate);
                result.addAll(subResult);
            }
            return result;
        }

        /**
         * The id is checked before the teamleader test, so a teamleader can be found itself but
         * nobody below one is searched; the first match in depth-first order wins.
         */
        private HierarchyPerson findPerson(HierarchyPerson location, int id) {
            if (location.id == id) {
                return location;
            }

            if (location.isTeamleader()) {
                return null;
            }

            List<HierarchyPerson> subordinates = getSubordinates(location);
            for (HierarchyPerson sub : subordinates) {
                HierarchyPerson found = findPerson(sub, id);
                if (found != null) return found;
            }

            return null;
        }

        /**
         * Returns the person's own children list rather than a copy, so changing it changes the
         * tree; null children give a fresh empty list.
         */
        private List<HierarchyPerson> getSubordinates(HierarchyPerson location) {
            if (location.children == null) {
                return new ArrayList<>();
            }
            return location.children;
        }
    }

}
