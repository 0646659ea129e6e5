/*
 * Parcelable task contract: an optional flag plus validity start and end strings.
 */
package ru.solnotor.android.models.legacy;

import android.os.Parcelable;

@Deprecated
public interface ITask extends Parcelable{
    public boolean isOptional();
    public String getValidityStart();
    public String getValidityEnd();
}
