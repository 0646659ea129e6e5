/*
 * Stateless lookups over lists of questionaries, tasks, custom questions and answer data, each
 * done in one filter, first-match or mapping pass over the given list. Matching by questionary
 * name in filterByName and findPositionByName ignores case; schemaName matching and
 * findQuestionariesById are case-sensitive substring checks, and the other lookups compare with
 * ==.
 */
package ru.solnotor.android.helpers

import ru.solnotor.android.models.AnswerData
import ru.solnotor.android.models.baseReport.Questionary
import ru.solnotor.android.models.customreport.CustomQuestion
import ru.solnotor.android.models.tasks.TaskEntity

/**
 *Хелпер для массивов
 */
object ArraysHelper {

    fun filterByName(list: List<Questionary>, query: String): List<Questionary>? {
        // Returns every questionary whose lowercased name contains the lowercased query, so an
        // empty query matches the whole list.
        return list.filter { questionary -> questionary.name.lowercase().contains(query.lowercase()) }
    }
    fun findPositionByName(list: List<Questionary>, query: String): Int? {
        val questionary = list.firstOrNull{ questionary -> questionary.name.lowercase().contains(query.lowercase()) }
        // Null when no name matches; otherwise indexOf returns the position of the first element
        // equal to the match.
        return questionary?.let { list.indexOf(it) }
    }
    fun findTaskById(list: List<TaskEntity>, questionId: Int): TaskEntity? {
        return list.firstOrNull{task -> task.questionId == questionId}
    }
    fun getAllReportIds(list: List<TaskEntity>): List<Long> {
        // Tasks with a null reportId are dropped, and distinct keeps the first occurrence of each
        // id in list order.
        return list.mapNotNull { task -> task.reportId }.distinct()
    }

    fun getAnswerValues(list: List<AnswerData>): List<String?> {
        // Answers whose label is null are skipped, so the result can be shorter than the input.
        return list.mapNotNull { answerData -> answerData.label }
    }

    fun findAnswer(list: List<AnswerData>, value: String?): AnswerData? {
        val answerData = list.firstOrNull {answerData -> answerData.label == value }
        return answerData
    }

    fun hasRequiredTasksInAnswers(list: List<AnswerData>): Boolean {
        return list.any { answerData -> answerData.taskRequired }
    }

    fun containsQuestionId(list: List<TaskEntity>, questionId: Int): Boolean {
        return list.map { task -> task.questionId }.contains(questionId)
    }

    fun findQuestionById(list: List<CustomQuestion>, questionId: Int): CustomQuestion? {
        return list.firstOrNull { question -> question.id == questionId }
    }
    fun findQuestionaryById(list: List<Questionary>, questionaryId: String): Questionary? {
        // Substring match, so an id that is part of a longer schemaName also matches, and the
        // first such entry in the list wins.
        return list.firstOrNull { questionary -> questionary.schemaName.contains(questionaryId) }
    }
    fun findQuestionariesById(list: List<Questionary>, questionaryId: String): List<Questionary> {
        // Unlike filterByName, this check is case-sensitive and accepts a hit in either schemaName
        // or name.
        return list.filter { questionary -> questionary.schemaName.contains(questionaryId) || questionary.name.contains(questionaryId) }
    }

    fun findQuestionByName(list: List<CustomQuestion>, questionName: String): CustomQuestion? {
        return list.firstOrNull { question -> question.questionText == questionName }
    }

}
