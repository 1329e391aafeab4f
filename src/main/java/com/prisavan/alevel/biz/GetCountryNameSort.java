/*
 * Derives the one-letter index used to group countries, and filters a country list by a search
 * string. getSortLetter and getSortLetterBySortKey both reduce a text to its uppercased first
 * character and keep it only if it is A to Z, otherwise "#". The first converts the name to pinyin
 * before doing so; the second uses a ready sort key. search chooses number matching or text
 * matching from the query's first character and returns a new list, leaving the input list
 * unchanged.
 */
package com.prisavan.alevel.biz;

import com.prisavan.alevel.model.CountrySortModel;
import com.prisavan.alevel.utils.CharacterParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetCountryNameSort {
    CharacterParserUtil characterParser = CharacterParserUtil.getInstance();
    String chReg = "[\\u4E00-\\u9FA5]+";

    // 取名称拼音的首字母作为分类字母，非英文字母时返回 #
    public String getSortLetter(String name) {
        // A null name is grouped under "#" rather than failing.
        if (name == null) {
            return "#";
        }

        String letter = "#";
        // 汉字转拼音
        String pinyin = characterParser.getSelling(name);
        // Only the first character decides the group: pinyin starting "z" gives "Z", and one
        // starting "1" gives "#".
        String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);

        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            letter = sortString.toUpperCase(Locale.CHINESE);
        }
        return letter;

    }
    public String getSortLetterBySortKey(String sortKey) {
        // Unlike getSortLetter, a null or blank key yields null rather than "#", so callers must
        // handle a missing letter.
        if (sortKey == null ||"".equals(sortKey.trim())) {
            return null;
        } else {
            String letter = "#";
            String pinyin = sortKey.trim();
            String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                letter = sortString.toUpperCase(Locale.CHINESE);
            }
            return letter;
        }
    }

    public List<CountrySortModel> search(String str, List<CountrySortModel> mAllCountryList) {
        List<CountrySortModel> filterList = new ArrayList<>();
        // A query starting with a digit, "+" or "/" is treated as a dialling number; anything else
        // is matched as text.
        if (str.matches("^([0-9]|[/+]).*")) {// 输入号码,号码搜索
            // Only the number is stripped of dashes and spaces, so "+44 20" is matched as "+4420",
            // while the name test still uses the raw query.
            String number = str.replaceAll("\\-|\\s", "");// 去掉 - 和空白
            for (CountrySortModel sortCountry : mAllCountryList) {
                if (sortCountry.simpleCountryNumber != null && sortCountry.countryName != null) {
                    if (sortCountry.simpleCountryNumber.contains(number) || sortCountry.countryName.contains(str)) {
                        if (!filterList.contains(sortCountry)) {
                            filterList.add(sortCountry);
                        }
                    }
                }
            }
        } else {// 英文，拼音，汉字搜索
            for (CountrySortModel sortCountry : mAllCountryList) {
                if (sortCountry.countryNumber != null && sortCountry.countryName != null) {
                    // Text search ignores case and matches if the query is a substring of the
                    // name, of the sort key with spaces removed, or of the short or whole
                    // spelling.
                    if (sortCountry.countryName.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))
                            || sortCountry.countrySortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(str.toLowerCase(Locale.CHINESE))
                            || sortCountry.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))
                            || sortCountry.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))) {
                        if (!filterList.contains(sortCountry)) {
                            filterList.add(sortCountry);
                        }
                    }
                }
            }

        }
        return filterList;
    }

}
