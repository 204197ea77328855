package com.cyveria.interfaceapplet;

import java.io.DataInputStream;
import java.io.IOException;
import java.time.LocalDate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Licence read from the applet's code base: the licensed host, the last day
 * and the play length limit, each on a line, then the HMAC-SHA256 of those
 * three lines made with the licence key, in hexadecimal.
 */
class License {

    private final String host;
    private final LocalDate lastDay;
    private final int timeLimit;

    License(String key, DataInputStream in) throws Exception {
        host = in.readLine();
        String day = in.readLine();
        String limit = in.readLine();
        String signature = in.readLine();
        // A missing line anywhere fails the licence before the key is used; an empty line still
        // counts as present.
        if (host == null || day == null || limit == null || signature == null) {
            throw new IOException("incomplete licence");
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        // The signed text is the three lines as read, joined by single newlines, so spaces around
        // the values are part of what is signed.
        byte[] sum = mac.doFinal((host + "\n" + day + "\n" + limit).getBytes("UTF-8"));
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < sum.length; i++) {
            // OR-ing 0x100 forces three hex digits and substring(1) drops the first, so 0x0a
            // becomes "10a" and then "0a".
            hex.append(Integer.toHexString((sum[i] & 0xff) | 0x100).substring(1));
        }
        // Case and spaces around the stored signature are ignored, so upper-case hex also matches.
        if (!hex.toString().equalsIgnoreCase(signature.trim())) {
            throw new Exception("licence signature does not match");
        }
        // Date and limit are parsed only after the signature matches; a malformed value still
        // throws here.
        lastDay = LocalDate.parse(day.trim());
        timeLimit = Integer.parseInt(limit.trim());
    }

    boolean checkURL(String hostName) {
        // Only the licence side is trimmed; the given host name must match it exactly apart from
        // case.
        return host.trim().equalsIgnoreCase(hostName);
    }

    boolean checkDate() {
        // The last day itself is still accepted; the check fails from the following day on.
        return !LocalDate.now().isAfter(lastDay);
    }

    int getTimeLimit() {
        return timeLimit;
    }
}
