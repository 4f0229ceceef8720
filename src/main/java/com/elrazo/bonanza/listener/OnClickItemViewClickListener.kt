/*
 * Callback for item, sub-item and home menu clicks; the first two receive two nullable strings,
 * the third a menu entry.
 */
package com.elrazo.bonanza.listener

import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse

interface OnClickItemViewClickListener {

    fun onItemClick(value1: String?,value2: String?)


    fun onSubItemClick(value1: String?,value2: String?)

    fun  onMenuItemClick(item: HomePageAppMenuInfoResponse.HomePageMenuInfo)

}
