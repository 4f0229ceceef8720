package com.vellevan.nfctool;

import com.vellevan.util.EncryptUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TlvData implements Serializable {
    private static final long serialVersionUID = -2084481825809346019L;
    private HashMap<String, String> hashmap = new HashMap<>();
    public boolean status;

    public TlvData() {
        status = false;
    }

    public TlvData(String unionPay) {
        appendData(unionPay);
    }

    public void appendData(String lenVal) {
        if (lenVal.startsWith("FFFF")) {
            String T = lenVal.substring(0, 4);
            int len = Integer.parseInt(lenVal.substring(4, 6), 16) * 2;
            String V = lenVal.substring(6, len + 6);

            hashmap.put(T, V);
        } else {
            HashMap<String, String> hm = EncryptUtil.gh(lenVal);
            Set<String> set = hm.keySet();
            for (String val : set) {
                if ("57".equals(val)) {
                    if (hashmap.containsKey("5F24")) {
                        continue;
                    } else {
                        String TagLenVal = EncryptUtil.g57(hm);
                        int start = TagLenVal.indexOf("D") + 1;
                        int len = 4;
                        String TLV = "5F2402" + TagLenVal.substring(start, start + len);
                        appendData(TLV);
                    }
                }
            }
            hashmap.putAll(hm);
        }
    }

    public boolean appendARQC(String strARQC) {
        if (strARQC.isEmpty())
            return false;
        if (strARQC.substring(0, 2).equals("80")) {
            hashmap.put("9F27", strARQC.substring(4, 6));
            hashmap.put("9F36", strARQC.substring(6, 10));
            hashmap.put("9F26", strARQC.substring(10, 26));
            if (strARQC.length() > 26) {
                hashmap.put("9F10", strARQC.substring(26, strARQC.length()));
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean appendTC(String tc) {
        if (tc.isEmpty())
            return false;
        if (tc.substring(0, 2).equals("80")) {
            return true;
        } else {
            return false;
        }
    }

    public String findVWithT(String T) {
        if (hashmap.containsKey(T)) {
            String val = "";
            if (T.equals("9F38")) {
                val = EncryptUtil.g38(hashmap);
            } else if (T.equals("4F")) {
                val = EncryptUtil.g4f(hashmap);
            } else if (T.equals("80")) {
                val = EncryptUtil.g80(hashmap);
            } else if (T.equals("94")) {
                val = EncryptUtil.g94(hashmap);
            }
            return val;
        } else {
            return null;
        }
    }

    public String findTLVWithT(String T) {
        if (hashmap.containsKey(T)) {
            if (hashmap.get(T).length() / 2 >= 128) {
                return T + "81" + String.format("%02X", hashmap.get(T).length() / 2) + hashmap.get(T);
            } else {
                return T + String.format("%02X", hashmap.get(T).length() / 2) + hashmap.get(T);
            }
        } else {
            return "";
        }
    }

    public boolean containsT(String T) {
        if (hashmap.containsKey(T)) {
            return true;
        } else {
            return false;
        }
    }

    public int num() {
        return hashmap.size();
    }

    public HashMap<String, String> getHM() {
        return hashmap;
    }

    public int sizeof(String T) {
        if (hashmap.containsKey(T)) {
            return hashmap.get(T).length();
        } else {
            return 0;
        }
    }

    public String[] getAll1() {

        String[] array = new String[hashmap.size()];
        String TLV = null;
        int index = 0;
        for (Map.Entry<String, String> entry : hashmap.entrySet()) {
            String T = entry.getKey();
            String val = entry.getValue();
            if (val.length() / 2 > 128) {
                TLV = T + "81" + String.format("%02X", val.length() / 2) + val;
            } else {
                TLV = T + String.format("%02X", val.length() / 2) + val;
            }
            array[index] = TLV;
            index++;
        }
        return array;
    }
}
