package android.mysalesteam.ru.ordermodule.models.skuproblems;

import com.google.gson.annotations.SerializedName;

public class NetworkSkuProblemBySku extends NetworkSkuProblem {

	/**
	 * Value callers pass to mean that no matrix is known.
	 */
	private static final int EMPTY_MATRIX_ID = -1;

	@SerializedName("problem") private final Problem problem = new Problem();

	@Override NetworkSkuProblem.Problem getProblem() {
		return problem;
	}

	/**
	 * Id товара
	 * @param skuId
	 */
	public void setSkuId(long skuId) {
		problem.skuId = skuId;
	}

	/**
	 * Остатки товара в магазине, например: "2-3"
	 * Пустое значение отправляется как null
	 * @param stock
	 */
	public void setStock(String stock) {
		problem.stock = stock == null || stock.isEmpty() ? null : stock;
	}

	/**
	 * Идентификатор матрицы
	 * -1 означает отсутствие данных и отправляется как null
	 * @param matrixId
	 */
	public void setMatrixId(long matrixId) {
		// Sent as a string, e.g. 15 becomes "15", while -1 becomes null.
		problem.matrixId = matrixId == EMPTY_MATRIX_ID ? null : String.valueOf(matrixId);
	}

	/**
	 * Категория товара
	 * @param category
	 */
	public void setCategory(String category) {
		problem.category = category;
	}

	public static class Problem extends NetworkSkuProblem.Problem {
		/**
		 * Primitive, so it goes out as 0 when setSkuId is not called.
		 */
		@SerializedName("sku_id") private long skuId;

		@SerializedName("stock") private String stock;

		@SerializedName("arch_matrix_id") private String matrixId;

		@SerializedName("category") private String category;
	}
}
