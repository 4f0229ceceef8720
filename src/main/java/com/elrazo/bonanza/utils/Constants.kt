/*
 * Gathers the app's shared keys, request and result codes, event ids, validation messages, URLs
 * and web-action names into one singleton. Nested objects group them so callers use a named value
 * instead of a literal. Most members are const val and are inlined into each caller at compile
 * time, so changing one means rebuilding every user. The exceptions are the three flags on
 * Constants and every field of ProvinceCityCountry. These are plain var properties: process-wide
 * mutable state that any code can read or overwrite, with no locking here, and their values last
 * until the process ends.
 */
package com.elrazo.bonanza.utils

object Constants {

    /**
     * Its value is a key name, so it is used to store or look up a city rather than holding one.
     */
    const val selectedCity = "selected_city"
    const val requestLimit = 100
    /**
     * These share 10001 and 10002 with ResponseCode.requestCodeFirst and requestCodeSecond, so a
     * comparison cannot tell which group an Int came from.
     */
    const val requestCodeFirst = 10001
    const val requestCodeSecond = 10002
    const val resultNone = 0
    const val flag = "flag"
    const val requestCodeThird = 10003
    const val requestCodeFourth = 10003
    /**
     * Result codes sit at 10006–10008, apart from the outer request codes 10001–10003, so within
     * Constants itself a result code never equals a request code.
     */
    const val resultCodeFirst = 10006//请求码
    const val resultCodeSecond = 10007//请求码
    const val resultCodeThird = 10008//请求码
    const val extraKey = "extra_key"
    /**
     * flagOne to flagThree start false and nothing in this object changes them; once set, they
     * keep their value for the life of the process until some caller resets them.
     */
    var flagOne = false
    var flagTwo = false
    var flagThree = false

    //返回码
    object ResponseCode {

        //成功代码
        const val successCode = "0000"
        //失败代码
        const val failCode = "0001"
        //某种状态下返回失败（发送在前）
        const val errorCodeMinus = -5
        //上传照片成功（例如：进件页面）
        const val requestCodeFirst = 10001
        //上传照片成功（例如：资料完善页面）
        const val requestCodeSecond = 10002
        //第一次上传成功
        const val requestCodeThird = 10006
        //未登录无效token
        const val systemErrorCode = "8888"

    }


    //资源加载过程中状态
    object LoadType {
        //资源加载成功
        const val loadTypeFirst = 0
        //资源加载中
        const val loadTypeSecond = 1
        //网络请求错误，资源加载错误
        const val loadTypeThird = 2
        //内网问题
        const val loadTypeFourth = 3
    }


    //EventBus的事件标识
    object EventBusCode {

        //关闭倒数机制
        const val eventCodeFirst = 1000000

        //获取到女性用户的身份证有效期
        const val eventCodeSecond = 1000001

        //清空女性用户基本信息
        const val eventCodeThird = 1000002

        //标记APP退到后台再返回，来自登录页或者直接点击的第四个Tab
        const val eventCodeFourth = 1000003

        //标记APP是否退到后台再返回装修信息界面
        const val eventCodeFifth = 1000004

        //监听App版本更新
        const val eventCodeSixth = 1000005

        //笔笔奖励查询
        const val eventCodeSeventh = 1000006

        //关闭笔奖页面
        const val eventCodeEighth = 1000007

        //获取安全键盘返回的数据
        const val eventCodeNinth = 1000008

        //删除刷卡页面地址
        const val eventCodeTenth = 1000009

        //申请记录刷新
        const val eventCodeEleventh = 1000010

        //选定地址
        const val eventCodeTwelfth = 1000011

        //闪电贷埋点
        const val eventCodeThirteenth = 1000012

        //认证完成
        const val eventCodeFourteenth = 1000013

        //关闭Web页面
        const val eventCodeFifteenth = 1000014

        //清空消息
        const val eventCodeSixteenth = 1000015

        //用户主动退出登录
        const val eventCodeSeventeenth = 1000016

        //用户点击认证
        const val eventCodeEighteenth = 1000017
        //暂存草稿刷新
        const val eventCodeNineteenth = 1000018
        //进件成功
        const val eventCodeTwentieth = 1000019
        //草稿缓存刷新
        const val eventCodeTwentyFirst = 1000020
        //草稿查询刷新
        const val eventCodeTwentySecond = 1000021

    }


    // 校验失败信息
    object Err {

        /**
         * Each Err value is ready-to-show Chinese text, not a lookup key, so editing a string
         * changes the wording wherever that constant is displayed.
         */
        const val newPasswordEmpty = "请输入新密码"

        const val creditCardEmpty = "请输入信用卡号"

        const val mobileEmpty = "请输入手机号"

        /**
         * Card messages are split by card kind: creditCard, debitCard and bankCard each have their
         * own empty and invalid texts, so choose the one that matches the field.
         */
        const val creditCardInvalid = "请输入正确的信用卡号"

        const val withdrawAmountEmpty = "请输入提现金额"

        const val debitCardInvalid = "请输入正确的借记卡"

        const val mobileInvalid = "请输入正确的手机号"

        //账户被冻结
        const val accountFrozen = "您的账户被冻结，如有问题请联系010–12345678转1234"

        const val passwordInvalid = "请输入正确的密码"

        /**
         * Same text as mobileInvalid; either can be shown and the user sees no difference.
         */
        const val mobileIncorrect = "请输入正确的手机号"

        /**
         * loginPasswordEmpty, passwordEmpty, newPasswordEmpty and oldPasswordEmpty differ only in
         * which password they name, so pick by the field being checked.
         */
        const val loginPasswordEmpty = "请输入登录密码"

        const val passwordEmpty = "请输入密码"

        const val nameInvalid = "请填写正确的姓名"

        const val nameEmpty = "请填写姓名"

        const val idCardEmpty = "请填写身份证号"

        const val idCardInvalid = "请填写正确的身份证号"

        const val bankCardInvalid = "请填写正确的银行卡号"

        const val bankCardEmpty = "请填写银行卡号"

        //密码格式不符
        const val passwordFormat = "请输入8 - 16的字母及数字组合"

        const val verifyCodeEmpty = "请输入验证码"

        const val verifyCodeFailed = "获取验证码失败"

        const val modifyPasswordFailed = "修改密码失败"

        const val loginFailed = "登录失败"

        /**
         * Fits a comparison of two password entries; it says nothing about format, which
         * passwordFormat covers.
         */
        const val passwordMismatch = "两次输入密码不一致，请修改"

        const val tradeAmountEmpty = "请输入交易金额"

        const val payCardEmpty = "请选择支付卡"

        const val validityEmpty = "请输入有效期"

        const val cvnEmpty = "请输入CVN"

        const val debitCardEmpty = "请输入借记卡卡号"

        const val bankRegionEmpty = "请选择开户行省市"

        const val bankBranchCodeEmpty = "请选择联行号"

        const val oldPasswordEmpty = "请输入旧密码"

    }

    //微信登录
    object WxApi {
        /**
         * A const string inlined wherever the WeChat API is set up; changing the id means
         * rebuilding all code that reads it.
         */
        const val appId = "YOUR_WECHAT_APP_ID"
    }


    //枚举新版本升级数值
    object MainfestType {
        /**
         * Lies just below the 10001–10008 request and result codes above, so it does not collide
         * with them when compared as an Int.
         */
        const val manifestTypeCode = 10000
    }

    //倒计时数值枚举
    object CountDownType {

        //注册发送验证码  发送验证码倒计时
        const val registerType = "register_type"

        //找回密码
        const val pwdResetType = "pwd_reset_type"

        //找回密码
        const val pwdResetTypeCopy = "pwd_reset_type"

        //快捷绑卡发送验证码
        const val quickAddCardType = "send_code_type_quick_add_card"

        //登陆状态重置交易密码
        const val pwdResetTypeLogin = "pwd_reset_type_login"

    }

    //注册接口参数 key
    object Register {

        /**
         * Same text as Params.mobile, so both name one parameter and either produces the same
         * request key.
         */
        const val mobile = "mobile"

    }

    //全局共享参数  选择的省 ， 市 ， 县
    object ProvinceCityCountry {

        //省
        var province = ""

        //市
        var city = ""

        //县
        var district = ""

        //街
        var street = ""

        //居委
        var community = ""

        //邮编
        var postCode = ""


        //联行号编号region
        var region = ""


    }

    //网络请求公共参数
    object Params {

        //官网id
        const val officeCode = "officeCode"

        //token
        const val token = "token"

        //手机号
        const val mobile = "mobile"

        //登录密码
        const val password = "password"

        //验证码
        const val verifyCode = "verifyCode"

        //页数
        const val pageIndex = "pageIndex"

        //每页数据记录数
        const val pageSize = "pageSize"

        //消息类型
        const val type = "type"

        //银行卡号
        const val accountNo = "accountNo"

        //银行缩写码
        const val bankCode = "bankCode"

        //省
        const val openProvince = "openProvince"

        //市
        const val openCity = "openCity"

        //联行号local
        const val subCode = "subCode"

        //预留手机号mobile
        const val reservedMobile = "reservedMobile"

        //额度提现
        const val drawAmount = "drawAmount"
    }

    //URL链接
    object URL {
        /**
         * Several of these URLs share a host and differ only in the part after '#'. A browser
         * keeps that part on the client, so each one loads the same page and the route is chosen
         * there.
         */
        const val aboutUsUrl = "https://wap.example/#/aboutUs"
        const val protocolUrl = "https://wap.example/#/protocol"
        const val inviteUrl = "https://wap.example/#/invite"
        const val shopUrl = "https://shop.example/static/gh/yzn4.html?source=partner_26"
        const val faxUrl = "http://fax.example/app81/index.html"
        const val authRealNameUrl = "http://10.12.204.155:8090/thirdchannel/customer/authRealName.htm"
        /**
         * Ends with a slash, so a file name or id can be appended directly without adding a
         * separator.
         */
        const val showFileUrl = "http://203.0.113.10:29999/api/common/v1/showFile/"
        const val helpCenterUrl = "https://wap.example/#/helpCenter"
        const val privateAgreementUrl = "https://share.example/#/privateAgreement"
        const val serveAgreementUrl = "https://share.example/#/serveAgreement"
    }

    //检测账号
    object DetectionAccount {

        //检测的账号
        const val detectionAccount = "13800000000"
    }

    //提交基本资料，银行卡减卡信息会与webview交互（view_source：BasicInformationFragment）
    object ViewComeSource {

        /**
         * This is the key text; ViewComeSourceValue.fragmentDirectly is one value sent under it.
         */
        const val viewSource = "view_source"
    }

    //直接跳转到fragment的value为“fragment_directly”
    object ViewComeSourceValue {

        /**
         * Receivers compare the incoming value with this exact text, so the spelling must match on
         * both sides.
         */
        const val fragmentDirectly = "fragment_directly"
    }


    //有前到后跳转页面
    object WebAction {

        //H5点击页面信息交互API
        //设置顶部title
        const val setTitle = "set_title"

        //协议页跳转
        const val hkrtScheme = "hkrt"

        //到指定页面
        const val goTo = "goto"

        //关闭当前页
        const val close = "close"

        //恢复网页刷新
        const val restoreRefresh = "restore_refresh"

        //取消网页刷新
        const val cancelRefresh = "cancel_refresh"

        //网页刷新
        const val webAutoRefresh = "web_auto_refresh"

        //隐藏Header
        const val hideHeader = "hide_header"

        //显示Header
        const val showHeader = "show_header"

        //跳转到单独的webview
        const val toNewWebview = "to_newWebview"

        //同步登陆
        const val login = "login"

        //退出登录
        const val logout = "logout"

        //截图识别借记卡
        const val clipboard = "clipboard"

        //更新闪电贷token
        const val refreshLoanToken = "refresh_loan_token"

        //跳转到原生页面
        const val toNative = "toNative"

        //软件版本更新
        const val checkNewVersion = "checkNewVersion"

        //回到首页
        const val goHome = "goHome"
    }

    //页面间传递数据的key
    object DeliveryDataKey {

        /**
         * Extras keys for passing values between screens. Putting two values under the same key in
         * one Intent or Bundle keeps only the last, so each key here must stay distinct within a
         * single transfer.
         */
        const val goToMain = "go_to_main"
        const val type = "type"
        const val code = "code"
        const val webUrl = "web_url"
        const val webTitle = "web_title"
        /**
         * The stored text has two underscores in a row. Reading code must use this constant,
         * because typing the key by hand easily drops one and then finds nothing.
         */
        const val webBtnClose = "web__btn_close"
        const val name = "name"
        const val bankCode = "bank_code"
        const val bankName = "bank_name"
        const val comeFrom = "come_from"
        const val certificateId = "certificate_id"
        const val merchantAccount = "merchant_account"
        const val translationInfo = "translation_info"
        const val intoAccount = "into_account"
        const val merType = "mer_type"
        const val clickType = "click_type"
        const val serviceName = "service_name"
        const val qrNo = "qr_no"
        const val sweepResult = "sweep_result"
        const val cardNbr = "card_nbr"
        const val noteSweep = "note_sweep"
        const val phone = "phone"
        const val bankCardNum = "bank_card_num"
        const val bankCardType = "bank_card_type"
        const val merName = "mer_name"
    }


}
