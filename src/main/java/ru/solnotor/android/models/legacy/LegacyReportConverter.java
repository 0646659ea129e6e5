/*
 * Turns a deprecated CustomReport into a Visit: the report itself and, if present, its attached
 * task each become a Questionary added to the Visit. convertLegacyReport picks the conversion by
 * getType(), copying screens through a Parcel so the Questionary gets its own CustomScreen
 * objects. A Visit with user id 0 receives the default user id given to the constructor.
 */
package ru.solnotor.android.models.legacy;

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.os.Parcel;

import java.util.ArrayList;

import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.baseReport.Visit;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.reportPepsi.PhotoCategoryModel;

/**
 * конвертирует CustomReport в Visit
 */
public class LegacyReportConverter {
    /**
     * Fallback user, applied only when the converted Visit's user id is 0.
     */
    private final long defaultUserId;

    public LegacyReportConverter(long defaultUserId) {
        this.defaultUserId = defaultUserId;
    }

    public IVisit convertToVisit(CustomReport baseReport){
        Visit visit = new Visit(baseReport);

        Questionary questionary = convertLegacyReport(baseReport);
        visit.addQuestionary(questionary);
        if (baseReport.getTask() != null){
            Questionary tasksQuestionary = convertLegacyReport(baseReport.getTask());
            visit.addQuestionary(tasksQuestionary);
        }
        if (visit.getUserId() == 0){
            visit.setUserId(defaultUserId);
        }
        return visit;
    }

    /**
     * Basic reports and tasks keep their screens, while photo reports keep only the first
     * category's photos; audit reports throw RuntimeException and any other type throws
     * IllegalStateException. The casts rely on getType() matching the class, as in
     * CustomReportOnlyPhoto and Task.
     */
    static Questionary convertLegacyReport(CustomReport res) {
        switch (res.getType()) {
            case Session.BASIC_REPORT_TYPE:
                return  convertCustomReport(res);
            case Session.PHOTO_REPORT_TYPE:
                return  convertPhotoReport((CustomReportOnlyPhoto) res);
            case Session.TASK_TYPE:
                return  convertTask((Task)res);
            case Session.AUDIT_REPORT_TYPE:
                throw new RuntimeException("not implemented for Session.AUDIT_REPORT_TYPE !");
            default:
                throw new IllegalStateException("unsupported type: "+res.getType());
        }
    }
    /**
     * Creates a regular, non-optional questionary without validity dates under the report's schema
     * name and id, then fills it with copies of the screens.
     */
    private static Questionary convertCustomReport(CustomReport res) {
        Questionary result;
        result = Questionary.FACTORY.createRegular(res.getSchemaName(), res.getSchemaId(), false,
                null,null,
                null, null, 0L,Session.BASIC_REPORT_TYPE,
                null, null);
        //экраны копируются через Parcel, формат CustomScreen общий с Questionary
        Parcel refactorParcel = Parcel.obtain();
        refactorParcel.writeTypedList(res.getScreens());
        // Rewinds to the start so the typed list is read back from what was just written rather
        // than from the end position.
        refactorParcel.setDataPosition(0);
        result.setScreens(refactorParcel.createTypedArrayList(CustomScreen.CREATOR));
        // Returns the Parcel to the pool; the copied list no longer depends on it.
        refactorParcel.recycle();
        return result;
    }

    /**
     * Each path gets the conversion-time timestamp from DateTimeSynchronizer.now().
     */
    private static ArrayList<MultiPhotoItem> convertPhotoPathsToQuestionaryPhotos(ArrayList<String> photoPathList) {
        ArrayList<MultiPhotoItem> result = new ArrayList<>();
        for (String path : photoPathList)
            result.add(new MultiPhotoItem(path, DateTimeSynchronizer.now()));
        return result;
    }

    /**
     * Uses the default questionary layout and puts all paths of the first photo category into its
     * first question.
     */
    private static Questionary convertPhotoReport(CustomReportOnlyPhoto res) {
        Questionary result;

        result = Questionary.FACTORY.createDefault(res.getSchemaName(), false);
        ArrayList<String> photoList = res.getPhotoList().get(0).getPhotoList();
        result.getScreen(0).getQuestion(0).setPhotoListNew(convertPhotoPathsToQuestionaryPhotos(photoList));

        return result;
    }

    /**
     * Like convertCustomReport, but keeps the task's optional flag and validity range while still
     * typing the questionary as a basic report.
     */
    private static Questionary convertTask(Task res) {
        Questionary result;

        result = Questionary.FACTORY.createRegular(res.getSchemaName(), res.getSchemaId(), res.isOptional(),
                res.getValidityStart(), res.getValidityEnd(),
                null, null, 0L,Session.BASIC_REPORT_TYPE,
                null, null);
        //экраны копируются через Parcel, формат CustomScreen общий с Questionary
        Parcel refactorParcel = Parcel.obtain();
        refactorParcel.writeTypedList(res.getScreens());
        refactorParcel.setDataPosition(0);
        result.setScreens(refactorParcel.createTypedArrayList(CustomScreen.CREATOR));
        refactorParcel.recycle();
        return result;
    }
}
