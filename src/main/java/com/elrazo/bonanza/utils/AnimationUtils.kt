package com.elrazo.bonanza.utils

import android.animation.ObjectAnimator
import android.view.View

object AnimationUtils {

    /** 从 fromDegrees 旋转到 toDegrees，结束后停在终点角度 */
    fun rotate(view: View?, duration: Long, fromDegrees: Float, toDegrees: Float) {
        if (view == null) return
        ObjectAnimator.ofFloat(view, View.ROTATION, fromDegrees, toDegrees).setDuration(duration).start()
    }
}
