/*
 * Shows a paged list of questions for one question type and lets the user refresh it, load more
 * and expand entries. The question type comes from the navigation bundle in initData. initView
 * then uses it for the title and asks the presenter for the first page. loadType (1 initial, 2
 * refresh, 3 load more) is shared state: the presenter reads it to decide whether to restart
 * paging, and the loading callbacks use it to choose an indicator. canLoadMore keeps a refresh or
 * a second load-more from starting while a load-more request is still running.
 */
package com.elrazo.bonanza.view.college.activity.detail.question

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.college.QuestionInfoResponse
import com.elrazo.bonanza.model.data.college.QuestionTypeInfoResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.college.adapter.QuestDetailAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView

import kotlinx.android.synthetic.main.college_activity_question.*

//学院-问题详情
class QuestionDetailActivity:
    BackBaseActivity<QuestionDetailContract.View, QuestionDetailPresenter>(),
    OnLoadMoreListener,
    OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener,
    QuestionDetailContract.View{

    // Taken from mRV in initListeners and null until then, which is why every use goes through ?.
    private var loadMoreFooter: LoadMoreFooterView? = null

    private var bottomText: String? = null

    private var adapter: QuestDetailAdapter? = null

    // One flag shared by all items, so any click flips it and passes the new value to the adapter.
    private var expanded = false  //设置是否展开
    private var loadType = 1  //1 初始加载，2 下拉刷新，3 加载更多
    // Cleared when a load-more request starts and set again in hideLoading for load type 3.
    private var canLoadMore = true //是否可以加载更多

    private var typeItemInfo: QuestionTypeInfoResponse.QuestionTypeItemInfo? = null

    fun providePresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    override fun getQuestionTypeUid(): String? {
        return typeItemInfo?.uid
    }

    //展示数据
    override fun showQuestions(info: QuestionInfoResponse.QuestionInfo, isLastPage: Boolean) {
        // On the last page, load-more is switched off and the footer shows the end state;
        // otherwise the footer is hidden so another page can be pulled.
        MultiStateUtils.toContent(mMSV)
        if (isLastPage){
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }

        // Initial loads and refreshes replace the whole list and switch to the empty state when
        // the page has no rows; load-more appends to the rows already shown.
        if (loadType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) MultiStateUtils.toEmpty(mMSV)
        } else {
            val resultList = info.resultList
            adapter!!.addData(resultList)
        }
    }

    //错误信息回调接口
    override fun showErrorMessage(msg: String?) {
        showMessage(msg)
    }

    override fun onLoadMore() {
        // The type is set before the check, so a pending load-more still ends with loadType 3.
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as QuestionDetailPresenter?)?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still pending.
        if (!canLoadMore) {
            mRV?.isRefreshing = false
            return
        }
        loadType = 2
        (presenter as QuestionDetailPresenter?)?.loadData(true)
    }

    override fun showEmpty() {
        // Existing rows are removed first so the empty state does not hide stale data left in the
        // adapter.
        if (adapter?.itemCount?: 0 > 0) adapter?.setNewData(null)
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun getLoadType(): Int {
        return loadType
    }

    //item 子控件点击事件
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(view?.id){
            R.id.mStateChangeLL->{
                expanded =! expanded
                this.adapter?.setExpanded(expanded)
                this.adapter?.notifyItemChanged(position - 2)   //position位置包括了占位，所以这里要减少2个位置
            }
        }
    }

    //item 点击事件
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        expanded =! expanded
        this.adapter?.setExpanded(expanded)
        this.adapter?.notifyItemChanged(position - 2)   //position位置包括了占位，所以这里要减少2个位置
    }

    //初始化适配器
    private fun initAdapter() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = QuestDetailAdapter()
        mRV.iAdapter = adapter
        adapter?.let {
            it.onItemClickListener = this
            it.onItemChildClickListener = this
        }
    }

    override fun initView() {
        super.initView()
        // The title here and the uid the presenter sends both come from typeItemInfo, so initData
        // must have run first.
        setActionBarTitle(typeItemInfo?.typeName)
        initAdapter()
        (presenter as QuestionDetailPresenter?)?.loadData(true)
    }

    override fun initData() {
        super.initData()
        // The cast is to a non-null type, so a bundle without this extra makes it throw.
        typeItemInfo = navigationBundle?.getSerializable("COLLEGE_QUESTION_DETAIL_ITEM_INFO") as QuestionTypeInfoResponse.QuestionTypeItemInfo
    }

    override fun initListeners() {
        super.initListeners()
        // This cast assumes the recycler view was given a LoadMoreFooterView as its footer.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        if (bottomText != null) loadMoreFooter?.setBottomTxt(bottomText)
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun createPresenter(): QuestionDetailPresenter? {
        return QuestionDetailPresenter()
    }

    override fun showLoading() {
        // Only the indicator that matches the current load type is shown, so a refresh uses the
        // pull header and a load-more uses the footer instead of the full-screen loader.
        when(loadType){
            1-> super.showLoading()
            2-> mRV?.isRefreshing = true
            3-> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when(loadType){
            1-> super.hideLoading()
            2-> mRV?.isRefreshing = false
            3-> {
                // Restoring the flag here lets onLoadMore and onRefresh start requests again.
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.college_activity_question
}
