package com.elrazo.bonanza.model.remote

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
import com.elrazo.bonanza.model.remote.api.ApiService
import io.reactivex.Observable

class ApiResposity(private val apiService: ApiService) {
    fun ab(params: Map<String, String>): Observable<OfficeInfoResponse> = apiService.ab(params)
    fun accountInfo(params: Map<String, String>): Observable<OfficeAccountInfoResponse> = apiService.accountInfo(params)
    fun activeShopList(params: Map<String, String>): Observable<ActiveShopListResponse> = apiService.activeShopList(params)
    fun addAddress(params: Map<String, String>): Observable<ReceiveAddressResponse> = apiService.addAddress(params)
    fun ag(params: Map<String, String>): Observable<MemOrderPayResponse> = apiService.ag(params)
    fun aj(params: Map<String, String>): Observable<MerchantResponse> = apiService.aj(params)
    fun ak(params: Map<String, String>): Observable<OfficeEarnDetailResponse> = apiService.ak(params)
    fun aN(params: Map<String, String>): Observable<AliPayResponse> = apiService.aN(params)
    fun aO(params: Map<String, String>): Observable<QueryPayOrderResponse> = apiService.aO(params)
    fun ao(params: Map<String, String>): Observable<ActiveDevicelResponse> = apiService.ao(params)
    fun aP(params: Map<String, String>): Observable<OemBankResponse> = apiService.aP(params)
    fun ap(params: Map<String, String>): Observable<ActiveAllOfficeResponse> = apiService.ap(params)
    fun aS(params: Map<String, String>): Observable<HomePageAppMenuInfoResponse> = apiService.aS(params)
    fun au(params: Map<String, String>): Observable<OfficeSprataBindCardResponse> = apiService.au(params)
    fun av(params: Map<String, String>): Observable<BannerMouldResponse> = apiService.av(params)
    fun ay(params: Map<String, String>): Observable<QueryCltNoticeMagListResponse> = apiService.ay(params)
    fun bh(params: Map<String, String>): Observable<BrandChannelProductTypeResponse> = apiService.bh(params)
    fun bi(params: Map<String, String>): Observable<MerFeeCfgResponse> = apiService.bi(params)
    fun bindAliPay(params: Map<String, String>): Observable<BindAliPayResponse> = apiService.bindAliPay(params)
    fun bindCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.bindCard(params)
    fun bindElectronicCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.bindElectronicCard(params)
    fun bindOfficeCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.bindOfficeCard(params)
    fun bj(params: Map<String, String>): Observable<SearchDicResponse> = apiService.bj(params)
    fun bk(params: Map<String, String>): Observable<MerFeeCfgListResponse> = apiService.bk(params)
    fun bn(params: Map<String, String>): Observable<UploadPicResponse> = apiService.bn(params)
    fun bo(params: Map<String, String>): Observable<BusMercIncomeResponse> = apiService.bo(params)
    fun bp(params: Map<String, String>): Observable<ReportAreaResponse> = apiService.bp(params)
    fun br(params: Map<String, String>): Observable<PolicyCfgResponse> = apiService.br(params)
    fun bu(params: Map<String, String>): Observable<PageBusOrderListResponse> = apiService.bu(params)
    fun by(params: Map<String, String>): Observable<QuestionTypeInfoResponse> = apiService.by(params)
    fun bz(params: Map<String, String>): Observable<QuestionInfoResponse> = apiService.bz(params)
    fun cancelOrder(params: Map<String, String>): Observable<OperOrderResponse> = apiService.cancelOrder(params)
    fun checkSprataModifyOfficeBindCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.checkSprataModifyOfficeBindCard(params)
    fun checkVersion(params: Map<String, String>): Observable<VersionResponse> = apiService.checkVersion(params)
    fun chgOfficeDevice(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.chgOfficeDevice(params)
    fun createOrder(params: Map<String, String>): Observable<OperOrderResponse> = apiService.createOrder(params)
    fun D(params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse> = apiService.D(params)
    fun d(params: Map<String, String>): Observable<UserResponse> = apiService.d(params)
    fun deleteAddress(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.deleteAddress(params)
    fun deleteOrder(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.deleteOrder(params)
    fun delOnlinebindCard(params: Map<String, String>): Observable<OnlinebindCardListResponse> = apiService.delOnlinebindCard(params)
    fun draw(params: Map<String, String>): Observable<OfficeDrawResponse> = apiService.draw(params)
    fun drawTypes(params: Map<String, String>): Observable<OfficeDrawTypeListResponse> = apiService.drawTypes(params)
    fun expenditureRecord(params: Map<String, String>): Observable<ExpenditureRecordResponse> = apiService.expenditureRecord(params)
    fun g(params: Map<String, String>): Observable<LoginAccountResponse> = apiService.g(params)
    fun getActIvateDevice(params: Map<String, String>): Observable<ActiveDevicelResponse> = apiService.getActIvateDevice(params)
    fun getActivateList(params: Map<String, String>): Observable<ActiveListResponse> = apiService.getActivateList(params)
    fun getActiveAllOffice(params: Map<String, String>): Observable<ActiveAllOfficeResponse> = apiService.getActiveAllOffice(params)
    fun getActiveDetail(params: Map<String, String>): Observable<ActiveDetailResponse> = apiService.getActiveDetail(params)
    fun getActiveDeviceList(params: Map<String, String>): Observable<ActiveDevicelResponse> = apiService.getActiveDeviceList(params)
    fun getActiveList(params: Map<String, String>): Observable<ActiveListResponse> = apiService.getActiveList(params)
    fun getActiveRanking(params: Map<String, String>): Observable<ActiveRankingResponse> = apiService.getActiveRanking(params)
    fun getAddrAreaList(params: Map<String, String>): Observable<AddrAreaResponse> = apiService.getAddrAreaList(params)
    fun getAllStatistics(params: Map<String, String>): Observable<AllStatisticsResponse> = apiService.getAllStatistics(params)
    fun getAppMenu(params: Map<String, String>): Observable<AppMenuInfoResponse> = apiService.getAppMenu(params)
    fun getAvailableScoreProducts(params: Map<String, String>): Observable<AvailableScoreProductResponse> = apiService.getAvailableScoreProducts(params)
    fun getBankList(params: Map<String, String>): Observable<BankResponse> = apiService.getBankList(params)
    fun getBanner(params: Map<String, String>): Observable<BannerMouldResponse> = apiService.getBanner(params)
    fun getBrandChannelProduct(params: Map<String, String>): Observable<BrandChannelProductTypeResponse> = apiService.getBrandChannelProduct(params)
    fun getBrandChannelProductType(params: Map<String, String>): Observable<BrandChannelProductTypeResponse> = apiService.getBrandChannelProductType(params)
    fun getBrandList(params: Map<String, String>): Observable<BrandInfoResponse> = apiService.getBrandList(params)
    fun getBrandProductList(params: Map<String, String>): Observable<BrandProductResponse> = apiService.getBrandProductList(params)
    fun getBusData(params: Map<String, String>): Observable<HomePageAppMenuInfoResponse> = apiService.getBusData(params)
    fun getBusinessTypes(params: Map<String, String>): Observable<BrandChannelProductTypeResponse> = apiService.getBusinessTypes(params)
    fun getBusOrderMenuList(params: Map<String, String>): Observable<BusOrderMenuListResponse> = apiService.getBusOrderMenuList(params)
    fun getBusRgtInfo(params: Map<String, String>): Observable<BusRgtInfoResponse> = apiService.getBusRgtInfo(params)
    fun getClassRoomList(params: Map<String, String>): Observable<ClassRoomInfoResponse> = apiService.getClassRoomList(params)
    fun getCollegeHomePageInfo(params: Map<String, String>): Observable<HomePageInfoResponse> = apiService.getCollegeHomePageInfo(params)
    fun getDealStatistics(params: Map<String, String>): Observable<DealStatisticsResponse> = apiService.getDealStatistics(params)
    fun getDefaultAddress(params: Map<String, String>): Observable<ReceiveAddressResponse> = apiService.getDefaultAddress(params)
    fun getDevelopCodeUrl(params: Map<String, String>): Observable<DevelopCodeUrlResponse> = apiService.getDevelopCodeUrl(params)
    fun getDevelopOfficeDetail(params: Map<String, String>): Observable<DevelopOfficeDetailResponse> = apiService.getDevelopOfficeDetail(params)
    fun getEarnStatistics(params: Map<String, String>): Observable<EarnStatisticsResponse> = apiService.getEarnStatistics(params)
    fun getElectronicCardDetail(params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse> = apiService.getElectronicCardDetail(params)
    fun getGoodsList(params: Map<String, String>): Observable<GoodsResponse> = apiService.getGoodsList(params)
    fun getHomeAppMenu(params: Map<String, String>): Observable<HomePageAppMenuInfoResponse> = apiService.getHomeAppMenu(params)
    fun getHomeEarn(params: Map<String, String>): Observable<HomeEarnResponse> = apiService.getHomeEarn(params)
    fun getHomeTab(params: Map<String, String>): Observable<OfficeSprataBindCardResponse> = apiService.getHomeTab(params)
    fun getMemberInfo(params: Map<String, String>): Observable<MemberResponse> = apiService.getMemberInfo(params)
    fun getMemberOrderList(params: Map<String, String>): Observable<MemberOrderResponse> = apiService.getMemberOrderList(params)
    fun getMemberProfCfg(params: Map<String, String>): Observable<MemberProfCfgResponse> = apiService.getMemberProfCfg(params)
    fun getMemberRights(params: Map<String, String>): Observable<MemberRightsResponse> = apiService.getMemberRights(params)
    fun getMerFeeCfg(params: Map<String, String>): Observable<MerFeeCfgResponse> = apiService.getMerFeeCfg(params)
    fun getMerInfoToApp(params: Map<String, String>): Observable<MerInFoToAppResponse> = apiService.getMerInfoToApp(params)
    fun getMerStatistics(params: Map<String, String>): Observable<MerStatisticsResponse> = apiService.getMerStatistics(params)
    fun getNoticeList(params: Map<String, String>): Observable<QueryCltNoticeMagListResponse> = apiService.getNoticeList(params)
    fun getOfficeAccDetail(params: Map<String, String>): Observable<OfficeAccDetailResponse> = apiService.getOfficeAccDetail(params)
    fun getOfficeAccount(params: Map<String, String>): Observable<OfficeAccountResponse> = apiService.getOfficeAccount(params)
    fun getOfficeEarnDetail(params: Map<String, String>): Observable<OfficeEarnDetailResponse> = apiService.getOfficeEarnDetail(params)
    fun getOfficeInfo(params: Map<String, String>): Observable<OfficeInfoResponse> = apiService.getOfficeInfo(params)
    fun getOfficeSprataBindCardDetail(params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse> = apiService.getOfficeSprataBindCardDetail(params)
    fun getOfficeStatistics(params: Map<String, String>): Observable<OfficeStatisticsResponse> = apiService.getOfficeStatistics(params)
    fun getOnlineTradeDetail(params: Map<String, String>): Observable<OnlineTradeDetailResponse> = apiService.getOnlineTradeDetail(params)
    fun getOrderDetail(params: Map<String, String>): Observable<BuyMemberOrderDetailResponse> = apiService.getOrderDetail(params)
    fun getOrderInfo(params: Map<String, String>): Observable<PayTypeResponse> = apiService.getOrderInfo(params)
    fun getOrderList(params: Map<String, String>): Observable<ProductOrderListResponse> = apiService.getOrderList(params)
    fun getOrderRecords(params: Map<String, String>): Observable<QueryPayOrderResponse> = apiService.getOrderRecords(params)
    fun getPageBusShopList(params: Map<String, String>): Observable<PageBusShopListResponse> = apiService.getPageBusShopList(params)
    fun getPolicyCfg(params: Map<String, String>): Observable<PolicyCfgResponse> = apiService.getPolicyCfg(params)
    fun getPosPayList(params: Map<String, String>): Observable<MobilePosPayListResponse> = apiService.getPosPayList(params)
    fun getProductDetail(params: Map<String, String>): Observable<SpxqResponse> = apiService.getProductDetail(params)
    fun getProductOrderList(params: Map<String, String>): Observable<ProductOrderListResponse> = apiService.getProductOrderList(params)
    fun getProductsByType(params: Map<String, String>): Observable<MerFeeCfgResponse> = apiService.getProductsByType(params)
    fun getRevenueRecord(params: Map<String, String>): Observable<RevenueRecordResponse> = apiService.getRevenueRecord(params)
    fun getScoActiveOemInfo(params: Map<String, String>): Observable<ScoActiveOemInfoListResponse> = apiService.getScoActiveOemInfo(params)
    fun getScoreAccount(params: Map<String, String>): Observable<ScoreAccountResponse> = apiService.getScoreAccount(params)
    fun getSearchDic(params: Map<String, String>): Observable<SearchDicResponse> = apiService.getSearchDic(params)
    fun getShareMould(params: Map<String, String>): Observable<ShareMouldResponse> = apiService.getShareMould(params)
    fun getSonMenuList(params: Map<String, String>): Observable<SonMenuListResponse> = apiService.getSonMenuList(params)
    fun getStockDetail(params: Map<String, String>): Observable<StockDetailResponse> = apiService.getStockDetail(params)
    fun getStockInfo(params: Map<String, String>): Observable<StockInfoResponse> = apiService.getStockInfo(params)
    fun getStockOrderDetail(params: Map<String, String>): Observable<StockOrderDetailResponse> = apiService.getStockOrderDetail(params)
    fun getUpgradeInfo(params: Map<String, String>): Observable<VersionResponse> = apiService.getUpgradeInfo(params)
    fun getVerifyCode(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.getVerifyCode(params)
    fun getVersionInfo(params: Map<String, String>): Observable<VersionResponse> = apiService.getVersionInfo(params)
    fun getWelcomeMould(params: Map<String, String>): Observable<WelcomeMouldResponse> = apiService.getWelcomeMould(params)
    fun h(params: Map<String, String>): Observable<MemberInfoResponse> = apiService.h(params)
    fun j(params: Map<String, String>): Observable<RealNameAuthResponse> = apiService.j(params)
    fun loadBindCardDetail(params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse> = apiService.loadBindCardDetail(params)
    fun loadOrderData(params: Map<String, String>): Observable<ReceiveAddressResponse> = apiService.loadOrderData(params)
    fun login(params: Map<String, String>): Observable<UserResponse> = apiService.login(params)
    fun M(params: Map<String, String>): Observable<PayTypeResponse> = apiService.M(params)
    fun m(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.m(params)
    fun memberCodePay(params: Map<String, String>): Observable<MemOrderPayResponse> = apiService.memberCodePay(params)
    fun memOrderPay(params: Map<String, String>): Observable<MemOrderPayResponse> = apiService.memOrderPay(params)
    fun memPayConfirm(params: Map<String, String>): Observable<MemPayConfirmResponse> = apiService.memPayConfirm(params)
    fun merchantTrade(params: Map<String, String>): Observable<MerchantTradeResponse> = apiService.merchantTrade(params)
    fun merRegister(params: Map<String, String>): Observable<MerRegisterResponse> = apiService.merRegister(params)
    fun mobilePosPay(params: Map<String, String>): Observable<MobilePosPayResponse> = apiService.mobilePosPay(params)
    fun modifyAddress(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.modifyAddress(params)
    fun modifyBindCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.modifyBindCard(params)
    fun modifyElectronicCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.modifyElectronicCard(params)
    fun modifyOfficeBindCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.modifyOfficeBindCard(params)
    fun modifyPassword(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.modifyPassword(params)
    fun resetPassword(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.resetPassword(params)
    fun N(params: Map<String, String>): Observable<PayTypeResponse> = apiService.N(params)
    fun officeAccountInfo(params: Map<String, String>): Observable<OfficeAccountInfoResponse> = apiService.officeAccountInfo(params)
    fun officeDraw(params: Map<String, String>): Observable<OfficeDrawResponse> = apiService.officeDraw(params)
    fun officeDrawDetail(params: Map<String, String>): Observable<OfficeDrawDetailResponse> = apiService.officeDrawDetail(params)
    fun officeSprataBindCard(params: Map<String, String>): Observable<OfficeSprataBindCardResponse> = apiService.officeSprataBindCard(params)
    fun onlineBindCard(params: Map<String, String>): Observable<OnlineBindCardResponse> = apiService.onlineBindCard(params)
    fun onlineBindCardList(params: Map<String, String>): Observable<OnlinebindCardListResponse> = apiService.onlineBindCardList(params)
    fun onlinebindCardList(params: Map<String, String>): Observable<OnlinebindCardListResponse> = apiService.onlinebindCardList(params)
    fun onlinePay(params: Map<String, String>): Observable<OnlinePayResponse> = apiService.onlinePay(params)
    fun onlineTradeList(params: Map<String, String>): Observable<OnlineTradeListResponse> = apiService.onlineTradeList(params)
    fun operCartOrder(params: Map<String, String>): Observable<OperCartOrderResponse> = apiService.operCartOrder(params)
    fun orderPay(params: Map<String, String>): Observable<AliPayResponse> = apiService.orderPay(params)
    fun orderPayConfirm(params: Map<String, String>): Observable<MemPayConfirmResponse> = apiService.orderPayConfirm(params)
    fun P(params: Map<String, String>): Observable<BannerMouldResponse> = apiService.P(params)
    fun p(params: Map<String, String>): Observable<OfficeAccountResponse> = apiService.p(params)
    fun pageBusShopList(params: Map<String, String>): Observable<PageBusShopListResponse> = apiService.pageBusShopList(params)
    fun payOrder(params: Map<String, String>): Observable<AliPayResponse> = apiService.payOrder(params)
    fun Q(params: Map<String, String>): Observable<VersionResponse> = apiService.Q(params)
    fun qryOfficeSprataBindCardDetail(params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse> = apiService.qryOfficeSprataBindCardDetail(params)
    fun queryAccountInfo(params: Map<String, String>): Observable<OfficeAccountResponse> = apiService.queryAccountInfo(params)
    fun queryActiveDetail(params: Map<String, String>): Observable<ActiveDetailResponse> = apiService.queryActiveDetail(params)
    fun queryAddressList(params: Map<String, String>): Observable<ReceiveAddressResponse> = apiService.queryAddressList(params)
    fun queryAppMenu(params: Map<String, String>): Observable<HomePageAppMenuInfoResponse> = apiService.queryAppMenu(params)
    fun queryBank(params: Map<String, String>): Observable<QueryBankResponse> = apiService.queryBank(params)
    fun queryBankSub(params: Map<String, String>): Observable<QueryBankSubResponse> = apiService.queryBankSub(params)
    fun queryBindCardDetail(params: Map<String, String>): Observable<OfficeSprataBindCardDetailResponse> = apiService.queryBindCardDetail(params)
    fun queryBindCardInfo(params: Map<String, String>): Observable<OfficeSprataBindCardResponse> = apiService.queryBindCardInfo(params)
    fun queryCltNoticeMagList(params: Map<String, String>): Observable<QueryCltNoticeMagListResponse> = apiService.queryCltNoticeMagList(params)
    fun queryDrawConfig(params: Map<String, String>): Observable<OfficeSprataBindCardResponse> = apiService.queryDrawConfig(params)
    fun queryDrawOrderDetail(params: Map<String, String>): Observable<OfficeAccountInfoResponse> = apiService.queryDrawOrderDetail(params)
    fun queryDrawRecords(params: Map<String, String>): Observable<OfficeDrawDetailResponse> = apiService.queryDrawRecords(params)
    fun queryGoodsList(params: Map<String, String>): Observable<GoodsResponse> = apiService.queryGoodsList(params)
    fun queryHistory(params: Map<String, String>): Observable<OemBankResponse> = apiService.queryHistory(params)
    fun queryLoginAccount(params: Map<String, String>): Observable<LoginAccountResponse> = apiService.queryLoginAccount(params)
    fun queryMemberInfo(params: Map<String, String>): Observable<MemberResponse> = apiService.queryMemberInfo(params)
    fun queryMemberList(params: Map<String, String>): Observable<MemberProfCfgResponse> = apiService.queryMemberList(params)
    fun queryMerchantList(params: Map<String, String>): Observable<MerchantResponse> = apiService.queryMerchantList(params)
    fun queryMerchants(params: Map<String, String>): Observable<MerchantResponse> = apiService.queryMerchants(params)
    fun queryMerCustomType(params: Map<String, String>): Observable<MerCustomTypeResponse> = apiService.queryMerCustomType(params)
    fun queryMerMccType(params: Map<String, String>): Observable<MerMccTypeResponse> = apiService.queryMerMccType(params)
    fun queryOfficeAccount(params: Map<String, String>): Observable<OfficeAccountResponse> = apiService.queryOfficeAccount(params)
    fun queryOrderDetail(params: Map<String, String>): Observable<ScorePayCashierDeskResponse> = apiService.queryOrderDetail(params)
    fun queryOrderInfo(params: Map<String, String>): Observable<QueryPayOrderResponse> = apiService.queryOrderInfo(params)
    fun queryOrderList(params: Map<String, String>): Observable<PayTypeResponse> = apiService.queryOrderList(params)
    fun queryOrderStatus(params: Map<String, String>): Observable<BuyMemberOrderDetailResponse> = apiService.queryOrderStatus(params)
    fun queryPayOrder(params: Map<String, String>): Observable<QueryPayOrderResponse> = apiService.queryPayOrder(params)
    fun queryPayStatus(params: Map<String, String>): Observable<QueryPayOrderResponse> = apiService.queryPayStatus(params)
    fun queryProductStatistics(params: Map<String, String>): Observable<ProductStatisticsResponse> = apiService.queryProductStatistics(params)
    fun queryRecords(params: Map<String, String>): Observable<PayTypeResponse> = apiService.queryRecords(params)
    fun queryScoreAccount(params: Map<String, String>): Observable<ScoreAccountResponse> = apiService.queryScoreAccount(params)
    fun queryScoreAccountDetail(params: Map<String, String>): Observable<ScoreAccountDetailResponse> = apiService.queryScoreAccountDetail(params)
    fun querySettlementAccounts(params: Map<String, String>): Observable<OfficeDrawTypeListResponse> = apiService.querySettlementAccounts(params)
    fun queryStockOrders(params: Map<String, String>): Observable<StockOrderResponse> = apiService.queryStockOrders(params)
    fun queryWaitOrders(params: Map<String, String>): Observable<OrderWaitResponse> = apiService.queryWaitOrders(params)
    fun R(params: Map<String, String>): Observable<HomePageAppMenuInfoResponse> = apiService.R(params)
    fun realNameAuth(params: Map<String, String>): Observable<RealNameAuthResponse> = apiService.realNameAuth(params)
    fun refreshBindCardInfo(params: Map<String, String>): Observable<UpdateSprataPhoneResponse> = apiService.refreshBindCardInfo(params)
    fun refreshMemberInfo(params: Map<String, String>): Observable<AliPayResponse> = apiService.refreshMemberInfo(params)
    fun refreshPayStatus(params: Map<String, String>): Observable<QueryPayOrderResponse> = apiService.refreshPayStatus(params)
    fun reOfficeDraw(params: Map<String, String>): Observable<ReOfficeDrawResponse> = apiService.reOfficeDraw(params)
    fun requestRegister(params: Map<String, String>): Observable<RegisterResponse> = apiService.requestRegister(params)
    fun requestVerifyCode(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.requestVerifyCode(params)
    fun resendPaySms(params: Map<String, String>): Observable<AliPayResponse> = apiService.resendPaySms(params)
    fun resultPay(params: Map<String, String>): Observable<ResultPayResponse> = apiService.resultPay(params)
    fun retryDraw(params: Map<String, String>): Observable<ReOfficeDrawResponse> = apiService.retryDraw(params)
    fun scorePayConfirm(params: Map<String, String>): Observable<ScorePayConfirmResponse> = apiService.scorePayConfirm(params)
    fun searchDic(params: Map<String, String>): Observable<SearchDicResponse> = apiService.searchDic(params)
    fun sendPhoneCode(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.sendPhoneCode(params)
    fun sendVerifyCode(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.sendVerifyCode(params)
    fun sonMenuList(params: Map<String, String>): Observable<SonMenuListResponse> = apiService.sonMenuList(params)
    fun sprataModifyOfficeBindCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.sprataModifyOfficeBindCard(params)
    fun sprataOfficeBindCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.sprataOfficeBindCard(params)
    fun submitAccount(params: Map<String, String>): Observable<PerMercIncomeResponse> = apiService.submitAccount(params)
    fun submitBindCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.submitBindCard(params)
    fun submitBindCardWithCode(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.submitBindCardWithCode(params)
    fun submitBusinessMerchant(params: Map<String, String>): Observable<BusMercIncomeResponse> = apiService.submitBusinessMerchant(params)
    fun submitModifyCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.submitModifyCard(params)
    fun submitOfficeBindCardInfo(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.submitOfficeBindCardInfo(params)
    fun submitOrder(params: Map<String, String>): Observable<OperOrderResponse> = apiService.submitOrder(params)
    fun submitPayment(params: Map<String, String>): Observable<AliPayResponse> = apiService.submitPayment(params)
    fun submitPersonalBindCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.submitPersonalBindCard(params)
    fun T(params: Map<String, String>): Observable<ShoppingResponse> = apiService.T(params)
    fun terminalBind(params: Map<String, String>): Observable<TerminalBindResponse> = apiService.terminalBind(params)
    fun updateAccount(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.updateAccount(params)
    fun updatePhone(params: Map<String, String>): Observable<UpdateSprataPhoneResponse> = apiService.updatePhone(params)
    fun updateSprataAccount(params: Map<String, String>): Observable<UpdateSprataAccountResponse> = apiService.updateSprataAccount(params)
    fun uploadPic(params: Map<String, String>): Observable<UploadPicResponse> = apiService.uploadPic(params)
    fun uploadPicture(params: Map<String, String>): Observable<UploadPicResponse> = apiService.uploadPicture(params)
    fun verifyBindCard(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.verifyBindCard(params)
    fun verifyCertificate(params: Map<String, String>): Observable<VerifyCertificateResponse> = apiService.verifyCertificate(params)
    fun verifyCode(params: Map<String, String>): Observable<VerifyCodeResponse> = apiService.verifyCode(params)
    fun verifyPersonalBindCard(params: Map<String, String>): Observable<SprataModifyOfficeBindCardResponse> = apiService.verifyPersonalBindCard(params)
    fun X(params: Map<String, String>): Observable<OperCartOrderResponse> = apiService.X(params)
    fun x(params: Map<String, String>): Observable<HomeEarnResponse> = apiService.x(params)
    fun y(params: Map<String, String>): Observable<MerchantTradeResponse> = apiService.y(params)
}
