/*
 * Holds the digital test's question list in LiveData, so it outlives view recreation and observers
 * see each update.
 */
package com.zalmeno.privatefosteringawareness.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalmeno.privatefosteringawareness.models.questionmodels.DigitalTestQuestionBaseItem

class DigitalTestViewModel : ViewModel() {

    val questions = MutableLiveData<List<DigitalTestQuestionBaseItem>>()
}
