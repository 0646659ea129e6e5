/*
 * Immutable nested model in which a check list ID holds screens, and each screen holds its index
 * and a list of question name and value string pairs.
 */
package ru.solnotor.android.models.customreport

data class QuestionAnswerByQr(
    val checkListID: String,
    val screens: List<QuestionAnswerByQr.ScreenData>
) {
    /**
     * screenIndex is stored as given; nothing here checks it against the screen's position in the
     * list or for duplicates.
     */
    data class ScreenData(
        val screenIndex: Int,
        val questionValues: List<ScreenData.QuestionValue>
    ) {
        data class QuestionValue(
            val questionName: String,
            val questionValue: String
        )
    }
}
