/*
 * Shows a back-navigable screen titled 详情 that displays one fixed image, home_icon_banner2.png,
 * read from the app's assets into mIV when the views are set up. BannerDetailPresenter is created
 * as its presenter.
 */
package com.elrazo.bonanza.view.home.activity.footer.banner

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import kotlinx.android.synthetic.main.home_activity_banner.*
import java.io.IOException
import java.io.InputStream

class BannerDetailActivity : BackBaseActivity<BannerDetailContract.View, BannerDetailPresenter>(), BannerDetailContract.View {

    override fun createPresenter(): BannerDetailPresenter? {
        return BannerDetailPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_banner
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("详情")
    }
    override fun initViews() {
        super.initViews()
        var inputStream: InputStream? = null
        try {
            val am = this.assets
            inputStream = am.open("home_icon_banner2.png")
            mIV.setImage(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs whether or not setImage succeeded. The safe call skips closing when the open
            // itself failed and the stream is still null.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }
}
