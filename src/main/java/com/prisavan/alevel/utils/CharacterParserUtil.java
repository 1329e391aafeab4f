package com.prisavan.alevel.utils;

import java.nio.charset.Charset;

/**
 * Turns text into a spelling the contact lists can sort and group by letter (the SideBar). Each
 * Chinese character of the GB2312 first level (the 3755 common characters, which GB2312 orders by
 * pinyin) becomes the first letter of its pinyin, in lower case; ASCII letters and digits, and any
 * other character, are kept as they are. For example "张三abc" gives "zsabc".
 */
public class CharacterParserUtil {

    /**
     * GB2312 zone-position codes (zone * 100 + position) where the characters of each initial
     * begin; the first level ends before LEVEL_ONE_END. Pinyin has no syllable starting with i, u
     * or v.
     */
    private static final int[] LETTER_STARTS = {
            1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249
    };
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
    };
    private static final int LEVEL_ONE_END = 5590;

    private static CharacterParserUtil instance;

    private final Charset gb2312;

    public CharacterParserUtil() {
        Charset charset = null;
        try {
            charset = Charset.forName("GB2312");
        } catch (RuntimeException e) {
            LogUtil.i("CharacterParserUtil   GB2312 not available: " + e);
        }
        gb2312 = charset;
    }

    public static synchronized CharacterParserUtil getInstance() {
        if (instance == null) {
            instance = new CharacterParserUtil();
        }
        return instance;
    }

    /**
     * The spelling of the text, one character per character of the input; "" for null.
     */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x80) {
                sb.append(c);
                continue;
            }
            char letter = initialOf(c);
            sb.append(letter != 0 ? letter : c);
        }
        return sb.toString();
    }

    /**
     * The pinyin initial of a first-level GB2312 character, or 0 for any other character.
     */
    private char initialOf(char c) {
        if (gb2312 == null) {
            return 0;
        }
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        if (bytes.length != 2) {
            return 0;
        }
        int zone = (bytes[0] & 0xff) - 0xA0;
        int position = (bytes[1] & 0xff) - 0xA0;
        int code = zone * 100 + position;
        if (code < LETTER_STARTS[0] || code >= LEVEL_ONE_END) {
            return 0;
        }
        for (int i = LETTER_STARTS.length - 1; i >= 0; i--) {
            if (code >= LETTER_STARTS[i]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
