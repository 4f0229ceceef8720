/*
 * Shows one score product passed in through the navigation bundle and starts an order for it.
 * initData reads the product from the bundle into productInfo. initView then builds the banner
 * from its bar image URLs, fills in the name, the score price and the struck-through market price,
 * and lists the detail images. A click on mConfirm wraps the same product in a one-item list and
 * opens the score order screen. initView reads productInfo, so it depends on initData having
 * stored it first. The presenter is created, but none of its methods is called here.
 */
package com.elrazo.bonanza.view.score.activity.detail

import android.graphics.Paint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.BannerInfoUrl
import com.elrazo.bonanza.model.data.home.BannerMouldResponse
import com.elrazo.bonanza.model.data.score.AvailableScoreProductResponse
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.SpxqAdapter
import kotlinx.android.synthetic.main.score_activity_products_detail.*

class ProductsDetailActivity : BackBaseActivity<ProductsDetailContract.View, ProductsDetailPresenter>(), ProductsDetailContract.View {

    // Banner entries built from productBarUrl. The image loader looks up this same list by
    // position, so it must match the data given to setBannerData.
    private val picList: ArrayList<BannerInfoUrl> = ArrayList()

    private var productInfo: AvailableScoreProductResponse.AvailableScoreProductItemInfo? = null
    private val detailImages = ArrayList<String>()

    private val orderItems = ArrayList<AvailableScoreProductResponse.AvailableScoreProductItemInfo>()

    override fun createPresenter() = ProductsDetailPresenter()

    override fun getLayoutId(): Int {
        return R.layout.score_activity_products_detail
    }

    override fun initView() {
        super.initView()
        picList.clear()
        // Requires productInfo with a non-null productBarUrl. Each URL becomes one banner page,
        // wrapped in a BannerInfo whose other fields are empty strings, so two URLs give two
        // pages.
        if (productInfo?.productBarUrl?.isNotEmpty()!!) {
            val bannerInfoUrlList = productInfo?.productBarUrl!!
            for (index in bannerInfoUrlList.indices) {
                val url = bannerInfoUrlList[index]
                val bannerInfo = BannerMouldResponse.BannerInfo(url, "", "", "", "")
                picList.add(BannerInfoUrl(bannerInfo))
            }
        }
        val data = picList
        mBanner!!.setBannerData(R.layout.home_layout_banner_item_2, data)
        mBanner!!.loadImage { _, _, view, position ->
            val mSDV = view.findViewById<SimpleDraweeView>(R.id.mSDV)
            FrescoUtils.loadUriImage(picList[position].xBannerUrl.img ?: "", mSDV)
        }

        mTV1.text = productInfo?.productName
        mScore.text = productInfo?.scoreCount?.let { "${it}积分" }
        mScore2.text = "市场价:¥${productInfo?.amount}"
        // Draws the market price crossed out beside the score price.
        mScore2.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        detailImages.clear()
        // The detail list and its adapter are set up only when there is at least one detail image;
        // with none, mRV gets no adapter.
        if (productInfo?.productDetailUrl?.isNotEmpty()!!) {
            val imageList = productInfo?.productDetailUrl!!
            for (index in imageList.indices) {
                detailImages.add(imageList[index])
            }
            mRV.layoutManager = LinearLayoutManager(this)
            val adapter = SpxqAdapter()
            adapter.setNewData(detailImages)
            mRV.iAdapter = adapter
        }
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("商品详情")
        val bundle = navigationBundle
        // Requires the bundle to hold the product under SCORE_ITEM_INFO, because the cast to a
        // non-null type fails otherwise.
        productInfo = bundle?.getSerializable("SCORE_ITEM_INFO") as AvailableScoreProductResponse.AvailableScoreProductItemInfo
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                // The product is sent as a list under SHOPPING_ORDER_ITEM_INFO. Clearing the list
                // first keeps it at one element when the button is pressed again.
                orderItems.clear()
                orderItems.add(productInfo!!)
                navigationBundle?.putSerializable("SHOPPING_ORDER_ITEM_INFO", orderItems)
                navigationBundle?.putString("ORDER_SOURCE", "2")//商品详情
                NavigationManager.openScoreOrder(this, navigationBundle)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mConfirm.setOnClickListener(this)
    }

}
