/*
 * Product detail screen. The presenter loads a product by the code taken from the navigation
 * bundle and hands it back through onProductLoaded. That fills the banner, prices, detail images
 * and stock state. Either button stores its action and opens a quantity dialog. The confirmed
 * count then goes to the presenter as an add-to-cart, or becomes a one-item order that is passed
 * to the order screen before this one closes. productInfo is shared state: the dialog and order
 * code read it, so they need a loaded product.
 */
package com.elrazo.bonanza.view.home.activity.header.spxq

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.home.OperCartOrderResponse
import com.elrazo.bonanza.model.data.home.ShoppingResponse
import com.elrazo.bonanza.model.data.home.SpxqResponse
import com.elrazo.bonanza.model.event.ShoppingUpdateEvent
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.ShopingDialog
import com.elrazo.bonanza.view.home.adapter.SpxqAdapter
import kotlinx.android.synthetic.main.home_activity_spxq.*

class SpxqActivity : BackBaseActivity<SpxqContract.View, SpxqPresenter>(), SpxqContract.View, ShopingDialog.ShoppingListener {


    override fun createPresenter(): SpxqPresenter? = SpxqPresenter()

    // Stays null until onProductLoaded runs, and the dialog and order paths dereference it.
    private var productInfo: SpxqResponse.SpxqInfo? = null
    private var productCode: String? = null
    // Decides whether the order price uses discountAmt or unitAmt; it changes only when
    // discountAmt is non-empty.
    private var discounted: Boolean = false
    private val banners = ArrayList<BannerInfoUrl>()
    // Holds "Add" or "Buy" between the button click and the dialog callback, because
    // onCountConfirmed has no other way to know which button opened the dialog.
    private var action: String = ""
    private val shoppingItems = ArrayList<ShoppingResponse.ShoppingItemInfo>()


    override fun getLayoutId(): Int {
        return R.layout.home_activity_spxq
    }

    override fun getSource(): String? {
        return ""
    }


    override fun showMessage11(msg: String?) {
        showMessage(msg)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("商品详情")

        val extras = navigationBundle
        productCode = extras?.getString("Goods_PRODUCT_CODE")
    }

    override fun bindListeners() {
        super.bindListeners()
        mAdd.setOnClickListener(this)
        mBuy.setOnClickListener(this)

        // The load starts once the listeners are attached. The presenter can read the code from
        // initData through getProductCode.
        presenter?.loadProduct()

    }

    override fun onProductLoaded(info: SpxqResponse.SpxqInfo) {
        productInfo = info

        bindBanners(info)
        bindProductInfo(info)


    }

    override fun onAddToCartSuccess(info: OperCartOrderResponse.OperCartOrderInfo) {
        showMessage("商品已添加到购物车")

        val updateEvent = ShoppingUpdateEvent()
        // The event is sent through postEvent with update set, so any subscriber can react to the
        // cart change.
        updateEvent.code = 1000000
        updateEvent.update = true
        postEvent(updateEvent)
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun getProductCode(): String? {
        return productCode
    }

    private fun bindProductInfo(info: SpxqResponse.SpxqInfo) {
        mTV1.text = info.channelName + "--"
        mTV2.text = info.productNO + "--"
        mTV3.text = info.productName

        mPrice.text = BigDecimalUtils.formatAmount(info.unitAmt)
        mPrice2.text = "¥" + BigDecimalUtils.formatAmount(info.marketAmt)
        mPrice2.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        val productName = info.productName
        mTitle.text = productName
        mDesc.text = info.productDesc
        if (info.photodatail.isNotEmpty()) {
            mRV.layoutManager = LinearLayoutManager(this)
            val spxqAdapter = SpxqAdapter()
            spxqAdapter.setData(info.photodatail)
            mRV.iAdapter = spxqAdapter
        }

        val discountAmt = info.discountAmt
        // A null or empty discountAmt leaves both the flag and the discount row unchanged. For
        // "5.00" the row shows and discounted becomes true; for "0" the row is hidden.
        if (discountAmt?.isNotEmpty() == true) {
            if (BigDecimalUtils.isGreaterThan(discountAmt, "0")) {
                discounted = true
                mDiscountLL.visibility = View.VISIBLE
                mDiscountPrice.text = BigDecimalUtils.formatAmount(discountAmt)
            } else {
                discounted = false
                mDiscountLL.visibility = View.GONE
            }
        }

        //无库存，不能操作
        if (info.productLeftCnt == "0") {
            mAdd.isEnabled = false
            mBuy.isEnabled = false
            mAdd.setTextColor(Color.WHITE)
            mAdd.setBackgroundResource(R.drawable.res_tv_bg_not_click_shape)
            mBuy.setBackgroundResource(R.drawable.res_tv_bg_not_click_shape)
        }
    }

    private fun bindBanners(info: SpxqResponse.SpxqInfo) {
        // The list is rebuilt on each load, and the image loader below indexes into it by page
        // position. Each photo URL becomes a banner with empty extra fields.
        banners.clear()
        if (info.photoList.isNotEmpty()) {
            for (i in 0 until info.photoList.size) {
                val bannerInfo = BannerMouldResponse.BannerInfo(info.photoList[i],
                        "", "", "", "")
                banners.add(BannerInfoUrl(bannerInfo))
            }
        }

        mBanner!!.setBannerData(R.layout.home_layout_banner_item_2, banners)

        mBanner!!.loadImage { _, _, view, i ->
            val simpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.mIV)
            val img = banners[i].xBannerUrl.img
            // A null image URL is passed as an empty string.
            FrescoUtils.loadUriImage(img ?: "", simpleDraweeView)
        }

    }

    override fun onStart() {
        super.onStart()
        // Autoplay runs only between onStart and onStop, so the banner does not cycle while the
        // screen is hidden.
        mBanner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBanner.stopAutoPlay()
    }


    override fun onMultiClick(view: View) {
        when (view.id) {
            R.id.mAdd -> {
                action = "Add"
                showShoppingDialog()
            }
            R.id.mBuy -> {
                action = "Buy"
                showShoppingDialog()
            }
        }
    }

    /**
     *  @Description: 显示数量对话框
     *  @return:Unit
     */
    private fun showShoppingDialog() {
        val bannerInfos = productInfo?.photoList
        val productName = productInfo?.productName ?: ""
        // These !! assertions throw if the dialog opens before the product has loaded or if a
        // count field is null.
        val productCount = productInfo?.buyMinCnt!!
        val productMaxCount = productInfo?.buyMaxCnt!!
        val productLeftCount = productInfo?.productLeftCnt!!
        ShopingDialog.show(this, bannerInfos, productName, productCount, productMaxCount, productLeftCount, this)
    }


    override fun onCountConfirmed(actualCnt: String) {
        when (action) {
            "Add" -> {
                presenter?.addToCart(actualCnt)
            }
            "Buy" -> {
                shoppingItems.clear()

                // The line price is the confirmed count times the discount price when a positive
                // discount was shown, otherwise times the unit price. For example, count "3" at
                // unitAmt "10" gives 30.
                val salePrice = if (discounted) {
                    BigDecimalUtils.multiply(actualCnt, productInfo?.discountAmt, 2)
                } else {
                    BigDecimalUtils.multiply(actualCnt, productInfo?.unitAmt, 2)
                }

                val photoList = productInfo?.photoList!!
                // With no photos the item gets an empty image URL.
                val photoUrl: String? = if (photoList.isNotEmpty()) photoList[0] else ""
                val item = ShoppingResponse.ShoppingItemInfo(
                        getSource(),
                        productInfo?.channelCode,
                        productInfo?.channelName,
                        productInfo?.productCode,
                        productInfo?.productName,
                        productInfo?.productType,
                        productInfo?.productNO,
                        productInfo?.unitAmt,
                        productInfo?.unitType,
                        actualCnt,
                        salePrice.toString(),
                        "",
                        "",
                        photoUrl ?: "",
                        productInfo?.buyMinCnt,
                        productInfo?.buyMaxCnt,
                        productInfo?.productLeftCnt,
                        productInfo?.productSaleCnt,
                        productInfo?.productDesc
                )
                shoppingItems.add(item)


                // The order screen receives the one-item list plus the source flag; a null navigationBundle
                // attaches nothing.
                navigationBundle?.putSerializable("SHOPPING_ORDER_ITEM_INFO", shoppingItems)
                navigationBundle?.putString("ORDER_SOURCE", "0")
                NavigationManager.openOrder(this@SpxqActivity, navigationBundle)
                // Closing this screen means backing out of the order screen does not return to the
                // product detail.
                finish()
            }
        }
    }
}
