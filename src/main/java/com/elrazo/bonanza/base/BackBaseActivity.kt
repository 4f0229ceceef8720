/*
 * Base class for MVP activities whose layout includes an ActionBarCommon with id mABC. It makes
 * the bar's left icon and the home menu item close or go back from the screen.
 */
package com.elrazo.bonanza.base

import android.view.MenuItem

import com.elrazo.bonanza.R

import per.goweii.actionbarex.common.ActionBarCommon

abstract class BackBaseActivity<M : MvpView, T : BasePresenter<M>> : BaseActivity<M, T>() {
    override fun initBackClick() {
        // The lookup is null-checked, so layouts without the bar are skipped rather than failing.
        if (this.findViewById<ActionBarCommon>(R.id.mABC) != null) {
            this.findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener {
                finish()
            }
        }
    }

    fun setActionBarTitle(s: String?) {
        // Unlike initBackClick, this does not check for the bar, so it requires mABC to be present
        // in the layout.
        this.findViewById<ActionBarCommon>(R.id.mABC).titleTextView.setText(s)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            // The home item calls onBackPressed and still passes the event on to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }


    open fun onInitHook() {
    }
}
