package ru.solnotor.android.helpers;

import java.util.List;

/**
 * In HierarchyBuilder's implementation, findPerson and the teamleader lookups never descend below
 * a teamleader.
 */
public interface IHierarchy {
    // все участники иерархии (включая тимлида и подчиненных)
    HierarchyPerson me();

    // все тимлиды для данного id участника иерархии
    List<HierarchyPerson> getTeamleadersForPerson(int id);

    // все тимлиды (для userId авторизованного пользователя)
    List<HierarchyPerson> getTeamleaders();

    // все подчиненные участники иерархии (для userId авторизованного пользователя)
    List<HierarchyPerson> getSubordinates();

    // участник иерархии для данного id
    HierarchyPerson findPerson(int id);

    // все тимлиды для данного участника иерархии
    List<HierarchyPerson> getTeamleadersForPerson(HierarchyPerson person);
}
