/*
 * Declares both sides of the question-type list: the presenter's single load call, and the view
 * callbacks that answer it. getLoadType is among them so the presenter can tell load-more apart
 * from a fresh load.
 */
package com.elrazo.bonanza.view.college.activity.question

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.college.QuestionTypeInfoResponse

interface QuestionContract {

    interface View : MvpView {
        fun onQuestionTypesLoaded(info: QuestionTypeInfoResponse.QuestionTypeInfo, isTheEnd: Boolean)
        fun showError(msg: String?)
        fun getLoadType(): Int
        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadQuestionTypes(showLoading: Boolean)
    }

}
