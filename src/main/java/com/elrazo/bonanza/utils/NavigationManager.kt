/*
 * Builds explicit Intents for the app's screens and launches them. Each Intent carries at most one
 * payload, stored under the single key "extra_key". Every public open method pairs one fixed
 * Activity class with a nullable Bundle and goes through startActivityWithExtra, except
 * openWebViewForResult, which goes through a Fragment so the result returns to it. The private
 * helpers build the same kind of Intent and add optional flags, a result request, or a final
 * AppManager.finishAllActivities call. A receiving screen reads its payload back with getExtra,
 * which uses the same key.
 */
package com.elrazo.bonanza.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.elrazo.bonanza.view.business.activity.brand.BrandActivity
import com.elrazo.bonanza.view.business.activity.choiceBrand.ChoiceBrandActivity
import com.elrazo.bonanza.view.business.activity.choiceModel.ChoiceModelActivity
import com.elrazo.bonanza.view.business.activity.commodityTransfer.CommodityTransferActivity
import com.elrazo.bonanza.view.business.activity.entryRecord.EntryRecordActivity
import com.elrazo.bonanza.view.business.activity.instockQuantity.InstockQuantityActivity
import com.elrazo.bonanza.view.business.activity.inventory.InventoryActivity
import com.elrazo.bonanza.view.business.activity.machinery.MachineryActivity
import com.elrazo.bonanza.view.business.activity.oderDetail.OrderDetailActivity
import com.elrazo.bonanza.view.business.activity.outRecord.OutRecordActivity
import com.elrazo.bonanza.view.business.activity.seekActive.SeekActiveActivity
import com.elrazo.bonanza.view.business.activity.target.TargetActivity
import com.elrazo.bonanza.view.business.activity.tradeOrder.TradeOrderActivity
import com.elrazo.bonanza.view.business.activity.transfer.TransferProcessActivity
import com.elrazo.bonanza.view.college.activity.call.CallActivity
import com.elrazo.bonanza.view.college.activity.classroom.ClassRoomActivity
import com.elrazo.bonanza.view.college.activity.college.CollegeActivity
import com.elrazo.bonanza.view.college.activity.detail.classroom.ClassRoomDetailActivity
import com.elrazo.bonanza.view.college.activity.detail.question.QuestionDetailActivity
import com.elrazo.bonanza.view.college.activity.question.QuestionActivity
import com.elrazo.bonanza.view.common.activity.payResult.CommonPayResultActivity
import com.elrazo.bonanza.view.common.activity.rise.detail.RiseDetailActivity
import com.elrazo.bonanza.view.common.activity.rise.detailStatus.RiseDetailStatusActivity
import com.elrazo.bonanza.view.detection.activity.detection.DetectionActivity
import com.elrazo.bonanza.view.detection.activity.order.DetectionOrderActivity
import com.elrazo.bonanza.view.exercise.activity.detail.ExerciseItemDetailActivity
import com.elrazo.bonanza.view.exercise.activity.exercise.ExerciseListActivity
import com.elrazo.bonanza.view.home.activity.footer.banner.BannerDetailActivity
import com.elrazo.bonanza.view.home.activity.header.hbgl.HbglActivity
import com.elrazo.bonanza.view.home.activity.header.hbxq.HbxqActivity
import com.elrazo.bonanza.view.home.activity.header.hdcx.HdcxActivity
import com.elrazo.bonanza.view.home.activity.header.hdgz.dbhd.DbhdActivity
import com.elrazo.bonanza.view.home.activity.header.hdgz.kthd.KthdActivity
import com.elrazo.bonanza.view.home.activity.header.hdjd.dbjd.DbjdActivity
import com.elrazo.bonanza.view.home.activity.header.hdjd.ktjd.KtjdActivity
import com.elrazo.bonanza.view.home.activity.header.hysj.HysjActivity
import com.elrazo.bonanza.view.home.activity.header.jfsc.JfscActivity
import com.elrazo.bonanza.view.home.activity.header.merchantList.MerchantListActivity
import com.elrazo.bonanza.view.home.activity.header.merchantList.slide.SlideSlipActivity
import com.elrazo.bonanza.view.home.activity.header.shcx.ShcxActivity
import com.elrazo.bonanza.view.home.activity.header.shjh.ShjhActivity
import com.elrazo.bonanza.view.home.activity.header.shjy.ShjyActivity
import com.elrazo.bonanza.view.home.activity.header.spcg.SpcgActivity
import com.elrazo.bonanza.view.home.activity.header.spxq.SpxqActivity
import com.elrazo.bonanza.view.home.activity.header.sytj.SytjActivity
import com.elrazo.bonanza.view.home.activity.header.syxq.dbxq.DbxqActivity
import com.elrazo.bonanza.view.home.activity.header.syxq.ktxq.KtxqActivity
import com.elrazo.bonanza.view.home.activity.header.yqhb.YqhbActivity
import com.elrazo.bonanza.view.home.activity.increment.spread.SpreadActivity
import com.elrazo.bonanza.view.home.activity.merchandise.MerchandiseActivity
import com.elrazo.bonanza.view.home.activity.message.StationMessageActivity
import com.elrazo.bonanza.view.home.activity.more.MoreMenuActivity
import com.elrazo.bonanza.view.home.activity.more.level.SecondaryMenuActivity
import com.elrazo.bonanza.view.home.activity.notice.NoticeActivity
import com.elrazo.bonanza.view.home.activity.notice.detail.NoticeDetailActivity
import com.elrazo.bonanza.view.home.activity.picture.BannerPictureActivity
import com.elrazo.bonanza.view.home.activity.ranking.RankingActivity
import com.elrazo.bonanza.view.home.activity.tellerConsole.TellerConsoleActivity
import com.elrazo.bonanza.view.main.activity.agreement.AgreementActivity
import com.elrazo.bonanza.view.main.activity.guide.GuideActivity
import com.elrazo.bonanza.view.main.activity.main.MainActivity
import com.elrazo.bonanza.view.main.activity.privacy.PrivacyActivity
import com.elrazo.bonanza.view.main.activity.sweep.SweepActivity
import com.elrazo.bonanza.view.main.activity.web.WebViewActivity
import com.elrazo.bonanza.view.member.activity.more.MoreMemberInfoListActivity
import com.elrazo.bonanza.view.member.activity.myRights.MyRightsActivity
import com.elrazo.bonanza.view.member.activity.rights.MineRightsActivity
import com.elrazo.bonanza.view.mine.activity.area.AddrAreaActivity
import com.elrazo.bonanza.view.mine.activity.bank.BankActivity
import com.elrazo.bonanza.view.mine.activity.bank.branch.BankBranchActivity
import com.elrazo.bonanza.view.mine.activity.bind.card.BindCardActivity
import com.elrazo.bonanza.view.mine.activity.bind.changeCard.ChangeCardActivity
import com.elrazo.bonanza.view.mine.activity.bind.idVerify.IDVerifyActivity
import com.elrazo.bonanza.view.mine.activity.bind.modify.ModifyCardActivity
import com.elrazo.bonanza.view.mine.activity.bind.reattach.ReattachCardActivity
import com.elrazo.bonanza.view.mine.activity.bind.result.BindYhcResultActivity
import com.elrazo.bonanza.view.mine.activity.bind.showInfo.ShowInfoActivity
import com.elrazo.bonanza.view.mine.activity.bind.yhc.BindYhcActivity
import com.elrazo.bonanza.view.mine.activity.bind.zfb.BindZfbActivity
import com.elrazo.bonanza.view.mine.activity.cash.CashActivity
import com.elrazo.bonanza.view.mine.activity.cashRecords.CashRecordsActivity
import com.elrazo.bonanza.view.mine.activity.draw.DrawActivity
import com.elrazo.bonanza.view.mine.activity.draw.apply.DrawApplyActivity
import com.elrazo.bonanza.view.mine.activity.drawAccount.DrawAccountActivity
import com.elrazo.bonanza.view.mine.activity.drawRecords.DrawRecordsActivity
import com.elrazo.bonanza.view.mine.activity.earnDetail.EarnDetailActivity
import com.elrazo.bonanza.view.mine.activity.html.LocalHtmlActivity
import com.elrazo.bonanza.view.mine.activity.integral.IntegralActivity
import com.elrazo.bonanza.view.mine.activity.personInfo.PersonInfoActivity
import com.elrazo.bonanza.view.mine.activity.record.RecordActivity
import com.elrazo.bonanza.view.mine.activity.revenue.RevenueActivity
import com.elrazo.bonanza.view.mine.activity.setting.SettingActivity
import com.elrazo.bonanza.view.mine.activity.userInfo.UserInfoActivity
import com.elrazo.bonanza.view.mine.activity.verify.VerifyActivity
import com.elrazo.bonanza.view.mine.activity.xbind.electronic.BindElectronicActivity
import com.elrazo.bonanza.view.mine.activity.xbind.modify.XModifyCardActivity
import com.elrazo.bonanza.view.order.activity.address.AddressActivity
import com.elrazo.bonanza.view.order.activity.addressList.AddressListActivity
import com.elrazo.bonanza.view.order.activity.modifyAddress.ModifyAddressActivity
import com.elrazo.bonanza.view.order.activity.order.OrderActivity
import com.elrazo.bonanza.view.order.activity.payResult.PayResultActivity
import com.elrazo.bonanza.view.pos.activity.collect.PosCollectActivity
import com.elrazo.bonanza.view.pos.activity.detail.PosDetailActivity
import com.elrazo.bonanza.view.quick.activity.card.add.QuickAddCardActivity
import com.elrazo.bonanza.view.quick.activity.card.bind.QuickBindCardActivity
import com.elrazo.bonanza.view.quick.activity.collect.QuickPayActivity
import com.elrazo.bonanza.view.quick.activity.complemental.ComplementalActivity
import com.elrazo.bonanza.view.quick.activity.detail.QuickDetailActivity
import com.elrazo.bonanza.view.quick.activity.open.OpenQuickActivity
import com.elrazo.bonanza.view.quick.activity.personal.QuickPersonalActivity
import com.elrazo.bonanza.view.quick.activity.result.QuickBindCardResultActivity
import com.elrazo.bonanza.view.report.activity.area.ReportAreaActivity
import com.elrazo.bonanza.view.report.activity.bank.ReportBankActivity
import com.elrazo.bonanza.view.report.activity.bank.branch.ReportBankBranchActivity
import com.elrazo.bonanza.view.report.activity.business.account.AccountBusinessActivity
import com.elrazo.bonanza.view.report.activity.business.basic.BasiceBusinessActivity
import com.elrazo.bonanza.view.report.activity.business.product.ProductBusinessActivity
import com.elrazo.bonanza.view.report.activity.businessSecond.account.AccountBusinessSecondActivity
import com.elrazo.bonanza.view.report.activity.businessSecond.basic.BasiceBusinessSecondActivity
import com.elrazo.bonanza.view.report.activity.businessSecond.product.ProductBusinessSecondActivity
import com.elrazo.bonanza.view.report.activity.industry.IndustryActivity
import com.elrazo.bonanza.view.report.activity.industry.second.IndustrySecondActivity
import com.elrazo.bonanza.view.report.activity.person.account.AccountActivity
import com.elrazo.bonanza.view.report.activity.person.basic.BasiceActivity
import com.elrazo.bonanza.view.report.activity.person.product.ProductActivity
import com.elrazo.bonanza.view.report.activity.rate.RateActivity
import com.elrazo.bonanza.view.report.activity.report.ReportActivity
import com.elrazo.bonanza.view.report.activity.result.MerchantInNetResultActivity
import com.elrazo.bonanza.view.report.activity.terminalBind.TerminalBindingActivity
import com.elrazo.bonanza.view.score.activity.cashier.CashierDeskActivity
import com.elrazo.bonanza.view.score.activity.detail.ProductsDetailActivity
import com.elrazo.bonanza.view.score.activity.mineScore.MineScoreActivity
import com.elrazo.bonanza.view.score.activity.order.ScoreOrderActivity
import com.elrazo.bonanza.view.score.activity.record.ExchangeRecordActivity
import com.elrazo.bonanza.view.score.activity.result.ExchangeResultActivity
import com.elrazo.bonanza.view.score.activity.rule.RuleActivity
import com.elrazo.bonanza.view.score.activity.score.ScoreActivity
import com.elrazo.bonanza.view.sms.activity.SmsCodeActivity
import com.elrazo.bonanza.view.user.activity.choice.ChoiceLoginActivity
import com.elrazo.bonanza.view.user.activity.columnsOEM.ColumnsOemActivity
import com.elrazo.bonanza.view.user.activity.confirmLogin.ConfirmLoginActivity
import com.elrazo.bonanza.view.user.activity.login.loginID.LoginIdActivity
import com.elrazo.bonanza.view.user.activity.login.loginPhone.LoginPhoneActivity
import com.elrazo.bonanza.view.user.activity.login.loginPwd.LoginPwdActivity
import com.elrazo.bonanza.view.user.activity.modify.account.ModifyAccountActivity
import com.elrazo.bonanza.view.user.activity.modify.pwd.ModifyPwdActivity
import com.elrazo.bonanza.view.user.activity.modify.result.ModifyPwdResultActivity
import com.elrazo.bonanza.view.user.activity.pwd.ForgetPwdActivity
import com.elrazo.bonanza.view.user.activity.register.RegisterActivity

import java.io.Serializable

/**
 * 跳转工具类
 */
object NavigationManager {

    /**
     * 获取传递来的数据
     * @param activity
     * @return
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getExtra(activity: Activity?): T? {
        // Reads the Parcelable under "extra_key" from the activity's launch Intent and casts it to
        // T. A null activity, a null Intent or an absent key all give null. The cast is unchecked
        // because of erasure, so a wrong T does not fail here. Asking for a String when a Bundle
        // was sent throws ClassCastException at the call site, where the value is used as T. The
        // open methods below always send a Bundle, so their receivers call getExtra<Bundle>.
        return activity?.intent?.getParcelableExtra<Parcelable>("extra_key") as T?
    }

    /**
     * 基本跳转
     * @param context
     * @param cls
     * @param flags
     * @param extra
     */
    private fun <T : Parcelable?> startActivityWithFlagsAndExtra(
        context: Context?,
        cls: Class<out Activity?>?,
        flags: Int,
        extra: T
    ) {
        // The Intent constructor takes the package name from context and the class name from cls.
        // Both must therefore be non-null in practice, even though the parameter types allow null.
        val intent = Intent(context, cls)
        // A negative flags value leaves the Intent's default flags untouched (see setIntentFlags).
        // Any other value is applied before the launch reads the Intent.
        setIntentFlags(intent, flags)
        putOptionalExtra(intent, extra)
        context?.startActivity(intent)
    }


    /**
     * 基本跳转
     * @param context
     * @param cls
     * @param extra
     */
    private fun <T : Parcelable?> startActivityWithExtra(
        context: Context?,
        cls: Class<out Activity?>?, extra: T
    ) {
        // Every public open method except openWebViewForResult ends up here. No flags are set and
        // nothing is finished, so the target opens on top of the caller in the caller's task.
        // Example: openBank(activity, null) builds an Intent with no extras, and getExtra<Bundle>
        // in BankActivity returns null.
        val intent = Intent(context, cls)
        // The Bundle is nested under the one key and not merged into the Intent's own extras. The
        // target must therefore call getExtra<Bundle> first and then read its keys from that
        // Bundle. intent.getStringExtra(k) on the target finds nothing.
        putOptionalExtra(intent, extra)
        // This path never adds FLAG_ACTIVITY_NEW_TASK, so context has to be an Activity. From an
        // Application or Service context, Android normally throws AndroidRuntimeException instead
        // of launching.
        context?.startActivity(intent)
    }

    /**
     * 基本跳转
     * @param context
     * @param cls
     * @param extra
     */
    private fun <T : Serializable?> startActivityWithSerializable(
        context: Context?,
        cls: Class<out Activity?>?, extra: T
    ) {
        // Same shape as startActivityWithExtra, but it stores a Serializable under the same key.
        // getExtra reads through getParcelableExtra, so a plain Serializable stored here has to be
        // read on the receiving side with getSerializableExtra("extra_key").
        val intent = Intent(context, cls)
        putOptionalSerializableExtra(intent, extra)
        context?.startActivity(intent)
    }


    /**
     * 基本跳转
     * @param context
     * @param cls
     */
    private fun startActivity(context: Context?, cls: Class<out Activity?>?) {
        // Launches cls with neither flags nor extras. Like the other plain launches, it needs an
        // Activity context.
        val intent = Intent(context, cls)
        context?.startActivity(intent)
    }


    /**
     * 基本跳转
     * @param context
     * @param cls
     * @param flags
     * @param extra
     */
    private fun <T : Parcelable?> startActivityWithFlagsAndExtraThenFinishAll(
        context: Context?,
        cls: Class<out Activity?>?,
        flags: Int, extra: T
    ) {
        // Builds the Intent the same way as startActivityWithFlagsAndExtra, then calls
        // AppManager.finishAllActivities once the launch has been requested.
        val intent = Intent(context, cls)
        setIntentFlags(intent, flags)
        // This variant calls putExtra directly instead of putOptionalExtra. A null extra therefore
        // still writes the key with a null value: hasExtra("extra_key") is true on the receiver
        // while getExtra returns null.
        intent.putExtra("extra_key", extra)
        context?.startActivity(intent)
        // The order is fixed: startActivity is requested from the caller's context first, and
        // AppManager.finishAllActivities runs second, within the same call.
        AppManager.finishAllActivities()
    }


    /**
     * 基本跳转
     * @param context
     * @param cls
     * @param extra
     */
    private fun <T : Parcelable?> startActivityWithExtraThenFinishAll(
        context: Context?,
        cls: Class<out Activity?>?, extra: T
    ) {
        // Unlike the flag variant above, this one goes through putOptionalExtra, so a null extra
        // leaves the key out entirely.
        val intent = Intent(context, cls)
        putOptionalExtra(intent, extra)
        context?.startActivity(intent)
        AppManager.finishAllActivities()
    }


    /**
     * 基本跳转
     * @param context
     * @param cls
     * @param extra
     */
    private fun <T : Serializable?> startActivityWithSerializableThenFinishAll(
        context: Context?,
        cls: Class<out Activity?>?, extra: T
    ) {
        // Serializable counterpart of startActivityWithExtraThenFinishAll. Its payload shares
        // "extra_key" with the Parcelable helpers, so a screen reached by both routes finds one
        // key holding either type.
        val intent = Intent(context, cls)
        putOptionalSerializableExtra(intent, extra)
        context?.startActivity(intent)
        AppManager.finishAllActivities()
    }

    /**
     * 基本跳转
     *
     * @param context
     * @param cls
     */
    private fun startActivityThenFinishAll(context: Context?, cls: Class<out Activity?>?) {
        // Plain launch followed by AppManager.finishAllActivities, with no flags and no extras on
        // the Intent.
        val intent = Intent(context, cls)
        context?.startActivity(intent)
        AppManager.finishAllActivities()
    }

    /**
     * 基本跳转
     * @param context
     * @param cls
     * @param requestCode
     */
    private fun startActivityForResult(context: Context?, cls: Class<out Activity?>?,requestCode:Int) {
        // The safe cast below means only an Activity can start for a result. Any other Context is
        // a silent no-op: nothing launches and no result arrives. A result comes back to that
        // activity's onActivityResult tagged with requestCode. A negative requestCode makes the
        // platform treat the call as a plain launch.
        val intent = Intent(context, cls)
        (context as? Activity)?.startActivityForResult(intent,requestCode)
    }

    /**
     * Uses the fragment's host activity as the Intent context and starts through the Fragment
     * itself, so the result is delivered to this fragment's onActivityResult. The fragment must be
     * attached when this runs. A detached fragment has a null activity, and the Intent constructor
     * cannot take a package from that.
     */
    private fun startFragmentActivityForResult(
        fragment: Fragment,
        cls: Class<out Activity?>?,
        requestCode:Int) {
        val intent = Intent(fragment.activity, cls)
        fragment.startActivityForResult(intent,requestCode)
    }

    /**
     * Nullable-fragment form that also attaches the optional payload; openWebViewForResult is its
     * only caller. A null fragment makes fragment?.activity null too, so in practice the fragment
     * must be non-null and attached.
     */
    private fun <T : Parcelable?> startFragmentActivityForResultWithExtra(
        fragment: Fragment?,
        cls: Class<out Activity?>?,
        requestCode:Int,
        extra: T
    ) {
        val intent = Intent(fragment?.activity, cls)
        putOptionalExtra(intent, extra)
        // requestCode comes back unchanged with the target's result. For example,
        // openWebViewForResult(this, 100, b) returns to this fragment's onActivityResult with
        // requestCode 100.
        fragment?.startActivityForResult(intent,requestCode)
    }

    /**
     * 基本跳转
     *
     * @param context
     * @param cls
     * @param requestCode
     * @param extra
     */
    private fun <T : Parcelable?> startActivityForResultWithExtra(
        context: Context?,
        cls: Class<out Activity?>?,
        requestCode:Int,
        extra:T
    ) {
        // Adds the optional payload to the Activity-only result launch of startActivityForResult.
        // The same silent no-op applies to a non-Activity context, after the Intent and its extra
        // have already been built.
        val intent = Intent(context, cls)
        putOptionalExtra(intent, extra)
        (context as? Activity)?.startActivityForResult(intent,requestCode)
    }

    /**
     * 基本跳转
     *
     * @param context
     * @param cls
     * @param requestCode
     * @param extra
     */
    private fun <T : Parcelable?> setResultAndFinishAll(
        context: Context?,
        cls: Class<out Activity?>?,
        requestCode:Int,
        extra:T?
    ) {
        // Builds a result Intent for the activity that started the caller, without launching
        // anything. cls only becomes the Intent's component. The one requestCode value is used
        // twice: first as Intent flags when it is non-negative, then as the result code passed to
        // setResult.
        val intent = Intent(context, cls)
        setIntentFlags(intent, requestCode)
        putOptionalExtra(intent, extra)
        (context as? Activity)?.setResult(requestCode, intent)
        // A result set on an Activity reaches its starter when that Activity finishes. A
        // non-Activity context skips setResult but still reaches this call.
        AppManager.finishAllActivities()
    }

    private fun setIntentFlags(intent: Intent, flags: Int) {
        // A negative value is the "no flags" signal. 0 is not: it passes this check and clears
        // every flag on the Intent.
        if (flags < 0) {
            return
        }
        // Assignment replaces the whole flag set instead of OR-ing into it. For example,
        // FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK (0x10000000 or 0x8000) leaves exactly
        // those two bits set.
        intent.flags = flags
    }

    private fun <T : Parcelable?> putOptionalExtra(intent: Intent, extra: T) {
        // Null means no payload, so the key is never written and hasExtra("extra_key") stays false
        // on the receiving side.
        if (extra == null) {
            return
        }
        // All helpers write this literal key, and getExtra reads the same literal. Changing it in
        // one place alone leaves every receiver reading null.
        intent.putExtra("extra_key", extra)
    }


    private fun <T : Serializable?> putOptionalSerializableExtra(intent: Intent, extra: T?) {
        if (extra == null) {
            return
        }
        // Resolves to the Serializable overload of putExtra because of T's bound.
        intent.putExtra("extra_key", extra)
    }


    /**
     * Starts MainActivity above the caller. Nothing here finishes earlier screens or sets clearing
     * flags, so the caller stays below it on the back stack.
     */
    fun openMain(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            MainActivity::class.java,
            bundle
        )

    }

    /**
     * Passing null sends GuideActivity an Intent with no extras. getExtra<Bundle>(this) there
     * returns null, and the screen has to handle that case.
     */
    fun openGuide(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            GuideActivity::class.java,
            bundle
        )
    }

    /**
     * Example: a Bundle holding a string under some key k arrives as the single Parcelable under
     * "extra_key". PrivacyActivity reads it with getExtra<Bundle>(this)?.getString(k).
     */
    fun openPrivacy(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            PrivacyActivity::class.java,
            bundle
        )
    }

    /**
     * Bundle implements Parcelable, so Bundle? satisfies the T : Parcelable? bound of
     * startActivityWithExtra. T is inferred as Bundle? here and in every open method below.
     */
    fun openAgreement(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            AgreementActivity::class.java,
            bundle
        )
    }

    /**
     * Launches through the fragment, so WebViewActivity's result comes back to that fragment's
     * onActivityResult together with requestCode. The fragment must be attached when this is
     * called.
     */
    fun openWebViewForResult(fragment: Fragment,requestCode:Int, bundle: Bundle?) {
        startFragmentActivityForResultWithExtra(
            fragment,
            WebViewActivity::class.java,
            requestCode,
            bundle
        )
    }
    /**
     * Fire-and-forget counterpart of openWebViewForResult, with the same target and payload key.
     * Any result WebViewActivity sets is not delivered to the caller.
     */
    fun openWebView(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            WebViewActivity::class.java,
            bundle
        )
    }

    /**
     * Each call asks for a new launch. With no flags on the Intent, whether a second SweepActivity
     * instance appears depends on the launch mode declared for it.
     */
    fun openSweep(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            SweepActivity::class.java,
            bundle
        )
    }


    /**
     * The Bundle crosses a Binder call when the activity starts. Payloads near the transaction
     * size limit make the launch fail with TransactionTooLargeException.
     */
    fun openCash(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            CashActivity::class.java,
            bundle
        )
    }


    /**
     * The Intent is explicit, so resolution cannot fall back to another component. If
     * PersonInfoActivity is not declared in the manifest, startActivity throws
     * ActivityNotFoundException from this call.
     */
    fun openPersonInfo(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            PersonInfoActivity::class.java,
            bundle
        )
    }

    /**
     * The target class is fixed per method, so callers pick the screen by picking the method.
     * UserInfoActivity and PersonInfoActivity are separate targets with the same Bundle-only
     * contract.
     */
    fun openUserInfo(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            UserInfoActivity::class.java,
            bundle
        )
    }


    fun openDrawAccount(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            DrawAccountActivity::class.java,
            bundle
        )
    }


    /**
     * Nothing is returned or awaited. startActivity only queues the launch, so code after
     * openRevenue runs before RevenueActivity is created.
     */
    fun openRevenue(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            RevenueActivity::class.java,
            bundle
        )
    }


    fun openCashRecords(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            CashRecordsActivity::class.java,
            bundle
        )
    }

    fun openIntegral(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            IntegralActivity::class.java,
            bundle
        )
    }

    fun openSetting(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            SettingActivity::class.java,
            bundle
        )
    }

    /**
     * The Bundle is attached as it is, with no keys added or checked. Which keys VerifyActivity
     * expects is a contract between the caller and that screen alone.
     */
    fun openVerify(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            VerifyActivity::class.java,
            bundle
        )
    }

    fun openBindZfb(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            BindZfbActivity::class.java,
            bundle
        )
    }

    /**
     * An empty Bundle is non-null and is still stored. Receivers that test
     * intent.hasExtra("extra_key") can therefore tell a null call here from an empty Bundle.
     */
    fun openBindYhc(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            BindYhcActivity::class.java,
            bundle
        )
    }

    fun openBindElectronic(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            BindElectronicActivity::class.java,
            bundle
        )
    }

    /**
     * Opens BindYhcResultActivity above whatever called it. This call closes none of the screens
     * below, so Back returns to them.
     */
    fun openBindYhcResult(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            BindYhcResultActivity::class.java,
            bundle
        )
    }

    fun openReattachCard(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            ReattachCardActivity::class.java,
            bundle
        )
    }

    fun openAddrArea(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            AddrAreaActivity::class.java,
            bundle
        )
    }

    fun openBank(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            BankActivity::class.java,
            bundle
        )
    }

    /**
     * NavigationManager keeps no state between calls. Anything chosen on BankActivity reaches
     * BankBranchActivity only if the caller puts it in this Bundle.
     */
    fun openBankBranch(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            BankBranchActivity::class.java,
            bundle
        )
    }

    fun openRecord(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            RecordActivity::class.java,
            bundle
        )
    }

    fun openEarnDetail(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            EarnDetailActivity::class.java,
            bundle
        )
    }

    fun openChangeCard(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ChangeCardActivity::class.java,
            bundle
        )
    }

    fun openIDVerify(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            IDVerifyActivity::class.java,
            bundle
        )
    }

    fun openShowInfo(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ShowInfoActivity::class.java,
            bundle
        )
    }

    fun openDraw(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            DrawActivity::class.java,
            bundle
        )
    }

    fun openDrawRecords(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            DrawRecordsActivity::class.java,
            bundle
        )
    }

    fun openDrawApply(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            DrawApplyActivity::class.java,
            bundle
        )
    }

    fun openBindCard(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            BindCardActivity::class.java,
            bundle
        )
    }
    fun openModifyCard(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ModifyCardActivity::class.java,
            bundle
        )
    }

    /**
     * None of the login entry points here clear the back stack. The finishing helpers above are
     * private, and no public method calls them.
     */
    fun openLoginPwd(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            LoginPwdActivity::class.java,
            bundle
        )
    }

    fun openChoiceLogin(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ChoiceLoginActivity::class.java,
            bundle
        )
    }

    fun openLoginId(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            LoginIdActivity::class.java,
            bundle
        )
    }

    fun openLoginPhone(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            LoginPhoneActivity::class.java,
            bundle
        )
    }

    fun openForgetPwd(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ForgetPwdActivity::class.java,
            bundle
        )
    }

    fun openConfirmLogin(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ConfirmLoginActivity::class.java,
            bundle
        )
    }

    fun openModifyAccount(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ModifyAccountActivity::class.java,
            bundle
        )
    }

    fun openModifyPwd(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ModifyPwdActivity::class.java,
            bundle
        )
    }

    fun openRegister(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            RegisterActivity::class.java,
            bundle
        )
    }

    fun openColumnsOem(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ColumnsOemActivity::class.java,
            bundle
        )
    }

    fun openModifyPwdResult(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ModifyPwdResultActivity::class.java,
            bundle
        )
    }

    fun openInventory(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            InventoryActivity::class.java,
            bundle
        )
    }

    fun openMachinery(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            MachineryActivity::class.java,
            bundle
        )
    }

    fun openTradeOrder(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            TradeOrderActivity::class.java,
            bundle
        )
    }

    fun openTransferProcess(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            TransferProcessActivity::class.java,
            bundle
        )
    }

    fun openTarget(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            TargetActivity::class.java,
            bundle
        )
    }

    fun openBrand(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            BrandActivity::class.java,
            bundle
        )
    }

    fun openChoiceBrand(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ChoiceBrandActivity::class.java,
            bundle
        )
    }

    fun openChoiceModel(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ChoiceModelActivity::class.java,
            bundle
        )
    }

    fun openSeekActive(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            SeekActiveActivity::class.java,
            bundle
        )
    }

    fun openOrderDetail(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            OrderDetailActivity::class.java,
            bundle
        )
    }

    fun openCommodityTransfer(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            CommodityTransferActivity::class.java,
            bundle
        )
    }

    fun openEntryRecord(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            EntryRecordActivity::class.java,
            bundle
        )
    }

    fun openOutRecord(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            OutRecordActivity::class.java,
            bundle
        )
    }

    fun openInstockQuantity(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            InstockQuantityActivity::class.java,
            bundle
        )
    }


    /**
     * When called from a Fragment, the context passed in is usually the fragment's activity or
     * context. That value is null while the fragment is detached, and the Intent constructor
     * cannot use it.
     */
    fun openStationMessage(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            StationMessageActivity::class.java,
            bundle
        )
    }


    fun openHbgl(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            HbglActivity::class.java,
            bundle
        )
    }


    fun openHysj(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            HysjActivity::class.java,
            bundle
        )
    }

    fun openHdcx(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            HdcxActivity::class.java,
            bundle
        )
    }

    fun openSpcg(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            SpcgActivity::class.java,
            bundle
        )
    }


    fun openShjh(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ShjhActivity::class.java,
            bundle
        )
    }

    fun openShcx(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ShcxActivity::class.java,
            bundle
        )
    }

    fun openShjy(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ShjyActivity::class.java,
            bundle
        )
    }

    fun openJfsc(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            JfscActivity::class.java,
            bundle
        )
    }


    fun openHbxq(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            HbxqActivity::class.java,
            bundle
        )
    }


    fun openKtjd(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            KtjdActivity::class.java,
            bundle
        )
    }

    fun openDbjd(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            DbjdActivity::class.java,
            bundle
        )
    }

    fun openSpxq(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            SpxqActivity::class.java,
            bundle
        )
    }

    fun openYqhb(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            YqhbActivity::class.java,
            bundle
        )
    }


    fun openSytj(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            SytjActivity::class.java,
            bundle
        )
    }

    /**
     * getExtra reads activity.intent, which the platform keeps across configuration changes and
     * activity recreation. The Bundle sent here is still readable after KtxqActivity is recreated.
     */
    fun openKtxq(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            KtxqActivity::class.java,
            bundle
        )
    }

    fun openDbxq(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            DbxqActivity::class.java,
            bundle
        )
    }


    fun openKthd(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            KthdActivity::class.java,
            bundle
        )
    }

    fun openMerchandise(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            MerchandiseActivity::class.java,
            bundle
        )
    }

    fun openDbhd(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            DbhdActivity::class.java,
            bundle
        )
    }

    /**
     * The Intent names a component but has no action or data, so BannerDetailActivity is reached
     * whether or not it declares any intent filter.
     */
    fun openBannerDetail(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            BannerDetailActivity::class.java,
            bundle
        )
    }

    fun openBannerPicture(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            BannerPictureActivity::class.java,
            bundle
        )
    }

    fun openRanking(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            RankingActivity::class.java,
            bundle
        )
    }

    fun openTellerConsole(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            TellerConsoleActivity::class.java,
            bundle
        )
    }

    /**
     * If MerchantListActivity is brought back with a new Intent through onNewIntent, getExtra
     * still reads the Intent it was first started with, unless that activity calls setIntent.
     */
    fun openMerchantList(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            MerchantListActivity::class.java,
            bundle
        )
    }

    fun openSlideSlip(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            SlideSlipActivity::class.java,
            bundle
        )
    }

    fun openMoreMenu(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            MoreMenuActivity::class.java,
            bundle
        )
    }

    fun openSecondaryMenu(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            SecondaryMenuActivity::class.java,
            bundle
        )
    }

    fun openNotice(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            NoticeActivity::class.java,
            bundle
        )
    }

    fun openNoticeDetail(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            NoticeDetailActivity::class.java,
            bundle
        )
    }

    fun openOrder(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            OrderActivity::class.java,
            bundle
        )
    }

    fun openAddress(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            AddressActivity::class.java,
            bundle
        )
    }

    fun openAddressList(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            AddressListActivity::class.java,
            bundle
        )
    }

    fun openModifyAddress(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ModifyAddressActivity::class.java,
            bundle
        )
    }

    /**
     * PayResultActivity here and CommonPayResultActivity further down are different classes in
     * different packages. Callers choose between them by method name only.
     */
    fun openPayResult(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            PayResultActivity::class.java,
            bundle
        )
    }

    fun openOpenQuick(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            OpenQuickActivity::class.java,
            bundle
        )
    }

    fun openQuickPay(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            QuickPayActivity::class.java,
            bundle
        )
    }

    fun openQuickDetail(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            QuickDetailActivity::class.java,
            bundle
        )
    }

    fun openQuickBindCard(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            QuickBindCardActivity::class.java,
            bundle
        )
    }


    fun openQuickAddCard(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            QuickAddCardActivity::class.java,
            bundle
        )
    }

    fun openQuickPersonal(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            QuickPersonalActivity::class.java,
            bundle
        )
    }

    fun openComplemental(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ComplementalActivity::class.java,
            bundle
        )
    }

    fun openQuickBindCardResult(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            QuickBindCardResultActivity::class.java,
            bundle
        )
    }

    fun openSmsCode(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            SmsCodeActivity::class.java,
            bundle
        )
    }

    fun openPosCollect(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            PosCollectActivity::class.java,
            bundle
        )
    }

    fun openPosDetail(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            PosDetailActivity::class.java,
            bundle
        )
    }


    /**
     * The report screens from here down each have their own method, and all share the Bundle-only
     * contract: ReportActivity, the Basice, Product and Account screens, their Business and
     * BusinessSecond forms, and the industry, rate, bank and area screens.
     */
    fun openReport(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ReportActivity::class.java,
            bundle
        )
    }

    fun openBasice(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            BasiceActivity::class.java,
            bundle
        )
    }


    fun openProduct(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ProductActivity::class.java,
            bundle
        )
    }

    fun openAccount(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            AccountActivity::class.java,
            bundle
        )
    }

    fun openBasiceBusiness(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            BasiceBusinessActivity::class.java,
            bundle
        )
    }

    fun openProductBusiness(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ProductBusinessActivity::class.java,
            bundle
        )
    }

    fun openAccountBusiness(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            AccountBusinessActivity::class.java,
            bundle
        )
    }


    fun openIndustry(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            IndustryActivity::class.java,
            bundle
        )
    }


    fun openIndustrySecond(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            IndustrySecondActivity::class.java,
            bundle
        )
    }

    fun openRate(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            RateActivity::class.java,
            bundle
        )
    }

    fun openReportBankBranch(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ReportBankBranchActivity::class.java,
            bundle
        )
    }

    fun openReportBank(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ReportBankActivity::class.java,
            bundle
        )
    }

    fun openReportArea(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ReportAreaActivity::class.java,
            bundle
        )
    }

    fun openMerchantInNetResult(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            MerchantInNetResultActivity::class.java,
            bundle
        )
    }

    fun openTerminalBinding(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            TerminalBindingActivity::class.java,
            bundle
        )
    }

    fun openBasiceBusinessSecond(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            BasiceBusinessSecondActivity::class.java,
            bundle
        )
    }

    fun openProductBusinessSecond(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            ProductBusinessSecondActivity::class.java,
            bundle
        )
    }

    fun openAccountBusinessSecond(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            AccountBusinessSecondActivity::class.java,
            bundle
        )
    }

    /**
     * Same launch path as openPayResult, but the target is the class from the common package.
     */
    fun openCommonPayResult(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            CommonPayResultActivity::class.java,
            bundle
        )
    }
    fun openLocalHtml(context: Context?, bundle: Bundle?){
        startActivityWithExtra(
            context,
            LocalHtmlActivity::class.java,
            bundle
        )
    }
    fun openMineRights(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            MineRightsActivity::class.java,
            bundle
        )
    }
    fun openMoreMemberInfoList(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            MoreMemberInfoListActivity::class.java,
            bundle
        )
    }
    fun openMyRights(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            MyRightsActivity::class.java,
            bundle
        )
    }

    fun openRiseDetail(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            RiseDetailActivity::class.java,
            bundle
        )
    }

    fun openRiseDetailStatus(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            RiseDetailStatusActivity::class.java,
            bundle
        )
    }

    fun openSpread(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            SpreadActivity::class.java,
            bundle
        )
    }

    /**
     * The college screens that follow (call, classroom, question and their detail screens) are
     * plain launches. None of them can return a result to the caller.
     */
    fun openCollege(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            CollegeActivity::class.java,
            bundle
        )
    }

    fun openCall(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            CallActivity::class.java,
            bundle
        )
    }

    fun openClassRoom(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            ClassRoomActivity::class.java,
            bundle
        )
    }

    fun openQuestion(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            QuestionActivity::class.java,
            bundle
        )
    }

    fun openClassRoomDetail(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            ClassRoomDetailActivity::class.java,
            bundle
        )
    }


    fun openQuestionDetail(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            QuestionDetailActivity::class.java,
            bundle
        )
    }


    /**
     * The score screens that follow use the same Bundle-only launch. Data meant for cashier, order
     * or result screens travels only in the Bundle the caller passes.
     */
    fun openScore(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            ScoreActivity::class.java,
            bundle
        )
    }


    fun openProductsDetail(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            ProductsDetailActivity::class.java,
            bundle
        )
    }

    fun openScoreOrder(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            ScoreOrderActivity::class.java,
            bundle
        )
    }

    fun openExchangeRecord(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            ExchangeRecordActivity::class.java,
            bundle
        )
    }

    fun openMineScore(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            MineScoreActivity::class.java,
            bundle
        )
    }


    fun openCashierDesk(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            CashierDeskActivity::class.java,
            bundle
        )
    }

    fun openExchangeResult(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            ExchangeResultActivity::class.java,
            bundle
        )
    }

    fun openRule(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            RuleActivity::class.java,
            bundle
        )
    }

    fun openExerciseList(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            ExerciseListActivity::class.java,
            bundle
        )
    }

    fun openExerciseItemDetail(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            ExerciseItemDetailActivity::class.java,
            bundle
        )
    }

    /**
     * XModifyCardActivity and ModifyCardActivity are separate targets reached by separate methods,
     * even though each gets the same kind of payload.
     */
    fun openXModifyCard(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            XModifyCardActivity::class.java,
            bundle
        )
    }

    fun openDetection(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            DetectionActivity::class.java,
            bundle
        )
    }

    /**
     * Like every open method, it returns right after startActivity queues DetectionOrderActivity.
     * Adding another screen means one more method of this same shape, plus an import for its
     * Activity class.
     */
    fun openDetectionOrder(context: Context?, bundle: Bundle?) {
        startActivityWithExtra(
            context,
            DetectionOrderActivity::class.java,
            bundle
        )
    }
}
