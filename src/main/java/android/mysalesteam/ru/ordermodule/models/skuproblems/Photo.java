/*
 * Describes a photo on the device by its file path, its creation time and a delivery status code
 * that can change. New photos start as not delivered. equals and hashCode use the path and the
 * status but ignore createdAt, so a change of status makes two photos unequal.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import org.joda.time.DateTime;

public class Photo {

	private final String filePath;

	private final DateTime createdAt;

	/**
	 * The only mutable field, and it takes part in equals and hashCode. Changing it while the
	 * photo is stored in a hash-based collection makes later lookups miss it.
	 */
	private int status;

	public Photo(String filePath, DateTime createdAt) {
		this.filePath = filePath;
		this.createdAt = createdAt;
		this.status = Status.PHOTO_NOT_DELIVERED;
	}

	public String getFilePath() {
		return filePath;
	}

	public DateTime getCreatedAt() {
		return createdAt;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Photo photo = (Photo) o;

		if (status != photo.status) return false;
		return filePath != null ? filePath.equals(photo.filePath) : photo.filePath == null;
	}

	@Override public int hashCode() {
		int result = filePath != null ? filePath.hashCode() : 0;
		result = 31 * result + status;
		return result;
	}

	@Override public String toString() {
		return "Photo{" + "filePath='" + filePath + '\'' + ", status=" + status + '}';
	}
}
