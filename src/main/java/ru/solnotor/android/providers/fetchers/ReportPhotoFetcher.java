/*
 * Uploads one report photo as a form POST to the photos path of its visit. getEntity reads the
 * file from disk, base64-encodes it and packs it into form fields together with its metadata.
 * getUriSuffix logs the ids and builds the path from the report id. Requests go through the client
 * from PhotoSenderOkHttpClient rather than the parent's client.
 */
package ru.solnotor.android.providers.fetchers;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;

import ru.solnotor.android.commonslib.util.images.ConstantsKt;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.report.BaseReportPhoto;
import ru.solnotor.android.providers.PhotoSenderOkHttpClient;

public class ReportPhotoFetcher extends NetworkPost {

    private BaseReportPhoto reportPhoto;

    public ReportPhotoFetcher(BaseReportPhoto reportPhoto) {
        this.reportPhoto = reportPhoto;
    }

    @Override
    RequestBody getEntity() throws IOException {

        // A missing path fails with IOException before any file is touched, so prepare builds no
        // request.
        if(reportPhoto.getPath() == null) throw new IOException("photo path is null");
        File pictureFile = new File(reportPhoto.getPath());
        byte[] data = FileUtils.readFileToByteArray(pictureFile);
        // The whole file is held in memory twice, once as bytes and once as base64 text.
        // Base64.DEFAULT also inserts line breaks into the text.
        String base64 = new String(Base64.encode(data,Base64.DEFAULT));
        // Replaces the stored photo extension with ".jpg" wherever it occurs in the name, which
        // matches the image/jpg content type sent below.
        String photoFileName = pictureFile.getName().replace(ConstantsKt.PHOTO_FILE_EXTENTION, ".jpg");

        HashMap<String, String> params = new HashMap<>();
        params.put("photo[filename]", photoFileName);
        params.put("photo[content_type]", "image/jpg");
        params.put("photo[data]", base64);
        params.put("photo[taken_at]", reportPhoto.getCreatedAt()+"");
        // A questionary or question id of 0 counts as none. question_id is sent only together with
        // a nonzero questionary_id.
        if(reportPhoto.getQuestionaryId()!=0) {
            params.put("photo[questionary_id]", reportPhoto.getQuestionaryId() + "");
            if(reportPhoto.getQuestionId()!=0) params.put("photo[question_id]", reportPhoto.getQuestionId() + "");
        }
        // String concatenation turns a null note into the text "null", so this field is always
        // present.
        params.put("evaluation[note]", reportPhoto.getNote()+"");

        FormBody.Builder b = new FormBody.Builder();
        // HashMap keeps no fixed order, so the form fields come out in no set order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            b.add(entry.getKey(), entry.getValue());
        }

        return b.build();
    }

    @Override
    public String getUriSuffix() {

        int visitId = reportPhoto.getReportId();
        int questionaryId = reportPhoto.getQuestionaryId();
        int questionId = reportPhoto.getQuestionId();
        String createdAt = reportPhoto.getCreatedAt();
        Logger.info(ReportPhotoFetcher.class, "sending photo for visitId: " + visitId  + ", questionaryId: " + questionaryId + ", questionId: " + questionId+ ", createdAt:"+createdAt );

        // The report id fills the visit slot of the path. Report 42 gives
        // "/api/visits/42/photos.json".
        String url = "/api/visits/" + reportPhoto.getReportId() + "/photos.json";

        return url;
    }

    @Override
    public OkHttpClient getOkClient()
    {
        return PhotoSenderOkHttpClient.getOkClient();
    }

}
