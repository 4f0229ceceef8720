/*
 * Shows the business tab. It sets the toolbar title, colors the status bar and sends taps on three
 * rows to the brand, brand choice and trade order screens. initViews and initListeners both call
 * requireView, so they must run after the layout from getLayoutId is inflated.
 */
package com.elrazo.bonanza.view.business.fragment.business

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.utils.NavigationManager

class BusinessFragment :BaseFragment<BusinessContract.View, BusinessPresenter>(),View.OnClickListener,BusinessContract.View{

    /**
     * The presenter comes from onAddCardClick, which only builds a new BusinessPresenter.
     */
    override fun createPresenter(): BusinessPresenter? {
        return onAddCardClick()
    }

    override fun initViews() {
        super.initViews()
        val title = requireView().findViewById<TextView>(R.id.toolbar_title)
        title.text = "业务"
    }

    override fun onClick(v: View?) {
        // Each navigation passes the activity and pendingBundle. Taps on any other view, or a null
        // view, do nothing.
        when (v?.id) {
            R.id.mBrand -> {//品牌
                NavigationManager.openBrand(activity,pendingBundle)
            }
            R.id.mMachinery -> {//选择品牌
                NavigationManager.openChoiceBrand(activity,pendingBundle)
            }
            R.id.mTradeOrder -> {//交易订单
                NavigationManager.openTradeOrder(activity,pendingBundle)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<RelativeLayout>(R.id.mBrand).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mMachinery).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mTradeOrder).setOnClickListener(this)
    }

    fun onAddCardClick(): BusinessPresenter? {
        return BusinessPresenter()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()

        ImmersionBar.with(this)
                .statusBarColor(R.color.colorTheme)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
    }
    override fun getLayoutId(): Int {
        return R.layout.business_fragment_business
    }

}
