/*
 * Shows a swipeable onboarding guide in the ViewPager mVP. initView records the screen size and
 * then asks the presenter for welcome pages of type "3". A successful reply with images builds one
 * network page per URL. An empty list, an error or showContent builds the three bundled drawable
 * pages instead. Every page has a skip link, and the last page replaces it with a start button
 * sized from the stored screen dimensions. Both controls open the password login screen with
 * navigationBundle and finish this activity.
 */
package com.elrazo.bonanza.view.main.activity.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.main.WelcomeMouldResponse
import com.elrazo.bonanza.utils.BitmapUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.main.adapter.GuidePagerAdapter
import kotlinx.android.synthetic.main.main_activity_guide.*

class GuideActivity : BaseActivity<GuideContract.View, GuidePresenter>(), GuideContract.View {

override fun createPresenter(): GuidePresenter? {
    return newPresenter()
}

fun newPresenter(): GuidePresenter? {
    return GuidePresenter()
}

    override fun showWelcomeMould(info: WelcomeMouldResponse.WelcomeMouldInfo) {
        // Cleared first so that a repeated callback rebuilds the URL list instead of appending to
        // it.
        netImageUrls.clear()
        if (info.imgList!!.isNotEmpty()) {
            for (i in 0 until info.imgList!!.size) {
                // A null URL becomes an empty string, so the page count still matches imgList.
                netImageUrls.add(info.imgList!![i].imgUrl ?: "")
            }
            showNetworkGuide(netImageUrls)
        } else {
            showLocalGuide(localImageIds)
        }

    }

    override fun showError(errorMsg: String?) {
        showMessage(errorMsg)
        showLocalGuide(localImageIds)
    }

    override fun initView() {
        super.initView()
        // Stored before the request is sent, because styleStartButton reads these values when it
        // sizes the button on the last page.
        screenWidth = windowManager.defaultDisplay.width
        screenHeight = windowManager.defaultDisplay.height
        (presenter as GuidePresenter?)?.requestWelcomeMould("3")
    }

    private var screenWidth: Int = 0 //屏幕宽度
    private var screenHeight: Int = 0//屏幕高度
    /**
     * 声明引导图片数据源
     */
    private val localImageIds: ArrayList<Int>  = arrayListOf(
        R.drawable.main_icon_guide0,
        R.drawable.main_icon_guide1,
        R.drawable.main_icon_guide2
    )

    private var netImageUrls: ArrayList<String> = arrayListOf()

    private fun showLocalGuide(imageIds: ArrayList<Int>) {

        val guideViews: ArrayList<View> = arrayListOf()
        for (i in 0 until imageIds.size) {
            // The page is inflated against mVP for its layout params but is not attached, because
            // GuidePagerAdapter adds the views itself.
            val guideView = LayoutInflater.from(this).inflate(R.layout.main_layout_guide, mVP, false)
            val igv = guideView.findViewById<TextView>(R.id.guide_ignore_txt)
            val iv = guideView.findViewById<ImageView>(R.id.guide_img)
            val tv = guideView.findViewById<TextView>(R.id.btn_guide_start_loan)
            tv.visibility = View.GONE
            BitmapUtils.loadLocalImage(this, iv , imageIds[i])

            igv.setOnClickListener {
                navigateToHome()
            }
            // the last of the three local pages shows the start button
            if (i == 2) {
                igv.visibility = View.GONE
                styleStartButton(tv)
            }
            guideViews.add(guideView)
        }
        // Replacing the adapter discards any pages built earlier.
        mVP!!.adapter = GuidePagerAdapter(guideViews)
    }

    private fun showNetworkGuide(imageUrls: ArrayList<String>) {

        val guideViews: ArrayList<View> = arrayListOf()
        for (i in 0 until imageUrls.size) {
            val guideView = LayoutInflater.from(this).inflate(R.layout.main_layout_guide_net, mVP, false)
            val igv = guideView.findViewById<TextView>(R.id.guide_ignore_txt)
            val iv = guideView.findViewById<SimpleDraweeView>(R.id.guide_img)
            val tv = guideView.findViewById<TextView>(R.id.btn_guide_start_loan)
            tv.visibility = View.GONE
            FrescoUtils.loadUriImage(imageUrls[i], iv)

            // length is the last index: with 4 URLs it is 3, so only the page at i == 3 gets the
            // start button.
            val length = imageUrls.size - 1
            igv.setOnClickListener({ navigateToHome() })
            if (i == length) {
                igv.visibility = View.GONE
                styleStartButton(tv)
            }
            guideViews.add(guideView)
        }

        mVP!!.adapter = GuidePagerAdapter(guideViews)
    }

    private fun navigateToHome() {
        // finish removes the guide from the back stack, so pressing back on the login screen does
        // not return here.
        NavigationManager.openLoginPwd(this, navigationBundle)
        finish()
    }

    private fun styleStartButton(tv: TextView) {
        // The cast requires the button's parent in both page layouts to be a RelativeLayout.
        val layoutParams = tv.layoutParams as RelativeLayout.LayoutParams
        // On a 1080x1920 screen the button is 648 wide, 117 high (648 / 5.5 = 117.8, truncated)
        // and sits 240 above the bottom.
        layoutParams.width = (screenWidth * 0.6).toInt()
        layoutParams.height = (layoutParams.width / 5.5).toInt()
        layoutParams.bottomMargin = screenHeight / 8


        tv.layoutParams = layoutParams
        tv.visibility = View.VISIBLE
        tv.setOnClickListener { navigateToHome() }
    }


    override fun showContent() {

        showLocalGuide(localImageIds)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity_guide

}

}
