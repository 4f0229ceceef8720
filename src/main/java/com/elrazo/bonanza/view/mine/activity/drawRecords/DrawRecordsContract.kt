/*
 * Declares the calls between the withdrawal records screen and its presenter. The presenter
 * requests record pages, order details and withdrawal retries. The view receives record pages,
 * account and retry outcomes, errors and the empty state.
 */
package com.elrazo.bonanza.view.mine.activity.drawRecords

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse
import com.elrazo.bonanza.model.data.mine.ReOfficeDrawResponse

interface DrawRecordsContract {

    /**
     * getPageType is read as 1, 2 or 3. The presenter keeps its page index only for 3 and restarts
     * at page one for any other value.
     */
    interface View : MvpView {

        /**
         * 获取页面类型
         */
        fun getPageType():Int
        /**
         * 查询提现记录
         */
        fun showDrawDetails(detail: OfficeDrawDetailResponse.OfficeDrawDetailInfo, isLastPage: Boolean)

        /**
         * 查询个人账户信息
         */
        fun onAccountSuccess(it: OfficeAccountInfoResponse.OfficeAccountInfo)

        /**
         * This is called for an account-info response whose code is not "0000"; that code goes to
         * onAccountSuccess instead.
         */
        fun onAccountFailure(it: OfficeAccountInfoResponse.OfficeAccountInfo)

        /**
         * 重新提现
         */
        fun onReDrawSuccess(it: ReOfficeDrawResponse.ReOfficeDrawInfo)

        /**
         * flash msg
         */
        fun showMessage33(msg: String)

        /**
         * 刷新错误
         */
        fun onRefreshError(msg: String?)

        /**
         * 空页面
         */
        fun showEmpty()
    }

    interface Presenter  : MvpPresenter<View> {

        /**
         * 获取record详情
         */
        fun requestOrderDetail(orderCode: String?)

        /**
         * 加载记录列表，带分页
         */
        fun loadDrawRecords(showLoading: Boolean)

        /**
         * 重新提现
         */
        fun requestRetryCash(orderCode: String?)
    }
}
