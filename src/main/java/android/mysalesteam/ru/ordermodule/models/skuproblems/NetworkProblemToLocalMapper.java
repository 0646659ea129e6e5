/*
 * Turns a flat server list of NetworkProblem into a tree of local Problem objects and wraps that
 * tree with the comment and photo requirements. Entries are grouped by parent inner id, and each
 * group is sorted by inner id. The tree is then built recursively, starting from the group whose
 * parent is -1.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class NetworkProblemToLocalMapper {

	/**
	 * Parent inner id that marks a top-level problem.
	 */
	private static final long EMPTY_INNER_ID = -1;

	public Problems convertToLocal(List<NetworkProblem> problemList, boolean commentRequired, boolean photoRequired) {
		List<Problem> problems = convertProblemsList(problemList);

		ProblemsRequirements requirements = new ProblemsRequirements(commentRequired, photoRequired);
		return new Problems(problems, requirements);
	}

	private List<Problem> convertProblemsList(List<NetworkProblem> problemList) {
		// Example: inner ids 1 and 2 with parent -1, and inner id 3 with parent 1, give {-1:[1,2],
		// 1:[3]}. Entry 3 then becomes the only child of entry 1.
		SortedMap<Long, SortedSet<NetworkProblem>> problemsMap = new TreeMap<>();
		for (NetworkProblem problem : problemList) {
			long parentInnerId = problem.getParentInnerId();
			SortedSet<NetworkProblem> problemsSet;
			if (problemsMap.containsKey(parentInnerId)) {
				problemsSet = problemsMap.get(parentInnerId);
			} else {
				// Each group is ordered by inner id. Two entries under one parent with the same
				// inner id count as equal, and TreeSet keeps only the first one added.
				problemsSet = new TreeSet<>(NetworkProblemToLocalMapper::compareByInnerId);
				problemsMap.put(parentInnerId, problemsSet);
			}
			problemsSet.add(problem);
		}

		// If no entry has parent -1, convert receives null and returns an empty list, even when
		// other entries exist.
		return convert(problemsMap.get(EMPTY_INNER_ID), problemsMap);
	}

	private List<Problem> convert(SortedSet<NetworkProblem> problemList,
			SortedMap<Long, SortedSet<NetworkProblem>> problemsMap) {
		if (problemList == null || problemList.size() == 0) {
			return Collections.emptyList();
		}
		List<Problem> problems = new ArrayList<>();

		for (NetworkProblem problemItem : problemList) {
			// Looks up children by this entry's inner id. A leaf gets an empty list, never null.
			List<Problem> children = convert(problemsMap.get(problemItem.getInnerId()), problemsMap);

			// The local Problem id is the server id as a string, not the inner id.
			Problem problem = new Problem.Builder(String.valueOf(problemItem.getId()), problemItem.getName(),
					children).ownedByStore(problemItem.isOwnedByStore())
					.ownedBySku(problemItem.isOwnedBySku())
					.ownedByCategoryBrand(problemItem.isOwnedByCategoryBrand())
					.build();
			problems.add(problem);
		}

		return problems;
	}

	private static int compareByInnerId(NetworkProblem first, NetworkProblem second) {
		// Returns -1, 0 or 1 by direct comparison rather than subtraction, so large long ids
		// cannot overflow an int result.
		return first.getInnerId() == second.getInnerId() ? 0 : first.getInnerId() > second.getInnerId() ? 1 : -1;
	}
}
