package ru.solnotor.android.helpers;

/**
 * Brings a Russian mobile number typed in any usual form to the one form logins are kept in,
 * +7XXXXXXXXXX: "8 (900) 123-45-67", "+7 900 123 45 67" and "9001234567" all give
 * "+79001234567". Anything else (an e-mail, a login name, a number of another length) is returned
 * as it is.
 */
public class MobilePhoneNormalizer {

    public String normalize(String input) {
        if (input == null || !input.matches("[+0-9 ()\\-]+")) {
            return input;
        }
        String digits = input.replaceAll("\\D", "");
        if (digits.length() == 11 && (digits.charAt(0) == '7' || digits.charAt(0) == '8')) {
            return "+7" + digits.substring(1);
        }
        if (digits.length() == 10) {
            return "+7" + digits;
        }
        return input;
    }
}
