/*
 * Lists the user's score account entries with pull-to-refresh, paging and a filter, and shows the
 * total and frozen scores. getTabType and getDirection expose loadType and filterType through the
 * view contract. Results come back through showScoreDetail, showAvailableScore, showEmpty and the
 * error and loading hooks. loadType records why the current request was made: 1 for the first load
 * or a filter change, 2 for refresh, 3 for load more. It decides which progress indicator
 * showLoading and hideLoading drive, and whether a result replaces or extends the list. Each
 * detail result also asks the presenter to reload the account totals.
 */
package com.elrazo.bonanza.view.score.activity.mineScore

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.score.ScoreAccountDetailResponse
import com.elrazo.bonanza.model.data.score.ScoreAccountResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.score.adapter.MineScoreAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.score_activity_mine_score.*

class MineScoreActivity : BackBaseActivity<MineScoreContract.View, MineScorePresenter>(), OnLoadMoreListener, OnRefreshListener, MineScoreContract.View {

    // Footer of mRV, taken in initListener. Its status shows loading, nothing, or the end of the
    // list.
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null
    // Blocks overlapping load-more requests. onLoadMore clears it, and hideLoading sets it again
    // for load types 2 and 3.
    private var canLoadMore: Boolean = true
    // Starts at 1, so the first load from initListener uses the base activity's loading indicator.
    private var loadType: Int = 1
    private var adapter: MineScoreAdapter? = null
    // Sent to the presenter through getDirection: empty, "0" or "1", one value for each option of
    // the filter popup (mAllTv, mObtain, mMinus).
    private var filterType: String = "" //空，0，1
    // Frozen score from the last account result, shown only in the freeze popup.
    private var freezeAmount: String = ""

    override fun createPresenter() = MineScorePresenter()

    override fun getLayoutId(): Int {
        return R.layout.score_activity_mine_score
    }

    override fun showAvailableScore(it: ScoreAccountResponse.AvailableScoreProductInfo) {
        // A missing total shows as 0, and a missing frozen amount is stored as "0", so the popup
        // reads 0分.
        mScore.text = it.totalAmt ?: "0"
        freezeAmount = it.freezeAmt ?: "0"
    }

    override fun showScoreDetail(it: ScoreAccountDetailResponse.ScoreAccountDetailInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // isEnd means there are no further pages, so load more is switched off and the footer
        // shows the end marker. Otherwise load more is re-enabled and the footer is hidden.
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }

        // For a first load, a filter change or a refresh, the page replaces the list, and an empty
        // page switches to the empty state. A load-more page is appended instead; for example, a
        // 10-item page after 20 rows gives 30 rows.
        if (loadType != 3) {
            adapter!!.setNewData(it.scoreAccountDetails)
            if (it.scoreAccountDetails.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(it.scoreAccountDetails)
        }
        (presenter as? MineScorePresenter)?.loadAccount(false)
    }

    override fun getTabType(): Int {
        return loadType
    }

    override fun getDirection(): String {
        return filterType
    }

    override fun showEmpty() {
        // The adapter is cleared only when it holds rows, so old entries do not remain under the
        // empty state.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onLoadMore() {
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as? MineScorePresenter)?.loadDetail(true)
        }
    }

    override fun onRefresh() {
        // Refresh is not gated by canLoadMore. Its hideLoading sets canLoadMore again, which lets
        // load more resume.
        loadType = 2
        (presenter as? MineScorePresenter)?.loadDetail(true)
    }


    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun showDetailError(msg: String?) {
        showMessage(msg)
    }

    private fun setupRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = MineScoreAdapter()
        mRV.iAdapter = adapter
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("积分明细")
        setupRecyclerView()

        mScore.text = "0"
    }

    override fun initListener() {
        super.initListener()
        // The cast assumes mRV was given a LoadMoreFooterView as its footer.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        bottomText?.let {
            loadMoreFooter?.setBottomTxt(it)
        }

        // Listeners and the footer are ready before the first loadDetail below, which runs with
        // loadType still 1.
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        mAll.setOnClickListener(this)
        mScoreAccount.setOnClickListener(this)

        (presenter as? MineScorePresenter)?.loadDetail(true)

    }

    override fun showLoading() {
        // Picks the indicator by loadType: the base activity's for 1, the refresh spinner for 2,
        // the footer for 3. Any other value shows nothing.
        when (loadType) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        // Mirrors showLoading, so it stops the indicator that was started for the same loadType.
        when (loadType) {
            1 -> super.hideLoading()
            2 -> {
                canLoadMore = true
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mAll -> {
                // Filter popup. Each of its three options sets the mTvALL label and filterType,
                // returns to loadType 1, and calls resetPageIndex before loadDetail(false).
                val allPopView: EasyPopup = EasyPopup.s()
                        .a(this, R.layout.score_layout_mine_score_all)
                        .c(true)
                        .d(true)
                        .a(0.4f)
                        .i(Color.BLACK)//背景颜色
                        .a(mRootLL)
                        .b(300)
                        .b()
                allPopView.a(mAll, 2, 4, 0, 20)

                val mAllView = allPopView.l(R.id.mAllTv) as TextView
                val mObtainView = allPopView.l(R.id.mObtain) as TextView
                val mMinusView = allPopView.l(R.id.mMinus) as TextView

                mAllView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                        mTvALL.text = "全部"
                        filterType = ""
                        // loadType 1 makes the reload use the base loading indicator and replace
                        // the list instead of appending to it.
                        loadType = 1
                        (presenter as? MineScorePresenter)?.resetPageIndex()
                        (presenter as? MineScorePresenter)?.loadDetail(false)
                        allPopView.r()
                    }
                })

                mObtainView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                        mTvALL.text = "获取"
                        // "0" reaches the presenter through getDirection on this reload.
                        filterType = "0"
                        loadType = 1
                        (presenter as? MineScorePresenter)?.resetPageIndex()
                        (presenter as? MineScorePresenter)?.loadDetail(false)
                        allPopView.r()
                    }

                })
                mMinusView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        mTvALL.text = "消减"
                        filterType = "1"
                        loadType = 1
                        (presenter as? MineScorePresenter)?.resetPageIndex()
                        (presenter as? MineScorePresenter)?.loadDetail(false)
                        allPopView.r()
                    }
                })
            }
            R.id.mScoreAccount -> {
                // Freeze popup. It has no click handlers and only displays freezeAmount from the
                // last showAvailableScore.
                val allPopView: EasyPopup = EasyPopup.s()
                        .a(this, R.layout.score_layout_mine_score_freeze)
                        .c(true)
                        .d(true)
                        .a(0.4f)
                        .i(Color.BLACK)//背景颜色
                        .a(mRootLL)
                        .b(400)
                        .b()
                allPopView.a(mScoreAccount, 0, 2, 20, 0)

                val freezeTv = allPopView.l(R.id.mFreeze) as TextView
                // For example, a freezeAmt of 15 is shown as 15分.
                freezeTv.text = freezeAmount + "分"
            }
        }
    }

}
