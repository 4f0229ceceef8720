/*
 * Lists questions with their answers, and shows or hides every answer together based on one
 * adapter-wide flag.
 */
package com.elrazo.bonanza.view.college.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.college.QuestionInfoResponse

class QuestDetailAdapter :
    BaseQuickAdapter<QuestionInfoResponse.QuestionItemInfo, BaseViewHolder>(R.layout.college_layout_rv_item_quest_detail_2) {

    /**
     * One flag covers all rows. setExpanded changes only the flag, so rows take on the new state
     * when they are next bound.
     */
    private var expanded = false

    override fun convert(helper: BaseViewHolder?, item: QuestionInfoResponse.QuestionItemInfo) {
        helper?.apply {
            this.setText(R.id.mTitleTv, item.questionDesc)
            val targetV = this.getView<ImageView>(R.id.mNextIconIV)
            // Registers the arrow icon as a child-click view.
            this.addOnClickListener(R.id.mNextIconIV)
            val descV = this.getView<TextView>(R.id.mQuestionTv)
            descV.text = item.questionAnswer
            // Expanded shows the answer and rotates the arrow to 90 degrees over 500 ms; collapsed
            // hides the answer and rotates it back to 0. The rotation target is absolute, so
            // rebinding a row already at that angle leaves the arrow where it is.
            if (expanded) {
                descV.visibility = View.VISIBLE
                targetV.animate().setDuration(500).rotation(90f).start()
            } else {
                descV.visibility = View.GONE
                targetV.animate().setDuration(500).rotation(0f).start()
            }
        }
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }
}
