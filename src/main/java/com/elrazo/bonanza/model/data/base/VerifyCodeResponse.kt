/*
 * Response envelope whose data is a VerifyCodeInfo.
 */
package com.elrazo.bonanza.model.data.base

class VerifyCodeResponse : BaseResponse<VerifyCodeInfo>() {
}
