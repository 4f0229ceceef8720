/*
 * Hosts a barcode scanning screen built on the journeyapps CaptureManager. The manager is created
 * in onCreate over the layout's scanner view and decodes using the launching intent. The activity
 * forwards lifecycle, save-state and key events to it, and the close icon finishes the screen.
 */
package com.elrazo.bonanza.view.main.activity.sweep

import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.journeyapps.barcodescanner.CaptureManager
import kotlinx.android.synthetic.main.main_activity_sweep.*

/**
 * describe：二维码扫描
 */
class SweepActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    private var captureManager: CaptureManager? = null

    override fun initViews() {
        super.initViews()
        mIvClose.setOnClickListener {
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mDBV comes from the layout, so the layout must already be set when super.onCreate
        // returns.
        captureManager = CaptureManager(this, mDBV)
        captureManager?.initializeFromIntent(intent, savedInstanceState)
        captureManager?.decode()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        captureManager?.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // The scanner view gets each key first; default handling runs only if it returns false.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so the manager stops and restarts the camera along with
        // the activity.
        captureManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun getLayoutId() = R.layout.main_activity_sweep

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }


}
