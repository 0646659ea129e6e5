/*
 * Background intent service that deletes old forgotten photos and drafts. It returns early when
 * the application instance or its data cipher is missing, then builds an image helper, a
 * repository and an order interactor and passes them, together with the injected task database, to
 * CleanOldDraftsUseCase.
 */
package ru.solnotor.android.service;

import android.content.Intent;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import ru.solnotor.android.App;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.helpers.ImageFileUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.providers.order.IOrderInteractor;
import ru.solnotor.android.providers.order.OrderProvider;
import ru.solnotor.android.usecase.CleanOldDraftsUseCase;

@AndroidEntryPoint
public class CleanService extends Hilt_CleanService {
    public static final Class TAG = CleanService.class;
    @Inject
    TaskDataBase taskDataBase;

    public CleanService() {
        super("cleaner service");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            Logger.info(TAG, "запущена очистка забытых старых фотографий и черновиков...");
            App app = App.getInstance();
            // Cleanup needs the data cipher, so without it nothing is deleted and the service only
            // logs and returns.
            if (app == null || app.getDataCipher() == null) {
                Logger.info(TAG, "Шифратор не инициализирован. Очистка невозможна.");
                return;
            }

            ImageFileUtils imageFileUtils = new ImageFileUtils(this);
            Repository repository = new Repository();
            IOrderInteractor orderInteractor = OrderProvider.provide();

            new CleanOldDraftsUseCase(imageFileUtils, repository, orderInteractor, taskDataBase).executeUseCase();

            Logger.info(TAG, "очищено");
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }
}
