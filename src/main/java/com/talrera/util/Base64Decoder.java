/*
 * Decodes Base64 text that uses '+', '/' and '=' padding into bytes. decode reads groups of four
 * characters, maps each to its 6-bit value with decodeSextet, packs the four values into 24 bits
 * and writes up to three bytes.
 */
package com.talrera.util;

import java.io.ByteArrayOutputStream;

public class Base64Decoder {
    
    /**
     * 26个大写字母+26个小写字母+10个数字+"+"+ "/"
     */
    static final char[] ALPHABET
            = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    
    /**
     * 返回指定字符的索引值
     *
     * @param code 指定的字符
     * @return 该字符对应的索引值（'=' 返回0，其他非法字符抛出异常）
     */
    static int decodeSextet(char code) {
        if (code >= 'A' && code <= 'Z') {
            return code - 'A';
        } else if (code >= 'a' && code <= 'z') {
            // Lowercase letters follow the 26 capitals and take the values 26–51; for example, 'c'
            // gives 25 + 1 + 2 = 28.
            return ('z' - 'a') + 1 + code - 'a';
        } else if (code >= '0' && code <= '9') {
            return 'z' - 'a' + 1 + 'z' - 'a' + 1 + code - '0';
        } else if (code == '+') {
            return 'z' - 'a' + 1 + 'z' - 'a' + 1 + '9' - '0' + 1;
        } else if (code == '/') {
            return 'z' - 'a' + 1 + 'z' - 'a' + 1 + '9' - '0' + 2;
        } else if (code != '=') {
            throw new RuntimeException(new StringBuffer("unexpected code: ").append(code).toString());
        }
        return 0;
    }
    
    /**
     * 将base64编码的数据解码成原始数据
     *
     * @param encoded base64编码的字符串
     * @return 解码后的字节数组
     */
    public static byte[] decode(String encoded) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        int len = encoded.length();
        while (true) {
            // 略过空格及转换回车符、换行符形成的空白字符
            while (i < len && encoded.charAt(i) <= ' ') {
                i += 1;
            }
            // 每四个字符拼成24位，依次写出三个字节；遇到填充符'='时结束
            if (i == len) {
                break;
            }
            int i0 = (int) decodeSextet(encoded.charAt(i)) << 18;
            int i1 = (int) decodeSextet(encoded.charAt(i + 1)) << 12;
            int i2 = (int) decodeSextet(encoded.charAt(i + 2)) << 6;
            int i3 = (int) decodeSextet(encoded.charAt(i + 3));
            // For example, "TWFu" gives 19<<18 + 22<<12 + 5<<6 + 46 = 0x4D616E, which the shifts
            // below split into the bytes 0x4D, 0x61 and 0x6E.
            int datum = i0 + i1 + i2 + i3;
            int b0 = datum >> 16 & 0xff;
            int b1 = datum >> 8 & 0xff;
            int b2 = datum >> 0 & 0xff;
            out.write(b0);
            // A '=' in the third slot means the group held one byte, and a '=' in the fourth slot
            // means two; either one ends decoding, so any text after the padding is ignored.
            if (encoded.charAt(i + 2) == '=') {
                break;
            }
            out.write(b1);
            if (encoded.charAt(i + 3) == '=') {
                break;
            }
            out.write(b2);
            i += 4;
        }
        return out.toByteArray();
    }
}
