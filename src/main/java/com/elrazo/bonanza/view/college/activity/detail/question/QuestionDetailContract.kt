/*
 * Defines the calls between the question detail screen and its presenter: the presenter asks the
 * view for the type uid and load type, then sends back a page, an error or an empty state.
 */
package com.elrazo.bonanza.view.college.activity.detail.question

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.college.QuestionInfoResponse

interface QuestionDetailContract {

    interface View : MvpView{
        fun showErrorMessage(msg: String?)
        fun showEmpty()
        fun getQuestionTypeUid(): String?
        fun showQuestions(info: QuestionInfoResponse.QuestionInfo, finish: Boolean)
        fun getLoadType(): Int
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(refresh: Boolean)
    }
}
