/*
 * Lists policy configurations, each row showing the policy code and the policy name in one text
 * view.
 */
package com.elrazo.bonanza.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse

class PolicyCfgAdapter : BaseQuickAdapter<PolicyCfgResponse.PolicyCfgItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_product_type) {

    override fun convert(holder: BaseViewHolder?, item: PolicyCfgResponse.PolicyCfgItemInfo) {
        // The two parts are joined by a single space, so code P01 and name Basic read "P01 Basic".
        holder?.setText(R.id.tv_item_type,item.policyCode + " " + item.policyName)
    }
}
