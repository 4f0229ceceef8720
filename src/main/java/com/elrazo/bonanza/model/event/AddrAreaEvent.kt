/*
 * Holds a province, city and country, each as a code and name.
 */
package com.elrazo.bonanza.model.event

class AddrAreaEvent : BaseEvent() {
    var provinceCode = ""
    var provinceName = ""
    var cityCode = ""
    var cityName = ""
    var countryCode = ""
    var countryName = ""
}
