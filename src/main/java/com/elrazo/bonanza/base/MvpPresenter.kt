/*
 * Presenter side of MVP: binding to a view and supplying request parameters.
 */
package com.elrazo.bonanza.base

interface MvpPresenter<in V : MvpView> {

    //将presenter和view进行绑定
    fun attachView(view: V)

    //将presenter与view进行解绑
    fun detachView()

    /**
     * 获取请求所需参数
     */
    val requestParams: MutableMap<String, String?>


}
