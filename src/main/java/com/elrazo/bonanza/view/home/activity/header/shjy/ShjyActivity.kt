/*
 * Screen that lists one merchant's trades page by page, for one of two development types chosen
 * with two tabs: Zs sends type 1 and Td sends type 2. Every load goes through the presenter's
 * loadData, which reads the office code, the type and loadMode back from this activity. loadMode
 * tells showLoading and hideLoading which indicator to drive, and tells showTradeList whether to
 * replace the list or append to it. The merchant item and the starting type are read from the
 * navigation bundle in initTitle.
 */
package com.elrazo.bonanza.view.home.activity.header.shjy

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.MerchantResponse
import com.elrazo.bonanza.model.data.home.MerchantTradeResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.adapter.ShjyAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_activity_shjy.*

/**
 * 商户交易
 */
class ShjyActivity : BackBaseActivity<ShjyContract.View, ShjyPresenter>(), View.OnClickListener, OnLoadMoreListener, OnRefreshListener, ShjyContract.View {
    private var bottomText: String? = null
    private var adapter: ShjyAdapter? = null
    private var merchantItem: MerchantResponse.MerchantItemInfo? = null
    private var developType: String? = null
    // 1: full load, 2: pull-to-refresh, 3: load more
    private var loadMode = 1
    private var footerView: LoadMoreFooterView? = null
    // Stops overlapping load-more requests. It is cleared when a request starts and set again in
    // hideLoading for mode 3, a refresh or a tab switch.
    private var canLoadMore = true
    override fun getLoadMode(): Int {
        return loadMode
    }

    // While canLoadMore is false, a further load-more call is dropped, so the same page is not
    // requested twice.
    override fun onLoadMore() {
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as ShjyPresenter?)?.loadData(true)
        }
    }

    // Because the mode is not 3, the presenter resets to page 1, and load-more is re-enabled for
    // the fresh list.
    override fun onRefresh() {
        loadMode = 2
        canLoadMore = true
        (presenter as ShjyPresenter?)?.loadData(true)
    }

    // Any rows are cleared first so old trades do not stay in the adapter behind the empty state.
    override fun showEmpty() {
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    // On the last page load-more is turned off and the footer shows the end marker; otherwise
    // load-more is on and the footer is hidden.
    override fun showTradeList(info: MerchantTradeResponse.MerchantTradeInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        // Modes 1 and 2 replace the rows and refresh the selected tab's month total, while mode 3
        // only appends the new page.
        if (loadMode != 3) {

            adapter!!.setNewData(info.resultList)

            // The month total goes to the label of the current type, and a null amount is
            // formatted from 0.00. A type other than 1 or 2 updates no label.
            when (getDevelopType()) {
                "1" -> {
                    mZsTvValue.text = BigDecimalUtils.format(info.monthAmt ?: "0.00")
                }
                "2" -> {
                    mTdTvValue.text = BigDecimalUtils.format(info.monthAmt ?: "0.00")
                }
            }
            // A first page with no rows ends in the empty state, overriding the content state set
            // above.
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(info.resultList)
        }
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun getOfficeCode(): String? {
        // Throws if merchantItem was not set from the intent navigationBundle.
        return merchantItem!!.sunOfficeCode
    }

    override fun getDevelopType(): String? {
        return developType
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_shjy
    }

    override fun createPresenter(): ShjyPresenter? {
        return newPresenter()
    }

    // Callers set this and setZsSelected to opposite values, so exactly one tab looks active.
    private fun setTdSelected(check: Boolean) {
        if (check) {
            mTdLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_check)
            mTdTv.setTextColor(resources.getColor(R.color.colorWhite))
            mTdTvValue.setTextColor(resources.getColor(R.color.colorWhite))
        } else {
            mTdLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_uncheck)
            mTdTv.setTextColor(resources.getColor(R.color.font_gray))
            mTdTvValue.setTextColor(resources.getColor(R.color.font_gray))
        }
    }

    private fun setZsSelected(check: Boolean) {
        if (check) {
            mZsLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_check)
            mZsTv.setTextColor(resources.getColor(R.color.colorWhite))
            mZsTvValue.setTextColor(resources.getColor(R.color.colorWhite))
        } else {
            mZsLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_uncheck)
            mZsTv.setTextColor(resources.getColor(R.color.font_gray))
            mZsTvValue.setTextColor(resources.getColor(R.color.font_gray))
        }
    }

    // Any tab tap resets to a full load and re-enables load-more before switching the type, so the
    // new type starts from page 1 with the main loading indicator.
    override fun onClick(v: View?) {
        loadMode = 1
        canLoadMore = true
        when (v!!.id) {
            R.id.mZsLL -> {
                developType = "1"
                setZsSelected(true)
                setTdSelected(false)
                (presenter as ShjyPresenter?)?.loadData(true)
            }
            R.id.mTdLL -> {
                developType = "2"
                setZsSelected(false)
                setTdSelected(true)
                (presenter as ShjyPresenter?)?.loadData(true)
            }
        }
    }

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = ShjyAdapter()
        mRV.iAdapter = adapter

    }

    // Only the Zs highlight is set here. developType keeps whatever value the intent navigationBundle gave.
    override fun initView() {
        super.initView()
        initRecyclerView()
        setZsSelected(true)
        setTdSelected(false)
        (presenter as ShjyPresenter?)?.loadData(true)
    }

    override fun initListener() {
        super.initListener()
        // Until this runs footerView is null, and footer status updates are skipped.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let {
            footerView?.setBottomTxt(it)
        }
        mZsLL.setOnClickListener(this)
        mTdLL.setOnClickListener(this)
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("商户交易")
        // The bundle must carry a MerchantResponse.MerchantItemInfo under this key: a missing
        // entry or a missing bundle makes this non-null cast throw.
        merchantItem = navigationBundle?.getSerializable("Shcx_MERCHANT_INNFO") as MerchantResponse.MerchantItemInfo
        developType = navigationBundle?.getString("Shcx_DEVELOP_TYPE")

    }

    fun newPresenter(): ShjyPresenter? {
        return ShjyPresenter()
    }

    // Mode 1 uses the base screen loader, mode 2 the list's refresh spinner and mode 3 the footer.
    // Any other mode shows nothing.
    override fun showLoading() {
        when (loadMode) {
            1 -> {
                super.showLoading()
            }
            2 -> {
                mRV?.isRefreshing = true
            }
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.LOADING
            }
        }

    }

    // Each mode undoes its own indicator from showLoading, and only mode 3 also sets canLoadMore
    // back so the next load-more can start.
    override fun hideLoading() {
        when (loadMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.isRefreshing = false
            }
            3 -> {
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }


}
