/*
 * Empty view and presenter contract for the notice detail screen, which makes no presenter calls.
 */
package com.elrazo.bonanza.view.home.activity.notice.detail

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

/**
 * 项目名称：bonanza
 * 类的介绍：通知公告详情
 */
interface NoticeDetailContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>
}
