/*
 * Types a BaseResponse whose payload is one page of question types, each carrying sort,
 * description, name and uid strings.
 */
package com.elrazo.bonanza.model.data.college

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

/*
    question-type
* */
class QuestionTypeInfoResponse : BaseResponse<QuestionTypeInfoResponse.QuestionTypeInfo>() {

    /**
     * Only the strings may be null; the counts and resultList are declared non-null.
     */
    data class QuestionTypeInfo(
            val code: String?,
            val msg: String?,
            val totalCount: Int,
            val totalPage: Int,
            val resultList: List<QuestionTypeItemInfo>
    )

    /**
     * Implements Serializable so a type item can be passed as a serialized value, and every field
     * may be null.
     */
    data class QuestionTypeItemInfo(
            val sort: String?,
            val typeDesc: String?,
            val typeName: String?,
            val uid: String?
    ) : Serializable
}
