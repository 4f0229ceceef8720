/*
 * Fetches the score account and paged score details through doRequest, then routes each reply in
 * onSuccess by its response type. Paging state lives in pageIndex: loadDetail sends it, and a
 * successful detail reply advances it while more pages remain. Failed replies go to showError or
 * showDetailError, depending on which request they answer.
 */
package com.elrazo.bonanza.view.score.activity.mineScore

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.score.ScoreAccountDetailResponse
import com.elrazo.bonanza.model.data.score.ScoreAccountResponse

/**
 * <p/>
 * 我的积分页面对应的Presenter类
 * <p/>
 */
class MineScorePresenter : BasePresenter<MineScoreContract.View>(), MineScoreContract.Presenter {
    /**
     * Page number to request next. It starts at 1 and is reset by resetPageIndex, or by loadDetail
     * on any tab other than 3.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun resetPageIndex() {
        pageIndex = 1
    }

    override fun loadAccount(loading: Boolean) {
        val map = requestParams
        doRequest(apiRepository.queryScoreAccount(view!!.processParams(map)!!), loading)
    }

    override fun loadDetail(loading: Boolean) {
        //类型为3时保留当前页码
        if (view?.getTabType() != 3) {
            pageIndex = 1
        }
        val map = requestParams
        map["direction"] = view?.getDirection()
        map["pageSize"] = "$pageSize"
        map["pageIndex"] = "$pageIndex"
        doRequest(apiRepository.queryScoreAccountDetail(view!!.processParams(map)!!), loading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is ScoreAccountDetailResponse) { //查询积分交易详情
            val it = response.data ?: return
            if (it.code == "0000") {
                val totalPage = it?.totalPage ?: 1
                // With totalPage 3 and pageIndex 1, pageIndex becomes 2 and the details are shown
                // as not last; at pageIndex 3 they are shown as the last page. A missing totalPage
                // counts as 1, and any totalPage below pageIndex shows the empty state.
                if (totalPage > pageIndex) { //加载更多
                    pageIndex++
                    view?.showScoreDetail(it!!, false);
                } else if (totalPage == pageIndex) { //最后一页
                    view?.showScoreDetail(it!!, true);
                } else if (totalPage == 1) {  //空页面
                    view?.showEmpty()
                } else {
                    view?.showEmpty()
                }
            } else {
                view?.showDetailError(it.msg)
            }

        } else if (response is ScoreAccountResponse) { //查询可用积分
            val it = response.data ?: return
            if (it.code == "0000") {
                view?.showAvailableScore(it)
            } else {
                view?.showError(it.msg)
            }
        }
    }
}
