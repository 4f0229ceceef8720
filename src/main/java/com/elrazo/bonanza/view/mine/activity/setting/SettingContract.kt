/*
 * Defines the settings MVP pair: the presenter sends upgrade and version requests, and the view
 * receives either the version data or a message to show.
 */
package com.elrazo.bonanza.view.mine.activity.setting

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.common.VersionResponse

/**
 * @ClassName SettingContract
 * @Descripe 设置 Contract
 */
interface SettingContract {
    interface View : MvpView {
        fun showToast5(msg:String?)
        fun showVersionInfo(versionInfo: VersionResponse.VersionInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun requestUpgradeInfo()
        fun requestVersion()
    }
}
