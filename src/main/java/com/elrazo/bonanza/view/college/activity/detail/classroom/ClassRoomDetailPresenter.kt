/*
 * Presenter for the classroom detail screen; it adds nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.college.activity.detail.classroom

import com.elrazo.bonanza.base.BasePresenter

class ClassRoomDetailPresenter : BasePresenter<ClassRoomDetailContract.View>(), ClassRoomDetailContract.Presenter {


}
