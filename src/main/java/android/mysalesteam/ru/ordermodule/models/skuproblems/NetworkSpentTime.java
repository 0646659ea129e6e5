package android.mysalesteam.ru.ordermodule.models.skuproblems;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Report of time spent per category during a visit. Every field lives in the nested Visit object
 * under "visit".
 */
public class NetworkSpentTime {

	@SerializedName("visit") private Visit visit = new Visit();

	/**
	 * Логин промоутера
	 * @param user
	 */
	public void setUser(String user) {
		visit.user = user;
	}

	/**
	 * Идентификатор магазина
	 * @param storeId
	 */
	public void setStoreId(String storeId) {
		visit.storeId = storeId;
	}

	public void setVisitId(long visitId) {
		visit.visitId = visitId;
	}

	/**
	 * Дата визита
	 * @param date
	 */
	public void setDate(String date) {
		visit.date = date;
	}

	/**
	 * Ключ - имя категории,
	 * значение - время, потраченное на эту категорию
	 * @param categoriesTime
	 */
	public void setCategoriesTime(Map<String, Long> categoriesTime) {
		visit.categoriesTime = categoriesTime;
	}

	private static class Visit {
		@SerializedName("user_login") private String user;

		@SerializedName("store_ext_id") private String storeId;

		/**
		 * The key here is mst_visit_id, unlike visit_id in problem reports.
		 */
		@SerializedName("mst_visit_id") private long visitId;

		/**
		 * The visit date is sent under finish_at.
		 */
		@SerializedName("finish_at") private String date;

		@SerializedName("timings") private Map<String, Long> categoriesTime;
	}
}
