/*
 * Joins string parts, and masks the middle of a phone number.
 */
package com.pelbelia.common.utils;

public class StringUtil {

    /**
     * Appends the parts in order; a null part adds the text null, and no parts gives an empty
     * string.
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Keeps the first three and last four digits: 13800138000 gives 138****8000.
     */
    public static String maskPhoneNumber(String phone) {
        // Null or fewer than seven characters comes back unchanged, e.g. 12345 stays 12345.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
