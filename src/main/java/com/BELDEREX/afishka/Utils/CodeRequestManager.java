package com.BELDEREX.afishka.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CodeRequestManager {

    public static String loginRequest(String login, String password) {
        String resultURL = "https://login.example/login?User[email]=" + encode(login) + "&User[password]=" + encode(password);

        return resultURL;
    }

    // Escapes a query parameter value; null is kept so the concatenation still yields "null"
    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
