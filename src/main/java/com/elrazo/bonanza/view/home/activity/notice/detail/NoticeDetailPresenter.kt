package com.elrazo.bonanza.view.home.activity.notice.detail

import com.elrazo.bonanza.base.BasePresenter

/**
 * 项目名称：bonanza
 * 类的介绍：通知公告详情
 */
class NoticeDetailPresenter : BasePresenter<NoticeDetailContract.View>(), NoticeDetailContract.Presenter
