/*
 * Renders the college home list. Each row of view type 1 holds a nested list of class-room items,
 * and each row of type 2 holds a nested list of question items. Binding a row builds a fresh child
 * adapter with at most five items, and shows the row's More button only when there are more than
 * five. Clicks on child rows come back to onItemChildClick here and are forwarded to the listener
 * given through setOnClickItemViewClickListener.
 */
package com.elrazo.bonanza.view.college.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.listener.OnCollegeChildItemClickListener
import com.elrazo.bonanza.model.data.college.CollegeMultiItemEntity
import com.elrazo.bonanza.model.data.college.HomePageInfoResponse

class CollegeAdapter(list: List<CollegeMultiItemEntity>?) : BaseMultiItemQuickAdapter<CollegeMultiItemEntity, BaseViewHolder>(list),BaseQuickAdapter.OnItemChildClickListener {


    /**
     * The values 1 and 2 pick the row layouts. convert branches on the same values, and rows of
     * any other type are left unbound.
     */
    init {
        addItemType(1, R.layout.college_layout_rv_item_college_1)
        addItemType(2, R.layout.college_layout_rv_item_college_2)
    }

    private var clickListener: OnCollegeChildItemClickListener? = null
    /**
     * Scratch lists shared across binds: each bind of the matching type clears one of them and
     * refills it with the items to show.
     */
    private val classRoomItems = ArrayList<HomePageInfoResponse.ClassRoomItem>()
    private val questionItems = ArrayList<HomePageInfoResponse.QuestionInfoItem>()

    override fun convert(helper: BaseViewHolder?, item: CollegeMultiItemEntity?) {
        if (helper != null) {
            when (helper.itemViewType) {
                1 -> {
                    helper.apply {
                        val iRecyclerView = this.getView<IRecyclerView>(R.id.mCollegeRV)
                        iRecyclerView.layoutManager = LinearLayoutManager(mContext)
                        classRoomItems.clear()
                        // The !! throws if the item or its classRoomList is null. Example: 8 items
                        // keep indices 0 to 4 and show More, while 5 items keep all five and hide
                        // it.
                        item?.classRoomList!!.apply {
                            if (this.size > 5) {
                                // 大于5条，一页加载5条,可加载更多
                                this@apply.mapIndexed { index, classRoomItem ->
                                    if (index < 5) {
                                        classRoomItems.add(classRoomItem)
                                    }
                                }
                                helper.setVisible(R.id.mCollegeMore, true)
                            } else {
                                // 小于等于5条，一页加载全部,不可加载更多
                                helper.setVisible(R.id.mCollegeMore, false)
                                classRoomItems.addAll(this@apply)
                            }
                        }
                        // A new child adapter is created on every bind, and its child clicks are
                        // routed to this outer adapter.
                        val adapter = CollegeChildAdapter()
                        adapter.setNewData(classRoomItems)
                        iRecyclerView.iAdapter = adapter
                        // Registers the More button, so clicks on it reach whatever
                        // item-child-click listener is set on this outer adapter.
                        this.addOnClickListener(R.id.mCollegeMore)
                        adapter.setOnItemChildClickListener(this@CollegeAdapter)
                    }
                }
                2 -> {
                    helper.apply {
                        val iRecyclerView = this.getView<IRecyclerView>(R.id.mQuestionRV)
                        iRecyclerView.layoutManager = LinearLayoutManager(mContext)
                        questionItems.clear()
                        // Follows the type-1 branch, using questionList, QuestAdapter and the
                        // mQuestionMore button instead.
                        item?.questionList!!.apply {
                            if (this.size > 5) {
                                // 大于5条，一页加载5条,可加载更多
                                this@apply.mapIndexed { index, classRoomItem ->
                                    if (index < 5) {
                                        questionItems.add(classRoomItem)
                                    }
                                }
                                helper.setVisible(R.id.mQuestionMore, true)
                            } else {
                                // 小于等于5条，一页加载全部,不可加载更多
                                helper.setVisible(R.id.mQuestionMore, false)
                                questionItems.addAll(this@apply)
                            }
                        }
                        val adapter = QuestAdapter()
                        adapter.setNewData(questionItems)
                        iRecyclerView.iAdapter = adapter
                        this.addOnClickListener(R.id.mQuestionMore)
                        adapter.setOnItemChildClickListener(this@CollegeAdapter)
                    }
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position is shifted down by 2 before the lookup in the child adapter. The clicked
        // view's id, registered by the child row adapters, decides which cast and callback apply,
        // and other ids are ignored.
        val itemInfo = adapter?.getItem(position - 2)
        if (view?.id == R.id.mCollegeLL) {
            val classRoomItemInfo = itemInfo as HomePageInfoResponse.ClassRoomItem
            clickListener?.onClassRoomItemClick(classRoomItemInfo)
        } else if (view?.id == R.id.mQuestionLL) {
            val questionItemInfo = itemInfo as HomePageInfoResponse.QuestionInfoItem
            clickListener?.onQuestionInfoItemClick(questionItemInfo)
        }
    }

    /**
     * Until a listener is set, child row clicks are dropped.
     */
    fun setOnClickItemViewClickListener(listener: OnCollegeChildItemClickListener) {
        clickListener = listener
    }
}
