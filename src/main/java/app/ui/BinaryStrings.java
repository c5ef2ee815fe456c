/*
 * Turns a string of '0' and '1' characters into text by reading each eight-character group as one
 * byte and decoding the bytes as UTF-8.
 */
package app.ui;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public abstract class BinaryStrings {
    // Decodes a string of 8-bit binary groups into UTF-8 text.
    public static String decodeBinary(String s) {
        ArrayList<Integer> list = new ArrayList();
        int i = 0;
        while (i < s.length()) {
            // The length must be a multiple of 8, otherwise the last substring runs past the end
            // and throws.
            int i2 = i + 8;
            list.add(Integer.valueOf(Integer.parseInt(s.substring(i, i2), 2)));
            i = i2;
        }
        byte[] bArr = new byte[list.size()];
        int i3 = 0;
        for (Integer num : list) {
            // byteValue keeps the low eight bits, so a group such as 11000011 (195) becomes the
            // byte -61 with the same bit pattern.
            bArr[i3] = num.byteValue();
            i3++;
        }
        return new String(bArr, StandardCharsets.UTF_8);
    }
}
