// Stand-in for a contactless bank card held to the phone (Robolectric host): the card's IsoDep answers the EMV
// reads EmvReader makes (SELECT of the PPSE and of the UnionPay AID, GET PROCESSING OPTIONS, READ RECORD) as a
// debit card does; its card number is 6217001234567890, valid to 12/2030. Registered for all tests in
// src/test/resources/robolectric.properties; AppRun.holdCard holds it to the phone.
package stub

import android.nfc.tech.IsoDep
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import java.security.MessageDigest

@Implements(IsoDep::class)
class BankCard : ShadowIsoDep() {
    private val ppse = hex("2PAY.SYS.DDF01".toByteArray())
    private val aid = "A000000333010101"

    @Implementation
    override fun transceive(data: ByteArray): ByteArray {
        val apdu = hex(data)
        val selected = if (apdu.startsWith("00A40400")) apdu.substring(10, 10 + 2 * (data[4].toInt() and 0xFF)) else null
        val answer = when {
            selected == ppse -> tlv("6F", tlv("84", ppse), tlv("A5", tlv("BF0C", tlv("61", tlv("4F", aid), tlv("87", "01")))))
            selected == aid -> tlv("6F", tlv("84", aid), tlv("A5", tlv("50", hex("UnionPay".toByteArray())),
                tlv("9F38", "9F66049F02069F03069F1A0295055F2A029A039C019F3704")))
            // The cryptogram stands for the card's signature over the terminal data it was given.
            apdu.startsWith("80A8") -> tlv("77", tlv("82", "7C00"), tlv("94", "08010100"), tlv("9F36", "0001"), tlv("9F27", "80"),
                tlv("9F26", hex(MessageDigest.getInstance("SHA-256").digest(data)).substring(0, 16)), tlv("9F10", "07010103A00000010A01"))
            apdu.startsWith("00B2010C") -> tlv("70", tlv("57", "6217001234567890D30122010000000000"), tlv("5A", "6217001234567890"),
                tlv("5F24", "301231"), tlv("5F34", "01"))
            else -> return bytes("6D00")
        }
        return bytes(answer + "9000")
    }

    private fun tlv(tag: String, vararg value: String) = value.joinToString("").let { tag + "%02X".format(it.length / 2) + it }

    private fun hex(b: ByteArray) = b.joinToString("") { "%02X".format(it) }

    private fun bytes(h: String) = ByteArray(h.length / 2) { h.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}
