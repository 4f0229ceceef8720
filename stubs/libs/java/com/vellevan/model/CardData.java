// Stand-in for the Vellevan NFC trade SDK (com.vellevan.model): card data holder.
package com.vellevan.model;

public class CardData {
}
