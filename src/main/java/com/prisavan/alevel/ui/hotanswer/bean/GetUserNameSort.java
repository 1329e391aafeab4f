/*
 * Derives index letters for names and filters a list of UserInfoSortModel entries by a query.
 * getSortLetter first runs the text through CharacterParserUtil, while getSortLetterBySortKey uses
 * the given key directly. Both reduce the result to one upper-case letter or '#'. search returns
 * the entries whose nick name, nameSortKey or sortToken spellings contain the query.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import com.prisavan.alevel.utils.CharacterParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetUserNameSort {
    CharacterParserUtil characterParser;
    String  chReg;

    public  GetUserNameSort(){
        characterParser = CharacterParserUtil.getInstance();
        chReg = "[\\u4E00-\\u9FA5]+";
    }

    /**
     * 返回 char 首字母， 非 [a-z][A-Z] 均返回为 #
     * @param str
     * @return
     */
    public String getSortLetter(String str) {
        String sortString = "#";
        if (str == null)
            return sortString;
        String chStrs = characterParser.getSelling(str);
        // An empty parser result has no first character to take, so it falls back to '#'.
        if (chStrs.length() == 0)
            return sortString;
        String sortStr = chStrs.substring(0, 1).toUpperCase(Locale.CHINESE);
        // Example: a result starting with 'z' becomes 'Z' and is kept; one starting with '3' stays
        // '#'.
        if (sortStr.matches("[A-Z]"))
            sortString =sortStr.toUpperCase(Locale.CHINESE);
        return sortString;
    }

    /**
     * 返回 char 首字母， 非 [a-z][A-Z] 均返回为 #，空串返回 null
     * @param sortKey
     * @return
     */
    public String getSortLetterBySortKey(String sortKey) {
        String sortString = "#";
        // Unlike getSortLetter, a null or blank key yields null rather than '#'.
        if (sortKey == null || "".equals(sortKey.trim()))
            return null;
        sortKey = sortKey.trim();
        sortKey = sortKey.substring(0, 1).toUpperCase(Locale.CHINESE);
        if (sortKey.matches("[A-Z]"))
            sortString =sortKey.toUpperCase(Locale.CHINESE);
        return sortString;
    }

    /**
     * 按 nickname 及拼音查询匹配的数据
     *
     * @param inputStr     查询字段
     * @param dataList     数据源
     * @return
     */
    public List<UserInfoSortModel> search(String inputStr, List<UserInfoSortModel> dataList ) {
        List<UserInfoSortModel> sortList = new ArrayList<UserInfoSortModel>();

        // Queries starting with a digit, '/' or '+' are matched against nick_name only, after
        // hyphens and whitespace are removed; e.g. '138-00 1' becomes '138001'.
        if (inputStr.matches("^([0-9]|[/+]).*")) {
            String regex = "\\-|\\s";
            inputStr = inputStr.replaceAll(regex, "");
            for (UserInfoSortModel sortModel : dataList) {
                String name = sortModel.nick_name;

                if (name != null) {
                    if (name.contains(inputStr) && !sortList.contains(sortModel)) {
                        sortList.add(sortModel);
                    }
                }
            }
        } else {
            // Other queries match case-insensitively against the nick name, nameSortKey with
            // spaces removed, or either sortToken spelling; entries with a null nick_name are
            // skipped.
            for (UserInfoSortModel sortModel : dataList) {
                String name = sortModel.nick_name;
                if (name != null) {
                    if (
                            name.toLowerCase(Locale.CHINESE).contains(inputStr.toLowerCase(Locale.CHINESE))
                            ||
                            sortModel.nameSortKey.toLowerCase(Locale.CHINESE).replace(" ","").contains(inputStr.toLowerCase(Locale.CHINESE))
                            ||
                            sortModel.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(inputStr.toLowerCase(Locale.CHINESE))
                            ||
                            sortModel.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(inputStr.toLowerCase(Locale.CHINESE))
                    ) {
                        // The contains check, which relies on equals, keeps each model at most
                        // once in the result.
                        if (!sortList.contains(sortModel)) {
                            sortList.add(sortModel);
                        }
                    }
                }
            }
        }

        return sortList;
    }
}
