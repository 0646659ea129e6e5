/*
 * Bundles a list of problem trees with the comment and photo requirements that apply to them; both
 * are stored as given and returned unchanged.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import java.util.List;

public class Problems {

    private final List<Problem> problems;
    private final ProblemsRequirements requirements;

    public Problems(List<Problem> problems, ProblemsRequirements requirements) {
        this.problems = problems;
        this.requirements = requirements;
    }

    public List<Problem> getProblems() {
        return problems;
    }

    public ProblemsRequirements getRequirements() {
        return requirements;
    }
}
