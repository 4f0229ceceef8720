/*
 * Shows a customer-service phone number taken from the navigation bundle and, on confirm, requests
 * the CALL_PHONE permission before opening the dialer with that number. The label in initView
 * reads the phone field, so it only shows the number if initData has already filled it. The
 * presenter adds no behaviour, and the back key is swallowed, so the screen closes only through
 * the close button.
 */
package com.elrazo.bonanza.view.college.activity.call

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 描述:  打电话dialog
 */
class CallActivity : BaseActivity<CallContract.View, CallPresenter>(), CallContract.View {

    private var phone: String? = null

    override fun createPresenter(): CallPresenter? = newPresenter()

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mClose -> {
                finish()
            }
            R.id.mConfirm -> {
                // The dialer opens only when the permission is granted; a denial leaves the screen
                // as it is.
                RxPermissions(this)
                        .request(android.Manifest.permission.CALL_PHONE)
                        .subscribe { isGranted ->
                            if (isGranted) {
                                // ACTION_DIAL pre-fills the number in the dialer and does not
                                // place the call itself.
                                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                            }
                        }
            }
        }
    }


    override fun initView() {
        super.initView()
        val tvPhone: TextView = findViewById(R.id.mPhone)
        tvPhone.text = "客服电话：$phone"
    }

    override fun initData() {
        super.initData()
        val bundle = navigationBundle
        // Stays null if there is no navigation bundle or it has no COLLEGE_PHONE entry.
        phone = bundle?.getString("COLLEGE_PHONE")
    }

    override fun initListener() {
        super.initListener()
        val mConfirm: TextView = findViewById(R.id.mConfirm)
        mConfirm.setOnClickListener(this)
        val mClose: ImageView = findViewById(R.id.mClose)
        mClose.setOnClickListener(this)
    }

    fun newPresenter(): CallPresenter? = CallPresenter()

    override fun getLayoutId(): Int = R.layout.college_activity_call

    /**
     * An empty override drops the back press, leaving mClose as the only way out.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

}
