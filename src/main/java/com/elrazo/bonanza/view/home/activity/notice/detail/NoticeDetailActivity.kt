package com.elrazo.bonanza.view.home.activity.notice.detail

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse
import kotlinx.android.synthetic.main.home_activity_notice_detail.*

/**
 * 项目名称：bonanza
 * 类的介绍：通知公告详情
 */
class NoticeDetailActivity : BackBaseActivity<NoticeDetailContract.View, NoticeDetailPresenter>(), NoticeDetailContract.View {

    override fun createPresenter(): NoticeDetailPresenter? {
        return NoticeDetailPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_notice_detail
    }

    override fun initView() {
        super.initView()
        // The key matches the one NoticeActivity writes; the non-null cast throws if the navigationBundle or
        // entry is missing or holds another type.
        val info = navigationBundle?.getSerializable("NOTICE_ITEM_INFO") as QueryCltNoticeMagListResponse.NoticeMagListItemInfo
        mName.text = info.ntsName
        // upDate is shown as-is after the time label.
        mTime.text = "时间: ${info.upDate}"
        mContent.text = info.ntsCont
    }

    override fun initTitle() {
        super.initTitle()
        this.setActionBarTitle("详情")
    }
}
