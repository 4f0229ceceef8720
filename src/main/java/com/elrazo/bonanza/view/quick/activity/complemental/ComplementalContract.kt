/*
 * Declares both sides of a screen that uploads a picture, loads bind-card detail and submits a
 * bind-card change. The presenter reads its inputs through the view's getters, such as the
 * transaction id and image paths. It answers through paired success and failure callbacks that
 * share one response info type.
 */
package com.elrazo.bonanza.view.quick.activity.complemental

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.quick.OnlineTradeDetailResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface ComplementalContract {

    /**
     * ComplementalPresenter implements this. There, submitBindCard fetches bind-card detail rather
     * than posting a form, and submitOfficeBindCard takes that detail, or null, as input.
     */
    interface Presenter : MvpPresenter<View> {

        fun uploadPic()

        fun submitOfficeBindCard(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo?)

        fun submitBindCard()

    }

    /**
     * The view also listens for TakePhoto capture results and permission invocations, so photo
     * picking and result display meet in one object.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        fun getOfficeCode(): String?

        fun getTransId(): String?

        fun getPicPath(): String?

        fun getCertBodyPath(): String?

        fun getCertFacePath(): String?

        fun getCertBackPath(): String?

        fun getBankImgPath(): String?

        fun showModifyCardSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showModifyCardFailure(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showUploadPicSuccess(info: UploadPicResponse.UploadPicInfo)

        fun showUploadPicFailure(info: UploadPicResponse.UploadPicInfo)

        fun showOnlineTradeDetail(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun showOnlineTradeDetailError(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun showBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showBindCardDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showBindCardSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showBindCardFailure(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

    }

}
