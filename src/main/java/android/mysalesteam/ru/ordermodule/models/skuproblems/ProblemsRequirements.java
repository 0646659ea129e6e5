/*
 * Immutable pair of flags saying whether a comment and whether a photo must accompany the
 * problems; equals and hashCode compare both flags by value.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

public class ProblemsRequirements {

    private final boolean commentRequired;
    private final boolean photoRequired;

    public ProblemsRequirements(boolean commentRequired, boolean photoRequired) {
        this.commentRequired = commentRequired;
        this.photoRequired = photoRequired;
    }

    public boolean isCommentRequired() {
        return commentRequired;
    }

    public boolean isPhotoRequired() {
        return photoRequired;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProblemsRequirements that = (ProblemsRequirements) o;

        if (commentRequired != that.commentRequired) return false;
        return photoRequired == that.photoRequired;

    }

    @Override
    public int hashCode() {
        // Each flag maps to 0 or 1, giving four distinct hashes: comment only gives 1*31+0 = 31,
        // photo only 1, both 32 and neither 0.
        int result = (commentRequired ? 1 : 0);
        result = 31 * result + (photoRequired ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProblemsRequirements{" +
                "commentRequired=" + commentRequired +
                ", photoRequired=" + photoRequired +
                '}';
    }
}
