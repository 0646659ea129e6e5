/*
 * Base class for outgoing problem reports that Gson serialises. Each subclass owns a body object
 * that extends the nested Problem and returns it from getProblem(). The common setters here write
 * visit, store, user, issue, comment and alert fields into whichever subclass body is in use.
 * Subclasses add their own fields to that same object.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class NetworkSkuProblem {
	public void setVisitId(long visitId) {
		getProblem().visitId = visitId;
	}

	public void setClientId(String clientId) {
		getProblem().clientId = clientId;
	}

	/**
	 * Идентификатор магазина
	 * @param storeId
	 */
	public void setStoreId(String storeId) {
		getProblem().storeId = storeId;
	}

	public void setFinishedAt(String finishedAt) {
		getProblem().finishedAt = finishedAt;
	}

	/**
	 * Логин промоутера
	 * @param userLogin
	 */
	public void setUserLogin(String userLogin) {
		getProblem().userLogin = userLogin;
	}

	public void setIssues(List<Long> issues) {
		getProblem().issues = issues;
	}

	/**
	 * Комментарий к проблеме
	 * @param comment
	 */
	public void setComment(String comment) {
		getProblem().comment = comment;
	}

	/**
	 * Id, присвоенный проблеме на сервере
	 * @param alertId
	 */
	public void setAlertId(long alertId) {
		getProblem().alertId = alertId;
	}

	public void setStoreAddress(String storeAddress) {
		getProblem().storeAddress = storeAddress;
	}

	public void setStoreSignboard(String storeSignboard) {
		getProblem().storeSignboard = storeSignboard;
	}

	/**
	 * Must not return null, because every setter in this class dereferences the result.
	 */
	abstract Problem getProblem();

	/**
	 * Fields shared by every report body. They are private, but the outer class can still write
	 * them because nested classes share access.
	 */
	public static class Problem {

		@SerializedName("visit_id") private long visitId;

		@SerializedName("store_ext_id") private String storeId;

		@SerializedName("user_login") private String userLogin;

		/**
		 * The JSON key is build_at, while the setter calls this value finishedAt.
		 */
		@SerializedName("build_at") private String finishedAt;

		@SerializedName("issues") private List<Long> issues;

		@SerializedName("client_id") private String clientId;

		@SerializedName("comment") private String comment;

		/**
		 * Boxed, so it stays null until setAlertId is called. By default Gson leaves null fields
		 * out of the JSON.
		 */
		@SerializedName("alert_id") private Long alertId;

		@SerializedName("store_address") private String storeAddress;

		@SerializedName("store_signboard") private String storeSignboard;
	}
}
