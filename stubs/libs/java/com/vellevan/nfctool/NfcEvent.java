// Stand-in for the Vellevan NFC trade SDK (com.vellevan.nfctool): the events NFCTool passes to its listener.
package com.vellevan.nfctool;

public class NfcEvent {
    public enum Type {
        NFCEnable, NFCDisable, CardDetect, WaitingCard, ReadingCard, InputPin, ReSwipeCard, ReadCardSuccess, Trading,
        TradeResult
    }
}
