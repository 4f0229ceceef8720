/*
 * Types a BaseResponse whose payload is one page of question results, with a description, type uid
 * and answer for each item.
 */
package com.elrazo.bonanza.model.data.college

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

/*
    questions
* */
class QuestionInfoResponse : BaseResponse<QuestionInfoResponse.QuestionInfo>() {

    /**
     * Page counts are non-null Ints, while code and msg may be null.
     */
    data class QuestionInfo(
            val code: String?,
            val msg: String?,
            val totalCount: Int,
            val totalPage: Int,
            val resultList: List<QuestionItemInfo>
    )

    /**
     * Serializable, so an item can be passed as a Java-serialized value.
     */
    data class QuestionItemInfo(
            val questionDesc: String?,
            val questionTypeUid: String?,
            val questionAnswer: String?
    ) : Serializable
}
