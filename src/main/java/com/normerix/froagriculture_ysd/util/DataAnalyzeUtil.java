/*
 * Decodes sensor readings from a byte frame of varying length by reading a big-endian 16-bit value
 * at fixed offsets from the end and scaling it for each quantity. Temperature reads the bytes
 * seven and six from the end, and every other reading reads the bytes five and four from the end.
 * Wind direction passes its raw code through getDirText, and getDirNum turns those direction names
 * back into codes.
 */
package com.normerix.froagriculture_ysd.util;

public class DataAnalyzeUtil {
    public static float convertTem(byte[] result) {
        // The high byte is shifted into bits 8 to 15, and the low byte is masked with 0xff so it
        // adds as unsigned; the short cast then makes the pair a signed 16-bit value.
        int raw = (result[result.length - 7] << 8) + (result[result.length - 6] & 0xff);
        // Offset scale: raw 600 gives 600 / 20.0 - 30 = 0, and raw 0 gives -30.
        return (float) ((short) raw / 20.0 - 30);
    }

    public static float convertHum(byte[] result) {
        int raw = (result[result.length - 5] << 8) + (result[result.length - 4] & 0xff);
        return (float) (raw / 20.0);
    }

    public static float convertSoilTem(byte[] result) {
        int raw = (result[result.length - 5] << 8) + (result[result.length - 4] & 0xff);
        // Example: raw 5000 gives 5000 / 100.0 - 30 = 20.0.
        return (float) (raw / 100.0 - 30);
    }

    public static float convertSoilWater(byte[] result) {
        int raw = (result[result.length - 5] << 8) + (result[result.length - 4] & 0xff);
        return (float) (raw / 10.0);
    }

    public static float convertPh(byte[] result) {
        int raw = (result[result.length - 5] << 8) + (result[result.length - 4] & 0xff);
        return (float) (raw / 100.0);
    }

    public static float convertSmoke(byte[] result) {
        int raw = (result[result.length - 5] << 8) + (result[result.length - 4] & 0xff);
        return raw;
    }

    public static float convertCo2(byte[] result) {
        int raw = (result[result.length - 5] << 8) + (result[result.length - 4] & 0xff);
        return (float) (raw / 10.0);
    }

    public static float convertRain(byte[] result) {
        int raw = (result[result.length - 5] << 8) + (result[result.length - 4] & 0xff);
        return raw;
    }

    public static float convertSun(byte[] result) {
        int raw = (result[result.length - 5] << 8) + (result[result.length - 4] & 0xff);
        // Scales up instead of down, so raw 5 gives 500.0.
        return (float) (raw * 100.0);
    }

    public static float convertWindV(byte[] result) {
        int raw = (result[result.length - 5] << 8) + (result[result.length - 4] & 0xff);
        return (float) (raw / 10.0);
    }

    public static String convertWindD(byte[] result) {
        int raw = (result[result.length - 5] << 8) + (result[result.length - 4] & 0xff);
        return getDirText(raw);
    }

    /**
     * Maps codes 0 to 15 to the sixteen compass points in Chinese, starting at north and turning
     * clockwise through east (4), south (8) and west (12).
     */
    public static String getDirText(int dir) {
        switch (dir) {
            case 0:
                return "北";
            case 1:
                return "东北偏北";
            case 2:
                return "东北";
            case 3:
                return "东北偏东";
            case 4:
                return "东";
            case 5:
                return "东南偏东";
            case 6:
                return "东南";
            case 7:
                return "东南偏南";
            case 8:
                return "南";
            case 9:
                return "西南偏南";
            case 10:
                return "西南";
            case 11:
                return "西南偏西";
            case 12:
                return "西";
            case 13:
                return "西北偏西";
            case 14:
                return "西北";
            case 15:
                return "西北偏北";
        }
        // Any code outside 0 to 15 yields null.
        return null;
    }

    /**
     * Inverse of getDirText for its sixteen names; a null argument throws NullPointerException
     * from the String switch.
     */
    public static int getDirNum(String dir) {
        switch (dir){
            case "北":
                return 0;
            case "东北偏北":
                return 1;
            case "东北":
                return 2;
            case "东北偏东":
                return 3;
            case "东":
                return 4;
            case "西南偏南":
                return 9;
            case "西南":
                return 10;
            case "西南偏西":
                return 11;
            case "西":
                return 12;
            case "西北偏西":
                return 13;
            case "西北":
                return 14;
            case "西北偏北":
                return 15;
            case "东南偏东":
                return 5;
            case "东南":
                return 6;
            case "东南偏南":
                return 7;
            case "南":
                return 8;
        }
        // Any unknown name falls back to 0, the same code as north.
        return 0;
    }
}
