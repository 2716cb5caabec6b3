package com.normerix.froagriculture_ysd.util;

/**
 * Turns the hex text of a command into the bytes sent to a gateway.
 */
public class HexStrConvertUtil {
    /**
     * The text must have its spaces removed already: "aa0f" gives 2 bytes. Upper and lower case
     * digits both work.
     */
    public static byte[] HexString2Bytes(String src) {
        byte[] tmp = src.getBytes();
        byte[] ret = new byte[tmp.length / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = uniteBytes(tmp[2 * i], tmp[2 * i + 1]);
        }
        return ret;
    }

    /**
     * Two ASCII hex digits, high first, give one byte: '0' and 'B' give 0x0B.
     */
    public static byte uniteBytes(byte src0, byte src1) {
        int high = Character.digit(src0, 16);
        int low = Character.digit(src1, 16);
        return (byte) ((high << 4) | low);
    }
}
