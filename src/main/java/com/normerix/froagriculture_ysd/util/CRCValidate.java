package com.normerix.froagriculture_ysd.util;

/**
 * The Modbus RTU CRC-16 that the sensors append to each reply, low byte first.
 */
public class CRCValidate {
    /**
     * Covers data[start] to data[end - 1] and returns {low, high}: 01 04 00 01 00 02 gives
     * {0x20, 0x0b}.
     */
    public static int[] calculateCRC(byte[] data, int start, int end) {
        int crc = 0xFFFF;
        for (int i = start; i < end; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return new int[]{crc & 0xFF, (crc >> 8) & 0xFF};
    }
}
