package com.elrazo.bonanza.model.data.college

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 英才学院首页的一行：类型1为课堂资源列表，类型2为问题类型列表
 */
class CollegeMultiItemEntity : MultiItemEntity {
    var itemTpe: Int = 0
    var classRoomList: List<HomePageInfoResponse.ClassRoomItem>? = null
    var questionList: List<HomePageInfoResponse.QuestionInfoItem>? = null

    override fun getItemType(): Int = itemTpe
}
