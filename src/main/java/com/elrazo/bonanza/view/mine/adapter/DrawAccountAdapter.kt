/*
 * Binds three kinds of account rows, chosen by item type 1, 2 or 3. Each row shows either an empty
 * "add" layout or a bound layout with a masked account number and a name. Rows of types 2 and 3
 * also choose their layout from a status string, and while doing so they write four flags on the
 * adapter itself. The getters at the end expose these flags. Clickable child views are registered
 * on every bind, so the screen's item-child click listener receives the clicked view id and
 * decides what to do.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.DrawAccountMultiItemEntity
import com.elrazo.bonanza.utils.PhoneUtils

/**
 * Row types come from each entity's item type. They must be 1, 2 or 3 to match the layouts
 * registered in init and the branches of convert.
 */
class DrawAccountAdapter(list: List<DrawAccountMultiItemEntity>?) : BaseMultiItemQuickAdapter<DrawAccountMultiItemEntity, BaseViewHolder>(list) {

    /**
     * These flags belong to the whole adapter, not to a row. Each holds whatever the most recently
     * bound row that writes it left there, so its value depends on which rows have been bound and
     * in what order.
     */
    var bankNeedsAction :Boolean = false;
    var electronicNeedsAction :Boolean = false;
    /**
     * Only status "5" sets a replaceable flag to false. Status "0" with a non-blank account number
     * sets it back to true, and status "1" leaves it as it is.
     */
    var bankReplaceable :Boolean = true;
    var electronicReplaceable :Boolean = true;

    init {
        // Each item type maps to its own layout, and convert looks up different view ids for each
        // one.
        addItemType(1, R.layout.mine_layout_rv_draw_account_item1)
        addItemType(2, R.layout.mine_layout_rv_draw_account_item2)
        addItemType(3, R.layout.mine_layout_rv_draw_account_item3)

    }

    override fun convert(helper: BaseViewHolder?, item: DrawAccountMultiItemEntity?) {
        // If the holder is null, nothing matches and nothing is bound.
        when (helper?.itemViewType) {
            1 -> {
                val mZFBLayout = helper.getView<LinearLayout>(R.id.mZFBLayout)
                val mZFBBindLayout = helper.getView<RelativeLayout>(R.id.mZFBBindLayout)
                // A null item gives a null number, which counts as blank and shows the add layout.
                var value = item?.accountNo
                if (value.isNullOrBlank()) {
                    // Both layouts get an explicit visibility in every branch, because holders are
                    // reused and would otherwise keep the previous row's state.
                    mZFBLayout.visibility = View.VISIBLE
                    mZFBBindLayout.visibility = View.GONE
                } else {
                    mZFBLayout.visibility = View.GONE
                    mZFBBindLayout.visibility = View.VISIBLE
                    // mask the middle of phone numbers and of e-mail names
                    if (PhoneUtils.isPhoneNumber(value!!)) {
                        // The first three and last four characters are kept, so "13812345678"
                        // becomes "138 **** 5678".
                        val front: String = value.substring(0, 3)
                        val end: String = value.substring((value.length - 4), value.length)
                        value = "$front **** $end"
                    } else if (value.contains("@")) {
                        val arr: List<String> = value.split("@")
                        val front: String = arr[0]
                        val end: String = arr[1]
                        if (front.length > 3) {
                            val start: String = front.substring(0, 3)
                            value = "$start **** @$end"
                        }
                    }
                    helper.setText(R.id.mBankNum, value)
                    helper.setText(R.id.mShowName, item?.realName)
                }
                // Listeners are attached to the unbound layout's add buttons and to the bound
                // layout on every bind, so the click handler tells the states apart by view id.
                helper.addOnClickListener(R.id.mBankAccountAdd, R.id.mBankAddTV)
                helper.addOnClickListener(R.id.mZFBBindLayout)
                helper.addOnClickListener(R.id.mAuthentication)
            }
            2 -> {

                val mBankLayout = helper.getView<LinearLayout>(R.id.mBankLayout)
                val mBankBindLayout = helper.getView<RelativeLayout>(R.id.mBankBindLayout)
                // Status "0" shows the bound layout only when an account number exists. "1" and
                // "5" always show the bound layout. Any other status, including null, shows the
                // add layout.
                when(item?.status ) {
                    "0" -> {
                        var value = item?.accountNo
                        // When the number is blank, the bank flags are left untouched.
                        if (value.isNullOrBlank()) {
                            mBankLayout.visibility = View.VISIBLE
                            mBankBindLayout.visibility = View.GONE
                        } else {
                            // A bound card with status "0" is marked as needing action and as
                            // replaceable.
                            bankNeedsAction = true;
                            bankReplaceable = true;
                            mBankLayout.visibility = View.GONE
                            mBankBindLayout.visibility = View.VISIBLE
                            // Only the last four digits are kept, so "6222021234567890" becomes
                            // "**** **** 7890".
                            val start: String = value.substring((value.length - 4), value.length)
                            value = "**** **** $start"
                            helper.setText(R.id.mBankNum,value)
                            helper.setText(R.id.mBankName, item?.bankName)
                        }

                    }
                    "1" -> {
                        // Status "1" clears the needs-action flag but does not change the
                        // replaceable flag.
                        bankNeedsAction = false;
                        mBankLayout.visibility = View.GONE
                        mBankBindLayout.visibility = View.VISIBLE
                        var value = item?.accountNo
                        // The number view is written only when a number exists. The bank name is
                        // written in either case.
                        if (!value.isNullOrBlank()) {
                            val start: String = value.substring((value.length - 4), value.length)
                            value = "**** **** $start"
                            helper.setText(R.id.mBankNum,value)
                        }
                        helper.setText(R.id.mBankName, item?.bankName)
                    }
                    "5" -> {
                        // Status "5" puts a fixed prompt on the replace label and marks the card
                        // as needing action but not replaceable.
                        helper.setText(R.id.mReplaceTV,"补全信息")
                        bankNeedsAction = true;
                        bankReplaceable = false;
                        mBankLayout.visibility = View.GONE
                        mBankBindLayout.visibility = View.VISIBLE
                        var value = item?.accountNo
                        if (!value.isNullOrBlank()) {
                            val start: String = value.substring((value.length - 4), value.length)
                            value = "**** **** $start"
                            helper.setText(R.id.mBankNum,value)
                        }
                        helper.setText(R.id.mBankName, item?.bankName)
                    }
                    else -> {
                        // Unknown statuses show the add layout without touching either bank flag,
                        // but they still fill in the number and name.
                        mBankLayout.visibility = View.VISIBLE
                        mBankBindLayout.visibility = View.GONE
                        var value = item?.accountNo
                        if (!value.isNullOrBlank()) {
                            val start: String = value.substring((value.length - 4), value.length)
                            value = "**** **** $start"
                            helper.setText(R.id.mBankNum,value)
                        }
                        helper.setText(R.id.mBankName, item?.bankName)
                    }
                }
                // All four ids are registered whatever the status, so the click handler must tell
                // the states apart by which view was clicked.
                helper.addOnClickListener(R.id.mBankLayout)
                helper.addOnClickListener(R.id.mBankBindLayout)
                helper.addOnClickListener(R.id.mReplace)
                helper.addOnClickListener(R.id.mReplaceTV)
            }
            3-> {
                val mElectronicLayout = helper.getView<LinearLayout>(R.id.mElectronic)
                val mElectronicBindLayout = helper.getView<RelativeLayout>(R.id.mBindElectronic)
                // This follows the same status rules as the bank row, but it writes the electronic
                // flags and fills the electronic number and name views.
                when(item?.status ) {
                    "0" -> {
                        var value = item?.accountNo
                        if (value.isNullOrBlank()) {
                            mElectronicLayout.visibility = View.VISIBLE
                            mElectronicBindLayout.visibility = View.GONE
                        } else {
                            // These writes mirror the bank row's status "0" case and can overwrite
                            // values left by an earlier bound electronic row.
                            electronicNeedsAction = true
                            electronicReplaceable = true
                            mElectronicLayout.visibility = View.GONE
                            mElectronicBindLayout.visibility = View.VISIBLE
                            val start: String = value.substring((value.length - 4), value.length)
                            value = "**** **** $start"
                            helper.setText(R.id.mElectronicCard,value)
                            helper.setText(R.id.mElectronicName, item?.bankName)
                        }

                    }
                    "1" -> {
                        electronicNeedsAction = false
                        mElectronicLayout.visibility = View.GONE
                        mElectronicBindLayout.visibility = View.VISIBLE
                        var value = item?.accountNo
                        if (!value.isNullOrBlank()) {
                            val start: String = value.substring((value.length - 4), value.length)
                            value = "**** **** $start"
                            helper.setText(R.id.mElectronicCard,value)
                        }
                        helper.setText(R.id.mElectronicName, item?.bankName)
                    }
                    "5" -> {
                        // This writes to mReplaceTV, the same view id that the bank row uses for
                        // its status "5" label.
                        helper.setText(R.id.mReplaceTV,"补全信息")
                        electronicNeedsAction = true
                        electronicReplaceable = false
                        mElectronicLayout.visibility = View.GONE
                        mElectronicBindLayout.visibility = View.VISIBLE
                        var value = item?.accountNo
                        if (!value.isNullOrBlank()) {
                            val start: String = value.substring((value.length - 4), value.length)
                            value = "**** **** $start"
                            helper.setText(R.id.mElectronicCard,value)
                        }
                        helper.setText(R.id.mElectronicName, item?.bankName)
                    }
                    else -> {
                        mElectronicLayout.visibility = View.VISIBLE
                        mElectronicBindLayout.visibility = View.GONE
                        var value = item?.accountNo
                        if (!value.isNullOrBlank()) {
                            val start: String = value.substring((value.length - 4), value.length)
                            value = "**** **** $start"
                            helper.setText(R.id.mElectronicCard,value)
                        }
                        helper.setText(R.id.mElectronicName, item?.bankName)
                    }
                }

                // Both the add layout and the bound layout ids are registered, so a click reaches
                // the handler in either state.
                helper.addOnClickListener(R.id.mBindElectronic)
                helper.addOnClickListener(R.id.mElectronicReplace)
                helper.addOnClickListener(R.id.mElectronicReplaceTV)
                helper.addOnClickListener(R.id.mElectronic)
                helper.addOnClickListener(R.id.mElectronicAdd)

            }
        }
    }

    /**
     * This returns the flag as last written during binding. It should be read after the relevant
     * rows have been bound, because before then it still holds the initial false.
     */
    fun getBankNeedsAction():Boolean?{
        return bankNeedsAction;
    }

    /**
     * This is true until a bank row with status "5" is bound, and it is reset by a later status
     * "0" row that has a number.
     */
    fun getBankReplaceable():Boolean?{
        return bankReplaceable;
    }

    /**
     * This is false until an electronic row with status "0" and a number, or with status "5", is
     * bound.
     */
    fun getElectronicNeedsAction():Boolean?{
        return electronicNeedsAction;
    }

    /**
     * This follows the same status "5" and status "0" rules as the bank replaceable flag, but only
     * for type 3 rows.
     */
    fun getElectronicReplaceable():Boolean?{
        return electronicReplaceable;
    }
}
