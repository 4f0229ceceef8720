/*
 * Adds no members to BasePresenter and only fills the inventory screen's presenter slot.
 */
package com.elrazo.bonanza.view.business.activity.inventory

import com.elrazo.bonanza.base.BasePresenter

class InventoryPresenter : BasePresenter<InventoryContract.View>(), InventoryContract.Presenter {

}
