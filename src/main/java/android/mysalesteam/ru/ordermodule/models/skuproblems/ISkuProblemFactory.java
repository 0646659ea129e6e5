/*
 * Starts a SkuProblem.Builder from store and visit data plus the problem catalogue, either blank
 * or preset with a chosen predefined problem id.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

public interface ISkuProblemFactory {

	SkuProblem.Builder create(String storeId, String storeAddress, String storeSignboard, long visitId, Problems problems);

	SkuProblem.Builder createPredefined(String storeId, String storeAddress, String storeSignboard, long visitId,
			String predefinedProblemId, Problems problems);
}
