package ru.solnotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.solnotor.android.helpers.security.IDataCipher;
import ru.solnotor.android.helpers.security.SecurityCipherHelper;
import ru.solnotor.android.service.photo_uploader.PhotoUploadWorker;

/** The app's start (App.onCreate, run by Robolectric through the manifest) and what it hands on. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startChoosesTheCipherAndEncryptsTheLocalData() {
        App app = ApplicationProvider.getApplicationContext();
        assertEquals(app, App.getInstance());
        assertEquals(SecurityCipherHelper.SECURITY_CIPHER_TYPE_V23,
                PreferenceManager.getDefaultSharedPreferences(app).getString("security_cipher", ""));

        IDataCipher cipher = app.getDataCipher();
        String encrypted = cipher.encrypt("visit report");
        assertNotEquals("visit report", encrypted);
        assertEquals("visit report", cipher.decrypt(encrypted));
    }

    @Test
    public void workManagerBuildsThePhotoUploadWorkerWithTheAppsFactory() {
        App app = ApplicationProvider.getApplicationContext();
        WorkManagerImpl workManager = (WorkManagerImpl) WorkManager.getInstance(app);
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, workManager.getConfiguration().getExecutor(),
                workManager.getWorkTaskExecutor(), workManager.getConfiguration().getWorkerFactory(), null, null);
        ListenableWorker worker = workManager.getConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(app, PhotoUploadWorker.class.getName(), params);
        assertTrue(worker instanceof PhotoUploadWorker);
    }
}
