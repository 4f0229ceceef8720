/*
 * Presenter for the banner detail screen that adds nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.home.activity.footer.banner

import com.elrazo.bonanza.base.BasePresenter

class BannerDetailPresenter : BasePresenter<BannerDetailContract.View>(), BannerDetailContract.Presenter {
}
