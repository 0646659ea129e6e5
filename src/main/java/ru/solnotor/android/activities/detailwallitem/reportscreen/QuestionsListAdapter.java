/*
 * Lists one report screen: a header row at adapter position 0 with the screen's title and
 * subtitle, then one row per question, so question i sits at position i + 1. setData replaces the
 * screen and the questions and rebinds everything. markQuestionByPosition flags a question so its
 * answer is drawn in the accent color. Each question row formats its answer by question type, and
 * fills its own photo strip through a nested PhotoAdapter, using WallInteractor to build the URLs.
 */
package ru.solnotor.android.activities.detailwallitem.reportscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.DimenHelper;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.textwatchers.TextWatcherUtils;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.json.detailwallitem.DetailWallItem;
import ru.solnotor.android.providers.wall.WallInteractor;

public class QuestionsListAdapter extends RecyclerView.Adapter<QuestionsListAdapter.ViewHolder> {
    private static final int HEADER_VIEW_TYPE = 0;
    /**
     * getItemViewType only returns these two values: the header at position 0, and questions
     * everywhere else.
     */
    private static final int QUESTION_VIEW_TYPE = HEADER_VIEW_TYPE + 1;

    private final FragmentActivity activity;
    private final WallInteractor wallInteractor;
    private final int photoSize;

    private DetailWallItem.Screen screen;
    private List<DetailWallItem.Question> questions;

    QuestionsListAdapter(FragmentActivity activity, WallInteractor wallInteractor) {
        this.activity = activity;
        // The 96 dp thumbnail edge in pixels, passed to WallInteractor when building thumbnail
        // URLs.
        this.photoSize = DimenHelper.getPixelsFromDP(activity, 96);
        this.wallInteractor = wallInteractor;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (HEADER_VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_detail_wall_screen_header, parent, false);

            return new HeaderViewHolder(view);
        } else if (QUESTION_VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_detail_wall_question, parent, false);

            return new QuestionViewHolder(view);
        }

        // getItemViewType never produces any other type, so this line is only reached if the types
        // are changed.
        throw new IllegalArgumentException("Unknown view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Question rows remove the header offset; for example, adapter position 3 binds
        // questions.get(2). The header receives its position as is.
        holder.bind(holder.getItemViewType() == QUESTION_VIEW_TYPE ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, so the count is the number of questions plus one, and
        // 1 when questions is null.
        return questions != null ? questions.size() + 1 : 1;
    }

    public void setData(DetailWallItem.Screen screen, List<DetailWallItem.Question> questions) {
        this.screen = screen;
        this.questions = questions;

        notifyDataSetChanged();
    }

    public void markQuestionByPosition(int position) {
        // A null list or an out-of-range position throws inside the try and is ignored, so no row
        // is marked. For example, position 0 flags the first question and redraws adapter item 1.
        try {
            questions.get(position).setMarked(true);
            // Adapter positions are shifted by the header
            notifyItemChanged(position + 1);
        } catch (Exception ignored) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER_VIEW_TYPE : QUESTION_VIEW_TYPE;
    }

    abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(int position);
    }

    class HeaderViewHolder extends ViewHolder {
        TextView titleView;
        TextView subtitleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
        }

        @Override
        void bind(int position) {
            // The header always binds from the current screen, whatever its position.
            titleView.setText(screen.getTitle());

            // Visibility is set in both branches because recycled holders may carry the state of
            // an earlier bind.
            if (Strings.isNullOrEmpty(screen.getSubtitle())) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(screen.getSubtitle());
            }
        }
    }

    class QuestionViewHolder extends ViewHolder {
        private final Context context;
        private final TextView questionView;
        private final TextView answerView;
        private final PhotoAdapter photoAdapter;
        private final RecyclerView photosView;

        QuestionViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            questionView = itemView.findViewById(R.id.question);
            answerView = itemView.findViewById(R.id.answer);

            // Each question row owns its own photo adapter and horizontal layout. Nested scrolling
            // is turned off so vertical drags go to the outer list.
            photoAdapter = new PhotoAdapter(activity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

            photosView = itemView.findViewById(R.id.photos);
            photosView.setLayoutManager(layoutManager);
            photosView.setAdapter(photoAdapter);
            photosView.setNestedScrollingEnabled(false);
        }

        @Override
        void bind(int position) {
            DetailWallItem.Question question = questions.get(position);
            questionView.setText(question.getTitle());

            bindAnswer(question);
            bindPhotos(question);

        }

        private void bindAnswer(DetailWallItem.Question question) {
            String questionType = question.getAnswerType();
            // The set is rebuilt on every bind. Answers of these types are shown as the raw stored
            // value.
            Set<String> noTranslateTypes = new HashSet<>();
            noTranslateTypes.add(CustomQuestion.TYPE_NUMBER);
            noTranslateTypes.add(CustomQuestion.TYPE_NUMBER_NEGATIVE);
            noTranslateTypes.add(CustomQuestion.TYPE_PRICE);
            noTranslateTypes.add(CustomQuestion.TYPE_COMMENT);
            noTranslateTypes.add(CustomQuestion.TYPE_ENUM);
            noTranslateTypes.add(CustomQuestion.TYPE_QR_CODE);

            String answer = question.getValue();

            // Reset first because a recycled row may have hidden the answer for an earlier photo
            // question.
            answerView.setVisibility(View.VISIBLE);

            // An empty or null answer shows the no-answer text, except for photo questions, where
            // the answer line is hidden and only the photo strip can show.
            if (Strings.isNullOrEmpty(answer)) {
                answer = context.getString(R.string.detail_report_no_answer);
                if (CustomQuestion.TYPE_PHOTO.equals(questionType)) {
                    answerView.setVisibility(View.GONE);
                }
            } else {
                if (!noTranslateTypes.contains(questionType)) {
                    // The stored value is inserted as a format argument into the percent string
                    // resource.
                    if (CustomQuestion.TYPE_PERCENT.equals(questionType)) {
                        answer = context.getString(R.string.detail_report_percent_answer, answer);
                    } else if (CustomQuestion.TYPE_YESNO.equals(questionType)) {
                        // Only the two known answer constants are mapped to localized yes or no;
                        // any other value shows the not-supported text.
                        if (CustomQuestion.ANSWER_YES.equals(answer)) {
                            answer = context.getString(R.string.yes);
                        } else if (CustomQuestion.ANSWER_NO.equals(answer)) {
                            answer = context.getString(R.string.no);
                        } else {
                            answer = context.getString(R.string.answer_not_supported);
                        }
                    } else if (CustomQuestion.TYPE_DATE.equals(questionType)) {
                        answer = DateHelper.convertMerchAnswerDateType(answer);
                    } else if (CustomQuestion.TYPE_FLOAT.equals(questionType) || CustomQuestion.TYPE_FLOAT_NEGATIVE.equals(questionType)) {
                        answer = formatFloatValue(answer);
                    } else if (CustomQuestion.TYPE_TIME.equals(questionType)) {
                        // Time answers go through the same DateHelper conversion as dates.
                        answer = DateHelper.convertMerchAnswerDateType(answer);
                    } else {
                        // Any type that is not listed above shows the not-supported text instead
                        // of the raw value.
                        answer = context.getString(R.string.answer_not_supported);
                    }

                }
            }


            // The color is set on every bind so a recycled row never keeps the highlight of a
            // question marked earlier.
            int answerColor = question.isMarked() ?
                ContextCompat.getColor(activity, R.color.accent_color) :
                ContextCompat.getColor(activity, R.color.nav_drawer_item_text_color);

            answerView.setText(answer);
            answerView.setTextColor(answerColor);
        }

        /**
         * Picks a decimal format from the count of digits after the first dot: "12.5" has 1 and
         * uses DECIMAL_FORMAT, "3.125" has 3 and uses THOUSANDTH_FORMAT, and "2.50" or "1.2345"
         * use HUNDREDTH_FORMAT. The symbols come from the default locale.
         */
        private String formatFloatValue(String answer) {
            // split takes a regex, so the dot is escaped; an unescaped dot would match every
            // character. Trailing empty strings are dropped, so "5." gives one part and is
            // returned unchanged.
            String[] floatValue = answer.split("\\.");

            if (floatValue.length == 1) {
                return answer;
            }

            int floatLength = floatValue[1].length();

            switch (floatLength) {
                case 1:
                    return new TextWatcherUtils(new DecimalFormatSymbols(), TextWatcherUtils.DECIMAL_FORMAT).toDecimalString(answer);
                case 3:
                    return new TextWatcherUtils(new DecimalFormatSymbols(), TextWatcherUtils.THOUSANDTH_FORMAT).toDecimalString(answer);
                default:
                    return new TextWatcherUtils(new DecimalFormatSymbols(), TextWatcherUtils.HUNDREDTH_FORMAT).toDecimalString(answer);
            }
        }

        private void bindPhotos(DetailWallItem.Question question) {
            List<String> photoLinks = question.getPhotos();
            // Null or empty photo lists hide the strip and leave the photo adapter's earlier data
            // in place.
            boolean hasPhotos = photoLinks != null && photoLinks.size() > 0;

            if (!hasPhotos) {
                photosView.setVisibility(View.GONE);
                return;
            }

            // Thumbnails are requested at photoSize, and the full-screen list is built from the
            // same links, so both lists keep the same order for the gallery index.
            List<String> photoThumbnailUrls = wallInteractor.photoLinksToThumbnailUrls(photoLinks, photoSize);
            ArrayList<String> fullscreenPhotoUrls = wallInteractor.photoLinksToFullscreenUrls(photoLinks);

            // Set visible again because a recycled row may have been hidden for a question without
            // photos.
            photosView.setVisibility(View.VISIBLE);
            photoAdapter.setData(photoThumbnailUrls, fullscreenPhotoUrls);
        }
    }
}
