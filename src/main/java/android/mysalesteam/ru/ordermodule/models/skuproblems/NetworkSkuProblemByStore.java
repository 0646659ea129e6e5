/*
 * Store-level report variant that sends only the shared body fields under the problem key.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import com.google.gson.annotations.SerializedName;

public class NetworkSkuProblemByStore extends NetworkSkuProblem {

	@SerializedName("problem") private final Problem problem = new Problem();

	@Override Problem getProblem() {
		return problem;
	}
}
