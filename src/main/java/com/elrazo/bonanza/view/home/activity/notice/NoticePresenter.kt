package com.elrazo.bonanza.view.home.activity.notice

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse

/**
 * 项目名称：bonanza
 * 类的介绍：通知公告
 */
class NoticePresenter : BasePresenter<NoticeContract.View>(), NoticeContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadNotices(isShowLoading: Boolean) {
        // Any mode other than 3, including a detached view, restarts at page 1.
        if (view?.getPageMode() != 3) pageIndex = 1
        val map = requestParams.apply {
            put("pageIndex", pageIndex.toString())
            put("pageSize", pageSize.toString())
        }

        // The view must be attached; the processed params are forced non-null and throw otherwise.
        doRequest(apiRepository.queryCltNoticeMagList(view?.processParams(map)!!), isShowLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is QueryCltNoticeMagListResponse -> {
                // Null data is dropped; code "0000" shows the list, and any other code shows its
                // message. The page is the last one once pageIndex reaches totalPage; otherwise the
                // next load-more asks for the following page.
                response.data?.let { data ->
                    if (data.code == "0000") view?.showNoticeList(data, data.totalPage <= pageIndex++) else view?.showError(data.msg)
                }
            }
        }
    }
}
