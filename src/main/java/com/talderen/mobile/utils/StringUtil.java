/*
 * Validates phone, email and bank card strings, joins string lists, and unwraps quoted JSON text.
 */
package com.talderen.mobile.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串校验与拼接
 */
public class StringUtil {

    /**
     * 11 位手机号，1 开头、第二位 3-9
     */
    public static boolean isMobileNO(String mobile) {
        // Example: 13812345678 passes, and 12812345678 fails on its second digit; matches needs
        // the whole string to fit.
        return !TextUtils.isEmpty(mobile) && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean checkPhoneNum(String phone) {
        // Same check as isMobileNO.
        return isMobileNO(phone);
    }

    public static boolean checkEmailAddress(String email) {
        return !TextUtils.isEmpty(email)
                && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * 银行卡号：16-19 位数字，末位为 Luhn 校验位
     */
    public static boolean checkBankCard(String cardId) {
        // Spaces or dashes inside the number fail here, because matches needs the whole string to
        // be digits.
        if (cardId == null || !cardId.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        // Walks from the rightmost digit, n counting from 0, and doubles each digit at an odd n.
        // Example: sixteen 1s give eight doubled 2s (16) and eight 1s (8), sum 24, so the check
        // fails.
        for (int i = cardId.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = cardId.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    // A doubled digit over 9 has 9 taken off, the same as adding its two digits: 7
                    // doubled is 14, which becomes 5.
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * 以逗号连接，如 [a, b] 得到 "a,b"
     */
    public static String listToString(ArrayList<String> list) {
        return getStringByStringList(list, ",");
    }

    public static String getStringByStringList(List<String> list, String separator) {
        // Null gives ""; an empty list also gives "", and each element is joined through its
        // toString.
        return list == null ? "" : TextUtils.join(separator, list);
    }

    /**
     * 去掉 JSON 文本外层的引号与转义，使其能再被解析，如 "{\"1\":\"a\"}" 得到 {"1":"a"}
     */
    public static String formatJsonStr(String json) {
        String s = json.trim();
        // The length test keeps a lone quote from being stripped to nothing.
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        // Only \" is unescaped; other escapes such as \\ stay as they are. A null json throws.
        return s.replace("\\\"", "\"");
    }
}
