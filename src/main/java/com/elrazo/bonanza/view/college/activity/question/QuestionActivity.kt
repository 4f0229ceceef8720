/*
 * Shows a paged list of question types with pull-to-refresh and load-more, and hands the fetching
 * to QuestionPresenter. Each user action sets loadType before it asks the presenter to load. The
 * presenter reads loadType back through getLoadType to decide whether to restart at page one, then
 * answers with onQuestionTypesLoaded, showEmpty or showError. onQuestionTypesLoaded appends rows
 * for load-more and replaces them otherwise. The adapter must exist before any load result
 * arrives, because the result handler dereferences it with !!.
 */
package com.elrazo.bonanza.view.college.activity.question

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.college.QuestionTypeInfoResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.college.adapter.CommonQuestionAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.college_activity_question.*

class QuestionActivity : BackBaseActivity<QuestionContract.View, QuestionPresenter>(), OnLoadMoreListener,
    OnRefreshListener, BaseQuickAdapter.OnItemClickListener, QuestionContract.View {

    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: CommonQuestionAdapter? = null
    // The presenter reads this through getLoadType. Only 3 keeps the current page; 1 and 2 both
    // make the presenter restart at page one and make the result replace the list.
    private var loadType = 1 //1:默认加载，2：刷新，3：加载更多
    // Lets only one load-more request run at a time: onLoadMore clears it, and
    // onQuestionTypesLoaded and showError set it again.
    private var canLoadMore = true

    override fun getLayoutId(): Int = R.layout.college_activity_question

    override fun createPresenter(): QuestionPresenter? {
        return newPresenter()
    }

    override fun onQuestionTypesLoaded(
        info: QuestionTypeInfoResponse.QuestionTypeInfo,
        isTheEnd: Boolean
    ) {
        MultiStateUtils.showContent(mMSV)
        // When the presenter reports the last page, load-more is turned off and the footer shows
        // its end state; otherwise load-more is turned back on and the footer is hidden.
        if (isTheEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        // Load-more (3) appends the page to the rows already shown. The default load and refresh
        // replace the rows, and if the replacement is empty the screen switches to the empty state
        // after content was shown above.
        when (loadType) {
            3 -> {
                adapter!!.addData(info.resultList)
            }
            else -> {
                adapter!!.setNewData(info.resultList)
                if (info.resultList.isEmpty()) {
                    MultiStateUtils.showEmpty(mMSV)
                }
            }
        }
        // Stops the pull-to-refresh spinner after both replace and append, and lets the next
        // load-more ask for its page.
        mRV.setRefreshing(false)
        canLoadMore = true
    }

    override fun showError(msg: String?) {
        showMessage(msg)
        // Stops the spinner on failure too, so refresh does not stay stuck on screen, and lets
        // load-more try again.
        mRV.setRefreshing(false)
        canLoadMore = true
    }

    // loadType is set before the guard, so the presenter sees 3 on the next load even when this
    // call is ignored.
    override fun onLoadMore() {
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as QuestionPresenter?)?.loadQuestionTypes(true)
        }
    }

    // Refresh does not check canLoadMore; loadType 2 makes the presenter restart at page one, and
    // the result replaces the list.
    override fun onRefresh() {
        loadType = 2
        (presenter as QuestionPresenter?)?.loadQuestionTypes(true)
    }

    override fun getLoadType(): Int {
        return loadType
    }

    // Drops any rows left from earlier pages when switching to the empty state.
    override fun showEmpty() {
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is shifted down by 2 before the lookup, so position 2 maps to the
        // first data item. The item is passed to the detail screen in navigationBundle under a
        // fixed key.
        val itemInfo = adapter?.getItem(position - 2) as QuestionTypeInfoResponse.QuestionTypeItemInfo
        navigationBundle?.putSerializable("COLLEGE_QUESTION_DETAIL_ITEM_INFO", itemInfo)
        NavigationManager.openQuestionDetail(this, navigationBundle)
    }

    override fun initRecyclerView() {
        this.mRV.layoutManager = LinearLayoutManager(this)
        adapter = CommonQuestionAdapter()
        this.mRV.iAdapter = adapter
        this.adapter?.setOnItemClickListener(this)
    }

    override fun initView() {
        super.initView()
        this.setActionBarTitle("常见问题")
    }

    // Wires up the footer and both listeners, then starts the first load while loadType is still
    // its default 1, which the presenter treats as page one.
    override fun initData() {
        super.initData()
        loadMoreFooter = this.mRV.loadMoreFooterView as LoadMoreFooterView?
        this.bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
        this.mRV.setOnRefreshListener(this)
        this.mRV.setOnLoadMoreListener(this)
        (this.presenter as QuestionPresenter?)?.loadQuestionTypes(true)
    }

    fun newPresenter(): QuestionPresenter? {
        return QuestionPresenter()
    }
}
