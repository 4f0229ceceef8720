package com.elrazo.bonanza.listener

/**
 * A callback with no arguments, such as a reload tap.
 */
interface SimpleListener {
    fun onAction()
}
