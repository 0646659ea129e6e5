package ru.solnotor.android.fragments.tasks.groups

import ru.solnotor.android.App
import ru.solnotor.android.database.TaskGroupsDataBase

/**
 * Keeps one GroupsInteractor, created on the first call to provide, so every presenter shares the
 * same network and database objects.
 */
object GroupsInteractorProvider {

    private var groupsInteractor: IGroupsInteractor? = null

    fun provide(): IGroupsInteractor {
        if (groupsInteractor == null) {
            groupsInteractor = GroupsInteractor(App.network(), TaskGroupsDataBase())
        }
        return groupsInteractor!!
    }

}
