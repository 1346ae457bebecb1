/*
 * Maps a name to a one-letter group key, A to Z or "#", by converting its first non-blank
 * character with CharacterParsert.
 */
package com.mimerel.ordersystem.utils;

import com.mimerel.ordersystem.ui.pickcity.CharacterParsert;

import java.util.Locale;

/**
 * 拼音首字母，用于列表分组与字母索引。
 */
public class PinyinUtils {

    /**
     * 首字符拼音的首字母（大写 A-Z）；为空或不是字母、汉字时返回 "#"
     */
    public static String getPinyinFirstLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        // Locale.ROOT keeps the upper-casing independent of the device language.
        char first = CharacterParsert.getInstance().convert(name.trim().charAt(0)).toUpperCase(Locale.ROOT).charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
