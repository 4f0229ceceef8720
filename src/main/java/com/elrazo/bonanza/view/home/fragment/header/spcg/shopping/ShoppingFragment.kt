/*
 * Shows cart items in a paged, pull-to-refresh list, lets the user delete items or change their
 * counts, and passes the whole list on to the order screen. Every load and cart change goes
 * through ShoppingPresenter, which reads pageType and the tapped item's codes back through the
 * contract getters. So pageType and those fields must be set before each presenter call. pageType
 * also decides how showLoading, hideLoading and showShoppingList behave: 1 is the first load, 2 is
 * a refresh and 3 appends a page. Cart changes and update events reload from page one.
 */
package com.elrazo.bonanza.view.home.fragment.header.spcg.shopping

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.OperCartOrderResponse
import com.elrazo.bonanza.model.data.home.ShoppingResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.OrderUpdateEvent
import com.elrazo.bonanza.model.event.ShoppingUpdateEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.ModifyBuyNumDialog
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.activity.header.spcg.SpcgActivity
import com.elrazo.bonanza.view.home.adapter.ShoppingAdapter
import com.elrazo.bonanza.widgets.AutoTextView
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView

class ShoppingFragment : LazyLoadFragment<ShoppingContract.View, ShoppingPresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, ModifyBuyNumDialog.ChooseBuyNumListener, ShoppingContract.View {
     /**
      * Factory used by createPresenter; each call returns a new presenter.
      */
     fun createShoppingPresenter(): ShoppingPresenter? {
         return ShoppingPresenter()
    }

    private var loadMoreFooterView: LoadMoreFooterView? = null
    private var mBottomTxt: String? = null
    private var adapter: ShoppingAdapter? = null
    private var itemPosition: Int = 0
    private var pageType: Int = 1  //1 初始化  2 刷新   3 加载更多
    /**
     * Blocks a second load-more while one is running; onLoadMore clears it and hideLoading sets it
     * again.
     */
    private var canLoadMore = true
    /**
     * Reused buffer for the items handed to the order screen; it is cleared before each fill.
     */
    private val selectedItems = ArrayList<ShoppingResponse.ShoppingItemInfo?>()
    /**
     * Codes and count of the last tapped row, sent with the next cart update through the getters
     * below; null codes are stored as empty strings.
     */
    private var productCode = ""
    private var actualCnt = ""
    private var cartOrderCode = ""
    /**
     * Set to "1" for delete and "2" for any count change.
     */
    private var operType = ""
    private var operAction = ""

    override fun createPresenter(): ShoppingPresenter? {
        return createShoppingPresenter()
    }

    /**
     * Picks the indicator by pageType: the base full-screen loader for 1, the pull-down spinner
     * for 2 and the footer's loading state for 3.
     */
    override fun showLoading() {
        when (pageType) {
            1 -> super.showLoading()
            2 -> {
                view?.findViewById<IRecyclerView>(R.id.mRV)?.setRefreshing(true)
            }
            3 -> loadMoreFooterView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    /**
     * Only the refresh and load-more cases set canLoadMore again, which reopens the gate in
     * onLoadMore.
     */
    override fun hideLoading() {
        when (pageType) {
            1 -> super.hideLoading()
            2 -> {
                canLoadMore = true
                view?.findViewById<IRecyclerView>(R.id.mRV)?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    /**
     * Both handled codes rebuild the adapter and reload from page one. The code picks which event
     * subclass the event is cast to before its update flag is read.
     */
    override fun onEventReceived(event: BaseEvent) {
        //购物车更新
        if (event.code == 1000000 && (event as ShoppingUpdateEvent).update) {
            // pageType 2 makes the presenter reset to page 1 and shows the refresh spinner.
            pageType = 2
            initRecyclerView()
            (presenter as ShoppingPresenter?)?.loadShoppingList(false)
        }
        //订单列表更新
        if (event.code == 1000001 && (event as OrderUpdateEvent).update) {
            pageType = 2
            initRecyclerView()
            (presenter as ShoppingPresenter?)?.loadShoppingList(false)
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_shopping
    }

    /**
     * The canLoadMore gate lets only one append request run until hideLoading sets the flag again.
     */
    override fun onLoadMore() {
        pageType = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as ShoppingPresenter?)?.loadShoppingList(true)
        }
    }


    /**
     * Refresh has no gate; pageType 2 makes the presenter request page 1 again.
     */
    override fun onRefresh() {
        pageType = 2
        (presenter as ShoppingPresenter?)?.loadShoppingList(true)
    }


    /**
     * isLast switches the footer between the end marker and hidden. With pageType 3 the rows are
     * appended. Otherwise they replace the list, and the count and price totals are recomputed
     * from this page's rows only.
     */
    override fun showShoppingList(shoppingInfo: ShoppingResponse.ShoppingInfo, isLast: Boolean) {
        MultiStateUtils.toContent(requireView().findViewById<MultiStateView>(R.id.mMSV))
        if (isLast) {
            requireView().findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(false)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            requireView().findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(true)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
        }
        if (pageType==3){
            adapter!!.addData(shoppingInfo.activeList)
        }else{
            adapter!!.setNewData(shoppingInfo.activeList)
            // An empty page moves the state view back to empty right after toContent.
            if (shoppingInfo.activeList.isEmpty()){
                MultiStateUtils.toEmpty(requireView().findViewById<MultiStateView>(R.id.mMSV))
            }else{
                // Totals start as the string "0" and are summed with BigDecimalUtils. For example,
                // rows (2 × 3.50) and (1 × 10) give a count of 3 and a price of 17.
                var price =  "0"
                var number =  "0"
                for (i in shoppingInfo.activeList.indices){
                    val buyNum = shoppingInfo.activeList[i].buyCnt  //购买数量
                    val unitAmt = shoppingInfo.activeList[i].unitAmt

                    number = BigDecimalUtils.add(number,buyNum,2)
                    //计算商品总价
                    val countStr = BigDecimalUtils.multiply(buyNum, unitAmt, 2)
                    //计算购物车总金额
                    price = BigDecimalUtils.add(price, countStr, 2)
                }
                // Keeps only the part before the decimal point, so a count such as "3.00" shows as
                // "3".
                requireView().findViewById<TextView>(R.id.mNum).text = number.split(".")[0]
                requireView().findViewById<AutoTextView>(R.id.mPrice).text = price
            }
        }
    }

    override fun showLoadError(msg: String?) {
        showMessage(msg)
    }

    /**
     * Clears the rows only when some exist, then shows the empty state.
     */
    override fun showEmpty() {
        if ((adapter?.itemCount ?: 0) > 0){
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(requireView().findViewById<MultiStateView>(R.id.mMSV))
    }

    override fun showOrderError(msg: String?) {
        showMessage(msg)
    }

    /**
     * After a successful cart change the list is reloaded from page 1, so counts and totals are
     * refreshed.
     */
    override fun onCartOrderSuccess(operCartOrderInfo: OperCartOrderResponse.OperCartOrderInfo) {
        pageType = 2
        (presenter as ShoppingPresenter?)?.loadShoppingList(false)
    }

    override fun getPageType(): Int {
        return pageType
    }

    override fun getProductCode(): String? {
        return productCode
    }

    override fun getActualCnt(): String? {
        return actualCnt
    }

    override fun getCartOrderCode(): String? {
        return cartOrderCode
    }

    /**
     * Creates a new ShoppingAdapter on each call, which drops earlier rows, and attaches the child
     * click listener again.
     */
    private fun initRecyclerView() {
        requireView().findViewById<IRecyclerView>(R.id.mRV).layoutManager = LinearLayoutManager(activity)
        adapter = ShoppingAdapter()
        requireView().findViewById<IRecyclerView>(R.id.mRV).iAdapter = adapter
        adapter!!.setOnItemChildClickListener(this)
    }

    /**
     * Stores the tapped row's codes first, then branches on the clicked child view. buyCnt and
     * unitAmt must be non-null numeric strings, and so must buyMinCnt or buyMaxCnt in the minus
     * and plus branches, or the conversions throw.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, index: Int) {
        // 列表前有两个头部视图
        itemPosition = index - 2
        val item = adapter!!.getItem(itemPosition) as ShoppingResponse.ShoppingItemInfo
        val buyCnt = item.buyCnt!!.toInt()
        val unitAmt = item.unitAmt!!.toDouble()
        productCode = item.productCode.let { it } ?: ""
        cartOrderCode = item.cartOrderCode.let { it } ?: ""

        when (view!!.id) {
            R.id.mDelete -> {
                // Delete sends the current count with operType "1".
                actualCnt = buyCnt.toString()
                operType = "1"
                (presenter as ShoppingPresenter?)?.updateCart(operType,true)
            }
            // The bound is checked before any request. With buyCnt 3 and buyMinCnt 3, min is 2, so
            // only a message is shown.
            R.id.mMinus -> {  //自减
                operAction = "minus"
                operType = "2"
                val min = buyCnt - 1
                if (min < item.buyMinCnt!!.toInt()){
                    showMessage("不能小于最低购买数量" + item.buyMinCnt + " 件")
                }else{
                    actualCnt = min.toString()
                    (presenter as ShoppingPresenter?)?.updateCart(operType,true)
                }
            }
            R.id.mBuyNum -> {  //修改
                //弹窗输入修改购买数量
                val buyMaxCnt = item.buyMaxCnt
                val buyMinCnt = item.buyMinCnt
                val productLeftCnt = item.productLeftCnt
                // The chosen number arrives later in onNumChosen, which uses the codes stored
                // above.
                ModifyBuyNumDialog.show(context!!, buyMaxCnt, buyMinCnt, productLeftCnt, this)
            }
            // For example, buyCnt 5 and buyMaxCnt 5 give max 6, which is refused here without a
            // request.
            R.id.mPlus -> {  //自增
                operAction = "plus"
                operType = "2"
                val max = buyCnt + 1
                if (max > item.buyMaxCnt!!.toInt()){
                    showMessage("不能大于最多购买数量" + item.buyMaxCnt + " 件")
                }else{
                    actualCnt = max.toString()
                    (presenter as ShoppingPresenter?)?.updateCart(operType,true)
                }
            }
        }
    }

    /**
     * The adapter is built before the first load, while pageType is still 1, so the full-screen
     * loader is used.
     */
    override fun initViews() {
        super.initViews()
        initRecyclerView()
        (presenter as ShoppingPresenter?)?.loadShoppingList(true)
    }

    override fun initListeners() {
        super.initListeners()
        // The footer is cast so that showLoading, hideLoading and showShoppingList can set its
        // status.
        loadMoreFooterView = requireView().findViewById<IRecyclerView>(R.id.mRV).loadMoreFooterView as LoadMoreFooterView?
        if (mBottomTxt != null) {
            loadMoreFooterView?.setBottomTxt(mBottomTxt)
        }
        requireView().findViewById<IRecyclerView>(R.id.mRV).setOnRefreshListener(this)
        requireView().findViewById<IRecyclerView>(R.id.mRV).setOnLoadMoreListener(this)
        requireView().findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
    }

    /**
     * Dialog callback. num is sent unchanged as the new count with operType "2", using the codes
     * stored by the last row tap.
     */
    override fun onNumChosen(num: String) {
        actualCnt = num
        operType = "2"
        (presenter as ShoppingPresenter?)?.updateCart(operType,true)
    }

    /**
     * Every row in the adapter, not a selection, is copied and passed on with ORDER_SOURCE "1". If
     * pendingBundle is null nothing is stored, but the order screen still opens. Every
     * SpcgActivity instance is then finished.
     */
    override fun onViewClick(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                selectedItems.clear()
                selectedItems.addAll(adapter!!.getData())
                pendingBundle?.putSerializable("SHOPPING_ORDER_ITEM_INFO", selectedItems)
                pendingBundle?.putString("ORDER_SOURCE", "1")
                NavigationManager.openOrder(activity, pendingBundle)
                AppManager.finishActivitiesByClass(SpcgActivity::class.java)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
