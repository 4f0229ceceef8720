package com.elrazo.bonanza.view.quick.fragment.bag

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.quick.CardBagMultiItemEntity
import com.elrazo.bonanza.model.data.quick.OnlinebindCardListResponse.OnlinebindCardListInfo
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.quick.adapter.CardBagAdapter
import com.elrazo.bonanza.widgets.CommonDialogFragment
import java.util.ArrayList

/**
 * Shows the user's bound cards in a list and lets them add or delete cards. View setup wires the
 * list to an adapter that shares this fragment's item list, and listener setup starts the first
 * load through the presenter. Results come back through the contract callbacks, which either
 * rebuild the shared list and notify the adapter or show messages and dialogs. A confirmed delete
 * calls the presenter, and after a successful delete the dialog's button reloads the list.
 */
class CardBagFragment : LazyLoadFragment<CardBagContract.View, CardBagPresenter>(), BaseQuickAdapter.OnItemChildClickListener, CardBagContract.View {

    private var adapter: CardBagAdapter? = null

    override fun createPresenter(): CardBagPresenter? {
        return onAddCardClick()
    }

    /**
     * The adapter is built on this same list instance, so it must be cleared and refilled in place
     * rather than reassigned.
     */
    private val items: MutableList<CardBagMultiItemEntity> = ArrayList()

    override fun showCardList(info: OnlinebindCardListInfo) {
        // The old rows are dropped first, so an empty result clears the list.
        items.clear()
        // A non-empty result becomes a header row, one row per card and a trailing add row; for
        // example, two cards give four rows, while an empty result leaves no rows at all, not even
        // the add row.
        if (info.resultList.isNotEmpty()) {
            val headerCard = CardBagMultiItemEntity()
            headerCard.itemTpe = 1
            items.add(headerCard)
            val count = info.resultList.size
            for (i in 0 until count) {
                val card = CardBagMultiItemEntity()
                card.singleLowest = info.resultList[i].smallSingleLowest
                card.bankBackImg = info.resultList[i].bankBackImg
                card.accountNo = info.resultList[i].accountNo
                card.bankName = info.resultList[i].bankName
                card.drawFee = info.resultList[i].bigDrawFee
                card.type = info.resultList[i].type
                card.id = info.resultList[i].id
                card.itemTpe = 2
                items.add(card)
            }
            val addCard = CardBagMultiItemEntity()
            addCard.itemTpe = 3
            items.add(addCard)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun showLoadError(info: OnlinebindCardListInfo) {
        showMessage(info.msg)
    }

    override fun showDeleteSuccess(info: OnlinebindCardListInfo) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("银行卡解绑成功！！")
                .setTitle("温馨提示")
                .setPositiveButton("刷新列表") {
                    val presenter = this.presenter as CardBagPresenter?
                    presenter?.loadCards()
                }
                .setCancelable(true)
                .create()
                .show(childFragmentManager, "test")
    }

    override fun showDeleteError(info: OnlinebindCardListInfo) {
        showMessage(info.msg)
    }

    /**
     * Child clicks come from the adapter's delete and add views; a delete is only sent after the
     * user confirms in a dialog.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val card = adapter?.getItem(position - 2) as CardBagMultiItemEntity
        when (view?.id) {
            R.id.mSlAdd -> {
                NavigationManager.openQuickAddCard(activity, pendingBundle)
            }
            R.id.mDeleteCard -> {
                CommonDialogFragment.CommonDialogBuilder()
                        .withMessage("确定要删除当前的卡片?")
                        .setTitle("温馨提示")
                        .setNegativeButton("取消") {

                        }
                        .setPositiveButton("确定") {
                            // The account number is taken from the row entity looked up when the
                            // click happened and passed to the presenter on confirm.
                            val presenter = this.presenter as CardBagPresenter?
                            presenter?.deleteCard(card.accountNo)
                        }
                        .setCancelable(true)
                        .create()
                        .show(childFragmentManager, "test")
            }
        }
    }

    private fun unregisterEventBus() {
        // Creates the adapter over the shared items list, attaches it to the recycler view and
        // registers this fragment for child clicks.
        adapter = CardBagAdapter(items)
        requireView().findViewById<IRecyclerView>(R.id.mRV).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<IRecyclerView>(R.id.mRV).iAdapter = adapter
        adapter?.onItemChildClickListener = this
    }

    override fun initViews() {
        super.initViews()
        unregisterEventBus()
    }

    override fun initListeners() {
        super.initListeners()
        // Pull-to-refresh and load-more are turned off, so gestures never reload the list; the
        // load started here fills it the first time.
        requireView().findViewById<IRecyclerView>(R.id.mRV).setRefreshEnabled(false)
        requireView().findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(false)
        (presenter as CardBagPresenter?)?.loadCards()
    }

    override fun getLayoutId(): Int = R.layout.quick_fragment_card_bag

    fun onAddCardClick(): CardBagPresenter? {
        return CardBagPresenter()
    }

}
