package common.util;

/**
 * Stand-in for the decoder of the app's hidden assets, which is not part of this source: decrypt
 * always fails.
 */
public class CryptoHelper {

    public static String decrypt(String key, String msg) throws Exception {
        throw new Exception("The hidden assets' decoder is not part of this source");
    }
}
