/*
 * Provides stateless Function constants that map nearby-location records and visit reports to
 * ITarget or ModernLocation objects. They create a new object on each apply call, so one constant
 * can be shared wherever the project's Function type is expected.
 */
package ru.solnotor.android.helpers.guava;

import ru.solnotor.android.commonslib.util.function.Function;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.Target;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.json.visit.VisitPlanJson;
import ru.solnotor.android.models.modern_location.ModernLocation;

public class Functions {

    public static final Function<VisitPlanJson.NearbyLocationJson, ITarget> GET_TARGETS_FROM_NEARBY = new Function<VisitPlanJson.NearbyLocationJson, ITarget>() {
        @Override
        public ITarget apply(VisitPlanJson.NearbyLocationJson nearbyLocationJson) {
            return Target.createNearbyTarget(nearbyLocationJson);
        }
    };

    /**
     * Wraps each visit report in a new Target built from that report.
     */
    public static final Function<IVisit, ITarget> GET_TARGETS_FROM_REPORT = new Function<IVisit, ITarget>() {
        @Override
        public ITarget apply(IVisit report) {
            return new Target(report);
        }
    };

    public static final Function<IVisit, ModernLocation> GET_MODERN_LOCATIONS_FROM_REPORT = new Function<IVisit, ModernLocation>() {
        @Override
        public ModernLocation apply(IVisit report) {
            return new ModernLocation(report);
        }
    };
}
