// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.module): a payment result.
package com.pos.fuyu.module;

import java.io.Serializable;

public class ResultModule implements Serializable {
}
