package com.elrazo.bonanza.model.data.report

import java.io.Serializable

/**
 * 小微商户入网信息：基本信息、产品信息、结算账户三步依次填写，经Bundle传到下一步，最后一起提交
 */
class MicroMerchantsInfo : Serializable {
    //基本信息
    var mercName: String? = null
    var phone: String? = null
    var idCardNum: String? = null
    var bankcardID: String? = null
    var legalcardValidityPeroidBegin: String? = null
    var legalcardValidityPeroid: String? = null
    var bankcardValidityPeroid: String? = null
    var bizScope: String? = null
    var mccType: String? = null
    var mcc: String? = null
    var customMccType: String? = null
    var provCode: String? = null
    var cityCode: String? = null
    var areaCode: String? = null
    var addrDetail: String? = null
    var saleId: String? = null

    //产品信息
    var products: String? = null
    var terminalNo: String? = null
    var profitType: String? = null
    var verifyDebitCardNum: String? = null
    var verifyDebitPhoneYL: String? = null
    var settleWay: String? = null
    var isOpenD1: String? = null
    var policyFlag: String? = null
    var depositFlag: String? = null
    var rateCode: String? = null

    //结算账户
    var settleName: String? = null
    var accNum: String? = null
    var bankCardProvCode: String? = null
    var bankCardCityCode: String? = null
    var bankName: String? = null
    var bankCode: String? = null
    var bankNameBranch: String? = null
    var bankCodeBranch: String? = null
    var phoneShow: String? = null
    var cardPositivePhoto: String? = null
    var cardNegativePhoto: String? = null
    var cardHandHoldPhoto: String? = null
}
