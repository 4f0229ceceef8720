/*
 * Shows a banner picture with the title passed in the launching bundle, loading the image into a
 * zoomable subsampling view.
 */
package com.elrazo.bonanza.view.home.activity.picture

import android.annotation.SuppressLint
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.utils.GlideUtils
import kotlinx.android.synthetic.main.home_activity_banner_picture.*

class BannerPictureActivity : BackBaseActivity<BannerPictureContract.View, BannerPicturePresenter>() , BannerPictureContract.View{
    override fun createPresenter(): BannerPicturePresenter? {
        return BannerPicturePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_banner_picture
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()

        // The bundle key is read as is; a missing key leaves the URL null, and the load below then
        // receives an empty string instead.
        val bannerPicUrl: String? = navigationBundle?.getString("Banner_FRAGMENT_URL_PIC")

        // 标题
        setActionBarTitle(navigationBundle?.getString("Banner_FRAGMENT_URL_TITLE"))

        // Center-crop as the minimum scale keeps the view filled at the smallest zoom.
        mIV.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)

        GlideUtils.loadDownloadOnlyImage(this, bannerPicUrl ?: "",mIV)
    }

}
