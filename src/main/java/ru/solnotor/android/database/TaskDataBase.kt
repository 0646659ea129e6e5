/*
 * Declares the storage operations for task records, keyed by question, questionary, location and
 * report ids. It covers inserting, rewriting, toggling the enabled flag, deleting, and looking
 * tasks up. Callers of getAllTasksByLocationId get disabled tasks too unless they pass
 * skipNotEnabled.
 */
package ru.solnotor.android.database

import ru.solnotor.android.models.json.VisitAnswer
import ru.solnotor.android.models.tasks.TaskEntity

interface TaskDataBase {
     fun addTask(taskEntity: TaskEntity)

     fun updateTask(taskEntity: TaskEntity)

     fun deleteTaskByQuestionId(questionId: Int)

     fun deleteAll()

     fun deleteByLocationId(locationId: Int)

     fun getTaskByQuestionaryId(questionaryId: Int): List<TaskEntity>

     fun getTaskByQuestionAndLocationId(
         questionId: Int,
         locationId: Int
     ): TaskEntity?

     fun getAllTasksByLocationId(locationId: Int,
     skipNotEnabled: Boolean = false
     ): List<TaskEntity>

     fun setReportIds(reports: List<VisitAnswer.Report>)

     fun getTasksByReportId(reportId: Long, locationId: Int): List<TaskEntity>

     fun updateTaskEnabled(questionId: Int, locationId: Int, isEnabled: Boolean)
}
