/*
 * Loads one ScoActiveOemInfo when listeners are set up and shows a validity text chosen by its
 * expiredFlag. Every outcome posts the same ScoreRefreshFragmentEvent as the list screen, so the
 * host's spinner also ends after refreshData.
 */
package com.elrazo.bonanza.view.score.fragment.use

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.score.ScoActiveOemInfoListResponse
import com.elrazo.bonanza.model.event.ScoreRefreshFragmentEvent
import kotlinx.android.synthetic.main.score_fragment_use.*

class UseFragment() : LazyLoadFragment<UseContract.View, UsePresenter>(), UseContract.View {

    override fun getLayoutId(): Int {
        return R.layout.score_fragment_use
    }

    override fun createPresenter(): UsePresenter? {
        return UsePresenter()
    }

    override fun showData(data: ScoActiveOemInfoListResponse.ScoActiveOemInfo) {
        val expiredFlag = data.expiredFlag
        // Only "0" and "1" set mDate; any other flag leaves the previous text in place.
        when (expiredFlag) {
            "0" -> {
                mDate.text = "1:长期有效"
            }
            "1" -> {
                mDate.text = "1:积分有效期最长1年，即从获得积分开始至次年年底，逾期自动作废。例：2021年12月31日将清空，2021年度客户获得但未使用的积分。"
            }
        }
        onVisibleChanged(true)
    }

    override fun showError(msg: String?) {
        onVisibleChanged(true)
        showMessage(msg)
    }

    override fun initListeners() {
        super.initListeners()
        (presenter as UsePresenter?)?.loadData()
    }

    // Sends a fresh request on each call.
    fun refreshData() {
        (presenter as UsePresenter?)?.loadData()
    }

    override fun onVisibleChanged(isVisible: Boolean) {
        val event = ScoreRefreshFragmentEvent()
        event.code = 1000018
        event.isRefreshFinish = isVisible
        postEvent(event)
    }

    override fun showContent() {
        onVisibleChanged(true)
    }

}
