/*
 * Binds a question item's typeName into each nested row of CollegeAdapter's question section and
 * registers mQuestionLL for child clicks. CollegeAdapter matches that id to forward the clicked
 * item.
 */
package com.elrazo.bonanza.view.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.college.HomePageInfoResponse

class QuestAdapter : BaseQuickAdapter<HomePageInfoResponse.QuestionInfoItem, BaseViewHolder>(R.layout.college_layout_rv_item_quest_2) {


    override fun convert(helper: BaseViewHolder?, item: HomePageInfoResponse.QuestionInfoItem) {
        helper?.apply {
            this.setText(R.id.mTitleTv, item.typeName)
            this.addOnClickListener(R.id.mQuestionLL)
        }
    }
}
