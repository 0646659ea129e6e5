/*
 * One immutable node of the problem catalogue tree: an id, a display name, child problems, and
 * flags saying whether the problem applies to an SKU, a store, or a category and brand. Nodes are
 * built through the nested Builder, which takes the required id, name and children in its
 * constructor and the flags through chained calls. equals and hashCode include every field,
 * children too, so comparing two nodes walks their whole subtrees.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import java.util.List;

public class Problem {

	private final String id;

	private final String name;

	private final List<Problem> children;

	private final boolean ownedBySku;

	private final boolean ownedByStore;

	private final boolean ownedByCategoryBrand;

	/**
	 * Public, so a Builder can be passed in directly as well as through build(). The children list
	 * is kept as given, not copied.
	 */
	public Problem(Builder builder) {
		this.id = builder.id;
		this.name = builder.name;
		this.children = builder.children;
		this.ownedBySku = builder.ownedBySku;
		this.ownedByStore = builder.ownedByStore;
		this.ownedByCategoryBrand = builder.ownedByCategoryBrand;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<Problem> getChildren() {
		return children;
	}

	public boolean isOwnedBySku() {
		return ownedBySku;
	}

	public boolean isOwnedByStore() {
		return ownedByStore;
	}

	public boolean isownedByCategoryBrand() {
		return ownedByCategoryBrand;
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Problem problem = (Problem) o;

		if (ownedBySku != problem.ownedBySku) return false;
		if (ownedByStore != problem.ownedByStore) return false;
		if (ownedByCategoryBrand != problem.ownedByCategoryBrand) return false;
		if (id != null ? !id.equals(problem.id) : problem.id != null) return false;
		if (name != null ? !name.equals(problem.name) : problem.name != null) return false;
		// Recurses through List.equals into each child's equals, so the cost grows with the size
		// of the subtree.
		return children != null ? children.equals(problem.children) : problem.children == null;
	}

	@Override public int hashCode() {
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		// List.hashCode calls hashCode on every child, so the hash covers the whole subtree.
		result = 31 * result + (children != null ? children.hashCode() : 0);
		result = 31 * result + (ownedBySku ? 1 : 0);
		result = 31 * result + (ownedByStore ? 1 : 0);
		result = 31 * result + (ownedByCategoryBrand ? 1 : 0);
		return result;
	}

	@Override public String toString() {
		return "Problem{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", children=" + children + ", ownedBySku="
				+ ownedBySku + ", ownedByStore=" + ownedByStore + ", ownedByCategoryBrand=" + ownedByCategoryBrand
				+ '}';
	}

	public static class Builder {

		private final String id;

		private final String name;

		private final List<Problem> children;

		/**
		 * Each flag stays false unless its setter is called.
		 */
		private boolean ownedBySku;

		private boolean ownedByStore;

		private boolean ownedByCategoryBrand;

		/**
		 * For a leaf, children is an empty list, as NetworkProblemToLocalMapper supplies.
		 */
		public Builder(String id, String name, List<Problem> children) {
			this.id = id;
			this.name = name;
			this.children = children;
		}

		public Builder ownedBySku(boolean ownedBySku) {
			this.ownedBySku = ownedBySku;
			return this;
		}

		public Builder ownedByStore(boolean ownedByStore) {
			this.ownedByStore = ownedByStore;
			return this;
		}

		public Builder ownedByCategoryBrand(boolean ownedByCategoryBrand) {
			this.ownedByCategoryBrand = ownedByCategoryBrand;
			return this;
		}

		public Problem build() {
			return new Problem(this);
		}
	}
}
