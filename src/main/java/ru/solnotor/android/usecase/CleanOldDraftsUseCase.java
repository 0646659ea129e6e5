/*
 * Deletes old draft visits together with their photo files and related data. executeUseCase
 * fetches the old drafts and collects their photo paths while the visit objects still carry them.
 * It then clears each visit's order data and trade point tasks, deletes the photo files one by one
 * while counting successes, and removes the visits themselves last. Each step's count is logged
 * along the way.
 */
package ru.solnotor.android.usecase;

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.helpers.ImageFileUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.providers.order.IOrderInteractor;

public class CleanOldDraftsUseCase implements UseCase {
    /**
     * Tag passed to Logger so log lines can be traced to this class.
     */
    private static final Class TAG = CleanOldDraftsUseCase.class;

    private ImageFileUtils utils;
    private IRepository repository;
    private IOrderInteractor orderInteractor;
    private TaskDataBase taskDataBase;

    public CleanOldDraftsUseCase(ImageFileUtils utils, IRepository repository,
                                 IOrderInteractor orderInteractor, TaskDataBase taskDataBase) {
        this.utils = utils;
        this.repository = repository;
        this.orderInteractor = orderInteractor;
        this.taskDataBase = taskDataBase;
    }

    @Override
    public void executeUseCase() {
        // The list is read once and reused by every later step, so photo paths and ids come from
        // this snapshot rather than from the repository after deletion.
        List<IVisit> oldEntities = repository.getOldDraftVisits();

        Collection<String> photos = getPhotos(oldEntities);
        clearAdditionalData(oldEntities);
        Logger.debug(TAG, "старых фотографий (шт.): " + photos.size());
        // Counts only files for which removePhotoFile returned true, so the logged number can be
        // lower than photos.size().
        int success = 0;
        for (String photo : photos) {
            if (utils.removePhotoFile(photo)) success++;
        }
        Logger.info(TAG, "успешно удалено старых фотографий: " + success);

        Logger.debug(TAG, "удаляем старые черновики (шт): " + oldEntities.size());
        // The logged figure is the return value of removeOldVisits, which can differ from the
        // draft count logged just above.
        Logger.info(TAG, "успешно удалено черновиков: " + repository.removeOldVisits());
    }

    //удалим стоповые позиции, изображения мониторинга позиций и задачи точки
    private void clearAdditionalData(List<IVisit> oldEntities) {
        // blockingAwait makes each clearing finish before the next starts, so the loop runs
        // synchronously on the calling thread. The trade point id is cast to int for
        // deleteByLocationId.
        for (IVisit visit : oldEntities) {
            //__________________________________________________________________________________________удалим стоповые позиции
            orderInteractor.clearSkuProblems(visit.getExternalId(), visit.getDatabaseId()).blockingAwait();
            //__________________________________________________________________________________________удалим изображения мониторинга позиций
            orderInteractor.clearPriceMonitoring(visit.getExternalId(), visit.getDatabaseId()).blockingAwait();
            //__________________________________________________________________________________________удалим задачи точки
            taskDataBase.deleteByLocationId((int) visit.getTradePointId());
        }
    }

    /**
     * Maps each item to its path, keeping order and duplicates.
     */
    private List<String> getOnlyPaths(ArrayList<MultiPhotoItem> photos) {
        List<String> newList = new ArrayList<>();
        for (MultiPhotoItem item : photos) newList.add(item.getPath());
        return newList;
    }

    /**
     * Skips null visits. A visit adds its entrance photo and then every photo path of every
     * question on every screen of each questionary, but only if it has an entrance photo;
     * otherwise none of its photos are listed. For example, a visit with an entrance photo and two
     * questions holding 2 and 1 photos yields 4 paths. Duplicates are not removed.
     */
    List<String> getPhotos(List<IVisit> entities) {
        List<String> endList = new ArrayList<>();
        for (IVisit visit : entities) {
            if (visit == null) continue;
            if (visit.hasEntrancePhoto()) {
                endList.add(visit.getEntrancePhoto());
                for (Questionary questionary : visit.getQuestionaries()) {
                    for (CustomScreen screen : questionary.getScreens())
                        for (CustomQuestion question : screen.getQuestions()) {
                            endList.addAll(getOnlyPaths(question.getPhotoListNew()));
                        }
                }
            }
        }
        return endList;
    }
}
