// Stand-in for the Vellevan NFC trade SDK (com.vellevan.model): the merchant user sent to the trade service.
package com.vellevan.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
}
