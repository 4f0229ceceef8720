/*
 * Contract for a paged list: the view reports its load-state code and shows pages, and the
 * presenter loads them.
 */
package com.elrazo.bonanza.base

interface BaseRecyclerContract {
    interface View<T> : MvpView {
        //设置显示的数据
        fun showList(list: MutableList<T>?, theEnd: Boolean)

        fun showEmpty()

        fun getLoadStateValue(): Int
    }

    interface Presenter<T : View<*>> : MvpPresenter<T> {
        fun loadData()
    }
}
