/*
 * Operations a screen offers its presenter: messages, loading and content states, headers, titles
 * and a default helper that drops null-valued request parameters.
 */
package com.elrazo.bonanza.base

interface MvpView {

    //显示Toast信息
    fun showToast(message: String?)

    fun showMessage(message: String?)

    fun showWarning(message: String?)

    fun getHeaders(): MutableMap<String, String>

    //显示加载
    fun showLoading()

    //隐藏加载视图
    fun hideLoading()

    fun showContent()

    //获取标题
    fun getTitle2(): String? = ""

    //获取二级标题
    fun getSubTitle(): String? = ""

    //处理请求参数
    fun processParams(param : MutableMap<String, String?>): Map<String, String> {
        // For example, {a=1, b=null} becomes {a=1}; the cast only narrows the value type.
        return param.filterValues { it != null } as Map<String, String>
    }

    fun dismissDialog()

    //刷新状态
    fun setRefreshing2(refreshing: Boolean)

}
