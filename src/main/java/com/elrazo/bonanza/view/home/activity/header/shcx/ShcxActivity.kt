/*
 * Shows a paged merchant list split into two tabs, developType "1" and "2", and lets the user open
 * a merchant's detail. The presenter pulls state from this view: getDevelopType picks the tab to
 * query, and getPageMode tells it whether to restart at page one or fetch the next page. pageMode
 * is 1 for the first load or a tab switch, 2 for pull-to-refresh and 3 for load-more. It is set
 * before each loadMerchants call, and it also decides how showLoading and hideLoading show
 * progress and whether showMerchants replaces or appends rows. canLoadMore keeps a second
 * load-more from starting while one is pending.
 */
package com.elrazo.bonanza.view.home.activity.header.shcx

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.MerchantResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.ShcxAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_activity_shcx.*

class ShcxActivity : BackBaseActivity<ShcxContract.View, BasePresenter<ShcxContract.View>>(),
        View.OnClickListener, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener,ShcxContract.View{

    private var footerView: LoadMoreFooterView? = null
    //recyclerview底部显示的提示文字
    private var bottomText: String? = null
    //设置适配器
    private var adapter: ShcxAdapter ?= null
    // It starts at 1 so the load in initData uses the full-screen progress and restarts at page
    // one.
    private var pageMode = 1
    // Blocks a second load-more request while one is pending. hideLoading in mode 3, a refresh or
    // a tab switch sets it back to true.
    private var canLoadMore = true

    // Sent as the developType request parameter and passed to the adapter; onClick switches it
    // between "1" and "2".
    private var developType: String = "1" //默认直属
    fun newPresenter(): ShcxPresenter? {
        return ShcxPresenter()
    }

    override fun createPresenter(): BasePresenter<ShcxContract.View>? = newPresenter() as BasePresenter<ShcxContract.View>?

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("商户查询")
    }

    override fun initData() {
        super.initData()
        // The adapter must exist before the first load, because showMerchants dereferences it with
        // !!.
        initRecyclerView()
        selectZsTab(true)
        selectTdTab(false)
        (presenter as ShcxPresenter?)?.loadMerchants(true)
    }

    override fun showLoading() {
        when (pageMode) {
            1 -> super.showLoading()
            2 -> mRV?.isRefreshing = true
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when (pageMode) {
            1 -> super.hideLoading()
            2 -> mRV?.isRefreshing = false
            // Load-more has finished, so the next scroll to the bottom may request another page.
            3 -> {
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun onLoadMore() {
       // The mode is set even when the request is skipped, so it stays 3 until a refresh or tab
       // click changes it.
       pageMode = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as ShcxPresenter?)?.loadMerchants(true)
        }
    }

    override fun onRefresh() {
        pageMode = 2
        canLoadMore = true
        (presenter as ShcxPresenter?)?.loadMerchants(true)
    }

    override fun initViews() {
        super.initViews()
        // The footer is kept so its loading, end and hidden states can be set later.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let {
            footerView?.setBottomTxt(it)
        }
        mZsLL.setOnClickListener(this)
        mTdLL.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.home_activity_shcx

    override fun showMerchants(it: MerchantResponse.MerchantInfo, isLastPage: Boolean) {
        MultiStateUtils.toContent(mMSV)
        // On the last page, load-more is switched off and the footer shows the end state;
        // otherwise the footer is hidden and load-more is enabled again.
        if (isLastPage) {
            mRV.isLoadMoreEnabled = false
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.isLoadMoreEnabled = true
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        // Modes 1 and 2 replace the rows and refresh the total on the selected tab, while mode 3
        // appends. For example, after pages 1 and 2 are shown, a pull-to-refresh replaces all 20
        // rows with page 1 again.
        if (pageMode != 3){ //下滑刷新 或者是第一次初始化
            adapter!!.setNewData(it.resultList)
            when(getDevelopType()){
                "1" -> mZsTvValue!!.text = it.totalCount.toString()
                "2" -> mTdTvValue!!.text = it.totalCount.toString()
            }
           // An empty first page switches the state view to empty after the toContent call above.
           if (it.resultList.isEmpty()){
               MultiStateUtils.toEmpty(mMSV)
           }
        } else { //加载更多的判断
            adapter!!.addData(it.resultList)
        }
    }

    override fun showEmpty() {
        // Existing rows are cleared first so stale merchants do not stay behind the empty state.
        if (adapter?.itemCount?: 0 > 0){
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }


    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun getDevelopType(): String ? = developType

    override fun getPageMode(): Int = pageMode

    private fun selectZsTab(flag: Boolean){
        if (flag){//true表示选中直属
            mZsLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_check)
            mZsTv.setTextColor(resources.getColor(R.color.colorWhite))
            mZsTvValue.setTextColor(resources.getColor(R.color.colorWhite))
        } else {
            mZsLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_uncheck)
            mZsTv.setTextColor(resources.getColor(R.color.font_gray))
            mZsTvValue.setTextColor(resources.getColor(R.color.font_gray))
        }

    }

    private fun selectTdTab(flag: Boolean){
        if (flag){//true表示选中团队
            mTdLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_check)
            mTdTv.setTextColor(resources.getColor(R.color.colorWhite))
            mTdTvValue.setTextColor(resources.getColor(R.color.colorWhite))
        } else {
            mTdLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_uncheck)
            mTdTv.setTextColor(resources.getColor(R.color.font_gray))
            mTdTvValue.setTextColor(resources.getColor(R.color.font_gray))
        }

    }

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = ShcxAdapter()
        mRV.iAdapter = adapter
        adapter!!.onItemClickListener = this
        adapter!!.updateDevelopType(developType)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is shifted by 2 before indexing the data, so position 2 maps to the
        // first merchant.
        val info = adapter!!.data[position-2] as MerchantResponse.MerchantItemInfo
        // The merchant and the current tab are passed through navigationBundle to the screen
        // opened by openShjy.
        navigationBundle?.putSerializable("Shcx_MERCHANT_INNFO", info)
        navigationBundle?.putString("Shcx_DEVELOP_TYPE", developType)
        NavigationManager.openShjy(this, navigationBundle)
    }


    override fun onClick(v: View?) {
        // A tab click is treated like a first load: full-screen progress, page one, and load-more
        // allowed again.
        pageMode = 1
        canLoadMore = true
        when (v!!.id) {
            R.id.mZsLL -> {//直属
                developType = "1"
                selectZsTab(true)
                selectTdTab(false)
                (presenter as ShcxPresenter?)?.loadMerchants(true)
                adapter!!.updateDevelopType(developType)

            }
            R.id.mTdLL -> {//团队
                developType = "2"
                selectZsTab(false)
                selectTdTab(true)
                (presenter as ShcxPresenter?)?.loadMerchants(true)
                adapter!!.updateDevelopType(developType)
            }

        }
    }

}
