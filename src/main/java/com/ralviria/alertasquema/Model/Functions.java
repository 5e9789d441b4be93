/*
 * Small helpers: the app's version name, a random UUID token and a lowercase MD5 hex digest of
 * UTF-8 text.
 */
package com.ralviria.alertasquema.Model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Functions {
    Globals vars = Globals.getInstance();

    public String getVersion(Context xContext){
        try {
            return xContext.getPackageManager().getPackageInfo(xContext.getPackageName(), 0).versionName;
        }catch (PackageManager.NameNotFoundException e){
            // A missing package gives an empty version string after logging.
            Log.e(vars.getTAG(), "getVersion", e);
            return "";
        }
    }

    public String GetToken(){
        return UUID.randomUUID().toString();
    }

    public String md5(String xTexto) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // Signum 1 reads the digest as positive and %032x restores leading zeros, so the result is
        // always 32 hex digits.
        return String.format("%032x", new BigInteger(1, md.digest(xTexto.getBytes(StandardCharsets.UTF_8))));
    }
}
