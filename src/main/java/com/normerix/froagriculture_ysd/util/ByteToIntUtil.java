/*
 * Combines two bytes, high byte first, into an unsigned value from 0 to 65535.
 */
package com.normerix.froagriculture_ysd.util;

public class ByteToIntUtil {
    //两个byte转int
    public static int hBytesToInt(byte[] data){
        int bit = 0;
        int bit2 = 0;
        //读取第2字节第1字节
        if(data[0] >= 0){//若为正
            bit += data[0];
        }else{//若为负
            // Adding 256 turns a negative byte into its unsigned value, so -1 becomes 255.
            bit = bit + 256 + data[0];
        }
        bit *= 256;

        if(data[1] >= 0){//若为正
            bit2 += data[1];
        }else{//若为负
            bit2 = bit2 + 256 + data[1];
        }

        bit += bit2;
        return  bit;
    }

    public static int hBytesToInt(byte[] data, int i){
        byte[] bb = new byte[2];
        bb[0] = data[i];
        // Needs i + 1 inside data.
        bb[1] = data[i+1];

        return hBytesToInt(bb);
    }
}
