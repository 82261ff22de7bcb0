package com.zalmeno.privatefosteringawareness.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.jsonutils.JsonUtil
import com.zalmeno.privatefosteringawareness.models.questionmodels.DigitalTestQuestionBaseItem

/**
 * Asks the questions of the raw file that "QUESTIONFILE" names, one at a time; a tapped answer
 * moves on, and after the last question the score shows as "n of m".
 */
class DigitalTestFragment : Fragment() {

    private lateinit var viewModel: DigitalTestViewModel
    /**
     * Index of the question being shown. It equals the question count once the test is finished.
     */
    private var current = 0
    /**
     * current and score are held by the fragment, not the view model, so a recreated fragment
     * starts them again at 0 while the questions stay loaded.
     */
    private var score = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProviders.of(this).get(DigitalTestViewModel::class.java)
        return inflater.inflate(R.layout.fragment_digital_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The file is parsed only when this view model has no questions yet.
        if (viewModel.questions.value == null) {
            viewModel.questions.value = getQuestions(arguments?.getString("QUESTIONFILE"))
        }
        showQuestion()
    }

    private fun getQuestions(fileName: String?): List<DigitalTestQuestionBaseItem> {
        // Raw resources are looked up by name without the ".json" extension.
        val resourceId = JsonUtil.getRawResourceByName(fileName?.removeSuffix(".json"), resources, context)
        val json = JsonUtil.jsonFileToString(resources.openRawResource(resourceId))
        // Gson fills the data class by field name from a JSON array of question objects.
        return Gson().fromJson(json, Array<DigitalTestQuestionBaseItem>::class.java).toList()
    }

    private fun showQuestion() {
        val questions = viewModel.questions.value.orEmpty()
        val questionText = requireView().findViewById<TextView>(R.id.questionText)
        val answersLayout = requireView().findViewById<LinearLayout>(R.id.answersLayout)
        answersLayout.removeAllViews()
        // Five questions with three answered right end here with current 5 and show "Score: 3 of
        // 5". An empty list ends at once with "Score: 0 of 0".
        if (current == questions.size) {
            questionText.text = ""
            requireView().findViewById<TextView>(R.id.scoreText).text = "Score: $score of ${questions.size}"
            return
        }
        val question = questions[current]
        questionText.text = question.question
        // One button is built per answer, and its index is captured for the check below.
        question.answers.forEachIndexed { index, answer ->
            answersLayout.addView(Button(context).apply {
                text = answer
                setOnClickListener {
                    // A tapped answer counts only when its index equals answer. Any tap moves on,
                    // and showQuestion then redraws.
                    if (index == question.answer) score++
                    current++
                    showQuestion()
                }
            })
        }
    }
}
