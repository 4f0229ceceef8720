package com.elrazo.bonanza.model.remote.api

import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.business.BrandInfoResponse
import com.elrazo.bonanza.model.data.business.BrandProductResponse
import com.elrazo.bonanza.model.data.business.MemberOrderResponse
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse
import com.elrazo.bonanza.model.data.business.StockDetailResponse
import com.elrazo.bonanza.model.data.business.StockInfoResponse
import com.elrazo.bonanza.model.data.business.StockOrderDetailResponse
import com.elrazo.bonanza.model.data.business.StockOrderResponse
import com.elrazo.bonanza.model.data.college.ClassRoomInfoResponse
import com.elrazo.bonanza.model.data.college.HomePageInfoResponse
import com.elrazo.bonanza.model.data.college.QuestionInfoResponse
import com.elrazo.bonanza.model.data.college.QuestionTypeInfoResponse
import com.elrazo.bonanza.model.data.common.BusOrderMenuListResponse
import com.elrazo.bonanza.model.data.common.PageBusOrderListResponse
import com.elrazo.bonanza.model.data.common.VersionResponse
import com.elrazo.bonanza.model.data.home.ActiveShopListResponse
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.DevelopCodeUrlResponse
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse
import com.elrazo.bonanza.model.data.home.GoodsResponse
import com.elrazo.bonanza.model.data.home.HomeEarnResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.MerRegisterResponse
import com.elrazo.bonanza.model.data.home.MerchantResponse
import com.elrazo.bonanza.model.data.home.MerchantTradeResponse
import com.elrazo.bonanza.model.data.home.OemBankResponse
import com.elrazo.bonanza.model.data.home.OperCartOrderResponse
import com.elrazo.bonanza.model.data.home.OperOrderResponse
import com.elrazo.bonanza.model.data.home.OrderWaitResponse
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse
import com.elrazo.bonanza.model.data.home.ShareMouldResponse
import com.elrazo.bonanza.model.data.home.ShoppingResponse
import com.elrazo.bonanza.model.data.home.SpxqResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveAllOfficeResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDetailResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.home.hysj.MemPayConfirmResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberInfoResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberProfCfgResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberResponse
import com.elrazo.bonanza.model.data.home.ranking.ActiveRankingResponse
import com.elrazo.bonanza.model.data.home.share.PageBusShopListResponse
import com.elrazo.bonanza.model.data.home.share.SonMenuListResponse
import com.elrazo.bonanza.model.data.main.WelcomeMouldResponse
import com.elrazo.bonanza.model.data.member.BusRgtInfoResponse
import com.elrazo.bonanza.model.data.member.MemberRightsResponse
import com.elrazo.bonanza.model.data.mine.AddrAreaResponse
import com.elrazo.bonanza.model.data.mine.BankResponse
import com.elrazo.bonanza.model.data.mine.BindAliPayResponse
import com.elrazo.bonanza.model.data.mine.ExpenditureRecordResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccDetailResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawTypeListResponse
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.model.data.mine.ReOfficeDrawResponse
import com.elrazo.bonanza.model.data.mine.RealNameAuthResponse
import com.elrazo.bonanza.model.data.mine.RevenueRecordResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataAccountResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataPhoneResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.mine.VerifyCertificateResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse
import com.elrazo.bonanza.model.data.pos.MobilePosPayListResponse
import com.elrazo.bonanza.model.data.pos.MobilePosPayResponse
import com.elrazo.bonanza.model.data.quick.OnlineBindCardResponse
import com.elrazo.bonanza.model.data.quick.OnlinePayResponse
import com.elrazo.bonanza.model.data.quick.OnlineTradeDetailResponse
import com.elrazo.bonanza.model.data.quick.OnlineTradeListResponse
import com.elrazo.bonanza.model.data.quick.OnlinebindCardListResponse
import com.elrazo.bonanza.model.data.quick.ResultPayResponse
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.BusMercIncomeResponse
import com.elrazo.bonanza.model.data.report.MerCustomTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgListResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.MerInFoToAppResponse
import com.elrazo.bonanza.model.data.report.MerMccTypeResponse
import com.elrazo.bonanza.model.data.report.PerMercIncomeResponse
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.model.data.report.QueryBankResponse
import com.elrazo.bonanza.model.data.report.QueryBankSubResponse
import com.elrazo.bonanza.model.data.report.ReportAreaResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.TerminalBindResponse
import com.elrazo.bonanza.model.data.score.AvailableScoreProductResponse
import com.elrazo.bonanza.model.data.score.ScoActiveOemInfoListResponse
import com.elrazo.bonanza.model.data.score.ScoreAccountDetailResponse
import com.elrazo.bonanza.model.data.score.ScoreAccountResponse
import com.elrazo.bonanza.model.data.score.ScorePayCashierDeskResponse
import com.elrazo.bonanza.model.data.score.ScorePayConfirmResponse
import com.elrazo.bonanza.model.data.statistical.AllStatisticsResponse
import com.elrazo.bonanza.model.data.statistical.DealStatisticsResponse
import com.elrazo.bonanza.model.data.statistical.EarnStatisticsResponse
import com.elrazo.bonanza.model.data.statistical.MerStatisticsResponse
import com.elrazo.bonanza.model.data.statistical.OfficeStatisticsResponse
import com.elrazo.bonanza.model.data.statistical.ProductStatisticsResponse
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.model.data.user.RegisterResponse
import com.elrazo.bonanza.model.data.user.UserResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * One form-encoded POST per repository method; the path is the method name.
 */
interface ApiService {
    @FormUrlEncoded
    @POST("ab")
    fun ab(@FieldMap params: Map<String, String>): Observable<OfficeInfoResponse>

    @FormUrlEncoded
    @POST("accountInfo")
    fun accountInfo(@FieldMap params: Map<String, String>): Observable<OfficeAccountInfoResponse>

    @FormUrlEncoded
    @POST("activeShopList")
    fun activeShopList(@FieldMap params: Map<String, String>): Observable<ActiveShopListResponse>

    @FormUrlEncoded
    @POST("addAddress")
    fun addAddress(@FieldMap params: Map<String, String>): Observable<ReceiveAddressResponse>

    @FormUrlEncoded
    @POST("ag")
    fun ag(@FieldMap params: Map<String, String>): Observable<MemOrderPayResponse>

    @FormUrlEncoded
    @POST("aj")
    fun aj(@FieldMap params: Map<String, String>): Observable<MerchantResponse>

    @FormUrlEncoded
    @POST("ak")
    fun ak(@FieldMap params: Map<String, String>): Observable<OfficeEarnDetailResponse>

    @FormUrlEncoded
    @POST("aN")
    fun aN(@FieldMap params: Map<String, String>): Observable<AliPayResponse>

    @FormUrlEncoded
    @POST("aO")
    fun aO(@FieldMap params: Map<String, String>): Observable<QueryPayOrderResponse>

    @FormUrlEncoded
    @POST("ao")
    fun ao(@FieldMap params: Map<String, String>): Observable<ActiveDevicelResponse>

    @FormUrlEncoded
    @POST("aP")
    fun aP(@FieldMap params: Map<String, String>): Observable<OemBankResponse>

    @FormUrlEncoded
    @POST("ap")
    fun ap(@FieldMap params: Map<String, String>): Observable<ActiveAllOfficeResponse>

    @FormUrlEncoded
    @POST("aS")
    fun aS(@FieldMap params: Map<String, String>): Observable<HomePageAppMenuInfoResponse>

    @FormUrlEncoded
    @POST("au")
    fun au(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardResponse>

    @FormUrlEncoded
    @POST("av")
    fun av(@FieldMap params: Map<String, String>): Observable<BannerMouldResponse>

    @FormUrlEncoded
    @POST("ay")
    fun ay(@FieldMap params: Map<String, String>): Observable<QueryCltNoticeMagListResponse>

    @FormUrlEncoded
    @POST("bh")
    fun bh(@FieldMap params: Map<String, String>): Observable<BrandChannelProductTypeResponse>

    @FormUrlEncoded
    @POST("bi")
    fun bi(@FieldMap params: Map<String, String>): Observable<MerFeeCfgResponse>

    @FormUrlEncoded
    @POST("bindAliPay")
    fun bindAliPay(@FieldMap params: Map<String, String>): Observable<BindAliPayResponse>

    @FormUrlEncoded
    @POST("bindCard")
    fun bindCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("bindElectronicCard")
    fun bindElectronicCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("bindOfficeCard")
    fun bindOfficeCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("bj")
    fun bj(@FieldMap params: Map<String, String>): Observable<SearchDicResponse>

    @FormUrlEncoded
    @POST("bk")
    fun bk(@FieldMap params: Map<String, String>): Observable<MerFeeCfgListResponse>

    @FormUrlEncoded
    @POST("bn")
    fun bn(@FieldMap params: Map<String, String>): Observable<UploadPicResponse>

    @FormUrlEncoded
    @POST("bo")
    fun bo(@FieldMap params: Map<String, String>): Observable<BusMercIncomeResponse>

    @FormUrlEncoded
    @POST("bp")
    fun bp(@FieldMap params: Map<String, String>): Observable<ReportAreaResponse>

    @FormUrlEncoded
    @POST("br")
    fun br(@FieldMap params: Map<String, String>): Observable<PolicyCfgResponse>

    @FormUrlEncoded
    @POST("bu")
    fun bu(@FieldMap params: Map<String, String>): Observable<PageBusOrderListResponse>

    @FormUrlEncoded
    @POST("by")
    fun by(@FieldMap params: Map<String, String>): Observable<QuestionTypeInfoResponse>

    @FormUrlEncoded
    @POST("bz")
    fun bz(@FieldMap params: Map<String, String>): Observable<QuestionInfoResponse>

    @FormUrlEncoded
    @POST("cancelOrder")
    fun cancelOrder(@FieldMap params: Map<String, String>): Observable<OperOrderResponse>

    @FormUrlEncoded
    @POST("checkSprataModifyOfficeBindCard")
    fun checkSprataModifyOfficeBindCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("checkVersion")
    fun checkVersion(@FieldMap params: Map<String, String>): Observable<VersionResponse>

    @FormUrlEncoded
    @POST("chgOfficeDevice")
    fun chgOfficeDevice(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("createOrder")
    fun createOrder(@FieldMap params: Map<String, String>): Observable<OperOrderResponse>

    @FormUrlEncoded
    @POST("D")
    fun D(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse>

    @FormUrlEncoded
    @POST("d")
    fun d(@FieldMap params: Map<String, String>): Observable<UserResponse>

    @FormUrlEncoded
    @POST("deleteAddress")
    fun deleteAddress(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("deleteOrder")
    fun deleteOrder(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("delOnlinebindCard")
    fun delOnlinebindCard(@FieldMap params: Map<String, String>): Observable<OnlinebindCardListResponse>

    @FormUrlEncoded
    @POST("draw")
    fun draw(@FieldMap params: Map<String, String>): Observable<OfficeDrawResponse>

    @FormUrlEncoded
    @POST("drawTypes")
    fun drawTypes(@FieldMap params: Map<String, String>): Observable<OfficeDrawTypeListResponse>

    @FormUrlEncoded
    @POST("expenditureRecord")
    fun expenditureRecord(@FieldMap params: Map<String, String>): Observable<ExpenditureRecordResponse>

    @FormUrlEncoded
    @POST("g")
    fun g(@FieldMap params: Map<String, String>): Observable<LoginAccountResponse>

    @FormUrlEncoded
    @POST("getActIvateDevice")
    fun getActIvateDevice(@FieldMap params: Map<String, String>): Observable<ActiveDevicelResponse>

    @FormUrlEncoded
    @POST("getActivateList")
    fun getActivateList(@FieldMap params: Map<String, String>): Observable<ActiveListResponse>

    @FormUrlEncoded
    @POST("getActiveAllOffice")
    fun getActiveAllOffice(@FieldMap params: Map<String, String>): Observable<ActiveAllOfficeResponse>

    @FormUrlEncoded
    @POST("getActiveDetail")
    fun getActiveDetail(@FieldMap params: Map<String, String>): Observable<ActiveDetailResponse>

    @FormUrlEncoded
    @POST("getActiveDeviceList")
    fun getActiveDeviceList(@FieldMap params: Map<String, String>): Observable<ActiveDevicelResponse>

    @FormUrlEncoded
    @POST("getActiveList")
    fun getActiveList(@FieldMap params: Map<String, String>): Observable<ActiveListResponse>

    @FormUrlEncoded
    @POST("getActiveRanking")
    fun getActiveRanking(@FieldMap params: Map<String, String>): Observable<ActiveRankingResponse>

    @FormUrlEncoded
    @POST("getAddrAreaList")
    fun getAddrAreaList(@FieldMap params: Map<String, String>): Observable<AddrAreaResponse>

    @FormUrlEncoded
    @POST("getAllStatistics")
    fun getAllStatistics(@FieldMap params: Map<String, String>): Observable<AllStatisticsResponse>

    @FormUrlEncoded
    @POST("getAppMenu")
    fun getAppMenu(@FieldMap params: Map<String, String>): Observable<AppMenuInfoResponse>

    @FormUrlEncoded
    @POST("getAvailableScoreProducts")
    fun getAvailableScoreProducts(@FieldMap params: Map<String, String>): Observable<AvailableScoreProductResponse>

    @FormUrlEncoded
    @POST("getBankList")
    fun getBankList(@FieldMap params: Map<String, String>): Observable<BankResponse>

    @FormUrlEncoded
    @POST("getBanner")
    fun getBanner(@FieldMap params: Map<String, String>): Observable<BannerMouldResponse>

    @FormUrlEncoded
    @POST("getBrandChannelProduct")
    fun getBrandChannelProduct(@FieldMap params: Map<String, String>): Observable<BrandChannelProductTypeResponse>

    @FormUrlEncoded
    @POST("getBrandChannelProductType")
    fun getBrandChannelProductType(@FieldMap params: Map<String, String>): Observable<BrandChannelProductTypeResponse>

    @FormUrlEncoded
    @POST("getBrandList")
    fun getBrandList(@FieldMap params: Map<String, String>): Observable<BrandInfoResponse>

    @FormUrlEncoded
    @POST("getBrandProductList")
    fun getBrandProductList(@FieldMap params: Map<String, String>): Observable<BrandProductResponse>

    @FormUrlEncoded
    @POST("getBusData")
    fun getBusData(@FieldMap params: Map<String, String>): Observable<HomePageAppMenuInfoResponse>

    @FormUrlEncoded
    @POST("getBusinessTypes")
    fun getBusinessTypes(@FieldMap params: Map<String, String>): Observable<BrandChannelProductTypeResponse>

    @FormUrlEncoded
    @POST("getBusOrderMenuList")
    fun getBusOrderMenuList(@FieldMap params: Map<String, String>): Observable<BusOrderMenuListResponse>

    @FormUrlEncoded
    @POST("getBusRgtInfo")
    fun getBusRgtInfo(@FieldMap params: Map<String, String>): Observable<BusRgtInfoResponse>

    @FormUrlEncoded
    @POST("getClassRoomList")
    fun getClassRoomList(@FieldMap params: Map<String, String>): Observable<ClassRoomInfoResponse>

    @FormUrlEncoded
    @POST("getCollegeHomePageInfo")
    fun getCollegeHomePageInfo(@FieldMap params: Map<String, String>): Observable<HomePageInfoResponse>

    @FormUrlEncoded
    @POST("getDealStatistics")
    fun getDealStatistics(@FieldMap params: Map<String, String>): Observable<DealStatisticsResponse>

    @FormUrlEncoded
    @POST("getDefaultAddress")
    fun getDefaultAddress(@FieldMap params: Map<String, String>): Observable<ReceiveAddressResponse>

    @FormUrlEncoded
    @POST("getDevelopCodeUrl")
    fun getDevelopCodeUrl(@FieldMap params: Map<String, String>): Observable<DevelopCodeUrlResponse>

    @FormUrlEncoded
    @POST("getDevelopOfficeDetail")
    fun getDevelopOfficeDetail(@FieldMap params: Map<String, String>): Observable<DevelopOfficeDetailResponse>

    @FormUrlEncoded
    @POST("getEarnStatistics")
    fun getEarnStatistics(@FieldMap params: Map<String, String>): Observable<EarnStatisticsResponse>

    @FormUrlEncoded
    @POST("getElectronicCardDetail")
    fun getElectronicCardDetail(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse>

    @FormUrlEncoded
    @POST("getGoodsList")
    fun getGoodsList(@FieldMap params: Map<String, String>): Observable<GoodsResponse>

    @FormUrlEncoded
    @POST("getHomeAppMenu")
    fun getHomeAppMenu(@FieldMap params: Map<String, String>): Observable<HomePageAppMenuInfoResponse>

    @FormUrlEncoded
    @POST("getHomeEarn")
    fun getHomeEarn(@FieldMap params: Map<String, String>): Observable<HomeEarnResponse>

    @FormUrlEncoded
    @POST("getHomeTab")
    fun getHomeTab(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardResponse>

    @FormUrlEncoded
    @POST("getMemberInfo")
    fun getMemberInfo(@FieldMap params: Map<String, String>): Observable<MemberResponse>

    @FormUrlEncoded
    @POST("getMemberOrderList")
    fun getMemberOrderList(@FieldMap params: Map<String, String>): Observable<MemberOrderResponse>

    @FormUrlEncoded
    @POST("getMemberProfCfg")
    fun getMemberProfCfg(@FieldMap params: Map<String, String>): Observable<MemberProfCfgResponse>

    @FormUrlEncoded
    @POST("getMemberRights")
    fun getMemberRights(@FieldMap params: Map<String, String>): Observable<MemberRightsResponse>

    @FormUrlEncoded
    @POST("getMerFeeCfg")
    fun getMerFeeCfg(@FieldMap params: Map<String, String>): Observable<MerFeeCfgResponse>

    @FormUrlEncoded
    @POST("getMerInfoToApp")
    fun getMerInfoToApp(@FieldMap params: Map<String, String>): Observable<MerInFoToAppResponse>

    @FormUrlEncoded
    @POST("getMerStatistics")
    fun getMerStatistics(@FieldMap params: Map<String, String>): Observable<MerStatisticsResponse>

    @FormUrlEncoded
    @POST("getNoticeList")
    fun getNoticeList(@FieldMap params: Map<String, String>): Observable<QueryCltNoticeMagListResponse>

    @FormUrlEncoded
    @POST("getOfficeAccDetail")
    fun getOfficeAccDetail(@FieldMap params: Map<String, String>): Observable<OfficeAccDetailResponse>

    @FormUrlEncoded
    @POST("getOfficeAccount")
    fun getOfficeAccount(@FieldMap params: Map<String, String>): Observable<OfficeAccountResponse>

    @FormUrlEncoded
    @POST("getOfficeEarnDetail")
    fun getOfficeEarnDetail(@FieldMap params: Map<String, String>): Observable<OfficeEarnDetailResponse>

    @FormUrlEncoded
    @POST("getOfficeInfo")
    fun getOfficeInfo(@FieldMap params: Map<String, String>): Observable<OfficeInfoResponse>

    @FormUrlEncoded
    @POST("getOfficeSprataBindCardDetail")
    fun getOfficeSprataBindCardDetail(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse>

    @FormUrlEncoded
    @POST("getOfficeStatistics")
    fun getOfficeStatistics(@FieldMap params: Map<String, String>): Observable<OfficeStatisticsResponse>

    @FormUrlEncoded
    @POST("getOnlineTradeDetail")
    fun getOnlineTradeDetail(@FieldMap params: Map<String, String>): Observable<OnlineTradeDetailResponse>

    @FormUrlEncoded
    @POST("getOrderDetail")
    fun getOrderDetail(@FieldMap params: Map<String, String>): Observable<BuyMemberOrderDetailResponse>

    @FormUrlEncoded
    @POST("getOrderInfo")
    fun getOrderInfo(@FieldMap params: Map<String, String>): Observable<PayTypeResponse>

    @FormUrlEncoded
    @POST("getOrderList")
    fun getOrderList(@FieldMap params: Map<String, String>): Observable<ProductOrderListResponse>

    @FormUrlEncoded
    @POST("getOrderRecords")
    fun getOrderRecords(@FieldMap params: Map<String, String>): Observable<QueryPayOrderResponse>

    @FormUrlEncoded
    @POST("getPageBusShopList")
    fun getPageBusShopList(@FieldMap params: Map<String, String>): Observable<PageBusShopListResponse>

    @FormUrlEncoded
    @POST("getPolicyCfg")
    fun getPolicyCfg(@FieldMap params: Map<String, String>): Observable<PolicyCfgResponse>

    @FormUrlEncoded
    @POST("getPosPayList")
    fun getPosPayList(@FieldMap params: Map<String, String>): Observable<MobilePosPayListResponse>

    @FormUrlEncoded
    @POST("getProductDetail")
    fun getProductDetail(@FieldMap params: Map<String, String>): Observable<SpxqResponse>

    @FormUrlEncoded
    @POST("getProductOrderList")
    fun getProductOrderList(@FieldMap params: Map<String, String>): Observable<ProductOrderListResponse>

    @FormUrlEncoded
    @POST("getProductsByType")
    fun getProductsByType(@FieldMap params: Map<String, String>): Observable<MerFeeCfgResponse>

    @FormUrlEncoded
    @POST("getRevenueRecord")
    fun getRevenueRecord(@FieldMap params: Map<String, String>): Observable<RevenueRecordResponse>

    @FormUrlEncoded
    @POST("getScoActiveOemInfo")
    fun getScoActiveOemInfo(@FieldMap params: Map<String, String>): Observable<ScoActiveOemInfoListResponse>

    @FormUrlEncoded
    @POST("getScoreAccount")
    fun getScoreAccount(@FieldMap params: Map<String, String>): Observable<ScoreAccountResponse>

    @FormUrlEncoded
    @POST("getSearchDic")
    fun getSearchDic(@FieldMap params: Map<String, String>): Observable<SearchDicResponse>

    @FormUrlEncoded
    @POST("getShareMould")
    fun getShareMould(@FieldMap params: Map<String, String>): Observable<ShareMouldResponse>

    @FormUrlEncoded
    @POST("getSonMenuList")
    fun getSonMenuList(@FieldMap params: Map<String, String>): Observable<SonMenuListResponse>

    @FormUrlEncoded
    @POST("getStockDetail")
    fun getStockDetail(@FieldMap params: Map<String, String>): Observable<StockDetailResponse>

    @FormUrlEncoded
    @POST("getStockInfo")
    fun getStockInfo(@FieldMap params: Map<String, String>): Observable<StockInfoResponse>

    @FormUrlEncoded
    @POST("getStockOrderDetail")
    fun getStockOrderDetail(@FieldMap params: Map<String, String>): Observable<StockOrderDetailResponse>

    @FormUrlEncoded
    @POST("getUpgradeInfo")
    fun getUpgradeInfo(@FieldMap params: Map<String, String>): Observable<VersionResponse>

    @FormUrlEncoded
    @POST("getVerifyCode")
    fun getVerifyCode(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("getVersionInfo")
    fun getVersionInfo(@FieldMap params: Map<String, String>): Observable<VersionResponse>

    @FormUrlEncoded
    @POST("getWelcomeMould")
    fun getWelcomeMould(@FieldMap params: Map<String, String>): Observable<WelcomeMouldResponse>

    @FormUrlEncoded
    @POST("h")
    fun h(@FieldMap params: Map<String, String>): Observable<MemberInfoResponse>

    @FormUrlEncoded
    @POST("j")
    fun j(@FieldMap params: Map<String, String>): Observable<RealNameAuthResponse>

    @FormUrlEncoded
    @POST("loadBindCardDetail")
    fun loadBindCardDetail(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse>

    @FormUrlEncoded
    @POST("loadOrderData")
    fun loadOrderData(@FieldMap params: Map<String, String>): Observable<ReceiveAddressResponse>

    @FormUrlEncoded
    @POST("login")
    fun login(@FieldMap params: Map<String, String>): Observable<UserResponse>

    @FormUrlEncoded
    @POST("M")
    fun M(@FieldMap params: Map<String, String>): Observable<PayTypeResponse>

    @FormUrlEncoded
    @POST("m")
    fun m(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("memberCodePay")
    fun memberCodePay(@FieldMap params: Map<String, String>): Observable<MemOrderPayResponse>

    @FormUrlEncoded
    @POST("memOrderPay")
    fun memOrderPay(@FieldMap params: Map<String, String>): Observable<MemOrderPayResponse>

    @FormUrlEncoded
    @POST("memPayConfirm")
    fun memPayConfirm(@FieldMap params: Map<String, String>): Observable<MemPayConfirmResponse>

    @FormUrlEncoded
    @POST("merchantTrade")
    fun merchantTrade(@FieldMap params: Map<String, String>): Observable<MerchantTradeResponse>

    @FormUrlEncoded
    @POST("merRegister")
    fun merRegister(@FieldMap params: Map<String, String>): Observable<MerRegisterResponse>

    @FormUrlEncoded
    @POST("mobilePosPay")
    fun mobilePosPay(@FieldMap params: Map<String, String>): Observable<MobilePosPayResponse>

    @FormUrlEncoded
    @POST("modifyAddress")
    fun modifyAddress(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("modifyBindCard")
    fun modifyBindCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("modifyElectronicCard")
    fun modifyElectronicCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("modifyOfficeBindCard")
    fun modifyOfficeBindCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("modifyPassword")
    fun modifyPassword(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("resetPassword")
    fun resetPassword(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("N")
    fun N(@FieldMap params: Map<String, String>): Observable<PayTypeResponse>

    @FormUrlEncoded
    @POST("officeAccountInfo")
    fun officeAccountInfo(@FieldMap params: Map<String, String>): Observable<OfficeAccountInfoResponse>

    @FormUrlEncoded
    @POST("officeDraw")
    fun officeDraw(@FieldMap params: Map<String, String>): Observable<OfficeDrawResponse>

    @FormUrlEncoded
    @POST("officeDrawDetail")
    fun officeDrawDetail(@FieldMap params: Map<String, String>): Observable<OfficeDrawDetailResponse>

    @FormUrlEncoded
    @POST("officeSprataBindCard")
    fun officeSprataBindCard(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardResponse>

    @FormUrlEncoded
    @POST("onlineBindCard")
    fun onlineBindCard(@FieldMap params: Map<String, String>): Observable<OnlineBindCardResponse>

    @FormUrlEncoded
    @POST("onlineBindCardList")
    fun onlineBindCardList(@FieldMap params: Map<String, String>): Observable<OnlinebindCardListResponse>

    @FormUrlEncoded
    @POST("onlinebindCardList")
    fun onlinebindCardList(@FieldMap params: Map<String, String>): Observable<OnlinebindCardListResponse>

    @FormUrlEncoded
    @POST("onlinePay")
    fun onlinePay(@FieldMap params: Map<String, String>): Observable<OnlinePayResponse>

    @FormUrlEncoded
    @POST("onlineTradeList")
    fun onlineTradeList(@FieldMap params: Map<String, String>): Observable<OnlineTradeListResponse>

    @FormUrlEncoded
    @POST("operCartOrder")
    fun operCartOrder(@FieldMap params: Map<String, String>): Observable<OperCartOrderResponse>

    @FormUrlEncoded
    @POST("orderPay")
    fun orderPay(@FieldMap params: Map<String, String>): Observable<AliPayResponse>

    @FormUrlEncoded
    @POST("orderPayConfirm")
    fun orderPayConfirm(@FieldMap params: Map<String, String>): Observable<MemPayConfirmResponse>

    @FormUrlEncoded
    @POST("P")
    fun P(@FieldMap params: Map<String, String>): Observable<BannerMouldResponse>

    @FormUrlEncoded
    @POST("p")
    fun p(@FieldMap params: Map<String, String>): Observable<OfficeAccountResponse>

    @FormUrlEncoded
    @POST("pageBusShopList")
    fun pageBusShopList(@FieldMap params: Map<String, String>): Observable<PageBusShopListResponse>

    @FormUrlEncoded
    @POST("payOrder")
    fun payOrder(@FieldMap params: Map<String, String>): Observable<AliPayResponse>

    @FormUrlEncoded
    @POST("Q")
    fun Q(@FieldMap params: Map<String, String>): Observable<VersionResponse>

    @FormUrlEncoded
    @POST("qryOfficeSprataBindCardDetail")
    fun qryOfficeSprataBindCardDetail(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse>

    @FormUrlEncoded
    @POST("queryAccountInfo")
    fun queryAccountInfo(@FieldMap params: Map<String, String>): Observable<OfficeAccountResponse>

    @FormUrlEncoded
    @POST("queryActiveDetail")
    fun queryActiveDetail(@FieldMap params: Map<String, String>): Observable<ActiveDetailResponse>

    @FormUrlEncoded
    @POST("queryAddressList")
    fun queryAddressList(@FieldMap params: Map<String, String>): Observable<ReceiveAddressResponse>

    @FormUrlEncoded
    @POST("queryAppMenu")
    fun queryAppMenu(@FieldMap params: Map<String, String>): Observable<HomePageAppMenuInfoResponse>

    @FormUrlEncoded
    @POST("queryBank")
    fun queryBank(@FieldMap params: Map<String, String>): Observable<QueryBankResponse>

    @FormUrlEncoded
    @POST("queryBankSub")
    fun queryBankSub(@FieldMap params: Map<String, String>): Observable<QueryBankSubResponse>

    @FormUrlEncoded
    @POST("queryBindCardDetail")
    fun queryBindCardDetail(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse>

    @FormUrlEncoded
    @POST("queryBindCardInfo")
    fun queryBindCardInfo(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardResponse>

    @FormUrlEncoded
    @POST("queryCltNoticeMagList")
    fun queryCltNoticeMagList(@FieldMap params: Map<String, String>): Observable<QueryCltNoticeMagListResponse>

    @FormUrlEncoded
    @POST("queryDrawConfig")
    fun queryDrawConfig(@FieldMap params: Map<String, String>): Observable<OfficeSprataBindCardResponse>

    @FormUrlEncoded
    @POST("queryDrawOrderDetail")
    fun queryDrawOrderDetail(@FieldMap params: Map<String, String>): Observable<OfficeAccountInfoResponse>

    @FormUrlEncoded
    @POST("queryDrawRecords")
    fun queryDrawRecords(@FieldMap params: Map<String, String>): Observable<OfficeDrawDetailResponse>

    @FormUrlEncoded
    @POST("queryGoodsList")
    fun queryGoodsList(@FieldMap params: Map<String, String>): Observable<GoodsResponse>

    @FormUrlEncoded
    @POST("queryHistory")
    fun queryHistory(@FieldMap params: Map<String, String>): Observable<OemBankResponse>

    @FormUrlEncoded
    @POST("queryLoginAccount")
    fun queryLoginAccount(@FieldMap params: Map<String, String>): Observable<LoginAccountResponse>

    @FormUrlEncoded
    @POST("queryMemberInfo")
    fun queryMemberInfo(@FieldMap params: Map<String, String>): Observable<MemberResponse>

    @FormUrlEncoded
    @POST("queryMemberList")
    fun queryMemberList(@FieldMap params: Map<String, String>): Observable<MemberProfCfgResponse>

    @FormUrlEncoded
    @POST("queryMerchantList")
    fun queryMerchantList(@FieldMap params: Map<String, String>): Observable<MerchantResponse>

    @FormUrlEncoded
    @POST("queryMerchants")
    fun queryMerchants(@FieldMap params: Map<String, String>): Observable<MerchantResponse>

    @FormUrlEncoded
    @POST("queryMerCustomType")
    fun queryMerCustomType(@FieldMap params: Map<String, String>): Observable<MerCustomTypeResponse>

    @FormUrlEncoded
    @POST("queryMerMccType")
    fun queryMerMccType(@FieldMap params: Map<String, String>): Observable<MerMccTypeResponse>

    @FormUrlEncoded
    @POST("queryOfficeAccount")
    fun queryOfficeAccount(@FieldMap params: Map<String, String>): Observable<OfficeAccountResponse>

    @FormUrlEncoded
    @POST("queryOrderDetail")
    fun queryOrderDetail(@FieldMap params: Map<String, String>): Observable<ScorePayCashierDeskResponse>

    @FormUrlEncoded
    @POST("queryOrderInfo")
    fun queryOrderInfo(@FieldMap params: Map<String, String>): Observable<QueryPayOrderResponse>

    @FormUrlEncoded
    @POST("queryOrderList")
    fun queryOrderList(@FieldMap params: Map<String, String>): Observable<PayTypeResponse>

    @FormUrlEncoded
    @POST("queryOrderStatus")
    fun queryOrderStatus(@FieldMap params: Map<String, String>): Observable<BuyMemberOrderDetailResponse>

    @FormUrlEncoded
    @POST("queryPayOrder")
    fun queryPayOrder(@FieldMap params: Map<String, String>): Observable<QueryPayOrderResponse>

    @FormUrlEncoded
    @POST("queryPayStatus")
    fun queryPayStatus(@FieldMap params: Map<String, String>): Observable<QueryPayOrderResponse>

    @FormUrlEncoded
    @POST("queryProductStatistics")
    fun queryProductStatistics(@FieldMap params: Map<String, String>): Observable<ProductStatisticsResponse>

    @FormUrlEncoded
    @POST("queryRecords")
    fun queryRecords(@FieldMap params: Map<String, String>): Observable<PayTypeResponse>

    @FormUrlEncoded
    @POST("queryScoreAccount")
    fun queryScoreAccount(@FieldMap params: Map<String, String>): Observable<ScoreAccountResponse>

    @FormUrlEncoded
    @POST("queryScoreAccountDetail")
    fun queryScoreAccountDetail(@FieldMap params: Map<String, String>): Observable<ScoreAccountDetailResponse>

    @FormUrlEncoded
    @POST("querySettlementAccounts")
    fun querySettlementAccounts(@FieldMap params: Map<String, String>): Observable<OfficeDrawTypeListResponse>

    @FormUrlEncoded
    @POST("queryStockOrders")
    fun queryStockOrders(@FieldMap params: Map<String, String>): Observable<StockOrderResponse>

    @FormUrlEncoded
    @POST("queryWaitOrders")
    fun queryWaitOrders(@FieldMap params: Map<String, String>): Observable<OrderWaitResponse>

    @FormUrlEncoded
    @POST("R")
    fun R(@FieldMap params: Map<String, String>): Observable<HomePageAppMenuInfoResponse>

    @FormUrlEncoded
    @POST("realNameAuth")
    fun realNameAuth(@FieldMap params: Map<String, String>): Observable<RealNameAuthResponse>

    @FormUrlEncoded
    @POST("refreshBindCardInfo")
    fun refreshBindCardInfo(@FieldMap params: Map<String, String>): Observable<UpdateSprataPhoneResponse>

    @FormUrlEncoded
    @POST("refreshMemberInfo")
    fun refreshMemberInfo(@FieldMap params: Map<String, String>): Observable<AliPayResponse>

    @FormUrlEncoded
    @POST("refreshPayStatus")
    fun refreshPayStatus(@FieldMap params: Map<String, String>): Observable<QueryPayOrderResponse>

    @FormUrlEncoded
    @POST("reOfficeDraw")
    fun reOfficeDraw(@FieldMap params: Map<String, String>): Observable<ReOfficeDrawResponse>

    @FormUrlEncoded
    @POST("requestRegister")
    fun requestRegister(@FieldMap params: Map<String, String>): Observable<RegisterResponse>

    @FormUrlEncoded
    @POST("requestVerifyCode")
    fun requestVerifyCode(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("resendPaySms")
    fun resendPaySms(@FieldMap params: Map<String, String>): Observable<AliPayResponse>

    @FormUrlEncoded
    @POST("resultPay")
    fun resultPay(@FieldMap params: Map<String, String>): Observable<ResultPayResponse>

    @FormUrlEncoded
    @POST("retryDraw")
    fun retryDraw(@FieldMap params: Map<String, String>): Observable<ReOfficeDrawResponse>

    @FormUrlEncoded
    @POST("scorePayConfirm")
    fun scorePayConfirm(@FieldMap params: Map<String, String>): Observable<ScorePayConfirmResponse>

    @FormUrlEncoded
    @POST("searchDic")
    fun searchDic(@FieldMap params: Map<String, String>): Observable<SearchDicResponse>

    @FormUrlEncoded
    @POST("sendPhoneCode")
    fun sendPhoneCode(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("sendVerifyCode")
    fun sendVerifyCode(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("sonMenuList")
    fun sonMenuList(@FieldMap params: Map<String, String>): Observable<SonMenuListResponse>

    @FormUrlEncoded
    @POST("sprataModifyOfficeBindCard")
    fun sprataModifyOfficeBindCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("sprataOfficeBindCard")
    fun sprataOfficeBindCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("submitAccount")
    fun submitAccount(@FieldMap params: Map<String, String>): Observable<PerMercIncomeResponse>

    @FormUrlEncoded
    @POST("submitBindCard")
    fun submitBindCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("submitBindCardWithCode")
    fun submitBindCardWithCode(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("submitBusinessMerchant")
    fun submitBusinessMerchant(@FieldMap params: Map<String, String>): Observable<BusMercIncomeResponse>

    @FormUrlEncoded
    @POST("submitModifyCard")
    fun submitModifyCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("submitOfficeBindCardInfo")
    fun submitOfficeBindCardInfo(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("submitOrder")
    fun submitOrder(@FieldMap params: Map<String, String>): Observable<OperOrderResponse>

    @FormUrlEncoded
    @POST("submitPayment")
    fun submitPayment(@FieldMap params: Map<String, String>): Observable<AliPayResponse>

    @FormUrlEncoded
    @POST("submitPersonalBindCard")
    fun submitPersonalBindCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("T")
    fun T(@FieldMap params: Map<String, String>): Observable<ShoppingResponse>

    @FormUrlEncoded
    @POST("terminalBind")
    fun terminalBind(@FieldMap params: Map<String, String>): Observable<TerminalBindResponse>

    @FormUrlEncoded
    @POST("updateAccount")
    fun updateAccount(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("updatePhone")
    fun updatePhone(@FieldMap params: Map<String, String>): Observable<UpdateSprataPhoneResponse>

    @FormUrlEncoded
    @POST("updateSprataAccount")
    fun updateSprataAccount(@FieldMap params: Map<String, String>): Observable<UpdateSprataAccountResponse>

    @FormUrlEncoded
    @POST("uploadPic")
    fun uploadPic(@FieldMap params: Map<String, String>): Observable<UploadPicResponse>

    @FormUrlEncoded
    @POST("uploadPicture")
    fun uploadPicture(@FieldMap params: Map<String, String>): Observable<UploadPicResponse>

    @FormUrlEncoded
    @POST("verifyBindCard")
    fun verifyBindCard(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("verifyCertificate")
    fun verifyCertificate(@FieldMap params: Map<String, String>): Observable<VerifyCertificateResponse>

    @FormUrlEncoded
    @POST("verifyCode")
    fun verifyCode(@FieldMap params: Map<String, String>): Observable<VerifyCodeResponse>

    @FormUrlEncoded
    @POST("verifyPersonalBindCard")
    fun verifyPersonalBindCard(@FieldMap params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse>

    @FormUrlEncoded
    @POST("X")
    fun X(@FieldMap params: Map<String, String>): Observable<OperCartOrderResponse>

    @FormUrlEncoded
    @POST("x")
    fun x(@FieldMap params: Map<String, String>): Observable<HomeEarnResponse>

    @FormUrlEncoded
    @POST("y")
    fun y(@FieldMap params: Map<String, String>): Observable<MerchantTradeResponse>
}
