/*
 * Gson-mapped list of available problems with the same comment and photo flags as the predefined
 * answer, but buildable in code too.
 */
package android.mysalesteam.ru.ordermodule.network.responses;

import android.mysalesteam.ru.ordermodule.models.skuproblems.NetworkProblem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProblemsAnswer {
    @SerializedName("available_problems")
    private List<NetworkProblem> problems;
    @SerializedName("comment_required")
    private boolean commentRequired;
    @SerializedName("photo_required")
    private boolean photoRequired;

    /**
     * Stores the passed list reference as is, so later changes to that list show through
     * getProblems.
     */
    public ProblemsAnswer(List<NetworkProblem> problems, boolean commentRequired, boolean photoRequired) {
        this.problems = problems;
        this.commentRequired = commentRequired;
        this.photoRequired = photoRequired;
    }

    public List<NetworkProblem> getProblems() {
        return problems;
    }

    public boolean isCommentRequired() {
        return commentRequired;
    }

    public boolean isPhotoRequired() {
        return photoRequired;
    }
}
