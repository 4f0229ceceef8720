/*
 * Shows the detail of one activity passed in through the navigation bundle. The screen has a
 * header with a banner and the name, date range and settle type, above a list fed with detail
 * URLs, plus two buttons that open further screens. initTitle reads the item from the bundle.
 * loadData then builds the header and adapter, fills the header text and asks the presenter for
 * details, which come back through showDetail. getActiveCode and the click handlers read the same
 * item, so they depend on initTitle having run.
 */
package com.elrazo.bonanza.view.home.activity.header.hdgz.dbhd

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDetailResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.DbhdAdapter
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.home_activity_dbhd.*

class DbhdActivity : BackBaseActivity<DbhdContract.View, DbhdPresenter>(), DbhdContract.View {

    // Banner entries gathered from every result in showDetail; the banner image loader reads them
    // by position.
    private val bannerList = ArrayList<BannerInfoUrl>()

    private var banner: XBanner? = null
    private var nameView: TextView? = null
    private var dateView: TextView? = null
    private var settleView: TextView? = null

    private var adapter: DbhdAdapter? = null

    // Read from the bundle in initTitle; the header text, the active code and both buttons use it.
    private var activeItem: ActiveListResponse.ActivateItemInfo? = null
    private var source: String? = null

    /**************************************************************************************************
     * ========================================= LifeCycle ===========================================
     **************************************************************************************************/

    override fun loadData() {
        super.loadData()
        // The header views and adapter must exist before bindActiveInfo sets their text and before
        // showDetail fills them.
        initHeader()
        bindActiveInfo()
        presenter?.loadData(true)
    }

    override fun initViews() {
        super.initViews()
        // A single detail page, so pulling and paging are turned off.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        mBuy.setOnClickListener(this)
        mAward.setOnClickListener(this)
    }

    /**************************************************************************************************
     * ======================================= TitleBar LifeCycle ========================================
     **************************************************************************************************/

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("活动查询")
        // The bundle must hold the item under this key, since the cast is to a non-null type.
        activeItem = navigationBundle?.getSerializable("Hdcx_DBHD") as ActiveListResponse.ActivateItemInfo
        source = navigationBundle?.getString("Active_SOURCE")
        if (source == "seek") {
            // INVISIBLE hides the bottom bar while keeping its space in the layout.
            mBottomLL.visibility = View.INVISIBLE
        }
    }

    /**************************************************************************************************
     * =================================== Presenter LifeCycle ====================================
     **************************************************************************************************/

    override fun createPresenter(): DbhdPresenter? {
        return DbhdPresenter()
    }

    /**************************************************************************************************
     * ===================================== Activity LifeCycle ====================================
     **************************************************************************************************/

    override fun getLayoutId(): Int {
        return R.layout.home_activity_dbhd
    }

    // Each result replaces the adapter data in turn, so only the last result's detail URLs stay,
    // while banner URLs from all results are added. Example: results with 3 and 0 detail URLs and
    // with 2 and 1 banner URLs leave the list empty and the banner with 3 images.
    override fun showDetail(info: ActiveDetailResponse.ActivateDetailInfo) {
        //详情界面
        //详情区域
        if (info.resultList.isNotEmpty()) {
            for (i in 0 until info.resultList.size) {
                if (info.resultList[i].activeListdetailURL!!.isNotEmpty()) {
                    adapter!!.setNewData(info.resultList[i].activeListdetailURL)
                } else {
                    adapter!!.setNewData(null)
                }
                if (info.resultList[i].activeListURL!!.isNotEmpty()) {
                    for (j in 0 until info.resultList[i].activeListURL!!.size) {
                        val url = info.resultList[i].activeListURL[j]
                        bannerList.add(BannerInfoUrl(BannerMouldResponse.BannerInfo(url, "", "", "", "")))
                    }
                }
            }
            // Set once after the loop so the banner gets the whole gathered list; each page loads
            // its image by position, and a null image is passed on as an empty URI.
            banner!!.setBannerData(R.layout.home_layout_banner_item_2, bannerList)
            banner!!.loadImage(XBanner.XBannerAdapter { _, _, view, position ->
                val mSDV = view.findViewById<SimpleDraweeView>(R.id.iBanner)
                FrescoUtils.loadUriImage(bannerList[position].xBannerUrl.img
                        ?: "", mSDV)
            })
        } else {
            // With no results the list is cleared, while the banner keeps whatever it had.
            adapter!!.setNewData(null)
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mBuy -> {
                // Writes the product code into the shared bundle and opens the next screen with
                // it.
                val bundle = navigationBundle
                bundle?.putString("Goods_PRODUCT_CODE", activeItem?.productCode)
                NavigationManager.openSpxq(this, navigationBundle)
            }
            R.id.mAward -> {
                val bundle = navigationBundle
                // Uses the same bundle, now also carrying the activity code, for the next screen.
                bundle?.putString("Dbhd_ACTIVE_CODE", activeItem!!.activeCode)
                NavigationManager.openDbjd(this, navigationBundle)
            }
        }
    }

    override fun showError(msg: String) {
        showMessage(msg)
    }

    // Supplies the code of the item passed in through the bundle.
    override fun getActiveCode(): String? {
        return activeItem!!.activeCode
    }

    /**************************************************************************************************
     * ============================================ UI ====================================================
     **************************************************************************************************/
    private fun initHeader() {
        // Inflated without a parent, then attached to the list as its header view.
        val headerView = LayoutInflater.from(this)
                .inflate(R.layout.home_layout_header_view_xq, null, false)
        mRV.setLayoutManager(LinearLayoutManager(this))
        mRV.addHeaderView(headerView)
        bindHeader(headerView)
        adapter = DbhdAdapter()
        mRV.setIAdapter(adapter)
    }

    private fun bindHeader(headerView: View?) {
        // A null header leaves the four fields null, and the later safe calls then skip them.
        headerView?.let {
            banner = headerView.findViewById(R.id.mBanner)
            nameView = headerView.findViewById(R.id.mPosterName)
            dateView = headerView.findViewById(R.id.mDate)
            settleView = headerView.findViewById(R.id.mSettleType)
        }
    }

    private fun bindActiveInfo() {
        nameView?.text = activeItem?.activeName
        // Shown as begin~end; a missing date is printed as the text null by the string template.
        dateView?.text = "${activeItem?.beginDate}~${activeItem?.endDate}"
        settleView?.text = activeItem?.settleType
    }


}
