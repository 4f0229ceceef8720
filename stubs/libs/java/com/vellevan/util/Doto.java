// Stand-in for the Vellevan NFC trade SDK (com.vellevan.util): card data read from the chip (card number, sequence, expiry, track 2, field 55, PIN).
package com.vellevan.util;

public class Doto {
    String cn;
    String cs;
    String ed;
    String tk;
    String icd;
    private String pin;

    public String getCn() {
        return cn;
    }

    public String getCs() {
        return cs;
    }

    public String getEd() {
        return ed;
    }

    public String getTk() {
        return tk;
    }

    public String getIcd() {
        return icd;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
