/*
 * Shows one activity's detail screen. initData takes the ActivateItemInfo from the navigation
 * bundle, and loadData builds the list and header, fills the header text and asks the presenter
 * for detail, which reads the code back through getActiveCode. showActiveDetail fills the list,
 * banner and ranking controls and keeps the returned code for the buy button.
 */
package com.elrazo.bonanza.view.home.activity.header.hdgz.kthd

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDetailResponse.ActivateDetailInfo
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse.ActivateItemInfo
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.KthdAdapter
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.home_activity_kthd.*

class KthdActivity : BackBaseActivity<KthdContract.View, KthdPresenter>(), KthdContract.View {

    private var adapter: KthdAdapter? = null
    // Set in initData and read with !! by getActiveCode and two click handlers, so it must be
    // present before any of them run.
    private var activeItem: ActivateItemInfo? = null
    // Code taken from the detail response; it stays null until showActiveDetail has run, and the
    // mBuy click passes it on.
    private var activeCode: String? = null
    private var banner: XBanner? = null
    private var activeNameTV: TextView? = null
    private var activeDateTV: TextView? = null
    private var settleTypeTV: TextView? = null
    private var activeSource: String? = null
    // Banner pages gathered from every result entry; the position in the banner's image callback
    // indexes into this list.
    private val bannerUrls = ArrayList<BannerInfoUrl>()


    override fun createPresenter(): KthdPresenter? = newPresenter()

    override fun getLayoutId(): Int = R.layout.home_activity_kthd


    override fun showActiveDetail(it: ActivateDetailInfo) {
        if (it.resultList.isNotEmpty()) {
            // Each entry replaces the adapter data, so the last entry's detail list is what stays
            // shown, while banner URLs accumulate: entries with 2 and 3 URLs give 5 banner pages.
            for (i in 0 until it.resultList.size) {
                if (it.resultList[i].activeListdetailURL.isNotEmpty()) {
                    adapter!!.setData(it.resultList[i].activeListdetailURL)
                } else {
                    adapter!!.setData(null)
                }
                if (it.resultList[i].activeListURL?.isNotEmpty()!!) {
                    for (j in 0 until it.resultList[i].activeListURL!!.size) {
                        val banneInfo = it.resultList[i].activeListURL!![j]
                        // Only the image URL is carried; the other banner fields are left blank.
                        val bannerInfo = BannerMouldResponse.BannerInfo(banneInfo, "", "", "", "")
                        val bannerInfoUrl = BannerInfoUrl(bannerInfo)
                        bannerUrls.add(bannerInfoUrl)
                    }
                }
            }
            banner!!.setBannerData(R.layout.home_layout_banner_item_2, bannerUrls)
            banner!!.loadImage { _, _, view, position ->
                val sdv: SimpleDraweeView = view.findViewById(R.id.banner_image)
                FrescoUtils.loadUriImage(bannerUrls[position].xBannerUrl.img ?: "", sdv)
            }
        } else {
            adapter!!.setData(null)
        }

        // Only activeType "5" shows the center label and ranking button; otherwise GONE removes
        // them from the layout.
        if (it.activeType == "5") {
            mCenterTV.visibility = View.VISIBLE
            mRanking.visibility = View.VISIBLE
        } else {
            mCenterTV.visibility = View.GONE
            mRanking.visibility = View.GONE
        }

        activeCode = it.activeCode


    }

    override fun showMessage10(msg: String) {
        showMessage(msg)
    }

    override fun getActiveCode(): String? = activeItem!!.activeCode

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mBuy -> {
                val bundle = pendingBundle
                // The target screens read different keys: this one gets KTHD_ACTIVATE_CODE with
                // the response's code, and the next two get Kthd_ACTIVE_CODE with the passed
                // item's code.
                bundle?.putString("KTHD_ACTIVATE_CODE", activeCode)
                NavigationManager.openMerchandise(this, pendingBundle)
            }
            R.id.mBuyAcitivity -> {
                val bundle = pendingBundle
                bundle?.putString("Kthd_ACTIVE_CODE", activeItem!!.activeCode)
                NavigationManager.openKtjd(this, pendingBundle)
            }
            R.id.mRanking -> {
                val bundle = pendingBundle
                bundle?.putString("Kthd_ACTIVE_CODE", activeItem!!.activeCode)
                NavigationManager.openRanking(this, pendingBundle)
            }
        }
    }

    override fun initRecyclerView() {
        val mContext = this
        // The header is inflated without a parent and added to the list, so the banner and text
        // views live inside the list's header.
        val headerView = LayoutInflater.from(mContext).inflate(R.layout.home_layout_header_view_xq, null, false)
        mRV.setLayoutManager(LinearLayoutManager(mContext))
        mRV.addHeaderView(headerView)
        bindHeaderViews(headerView)
        adapter = KthdAdapter()
        mRV.setIAdapter(adapter)
    }

    private fun bindHeaderViews(headerView: View?) {
        headerView?.let {
            banner = it.findViewById(R.id.banner)
            activeNameTV = it.findViewById(R.id.mHdmcTV)
            activeDateTV = it.findViewById(R.id.mFwdxTV)
            settleTypeTV = it.findViewById(R.id.mJsfsTV)
        }
    }

    private fun updateHeaderText() {
        activeNameTV?.text = activeItem?.activeName
        activeDateTV?.text = "${activeItem?.beginDate}~${activeItem?.endDate}"
        settleTypeTV?.text = activeItem?.settleType

    }

    override fun loadData() {
        super.loadData()
        // initRecyclerView must run first, because it binds the header text views that
        // updateHeaderText writes; in the other order the ?. calls would leave them empty.
        initRecyclerView()
        updateHeaderText()
        val presenter = presenter as KthdPresenter?
        presenter?.loadActiveDetail(true)
    }

    override fun initListener() {
        super.initListener()
        // The request always asks for page 1, so pull-to-refresh and load-more are turned off.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        mBuy.setOnClickListener(this)
        mBuyAcitivity.setOnClickListener(this)
        mRanking.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("活动查询")
        // The cast is non-null, so a bundle without Hdcx_KTHD fails here rather than later.
        activeItem = navigationBundle?.getSerializable("Hdcx_KTHD") as ActivateItemInfo
        activeSource = navigationBundle?.getString("Active_SOURCE")
        // When opened from the seek source, the bottom bar is hidden with INVISIBLE, which keeps
        // its space in the layout.
        if (activeSource == "seek") {
            mBottomLL.visibility = View.INVISIBLE
        }
    }

    override fun hideLoading3() {
    }

    fun newPresenter(): KthdPresenter? = KthdPresenter()


}
