/*
 * Shows each question type's typeName in a row of QuestionActivity's list; the activity supplies
 * the pages of data and handles row clicks.
 */
package com.elrazo.bonanza.view.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.college.QuestionTypeInfoResponse

class CommonQuestionAdapter :
    BaseQuickAdapter<QuestionTypeInfoResponse.QuestionTypeItemInfo, BaseViewHolder>(R.layout.college_layout_rv_item_common_question_1) {

    override fun convert(helper: BaseViewHolder?, item: QuestionTypeInfoResponse.QuestionTypeItemInfo) {
        helper?.apply {
            this.setText(R.id.mCollegeTv, item.typeName)
        }
    }
}
