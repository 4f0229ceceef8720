/*
 * Binds each class-room item into a college_layout_rv_item_class_room_1 row, showing its resource
 * title and creation date and always setting the description text to empty.
 */
package com.elrazo.bonanza.view.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.college.ClassRoomInfoResponse

class ClassRoomAdapter :
    BaseQuickAdapter<ClassRoomInfoResponse.ClassRoomItemInfo, BaseViewHolder>(R.layout.college_layout_rv_item_class_room_1) {

    override fun convert(helper: BaseViewHolder?, item: ClassRoomInfoResponse.ClassRoomItemInfo) {
        helper?.apply {
            this.setText(R.id.mCollegeTv, item.resourceTitle)
            this.setText(R.id.mDescTv, "")
            this.setText(R.id.mDateTv, item.createDate)
        }
    }
}
