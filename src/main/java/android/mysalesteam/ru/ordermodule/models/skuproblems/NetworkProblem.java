/*
 * Gson-mapped entry for one problem as received from the server. It carries a server id, an inner
 * id and the parent's inner id, which together place it in a tree. It also carries a display name
 * and flags saying whether it applies to an SKU, a store, or a category and brand.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import com.google.gson.annotations.SerializedName;

public class NetworkProblem {

	@SerializedName("id") private long id;

	@SerializedName("inner_id") private long innerId;

	@SerializedName("parent_inner_id") private long parentInnerId;

	@SerializedName("name") private String name;

	/**
	 * When a for_* key is missing from the JSON, the matching flag keeps its default of false.
	 */
	@SerializedName("for_sku") private boolean ownedBySku;

	@SerializedName("for_store") private boolean ownedByStore;

	@SerializedName("for_category_or_brand") private boolean ownedByCategoryBrand;

	public long getId() {
		return id;
	}

	public long getInnerId() {
		return innerId;
	}

	public long getParentInnerId() {
		return parentInnerId;
	}

	public String getName() {
		return name;
	}

	public boolean isOwnedBySku() {
		return ownedBySku;
	}

	public boolean isOwnedByStore() {
		return ownedByStore;
	}

	public boolean isOwnedByCategoryBrand() {
		return ownedByCategoryBrand;
	}
}
