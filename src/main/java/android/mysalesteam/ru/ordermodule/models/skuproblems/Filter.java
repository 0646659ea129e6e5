/*
 * Holds a fixed set of search criteria for SKU problems: a search phrase, a category, a brand and
 * an optional Problem. Values are gathered on the nested Builder, and build() hands them to the
 * private constructor, which copies them into final fields. Filters are created only this way.
 * equals and hashCode compare all four fields and handle null safely, so two filters built from
 * the same values are equal and have the same hash code.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

public class Filter {

	private final String searchPhrase;

	private final String category;

	private final String brand;

	private final Problem problem;

	/**
	 * Private, so instances come only from Builder.build(). Because the values are copied here,
	 * later setter calls on the same builder do not change a filter that is already built.
	 */
	private Filter(Builder builder) {
		searchPhrase = builder.searchPhrase;
		category = builder.category;
		brand = builder.brand;
		problem = builder.problem;
	}

	public String getSearchPhrase() {
		return searchPhrase;
	}

	public String getCategory() {
		return category;
	}

	public String getBrand() {
		return brand;
	}

	public Problem getProblem() {
		return problem;
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Filter filter = (Filter) o;

		// Comparison that handles null: two null phrases count as equal, and a null against a
		// non-null does not. The checks below use the same rule for category, brand and problem.
		if (searchPhrase != null ? !searchPhrase.equals(filter.searchPhrase) : filter.searchPhrase != null)
			return false;
		if (category != null ? !category.equals(filter.category) : filter.category != null) return false;
		if (brand != null ? !brand.equals(filter.brand) : filter.brand != null) return false;
		return problem != null ? problem.equals(filter.problem) : filter.problem == null;
	}

	@Override public int hashCode() {
		// Combines the same four fields that equals uses, multiplying by 31 at each step and using
		// 0 for null, so filters that are equal always hash alike.
		int result = searchPhrase != null ? searchPhrase.hashCode() : 0;
		result = 31 * result + (category != null ? category.hashCode() : 0);
		result = 31 * result + (brand != null ? brand.hashCode() : 0);
		result = 31 * result + (problem != null ? problem.hashCode() : 0);
		return result;
	}

	@Override public String toString() {
		return "Filter{" + "searchPhrase='" + searchPhrase + '\'' + ", category='" + category + '\'' + ", brand='"
				+ brand + '\'' + ", problem=" + problem + '}';
	}

	public static class Builder {

		/**
		 * The text criteria start as empty strings rather than null, while problem starts as null.
		 * Passing null to a setter still stores null.
		 */
		private String searchPhrase = "";

		private String category = "";

		private String brand = "";

		private Problem problem = null;

		public Builder searchPhrase(String searchPhrase) {
			this.searchPhrase = searchPhrase;
			return this;
		}

		public Builder category(String category) {
			this.category = category;
			return this;
		}

		public Builder brand(String brand) {
			this.brand = brand;
			return this;
		}

		public Builder problem(Problem problem) {
			this.problem = problem;
			return this;
		}

		public Filter build() {
			return new Filter(this);
		}
	}
}
