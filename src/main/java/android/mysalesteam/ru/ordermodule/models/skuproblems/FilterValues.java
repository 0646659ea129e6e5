/*
 * Holds the lists of choices offered for filtering: category names, brand names and Problem
 * entries. It is built through the nested Builder, whose lists default to empty, so a list is null
 * only if null is passed in explicitly. equals and hashCode rely on List equality, so the order of
 * elements matters.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import java.util.Collections;
import java.util.List;

public class FilterValues {

	private final List<String> categories;

	private final List<String> brands;

	private final List<Problem> problems;

	public List<String> getCategories() {
		return categories;
	}

	public List<String> getBrands() {
		return brands;
	}

	public List<Problem> getProblems() {
		return problems;
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		FilterValues that = (FilterValues) o;

		if (categories != null ? !categories.equals(that.categories) : that.categories != null) return false;
		if (brands != null ? !brands.equals(that.brands) : that.brands != null) return false;
		return problems != null ? problems.equals(that.problems) : that.problems == null;
	}

	@Override public int hashCode() {
		int result = categories != null ? categories.hashCode() : 0;
		result = 31 * result + (brands != null ? brands.hashCode() : 0);
		result = 31 * result + (problems != null ? problems.hashCode() : 0);
		return result;
	}

	@Override public String toString() {
		return "FilterValues{" + "categories=" + categories + ", brands=" + brands + ", problems=" + problems + '}';
	}

	/**
	 * Keeps the builder's list references as they are. No copy is made, so later changes to a
	 * passed-in list show up in this object.
	 */
	private FilterValues(Builder builder) {
		categories = builder.categories;
		brands = builder.brands;
		problems = builder.problems;
	}

	public static class Builder {

		/**
		 * Collections.emptyList() is immutable, so adding to a list that was never set throws
		 * UnsupportedOperationException.
		 */
		private List<String> categories = Collections.emptyList();

		private List<String> brands = Collections.emptyList();

		private List<Problem> problems = Collections.emptyList();

		public Builder() {
		}

		public Builder categories(List<String> categories) {
			this.categories = categories;
			return this;
		}

		public Builder brands(List<String> brands) {
			this.brands = brands;
			return this;
		}

		public Builder problems(List<Problem> problems) {
			this.problems = problems;
			return this;
		}

		public FilterValues build() {
			return new FilterValues(this);
		}
	}
}
