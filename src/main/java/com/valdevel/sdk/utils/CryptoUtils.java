/*
 * Holds RSA and MD5 helpers that share no mutable state. rsaEncrypt and rsaDecrypt turn a Base64
 * X.509 key string into an RSA public key, through createPublicKey and parsePublicKey, and run
 * RSA/ECB/PKCS1Padding. Both use Base64 on the ciphertext side, so rsaDecrypt accepts the text
 * that rsaEncrypt emits. signParams concatenates the parameters and returns their MD5 as uppercase
 * hex.
 */
package com.valdevel.sdk.utils;

import android.util.Base64;

import com.valdevel.sdk.SdkState;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CryptoUtils {

    /**
     * Takes the value of SdkState.publicKey when this class is first initialized; a later
     * reassignment there is not seen here.
     */
    public static String appKey = SdkState.publicKey;
    public static String rsaKeyData = "YOUR_RSA_KEY";

    /**
     * Every failure, from bad key text to oversized input, is caught and printed, so callers get
     * null rather than an exception. PKCS#1 padding limits the UTF-8 input to the key size in
     * bytes minus 11, for example 245 bytes for a 2048-bit key.
     */
    public static String rsaEncrypt(String data, String pubKey) {
        String encryptString = null;
        try {
            PublicKey publicKey = createPublicKey("RSA", pubKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            // Base64.DEFAULT wraps long lines and ends with a newline, so the result contains line
            // breaks.
            encryptString = new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptString;
    }

    /**
     * Pairs are appended in the map's keySet order with no separators, so the receiver must
     * iterate the same way. For example, {a=1, b=2} with signKey k hashes "a1b2k" followed by the
     * fixed suffix. Keys must be Strings and values Strings or null (a null appends "null"), or
     * the casts throw.
     */
    public static String signParams(Map parameters, String signKey) {
        StringBuilder sb = new StringBuilder();
        Set set = parameters.keySet();
        for (Object keyObject : set) {
            String key = (String) keyObject;
            sb.append(key + (String) parameters.get(key));
        }
        sb.append(signKey + "YOUR_SIGN_SALT"); // key

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }

        byte[] bytes = null;
        try {
            bytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        byte[] signValue = digest.digest(bytes);
        StringBuilder hex = new StringBuilder(signValue.length * 2);
        for (byte b : signValue) {
            // Masks each byte to 0..255 and pads values below 16, so each byte gives two digits:
            // -1 becomes ff and 10 becomes 0a, for 32 characters in all.
            int unsignedByte = b & 0xff;
            if (unsignedByte < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(unsignedByte));
        }
        return hex.toString().toUpperCase();
    }

    public static RSAPublicKey parsePublicKey(String pubKey) {
        // Obtain the public key
        RSAPublicKey key = null;
        try {
            byte[] keyBytes = Base64.decode(pubKey, Base64.DEFAULT);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = (RSAPublicKey) keyFactory.generatePublic(spec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Unlike rsaEncrypt, cipher errors reach the caller, and a key that fails to parse becomes a
     * NullPointerException.
     */
    public static String rsaDecrypt(String encryptionData, String pubKey)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        byte[] decryptedData = null;
        RSAPublicKey key = parsePublicKey(pubKey);
        if (key != null) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // decrypt with the public key
            cipher.init(Cipher.DECRYPT_MODE, key);
            decryptedData = cipher.doFinal(Base64.decode(encryptionData, Base64.DEFAULT));
        } else {
            throw new NullPointerException("decrypt PublicKey is null !");
        }

        return new String(decryptedData);
    }

    private static PublicKey createPublicKey(String algorithm, String pubKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes = Base64.decode(pubKey, Base64.DEFAULT);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance(algorithm);
        return kf.generatePublic(spec);
    }
}
