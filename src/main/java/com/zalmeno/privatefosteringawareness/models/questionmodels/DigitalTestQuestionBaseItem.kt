package com.zalmeno.privatefosteringawareness.models.questionmodels

/**
 * A question as the questions file holds it: answer is the index of the right one in answers.
 */
data class DigitalTestQuestionBaseItem(
    val question: String,
    val answers: List<String>,
    val answer: Int
)
