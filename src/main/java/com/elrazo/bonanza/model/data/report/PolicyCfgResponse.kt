/*
 * Parameterizes BaseResponse with PolicyCfgInfo, which holds status strings, two count strings and
 * a nullable list of PolicyCfgItemInfo entries.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class PolicyCfgResponse : BaseResponse<PolicyCfgResponse.PolicyCfgInfo>() {

    data class PolicyCfgInfo(
        val code: String?,
        val msg: String?,
        val totalPage: String?,
        val totalCount: String?,
        val merPolicyCfgList: List<PolicyCfgItemInfo>?
    )

    data class PolicyCfgItemInfo(
        val policyName: String?,
        val depositFlag: String?,
        val policyCode: String?
    )
}
