/*
 * Holds bank and sub-branch codes and names, all null until set.
 */
package com.elrazo.bonanza.model.event

class BankBranchEvent: BaseEvent(){
    var bankCode:String? = null
    var bankName:String? = null
    var subCode:String?=null
    var subName:String? = null
}
