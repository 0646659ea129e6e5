/*
 * Report variant for a problem tied to a category and brand. It adds those two fields to the
 * shared body, which is serialised under the problem key.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import com.google.gson.annotations.SerializedName;

public class NetworkSkuProblemByCategoryBrand extends NetworkSkuProblem {

	/**
	 * Created once and final, so getProblem() never returns null, and the base setters and the
	 * setters here fill the same object.
	 */
	@SerializedName("problem") private final Problem problem = new Problem();

	@Override NetworkSkuProblem.Problem getProblem() {
		return problem;
	}

	/**
	 * Категория товара
	 * @param category
	 */
	public void setCategory(String category) {
		problem.category = category;
	}

	/**
	 * Бренд товара
	 * @param brand
	 */
	public void setBrand(String brand) {
		problem.brand = brand;
	}

	public static class Problem extends NetworkSkuProblem.Problem {
		@SerializedName("category") private String category;

		@SerializedName("brand") private String brand;
	}
}
