/*
 * Binds a class-room title into each nested row of CollegeAdapter and registers mCollegeLL as a
 * child-click view. CollegeAdapter matches that id to forward the clicked class-room item.
 */
package com.elrazo.bonanza.view.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.college.HomePageInfoResponse

class CollegeChildAdapter :
    BaseQuickAdapter<HomePageInfoResponse.ClassRoomItem, BaseViewHolder>(R.layout.college_layout_rv_item_college_3) {

    override fun convert(helper: BaseViewHolder?, item: HomePageInfoResponse.ClassRoomItem) {
        helper?.apply {
            this.setText(R.id.mTitleTv, item.resourceTitle)
            this.addOnClickListener(R.id.mCollegeLL)
        }
    }
}
