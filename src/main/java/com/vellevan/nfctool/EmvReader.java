package com.vellevan.nfctool;

import android.annotation.SuppressLint;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class EmvReader {
	public static int start = 0;
    public static int retryCount;
    public ApduData.IsoDepChannel channel;
    private TlvData tlv = new TlvData();
    public String[] recordData;
	public static String cardNo;

    @SuppressLint("SimpleDateFormat")
	public EmvReader(Tag tag, TlvData data) {
        IsoDep nfcA = IsoDep.get(tag);
        this.channel = new ApduData.IsoDepChannel(nfcA);
        this.tlv = data;
        this.tlv.appendData("9F660436000080");
        this.tlv.appendData("9F270180");  //Cryptogram Information Data
        this.tlv.appendData("9F0306000000000000");  //Amount, Other
        this.tlv.appendData("9F1A020156"); //Terminal Country Code
        this.tlv.appendData("95050000000000"); //Terminal Verification Results
        this.tlv.appendData("5F2A020156"); //Transaction Currency Code
        this.tlv.appendData("9C0100");   //Transaction Type
        this.tlv.appendData("9F3704" + CardUtil.randomHex(8)); //Unpredictable Number
        this.tlv.appendData("9F4E144368696E61505453000000000000000000000000");
        this.tlv.appendData("9F3303E0E1C8");  //Terminal Capabilities
        this.tlv.appendData("9B02E800");      //Transaction Status Information
        this.tlv.appendData("9F09020020");    //Application Version Number
        this.tlv.appendData("9F1E083344343531313233");
        this.tlv.appendData("9F4005FF00F0A001"); //Additional Terminal Capabilities
        this.tlv.appendData("9F3403020300");  //Cardholder Verification Method (CVM) Results
        this.tlv.appendData("9F350122"); //Terminal Type
        this.tlv.appendData("9F390105");  //Point-of-Service (POS) Entry Mode
        this.tlv.appendData("9F410400001294");
        this.tlv.appendData("DF600100");
        this.tlv.appendData("DF690100");
        this.tlv.appendData("9F631030333039303031300080B00000000000");
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        SimpleDateFormat sdf_time = new SimpleDateFormat("HHmmss");
        this.tlv.appendData("9A03" + sdf.format(new Date()));
        this.tlv.appendData("9F2103" + sdf_time.format(new Date()));
    }

    public Boolean readApplicationRecords() throws Exception {
        ApduData.ApduResponse apduResponse = channel.readFile();
        if (!apduResponse.isSuccess() || !apduResponse.toString().substring(apduResponse.toString().length() - 4).equals("9000")) {
            tlv.status = false;
            channel.closeConnection();
            return false;
        }
        tlv.appendData(apduResponse.toString());

        ApduData.ApduResponse record = null;
        if (!tlv.containsT("4F")) {
            record = channel.readRecord(1);
            if (!record.isSuccess() || !record.toString().substring(record.toString().length() - 4).equals("9000")) {
                tlv.status = false;
                channel.closeConnection();
                return false;
            }
            tlv.appendData(record.toString().substring(0, record.toString().length() - 4));
        }

        String aid = tlv.findVWithT("4F");
        tlv.appendData("9F0608" + aid);
        ApduData.ApduResponse selectApplication = channel.sendApdu(HexUtil.fromHex(aid));
        if (!selectApplication.isSuccess() || !selectApplication.toString().substring(selectApplication.toString().length() - 4).equals("9000")) {
            tlv.status = false;
            channel.closeConnection();
            return false;
        }
        tlv.appendData(selectApplication.toString().substring(0, selectApplication.toString().length() - 4));
        ApduData.ApduResponse apduResponse1 = channel.getProcessingOptions(tlv);
        if (!apduResponse1.isSuccess() || !apduResponse1.toString().substring(apduResponse1.toString().length() - 4).equals("9000")) {
            tlv.status = false;
            channel.closeConnection();
            return false;
        }

        tlv.appendData(apduResponse1.toString().substring(0, apduResponse1.toString().length() - 4));
        if (apduResponse1.toString().startsWith("80")) {
            String R80 = tlv.findVWithT("80");
            tlv.appendData("8202" + R80.substring(0, 4));
            tlv.appendData("94" + String.format("%02X", (R80.length() - 4) / 2) + R80.substring(4));
        }

        return true;
    }

    public Boolean readRecordsFromAfl() throws Exception {
        String afl = tlv.findVWithT("94");
        if (afl == null) {
            tlv.status = false;
            channel.closeConnection();
            return false;
        }

        String[] pcds = CardUtil.aflToReadCommands(afl);
        ApduData.ApduResponse[] apduResponseList = new ApduData.ApduResponse[pcds.length];
        recordData = new String[pcds.length];
        for (int i = 0; i < pcds.length; i++) {
            apduResponseList[i] = channel.transceiveHex(pcds[i]);
            if (!apduResponseList[i].isSuccess() || !apduResponseList[i].toString().substring(apduResponseList[i].toString().length() - 4).equals("9000")) {
                tlv.status = false;
                channel.closeConnection();
                return false;
            }
            recordData[i] = apduResponseList[i].toString();
            tlv.appendData(recordData[i]);
        }
        return true;
    }

    public TlvData getTlvData() {
        return this.tlv;
    }

    public TlvData readCard(String amount) {
        if (!channel.connect().equals("ok")) {
            tlv.status = false;
            return null;
        }

        tlv.appendData("9F0206" + amount);

        while (true) {
            try {
                Boolean result = readApplicationRecords();
                if (result == false) {
                    tlv.status = false;
                    return null;
                }
                if (tlv.containsT("94")) {
                    result = readRecordsFromAfl();
                    if (result == false) {
                        tlv.status = false;
                        return null;
                    }
                }

                tlv.status = true;
                break;
            } catch (Exception e) {
                e.printStackTrace();
                tlv.status = false;
                return null;
            }
        }

        return getTlvData();
    }
}
