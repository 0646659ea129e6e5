/*
 * Checks a SkuProblem and returns a Result with one Value each for problems, comment, photos and
 * stock, plus a per-problem map. Comment and photos are checked only when the SkuProblem requires
 * them, and stock only for predefined problems. Every top-level problem starts as NOT_REQUIRED in
 * the map. A predefined problem with listed ids needs a selected child under each listed problem;
 * otherwise at least one selected id is needed. Further rules find specific problems by name,
 * ignoring case, and do nothing when a name is not found.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;

import androidx.core.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Validator {

    /**
     * These names are matched with equalsIgnoreCase against problem names, so a rule using one is
     * skipped when no problem carries that name.
     */
    private static final String OS_ON_SHELF_QUESTION_NAME = "Товар отсутствует на полке";
    private static final String OS_FULL_ABSENCE_NAME = "Товар полностью отсутствует в магазине";
    private static final String OS_VIRTUAL_STOCK_RISK_NAME = "Риск виртуального стока";

    public Validator() {
    }

    public Result validate(SkuProblem skuProblem) {
        Pair<Value, Map<Problem, Value>> problemsValues = validateProblems(skuProblem);

        // A null or empty comment fails only when a comment is required.
        Value commentValue = skuProblem.isCommentRequired()
                ? GuavaSubstitute.isNullOrEmpty(skuProblem.getComment()) ? Value.NOT_VALID : Value.VALID
                : Value.NOT_REQUIRED;

        Value photosValue = skuProblem.isPhotoRequired()
                ? skuProblem.getPhotos().isEmpty() ? Value.NOT_VALID : Value.VALID
                : Value.NOT_REQUIRED;

        // Stays NOT_REQUIRED for problems that are not predefined.
        Value stockValue = Value.NOT_REQUIRED;
        if (skuProblem.isPredefined()) {
            stockValue = validateStock(skuProblem);
        }

        return new Result(problemsValues.first, problemsValues.second, commentValue, photosValue, stockValue);
    }

    private Pair<Value, Map<Problem, Value>> validateProblems(SkuProblem skuProblem) {
        Value problemsValue = Value.VALID;
        Map<Problem, Value> detailedProblems = new HashMap<>();
        List<String> predefinedProblemIds = skuProblem.getPredefinedProblemIds();
        // A predefined problem whose id list is null or empty falls into the else branch below,
        // like an ordinary one.
        boolean hasPredefinedProblems = skuProblem.isPredefined() && predefinedProblemIds != null
                && predefinedProblemIds.size() > 0;

        // This runs first so that every top-level problem has an entry. putProblemResult may
        // overwrite NOT_REQUIRED or VALID later, but never NOT_VALID.
        fillNotRequiredProblems(skuProblem, detailedProblems);

        if (hasPredefinedProblems) {
            for (String problemId : predefinedProblemIds) {
                Problem problem = skuProblem.getProblemById(problemId);
                Value value = isChildSelected(skuProblem, problem) ? Value.VALID : Value.NOT_VALID;
                putProblemResult(detailedProblems, problem, value);
                if (value.equals(Value.NOT_VALID)) {
                    problemsValue = Value.NOT_VALID;
                }
            }
        } else if (!(skuProblem.getSelectedProblemIds().size() > 0)) {
            problemsValue = Value.NOT_VALID;
        }

        // This rule applies to every predefined problem, whether or not it listed ids, and any
        // failure it finds also fails the overall value.
        if (skuProblem.isPredefined()) {
            Map<Problem, Value> predefinedDetailedProblems = validatePredefinedProblems(skuProblem);
            for (Map.Entry<Problem, Value> entry : predefinedDetailedProblems.entrySet()) {
                putProblemResult(detailedProblems, entry.getKey(), entry.getValue());
                if (entry.getValue() == Value.NOT_VALID) {
                    problemsValue = Value.NOT_VALID;
                }
            }
        }

        return Pair.create(problemsValue, detailedProblems);
    }

    /**
     * When the on-shelf question, its full-absence child and the virtual stock risk problem are
     * all found, and full absence is selected, the virtual stock risk problem needs a selected
     * child. Otherwise the map comes back empty.
     */
    private Map<Problem, Value> validatePredefinedProblems(SkuProblem skuProblem) {
        Map<Problem, Value> detailedProblems = new HashMap<>();

        Problem onShelfQuestion = findProblemByName(skuProblem.getProblems(), OS_ON_SHELF_QUESTION_NAME);
        Problem fullAbsence = onShelfQuestion == null ? null :
                findProblemByName(onShelfQuestion.getChildren(), OS_FULL_ABSENCE_NAME);
        Problem virtualStock = findProblemByName(skuProblem.getProblems(), OS_VIRTUAL_STOCK_RISK_NAME);

        if (onShelfQuestion != null && virtualStock != null && fullAbsence != null) {
            if (skuProblem.isSelected(fullAbsence)) {
                if (isChildSelected(skuProblem, virtualStock)) {
                    putProblemResult(detailedProblems, virtualStock, Value.VALID);
                } else {
                    putProblemResult(detailedProblems, virtualStock, Value.NOT_VALID);
                }
            }
        }

        return detailedProblems;
    }

    /**
     * Stock is required only when the ERASED_VIRTUAL_STOCK child of the virtual stock risk problem
     * is selected, and then a non-empty stock string is needed.
     */
    private Value validateStock(SkuProblem skuProblem) {
        Problem virtualStockRisk = findProblemByName(skuProblem.getProblems(), OS_VIRTUAL_STOCK_RISK_NAME);
        Problem virtualStockWrittenOff = virtualStockRisk == null ? null :
                findProblemByName(virtualStockRisk.getChildren(), MvpProblems.ERASED_VIRTUAL_STOCK);

        if (virtualStockWrittenOff != null && skuProblem.isSelected(virtualStockWrittenOff)) {
            return GuavaSubstitute.isNullOrEmpty(skuProblem.getStock()) ? Value.NOT_VALID : Value.VALID;
        }
        return Value.NOT_REQUIRED;
    }

    /**
     * NOT_VALID is sticky. For example, a problem marked NOT_VALID by the listed-id check stays
     * NOT_VALID even if a later rule would mark it VALID.
     */
    private void putProblemResult(Map<Problem, Value> target, Problem problem, Value value) {
        if (target.get(problem) != Value.NOT_VALID) {
            target.put(problem, value);
        }
    }

    private void fillNotRequiredProblems(SkuProblem skuProblem, Map<Problem, Value> detailedProblems) {
        for (Problem problem : skuProblem.getProblems()) {
            detailedProblems.put(problem, Value.NOT_REQUIRED);
        }
    }

    /**
     * Only direct children are checked, not deeper descendants.
     */
    private boolean isChildSelected(SkuProblem skuProblem, Problem problem) {
        for (Problem child : problem.getChildren()) {
            if (skuProblem.isSelected(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches only the given list, not children, and returns the first match in list order. A
     * problem with a null name never matches.
     */
    private Problem findProblemByName(List<Problem> problems, String name) {
        for (Problem problem : problems) {
            if (name.equalsIgnoreCase(problem.getName())) {
                return problem;
            }
        }
        return null;
    }

    /**
     * Holds the detail map exactly as validateProblems built it, without a copy.
     */
    public static class Result {
        private Value problemsResult;
        private Map<Problem, Value> problemsDetailResult;
        private Value commentResult;
        private Value photosResult;
        private Value stockResult;

        public Result(Value problemsResult, Map<Problem, Value> problemsDetailResult, Value commentResult, Value photosResult, Value stockResult) {
            this.problemsResult = problemsResult;
            this.problemsDetailResult = problemsDetailResult;
            this.commentResult = commentResult;
            this.photosResult = photosResult;
            this.stockResult = stockResult;
        }

        public Value getProblemsResult() {
            return problemsResult;
        }

        public Value getCommentResult() {
            return commentResult;
        }

        public Value getPhotosResult() {
            return photosResult;
        }

        public Map<Problem, Value> getProblemsDetailResult() {
            return problemsDetailResult;
        }

        public Value getStockResult() {
            return stockResult;
        }

        /**
         * The detail map need not be checked, because every NOT_VALID placed in it also set
         * problemsResult to NOT_VALID.
         */
        public boolean isValid() {
            return isValueValid(problemsResult) && isValueValid(commentResult) && isValueValid(photosResult) && isValueValid(stockResult);
        }

        private boolean isValueValid(Value value) {
            return value == Value.NOT_REQUIRED || value == Value.VALID;
        }
    }

    /**
     * NOT_REQUIRED counts as passing, just like VALID.
     */
    public enum Value {
        NOT_REQUIRED, VALID, NOT_VALID
    }
}
