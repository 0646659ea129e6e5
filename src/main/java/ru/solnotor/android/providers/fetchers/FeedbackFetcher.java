/*
 * Sends a zip file of logs together with the user's feedback as one multipart form. The file goes
 * in the "data" part, named logs.zip with the application/zip type. Alongside it go the encryption
 * key version and the name, phone and comment, which are read from the Feedback object each time
 * getEntity runs.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ru.solnotor.android.models.json.Feedback;
import ru.solnotor.android.providers.CountingFileRequestBody;
import ru.solnotor.android.providers.ProgressListener;

public class FeedbackFetcher extends NetworkPost {

    private static final String API_URI_SUFFIX = "/api/log_uploads.json";

    private static final MediaType MEDIA_TYPE_ZIP = MediaType.parse("application/zip");

    private static final String FILE_NAME = "logs.zip";

    private static final String PART_NAME_DATA = "data";
    private static final String PART_NAME_KEY_VERSION = "encryption_key_version";
    private static final String PART_NAME_NAME = "upload_user_name";
    private static final String PART_NAME_PHONE = "phone";
    private static final String PART_NAME_COMMENT = "comment";

    private final File feedbackFile;
    private final Feedback feedback;
    /**
     * Sent as a decimal string in the encryption_key_version part.
     */
    private final long secretKeyVersion;
    /**
     * Passed only to the body that wraps the file; nothing else in this class uses it.
     */
    private final ProgressListener progressListener;

    public FeedbackFetcher(File feedbackFile, Feedback feedback, long secretKeyVersion, ProgressListener progressListener) {
        this.feedbackFile = feedbackFile;
        this.feedback = feedback;
        this.secretKeyVersion = secretKeyVersion;
        this.progressListener = progressListener;
    }

    @Override
    public RequestBody getEntity() throws IOException {

        // A new body, and so a new wrapper over the same file, is built on every call.
        return new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(PART_NAME_DATA, FILE_NAME, new CountingFileRequestBody(feedbackFile, MEDIA_TYPE_ZIP, progressListener))
            .addFormDataPart(PART_NAME_KEY_VERSION, String.valueOf(secretKeyVersion))
            .addFormDataPart(PART_NAME_NAME, this.feedback.getName())
            .addFormDataPart(PART_NAME_PHONE, this.feedback.getPhone())
            .addFormDataPart(PART_NAME_COMMENT, this.feedback.getComment())
            .build();
    }

    @Override
    public String getUriSuffix() {
        return API_URI_SUFFIX;
    }

}
