/*
 * Defines the calls between the notice list screen and its presenter. The presenter loads a page
 * and reports back through showNoticeList, showError or showEmpty, and reads getPageMode to learn
 * what kind of request it is serving.
 */
package com.elrazo.bonanza.view.home.activity.notice

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse

/**
 * 项目名称：bonanza
 * 类的介绍：通知公告
 */
interface NoticeContract {
    interface View : MvpView {
        /**
         * 展示消息列表
         * @param theEnd 是否已无更多数据
         */
        fun showNoticeList(info: QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo, theEnd: Boolean)
        /**
         * 展示错误信息
         */
        fun showError(msg: String?)
        /**
         * 空数据情况展示
         */
        fun showEmpty()
        /**
         * 获取加载模式
         */
        fun getPageMode(): Int
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * 获取通知公告列表数据
         */
        fun loadNotices(isShowLoading: Boolean)
    }
}
