/*
 * Uploads one problem photo as a multipart form to the photo endpoint of a problem that already
 * exists on the server, found by the problem's server id. The request body comes from getEntity,
 * while getMediaType and getContent return null in this class.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkPost;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SkuProblemPhotoPost extends NetworkPost {
	/**
	 * The part is always labelled image/jpeg, whatever the file's own name.
	 */
	private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
	private static final String PART_NAME_IMAGE = "photo[image]";
	private static final String PHOTO_SERVER_EXTENSION = ".jpg";
	private final SkuProblem skuProblem;
	private final File file;

	public SkuProblemPhotoPost(SkuProblem skuProblem,
	                           File file) {
		this.skuProblem = skuProblem;
		this.file = file;
	}

	@Override
	public MediaType getMediaType() {
		return null;
	}

	@Override
	public String getContent() {
		return null;
	}

	@Override
	protected RequestBody getEntity() throws IOException {
		// Only the ".nomedia" text in the name is changed to ".jpg", so "a.nomedia" is sent as
		// "a.jpg", and other names pass through unchanged.
		String filename = file.getName().replace(".nomedia", PHOTO_SERVER_EXTENSION); // for server

		RequestBody body = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart(
						PART_NAME_IMAGE,
						filename,
						RequestBody.create(MEDIA_TYPE_JPEG, file)
				)
				.build();
		return body;
	}

	@Override
	public String getUriSuffix() {
		// skuProblem.getServerId() is read when the URI is requested, not when the request is
		// built.
		return "/api/problems/" +  skuProblem.getServerId() + "/photos.json";
	}
}
