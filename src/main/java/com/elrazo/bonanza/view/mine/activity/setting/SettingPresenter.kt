/*
 * Sends upgrade-info and version requests through apiRepository and routes the replies. A
 * VersionResponse whose code is "0000" passes its data to the view; any other code shows the
 * message carried in that data.
 */
package com.elrazo.bonanza.view.mine.activity.setting

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.common.VersionResponse

/**
 * @ClassName SettingPresenter
 * @Descripe 设置 Presenter
 */
class SettingPresenter : BasePresenter<SettingContract.View>() , SettingContract.Presenter{

    override fun requestUpgradeInfo() {
        // Needs an attached view, because the !! throws when view is null or when processParams
        // returns null.
        doRequest(apiRepository.getUpgradeInfo(view?.processParams(requestParams)!!))
    }

    /**
     * 升级版本请求
     */
    override fun requestVersion() {
        val params = requestParams
        params.run {
            // mobile and officeCode are sent as empty strings.
            put("mobile", "")
            put("officeCode", "")
        }
        doRequest(apiRepository.getVersionInfo(view?.processParams(params)!!))
    }

    /**
     * 处理请求
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when(response){
            is VersionResponse -> {
                // A reply with null data is dropped without any message, and success is judged
                // from the response's own code, not from a code inside the data.
                response.data?.let {
                    if (response.code == "0000"){      //请求成功
                        view?.showVersionInfo(it)
                    }else{
                        view?.showToast5(it.msg)
                    }
                }
            }
        }
    }
}
