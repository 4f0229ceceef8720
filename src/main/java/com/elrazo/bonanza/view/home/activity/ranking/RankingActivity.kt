/*
 * Shows an activity's ranking list. initData reads the activity code from the launching bundle,
 * and initListener then asks RankingPresenter to load the ranks, which calls back showRanking or
 * showRankingFailure. showRanking fills the current user's summary from the entry flagged as
 * oneself and toggles the empty-state layouts. It also converts every rank into a
 * RankingMultiItemEntity appended to rankingItems, the list RankingAdapter was built on. The
 * adapter is therefore created in initViews before any data arrives and is only refreshed
 * afterwards.
 */
package com.elrazo.bonanza.view.home.activity.ranking

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseActivity
import com.elrazo.bonanza.model.data.home.ranking.ActiveRankingResponse
import com.elrazo.bonanza.model.data.home.ranking.RankingMultiItemEntity
import com.elrazo.bonanza.view.home.adapter.RankingAdapter
import kotlinx.android.synthetic.main.home_activity_ranking.*

class RankingActivity : BaseActivity<RankingContract.View, RankingPresenter>() , RankingContract.View{

    // Set in initData and read back by the presenter through getActiveCode; it stays null when the
    // bundle lacks the key, and null is then sent as the request parameter.
    private var activeCode: String? = null
    // Shared by reference with the adapter; showRanking appends to it without clearing, so each
    // call adds rows after any already present.
    private val rankingItems = ArrayList<RankingMultiItemEntity>()
    private var adapter: RankingAdapter? = null

    override fun createPresenter(): RankingPresenter? {
        return RankingPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_ranking
    }

    /**
     * 设置沉浸式状态栏
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun initViews() {
        super.initViews()

        // 初始化RecyclerView
        initRecyclerView()
    }

    override fun initRecyclerView() {
        adapter = RankingAdapter(rankingItems)
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()
        initImmersionBar()

        activeCode = navigationBundle?.getString("Kthd_ACTIVE_CODE")

        // With refresh and load-more both off, the list shows exactly the rows of one response.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mLeftBack -> finish()
        }
    }

    override fun initListener() {
        super.initListener()
        mLeftBack.setOnClickListener(this)

        (presenter as RankingPresenter?)?.loadRanking()
    }

    // Called by RankingPresenter.loadRanking, so activeCode must be set before the request starts.
    override fun getActiveCode(): String? = activeCode

    override fun showRanking(it: ActiveRankingResponse.ActiveRankingInfo) {

        // An empty list skips the summary fill and the item list, showing only the user block and
        // the empty-chart layout.
        if (it.ranks.isNotEmpty()) {
            mCurrentUserLL.visibility = View.VISIBLE
            mEmptyActiveRL.visibility = View.GONE

            for (i in 0 until it.ranks.size) {
                // Entries with oneself "1" fill the summary; if several match, the last one wins,
                // and if none match, the summary keeps its layout text.
                if (it.ranks[i].oneself == "1") {
                    mCurrentName.text = it.ranks[i].name
                    mTradeAmountTV.text = "¥ ${it.ranks[i].amount}"

                    // rank "1" means the user is on the board, so the position comes from rankIng
                    // (e.g. rankIng "5" gives "第 5 名"); any other value shows "未入榜".
                    if (it.ranks[i].rank == "1") {
                        mOrderPositionTV.text = "第 ${it.ranks[i].rankIng} 名"
                    } else {
                        mOrderPositionTV.text = "未入榜"
                    }
                    mTradeNumTV.text = "${it.ranks[i].number}"
                }
            }

            // A single entry shows the empty-chart layout, and mOtherRankingRL keeps its layout
            // visibility.
            if (it.ranks.size == 1) {
                mEmptyChartsRL.visibility = View.VISIBLE
            } else {
                mEmptyChartsRL.visibility = View.GONE
                mOtherRankingRL.visibility = View.VISIBLE
            }

            for (i in 0 until it.ranks.size) {
                val rankingItem = RankingMultiItemEntity()

                // rankIng "1" to "3" become header-style items (type 1) with medal drawables; any
                // other value, e.g. "4", becomes a type 2 row with imgId 0.
                when (it.ranks[i].rankIng) {
                    "1" -> {
                        rankingItem.itemTpe = 1
                        rankingItem.imgId = R.drawable.home_icon_ranking_first
                    }
                    "2" -> {
                        rankingItem.itemTpe = 1
                        rankingItem.imgId = R.drawable.home_icon_ranking_second
                    }
                    "3" -> {
                        rankingItem.itemTpe = 1
                        rankingItem.imgId = R.drawable.home_icon_rankiing_third
                    }
                    else -> {
                        rankingItem.itemTpe = 2
                        rankingItem.imgId = 0
                    }
                }

                rankingItem.oneself = it.ranks[i].oneself
                rankingItem.rankIng = it.ranks[i].rankIng
                rankingItem.number = it.ranks[i].number
                rankingItem.amount = it.ranks[i].amount
                rankingItem.name = it.ranks[i].name
                rankingItem.rank = it.ranks[i].rank

                rankingItems.add(rankingItem)
            }
            adapter?.notifyDataSetChanged()

        } else {
            mEmptyActiveRL.visibility = View.GONE
            mCurrentUserLL.visibility = View.VISIBLE
            mEmptyChartsRL.visibility = View.VISIBLE
        }

    }

    // The failure payload's msg is shown, and the layouts fall back to the same state as an empty
    // rank list.
    override fun showRankingFailure(it: ActiveRankingResponse.ActiveRankingInfo) {
        showMessage(it.msg)
        mEmptyActiveRL.visibility = View.GONE
        mCurrentUserLL.visibility = View.VISIBLE
        mEmptyChartsRL.visibility = View.VISIBLE
    }

}
