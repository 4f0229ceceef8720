/*
 * Screen for editing account information. It sets its title from resources. On a confirm tap it
 * hides the old-value section, shows the new-value section and changes the button label to the
 * finish string.
 */
package com.elrazo.bonanza.view.user.activity.modify.account

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import kotlinx.android.synthetic.main.user_activity_modify_account.*

/**
 * @description: ModifyAccountActivity
 * @usage: 修改人信息页面
 */

class ModifyAccountActivity : BackBaseActivity<ModifyAccountContract.View, ModifyAccountPresenter>(), ModifyAccountContract.View {
    override fun createPresenter(): ModifyAccountPresenter? = providePresenter()

    override fun initData() {
        super.initData()
        setActionBarTitle(resources.getString(R.string.user_modify_account))

    }

    override fun initListener() {
        super.initListener()
        // Every tap repeats the same swap, and this handler reads no fields and makes no request.
        mConfirm.setOnClickListener {
            mConfirm.text=resources.getString(R.string.user_finish)

            mOldLL.visibility =View.GONE
            mNewLL.visibility=View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_modify_account
    }

    fun providePresenter(): ModifyAccountPresenter? {
        return null
    }


}
