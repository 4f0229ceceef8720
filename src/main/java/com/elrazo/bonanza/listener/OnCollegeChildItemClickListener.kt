/*
 * Callback for clicks on classroom items and question items of the college home page response.
 */
package com.elrazo.bonanza.listener

import com.elrazo.bonanza.model.data.college.HomePageInfoResponse

interface OnCollegeChildItemClickListener {


    fun  onClassRoomItemClick(item: HomePageInfoResponse.ClassRoomItem)

    fun  onQuestionInfoItemClick(item: HomePageInfoResponse.QuestionInfoItem)
}
