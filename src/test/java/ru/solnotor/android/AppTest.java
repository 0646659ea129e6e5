/*
 * Checks what App sets up when Robolectric creates it from the manifest: the cipher type it
 * records, the WorkManager worker factory, and the instances it shares with entry points. Each
 * test gets the app through ApplicationProvider and uses only what is reachable from it.
 */
package ru.solnotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ru.solnotor.android.activities.CreateGroupActivity;
import ru.solnotor.android.fragments.tasks.create_task.CreateTaskFragment;

import ru.solnotor.android.helpers.security.IDataCipher;
import ru.solnotor.android.service.CleanService;
import ru.solnotor.android.helpers.security.SecurityCipherHelper;
import ru.solnotor.android.service.photo_uploader.PhotoUploadWorker;

/** The app's start (App.onCreate, run by Robolectric through the manifest) and what it hands on. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startChoosesTheCipherAndEncryptsTheLocalData() {
        App app = ApplicationProvider.getApplicationContext();
        assertEquals(app, App.getInstance());
        // The cipher type is read back from the default shared preferences under
        // "security_cipher".
        assertEquals(SecurityCipherHelper.SECURITY_CIPHER_TYPE_V23,
                PreferenceManager.getDefaultSharedPreferences(app).getString("security_cipher", ""));

        IDataCipher cipher = app.getDataCipher();
        // A round trip shows the cipher changes the text and decrypts it back to the same string.
        String encrypted = cipher.encrypt("visit report");
        assertNotEquals("visit report", encrypted);
        assertEquals("visit report", cipher.decrypt(encrypted));
    }

    @Test
    public void workManagerBuildsThePhotoUploadWorkerWithTheAppsFactory() {
        App app = ApplicationProvider.getApplicationContext();
        // The cast to WorkManagerImpl gives access to the configuration and task executor that
        // WorkerParameters needs.
        WorkManagerImpl workManager = (WorkManagerImpl) WorkManager.getInstance(app);
        // The parameters are built by hand: a random id, empty input, no tags, run attempt 0 and
        // the app's own executors and factory.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, workManager.getConfiguration().getExecutor(),
                workManager.getWorkTaskExecutor(), workManager.getConfiguration().getWorkerFactory(), null, null);
        // The configured factory is asked for PhotoUploadWorker by class name. Getting that type
        // back shows the app's configuration can build it.
        ListenableWorker worker = workManager.getConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(app, PhotoUploadWorker.class.getName(), params);
        assertTrue(worker instanceof PhotoUploadWorker);
    }

    @Test
    public void entryPointsGetTheAppsSingletonsInjected() {
        App app = ApplicationProvider.getApplicationContext();
        // The location and check-in extras are passed for CreateGroupActivity's start.
        Intent intent = new Intent(app, CreateGroupActivity.class)
                .putExtra("location_name", "Shop 1").putExtra("location_id", 1).putExtra("checkin_id", 0);
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        // The first fragment in the activity is taken as the task creation fragment and cast to
        // reach its injected field.
        CreateTaskFragment fragment = (CreateTaskFragment) activity.getSupportFragmentManager().getFragments().get(0);
        CleanService service = Robolectric.buildService(CleanService.class).create().get();
        // The service's field is read by reflection. assertSame requires the very same database
        // instance in both, not an equal one.
        assertSame(fragment.taskDataBase, ReflectionHelpers.getField(service, "taskDataBase"));
    }
}
