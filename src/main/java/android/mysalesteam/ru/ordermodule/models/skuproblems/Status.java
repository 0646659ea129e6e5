/*
 * Int constants for two status kinds, each paired with a source-retention IntDef annotation so
 * lint can check that annotated ints take only the listed values. The groups share the values 0
 * and 1, so the annotation, not the number, tells which kind is meant.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Status {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {PROBLEM_IN_WORK, PROBLEM_FINISHED})
    public @interface SkuProblemStatus {}

    public static final int PROBLEM_IN_WORK = 0;

    public static final int PROBLEM_FINISHED = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {PHOTO_NOT_DELIVERED, PHOTO_DELIVERED, PROBLEM_BODY_DELIVERED})
    public @interface PhotoStatus {}

    public static final int PHOTO_NOT_DELIVERED = 0;
    public static final int PHOTO_DELIVERED = 1;
    public static final int PROBLEM_BODY_DELIVERED = 2;

}
