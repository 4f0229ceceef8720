package com.elrazo.bonanza.model.data.report

import java.io.Serializable

/**
 * 企业商户入网信息：基本信息、产品信息、结算账户三步依次填写，经Bundle传到下一步，最后一起提交
 */
class BusinessMerchantInfo : Serializable {
    //基本信息
    var mercName: String? = null
    var mercType: String? = null
    var busLicenseNo: String? = null
    var busLicenseValidityPeroidBegin: String? = null
    var busLicenseValidityPeroid: String? = null
    var bizScope: String? = null
    var mcc: String? = null
    var customMccType: String? = null
    var addrDetail: String? = null
    var provCode: String? = null
    var cityCode: String? = null
    var areaCode: String? = null
    var isSupportAuthorize: String? = null
    var legalPerson: String? = null
    var legalPhone: String? = null
    var docType: String? = null
    var idCardNum: String? = null
    var idCardValidityPeroidBegin: String? = null
    var idCardValidityPeroid: String? = null
    var linkPerson: String? = null
    var linkPhone: String? = null
    var imgCardPositive: String? = null
    var imgCardBack: String? = null
    var imgBuslicense: String? = null
    var imgHandBusiness: String? = null
    var imgBusinessPlace: String? = null
    var imgDoorPhoto: String? = null
    var imgHandGroup: String? = null
    var isDiscountMerc: String? = null
    var isStandardMerc: String? = null
    var saleId: String? = null
    var userName: String? = null
    var realName: String? = null
    var source: String? = null

    //产品信息
    var products: String? = null
    var terminalSeqNum: String? = null
    var tels: String? = null
    var profitType: String? = null
    var settleWay: String? = null
    var policyFlag: String? = null
    var depositFlag: String? = null
    var isDoubleFree: String? = null
    var rateCode: String? = null

    //结算账户
    var accType: String? = null
    var accName: String? = null
    var accNum: String? = null
    var bankName: String? = null
    var bankProvCode: String? = null
    var bankCityCode: String? = null
    var bankAreaCode: String? = null
    var bankCode: String? = null
    var bankNameBranch: String? = null
    var bankCodeBranch: String? = null
    var linkNo: String? = null
    var bankcardPhone: String? = null
    var isLegalSettle: String? = null
    var bankcardDocType: String? = null
    var bankcardIdCardNum: String? = null
    var bankcardIdCardValidityPeroidBegin: String? = null
    var bankcardIdCardValidityPeroid: String? = null
    var imgBankcard: String? = null
    var imgNonCorporateAuthorization: String? = null
    var imgOpenAccPermission: String? = null
}
