/*
 * Flattens a forest of Problem trees into one indexed list of Items, each tagged with its depth,
 * so the list can be read by position. Each constructor runs convert, a depth-first walk that
 * emits a parent before its children and keeps only problems the predicate accepts, while still
 * walking the children of rejected ones. After construction the list can grow through add, which
 * takes any item including text-only DEFAULT_VALUE rows, or through addAll, which appends more
 * converted trees without a filter.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.solnotor.android.commonslib.util.function.Predicate;

public class ProblemFlatHierarchy {

    /**
     * Always a fresh ArrayList built by convert, even for the no-argument constructor, so add and
     * addAll work; getItems hands out this same list, not a copy.
     */
    private final List<Item> flatHierarchy;

    public ProblemFlatHierarchy(List<Problem> problems, Predicate<Problem> predicate) {
        flatHierarchy = convert(problems, predicate);
    }

    public ProblemFlatHierarchy(List<Problem> problems) {
        // Accept-all predicate, so every node of every tree becomes an item.
        this(problems, problem -> true);
    }

    public ProblemFlatHierarchy() {
        this(Collections.emptyList());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProblemFlatHierarchy that = (ProblemFlatHierarchy) o;

        return flatHierarchy != null ? flatHierarchy.equals(that.flatHierarchy) : that.flatHierarchy == null;

    }

    @Override
    public int hashCode() {
        return flatHierarchy != null ? flatHierarchy.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ProblemFlatHierarchy{" +
                "flatHierarchy=" + flatHierarchy +
                '}';
    }

    public void add(Item item) {
        flatHierarchy.add(item);
    }

    public void addAll(List<Problem> problems) {
        // New trees start again at level 0 and go after the existing items, with no filter
        // applied.
        flatHierarchy.addAll(convert(problems, problem -> true));
    }

    public int size() {
        return flatHierarchy.size();
    }

    public Item get(int position) {
        return flatHierarchy.get(position);
    }

    public List<Item> getItems() {
        return flatHierarchy;
    }

    /**
     * Top-level problems get level 0; output follows input order, each root followed by its whole
     * subtree.
     */
    private List<Item> convert(List<Problem> problems, Predicate<Problem> predicate) {
        ArrayList<Item> result = new ArrayList<>();

        for (Problem problem : problems) {
            convertProblem(problem, 0, result, predicate);
        }

        return result;
    }

    /**
     * A rejected problem leaves no item, but its children are still walked one level deeper: for A
     * with child B and a predicate rejecting A, the result is just B at level 1.
     */
    private void convertProblem(Problem problem, int level, List<Item> result, Predicate<Problem> predicate) {
        if (predicate.test(problem)) {
            Item item = new Item(problem, level);
            result.add(item);
        }

        for (Problem child : problem.getChildren()) {
            convertProblem(child, level + 1, result, predicate);
        }
    }

    /**
     * One row of the flat list: either a problem with its depth, or a text value with a
     * caller-given depth and a null problem.
     */
    public static class Item {

        private final ItemType type;
        private final Problem problem;
        private final int level;
        private final String value;

        Item(Problem problem, int level) {
            type = ItemType.PROBLEM;
            this.problem = problem;
            this.level = level;
            // Problem rows carry an empty value rather than null.
            this.value = "";
        }

        public Item(String value, int level) {
            type = ItemType.DEFAULT_VALUE;
            this.level = level;
            this.value = value;
            this.problem = null;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Item item = (Item) o;

            if (level != item.level) return false;
            if (type != item.type) return false;
            if (problem != null ? !problem.equals(item.problem) : item.problem != null) return false;
            return value != null ? value.equals(item.value) : item.value == null;

        }

        @Override
        public int hashCode() {
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (problem != null ? problem.hashCode() : 0);
            result = 31 * result + level;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "type=" + type +
                    ", problem=" + problem +
                    ", level=" + level +
                    ", value='" + value + '\'' +
                    '}';
        }

        public Problem getProblem() {
            return problem;
        }

        public int getLevel() {
            return level;
        }

        public ItemType getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    public enum ItemType {
        PROBLEM, DEFAULT_VALUE
    }
}
