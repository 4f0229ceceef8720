/*
 * Shows the detail of one activity in a list whose header holds a banner and the activity's info.
 * initData reads the item from the navigation bundle, and initRecyclerView inflates the header,
 * binds its views and attaches the adapter. loadData then fills the header from that item and asks
 * the presenter for the detail. The presenter calls back showDetail, which sets the business name
 * and builds the banner from the image URLs of every result. getActiveCode dereferences activeItem
 * with !!, so initData must have set it before the presenter's request runs.
 */
package com.elrazo.bonanza.view.exercise.activity.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDetailResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.view.exercise.adapter.ExerciseItemDetailAdapter
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.exercise_activity_exercise_detail.*

class ExerciseItemDetailActivity : BackBaseActivity<ExerciseItemDetailContract.View, ExerciseItemDetailPresenter>(), ExerciseItemDetailContract.View {

    // Created in initRecyclerView; showDetail clears its data when the response has no results.
    private var adapter: ExerciseItemDetailAdapter? = null
    private var activeItem: ActiveListResponse.ActivateItemInfo? = null
    private var activeCode: String? = null
    private var busName: String? = null
    private var banner: XBanner? = null
    private var nameView: TextView? = null
    private var dateView: TextView? = null
    private var settleView: TextView? = null
    private var businessView: TextView? = null
    private var ruleView: TextView? = null
    private var remarksLayout: LinearLayout? = null
    // Collects one entry per image URL across all results; the banner's loadImage callback indexes
    // it by position.
    private val bannerList = ArrayList<BannerInfoUrl>()

    fun newPresenter(): BasePresenter<*>? = createPresenter()

    override fun showLoading2() {

    }

    // The business name comes from the first result only, while banner entries come from every
    // result in order: two results with 2 and 3 URLs give 5 entries.
    override fun showDetail(data: ActiveDetailResponse.ActivateDetailInfo) {
        if (data.resultList.isNotEmpty()) {
            busName = data.resultList[0].busName
            businessView?.text = busName
            for (commonInfoList in data.resultList.indices) {
                // Results with an empty URL list add nothing; a null list throws here because of
                // !!.
                if (data.resultList[commonInfoList].activeListURL!!.isEmpty()) continue
                val length = data.resultList[commonInfoList].activeListURL!!.size
                for (i in 0 until length) {
                    bannerList.add(BannerInfoUrl(BannerMouldResponse.BannerInfo(data.resultList[commonInfoList].activeListURL!![i], "", "", "", "")))
                }
            }
            // The banner is given its data only after the list is built, so positions in the
            // callback match bannerList indices.
            banner!!.setBannerData(R.layout.home_layout_banner_item_2, bannerList)
            banner!!.loadImage { banner, model, view, position ->
                val mImageView = view.findViewById<SimpleDraweeView>(R.id.image)
                // A null image URL is passed on as an empty string.
                FrescoUtils.loadUriImage(bannerList[position].xBannerUrl.img ?: "", mImageView)
            }
        } else {
            // With no results, only the adapter is cleared; the banner and business name keep
            // their current values.
            adapter!!.setData(null)
        }
        activeCode = data.activeCode
    }

    // Throws if activeItem was not set by initData.
    override fun getActiveCode(): String? {
        return activeItem!!.activeCode
    }

    override fun showError(msg: String) {
        showMessage(msg)
    }

    override fun getLayoutId(): Int = R.layout.exercise_activity_exercise_detail

    override fun initRecyclerView() {
        // Inflated without a parent and added as the list header, so the banner and info scroll
        // with the list.
        val headView = LayoutInflater.from(this).inflate(R.layout.exercise_layout_header_view_xq, null, false)
        mRV.layoutManager = LinearLayoutManager(this)
        // header holding the banner and the activity info
        mRV.addHeaderView(headView)
        bindHeaderViews(headView)

        adapter = ExerciseItemDetailAdapter()
        mRV.setIAdapter(adapter)
    }

    // On a null view every field stays null; later calls use ?. except the banner, which uses !!.
    private fun bindHeaderViews(headView: View?) {
        if (headView == null) return
        banner = headView.findViewById(R.id.mBanner)
        nameView = headView.findViewById(R.id.mItemName)
        dateView = headView.findViewById(R.id.mItemDate)
        settleView = headView.findViewById(R.id.mItemSettleType)
        businessView = headView.findViewById(R.id.mBusiness)
        ruleView = headView.findViewById(R.id.mRule)

        remarksLayout = headView.findViewById(R.id.mRuleLayout)
    }

    private fun fillHeaderData() {
        nameView?.text = activeItem?.activeName
        // Kotlin's String?.plus turns a null into "null", so a begin of A and an end of B give
        // "A~B", and a missing begin gives "null~B".
        dateView?.text = activeItem?.beginDate.plus("~").plus(activeItem?.endDate)
        businessView?.text = busName
        settleView?.text = activeItem?.settleType
        // The remarks block is shown only when the remarks have visible text.
        if (activeItem?.remarks.isNullOrBlank()) remarksLayout?.visibility = View.GONE else remarksLayout?.visibility = View.VISIBLE
        ruleView?.text = activeItem?.remarks
    }

    override fun loadData() {
        super.loadData()
        // The header is filled from the passed item before the request, so the info appears before
        // the detail arrives.
        fillHeaderData()
        (presenter as ExerciseItemDetailPresenter?)?.loadDetail(true)
    }

    override fun initViews() {
        super.initViews()
        // Paging and pull-to-refresh are off, so the detail is loaded once.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("活动详情")
        // If the bundle lacks this key, casting the null to a non-null type throws.
        activeItem = navigationBundle?.getSerializable("EXERCISE_ACTIVITY_ITEM") as ActiveListResponse.ActivateItemInfo
    }

    override fun createPresenter(): ExerciseItemDetailPresenter? = ExerciseItemDetailPresenter()
}
