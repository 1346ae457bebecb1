/*
 * Turns Chinese text into lowercase pinyin without tones, one character at a time, using pinyin4j
 * and a single shared output format. getSelling joins convert's result for each character with no
 * separator.
 */
package com.mimerel.ordersystem.ui.pickcity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * 汉字转拼音（小写、无声调，ü 写作 v），用于小区名称的排序与按拼音搜索。多音字取第一个读音。
 */
public class CharacterParsert {

    /**
     * The one shared instance. The format is configured once in the private constructor and reused
     * by every call.
     */
    private static final CharacterParsert INSTANCE = new CharacterParsert();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParsert() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParsert getInstance() {
        return INSTANCE;
    }

    /**
     * 一个字符的拼音；不是汉字时返回它本身（小写）
     */
    public String convert(char c) {
        try {
            // pinyin4j gives null for characters with no reading, such as digits or Latin letters;
            // these reach the fallback below.
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null && pinyins.length > 0) {
                return pinyins[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A bad format combination is only printed, and the character then falls through to
            // the fallback.
            e.printStackTrace();
        }
        // Locale.ROOT keeps lowercasing independent of the device language. For example, 'A'
        // becomes "a" and '1' stays "1".
        return String.valueOf(c).toLowerCase(Locale.ROOT);
    }

    /**
     * 整个词的拼音，如 "阳光小区" -> "yangguangxiaoqu"
     */
    public String getSelling(String chs) {
        // Null input gives an empty result. Readings are joined directly, so "1号" gives "1hao".
        StringBuilder buffer = new StringBuilder();
        if (chs != null) {
            for (int i = 0; i < chs.length(); i++) {
                buffer.append(convert(chs.charAt(i)));
            }
        }
        return buffer.toString();
    }
}
