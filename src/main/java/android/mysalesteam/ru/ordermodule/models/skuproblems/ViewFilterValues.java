/*
 * Holds the category list, brand list and problem hierarchy for a view filter. Two instances are
 * equal when all three fields are equal by their own equals, with nulls allowed, and hashCode
 * combines the same fields. The lists are kept as the references passed in, so changing a list
 * from outside also changes equals and hashCode.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import java.util.List;

public class ViewFilterValues {

    private final List<String> categories;
    private final List<String> brands;
    private final ProblemFlatHierarchy problems;

    public ViewFilterValues(
            List<String> categories, List<String> brands,
            ProblemFlatHierarchy problems
    ) {
        this.categories = categories;
        this.brands = brands;
        this.problems = problems;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<String> getBrands() {
        return brands;
    }

    public ProblemFlatHierarchy getProblems() {
        return problems;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ViewFilterValues that = (ViewFilterValues) other;

        // The null-aware checks make two null fields compare equal, while null against non-null
        // compares unequal.
        if (categories != null ? !categories.equals(that.categories) : that.categories != null) return false;
        if (brands != null ? !brands.equals(that.brands) : that.brands != null) return false;
        return problems != null ? problems.equals(that.problems) : that.problems == null;
    }

    @Override
    public int hashCode() {
        // hashCode uses the same three fields as equals, folded with the factor 31, so equal
        // instances get equal hashes; a null field contributes 0.
        int result = categories != null ? categories.hashCode() : 0;
        result = 31 * result + (brands != null ? brands.hashCode() : 0);
        result = 31 * result + (problems != null ? problems.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ViewFilterValues{" +
                "categories=" + categories +
                ", brands=" + brands +
                ", problems=" + problems +
                '}';
    }
}
