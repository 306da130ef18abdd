package cn.jpush.android.http;

import java.security.MessageDigest;
import java.util.zip.Adler32;

final class RequestAuth {

    // The report server belongs to the push service, which is not part of this build and which
    // nothing here connects to: there is no address to give.
    static String getUrl(int type) {
        return null;
    }

    static String checksum(String body, int type) {
        Adler32 adler32 = new Adler32();
        adler32.update(body.getBytes());
        return String.valueOf(adler32.getValue());
    }

    static String defaultChecksum() {
        return checksum("", 2);
    }

    // MD5 of the value as lower-case hex
    static String digest(String value) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
