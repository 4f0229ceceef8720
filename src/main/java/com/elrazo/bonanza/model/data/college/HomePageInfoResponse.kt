/*
 * Nested data classes model a home page payload: HomePageInfo carries a service phone and two
 * paged lists, classroom resources and question types, and each list wrapper repeats its own msg,
 * code and page counts.
 */
package com.elrazo.bonanza.model.data.college

import com.elrazo.bonanza.model.data.base.BaseResponse

class HomePageInfoResponse : BaseResponse<HomePageInfoResponse.HomePageInfo>() {
    /**
     * Both list wrappers are non-null here, unlike the String fields.
     */
    data class HomePageInfo(
            val code: String?,//	返回值编码
            val msg: String?,//	提示语
            val servicePhone: String?,//服务电话
            val classroomInfoRes: ClassRoomInfoRes,//	返回值实体
            val questionTypeRes: QuestionInfoRes



    )

    /**
     * resultList is nullable, separate from totalCount.
     */
    data class ClassRoomInfoRes(
            val msg: String?,//	提示语
            val code: String?,//	返回值编码
            val totalPage: Int,//	总分页数
            val totalCount: Int,//	总数量
            val resultList: List<ClassRoomItem>?


    )

    /**
     * sort is a String, so ordering by it is textual unless it is parsed first: "10" comes before
     * "9".
     */
    data class ClassRoomItem(
            val uploadBy: String?,//上传者
            val showClient: String?,//	展示端编码
            val resourceUrl: String?,//	资源路径
            val resourceTitle: String?,//资源标题
            val resourceName: String?,//上传时文件名称
            val sort: String?,//排序号
            val resourceSuffix: String?,//文件后缀
            val createDate: String?//创建时间

    )

    data class QuestionInfoRes(
            val msg: String?,//	提示语
            val code: String?,//返回值编码
            val totalPage: Int,//	总分页数
            val totalCount: Int,//总数量
            val resultList: List<QuestionInfoItem>?

    )

    /**
     * sort is again a String, with the same ordering caveat.
     */
    data class QuestionInfoItem(
            val uid: String?,
            val typeDesc: String?,//问题类型描述
            val typeName: String?,//问题类型
            val sort: String?//问题排序号


    )
}
