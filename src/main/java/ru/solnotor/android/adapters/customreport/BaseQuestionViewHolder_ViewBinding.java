/*
 * Connects BaseQuestionViewHolder's view fields to views found by id in the item layout, and
 * clears them again on unbind. The constructor looks up each view, cast to the field's type, and
 * reads the photos string from the source view's resources. unbind nulls every view field and
 * drops the target. Subclass bindings extend this class and call its constructor first, so these
 * fields are set before theirs.
 */
package ru.solnotor.android.adapters.customreport;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class BaseQuestionViewHolder_ViewBinding implements Unbinder {

    private BaseQuestionViewHolder target;

    public BaseQuestionViewHolder_ViewBinding(BaseQuestionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the layout or the view has the wrong
        // type, and the quoted field name goes into that error message.
        target.label = Utils.findRequiredViewAsType(source, R.id.lbl_question, "field 'label'", TextView.class);
        target.textPlanValue = Utils.findRequiredViewAsType(source, R.id.text_plan_value, "field 'textPlanValue'", TextView.class);
        target.textMerchValue = Utils.findRequiredViewAsType(source, R.id.text_merch_value, "field 'textMerchValue'", TextView.class);
        target.btnAddPhoto = Utils.findRequiredViewAsType(source, R.id.btn_add_photo, "field 'btnAddPhoto'", ImageButton.class);
        target.txtPhotoHint = Utils.findRequiredViewAsType(source, R.id.text_photo_hint, "field 'txtPhotoHint'", TextView.class);
        // These three are looked up without a cast because their fields are declared as plain
        // View.
        target.layoutPhoto = Utils.findRequiredView(source, R.id.layout_photo, "field 'layoutPhoto'");
        target.planValueDim = Utils.findRequiredViewAsType(source, R.id.plan_value_dim, "field 'planValueDim'", TextView.class);
        target.merchAnswerDim = Utils.findRequiredViewAsType(source, R.id.merch_answer_dim, "field 'merchAnswerDim'", TextView.class);
        target.layoutPlanValue = Utils.findRequiredView(source, R.id.layout_plan_value, "field 'layoutPlanValue'");
        target.layoutMerchAnswer = Utils.findRequiredView(source, R.id.layout_merch_answer, "field 'layoutMerchAnswer'");
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.taskMainContainer = Utils.findRequiredViewAsType(source, R.id.task_main_container, "field 'taskMainContainer'", LinearLayoutCompat.class);
        target.createTaskContainer = Utils.findRequiredViewAsType(source, R.id.create_task_container, "field 'createTaskContainer'", LinearLayoutCompat.class);
        target.taskInfoContainer = Utils.findRequiredViewAsType(source, R.id.task_info_container, "field 'taskInfoContainer'", LinearLayoutCompat.class);
        target.createTaskBtn = Utils.findRequiredViewAsType(source, R.id.btn_create_task, "field 'createTaskBtn'", Button.class);
        target.removeTaskBtn = Utils.findRequiredViewAsType(source, R.id.remove_task_btn, "field 'removeTaskBtn'", AppCompatImageButton.class);
        target.taskDescription = Utils.findRequiredViewAsType(source, R.id.task_description, "field 'taskDescription'", AppCompatTextView.class);
        target.taskRedDot = Utils.findRequiredViewAsType(source, R.id.create_task_red_dot, "field 'taskRedDot'", ImageView.class);

        Context context = source.getContext();
        final Resources resources = context.getResources();

        // photosLabel holds a string rather than a view, so unbind leaves it in place.
        target.photosLabel = resources.getString(R.string.photos);
    }

    @Override
    public void unbind() {
        BaseQuestionViewHolder target = this.target;
        // A second call throws, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.label = null;
        target.textPlanValue = null;
        target.textMerchValue = null;
        target.btnAddPhoto = null;
        target.txtPhotoHint = null;
        target.layoutPhoto = null;
        target.planValueDim = null;
        target.merchAnswerDim = null;
        target.layoutPlanValue = null;
        target.layoutMerchAnswer = null;
        target.cardView = null;
        target.taskMainContainer = null;
        target.createTaskContainer = null;
        target.taskInfoContainer = null;
        target.createTaskBtn = null;
        target.removeTaskBtn = null;
        target.taskDescription = null;
        target.taskRedDot = null;
    }
}
