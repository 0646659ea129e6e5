package android.mysalesteam.ru.ordermodule.models.skuproblems;

/**
 * Starts a SkuProblem builder for one visit. The predefined variant also takes a preset problem
 * id.
 */
public interface ISkuProblemFactory {

	SkuProblem.Builder create(String userLogin, String storeId, String clientId, long visitId, Problems problems);

	SkuProblem.Builder createPredefined(String userLogin, String storeId, String clientId, long visitId,
			String predefinedProblemId, Problems problems);
}
