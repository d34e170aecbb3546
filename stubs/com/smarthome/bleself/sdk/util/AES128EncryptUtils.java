// Stand-in for the smarthome BLE SDK's com.smarthome.bleself.sdk.util.AES128EncryptUtils (not served
// by any registry): AES-128 (ECB, PKCS5 padding) of the UTF-8 text, in Base64. The lock's key is not
// in the code: KEY is a placeholder, so the codes made here open no real lock.
package com.smarthome.bleself.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES128EncryptUtils {
    private static final String KEY = "AES_KEY_PLACEHLD";

    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
