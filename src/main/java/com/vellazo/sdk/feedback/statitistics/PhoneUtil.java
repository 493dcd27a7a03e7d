/*
 * Static helpers that read device and app details for statistics: a persistent device ID, IP
 * address, operator, location, screen, version code and network type. Most helpers check the
 * relevant permission first and return a default (null, zero coordinates or placeholder strings)
 * when it is missing. The device ID is derived once from the IMEI, else the Wi-Fi MAC, else a
 * random UUID, then hashed to hex and cached in default shared preferences.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.UUID;

final class PhoneUtil {

    /**
     * Created lazily by initTelephony and reused by both the operator and IMEI lookups.
     */
    private static TelephonyManager telephonyManager;

    // Sdk version
    static String getSdkVersion() {
        // Build.VERSION.SDK is the platform API level as a string, for example "19".
        return Build.VERSION.SDK;
    }

    /**
     * Reads the cached ID first and generates and stores a new one only when none exists. The
     * method is synchronized so two first calls cannot each create and save a different ID.
     */
    public static synchronized String getDeviceId(Context context) {
        String deviceId = readStoredDeviceId(context);
        if (deviceId == null) {
            deviceId = generateDeviceId(context);
            saveDeviceId(context, deviceId);
        }
        return deviceId;
    }

    /** Hex */
    private static char hexDigits[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Writes two lowercase digits per byte, high nibble first, using the digit table above. A
     * range running past the end is clipped: {0x0f, 0xa0} with offset 0 and length 5 is clipped to
     * length 2 and gives "0fa0".
     */
    static String toHex(byte[] data, int offset, int length) {
        if (data == null) {
            return "null";
        }
        if (offset + length > data.length) {
            length = data.length - offset;
        }
        StringBuilder sb = new StringBuilder();
        int end = offset + length;
        for (int i = offset; i < end; i++) {
            sb.append(hexDigits[(data[i] & 0xf0) >>> 4]).append(hexDigits[data[i] & 0xf]);
        }
        return sb.toString();
    }

    public static boolean hasPermission(Context context, String permissionName) {
        // Checks the permission through the package manager for this package, whereas the other
        // helpers here use checkCallingOrSelfPermission.
        return (context.getPackageManager().checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns the 16-byte MD5 digest, or null if the algorithm is unavailable.
     */
    static byte[] md5(byte[] bytes) {
        byte[] digestBytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digestBytes = messageDigest.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digestBytes;
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv6.
     * Returns null when there is none or listing fails.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.log("PhoneUtil", ex.toString());
        }
        return null;
    }

    static String getOperatorName(Context context) {
        String operatorName = null;
        // Without READ_PHONE_STATE the result is null and the telephony manager is not touched.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            operatorName = null;
        } else {
            initTelephony(context);
            operatorName = telephonyManager.getNetworkOperatorName();
        }
        return operatorName;
    }

    static String toHex(byte[] data) {
        // Hex of the whole array; a 16-byte digest gives 32 characters.
        return toHex(data, 0, data.length);
    }

    private static void saveDeviceId(Context context, String deviceId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // readStoredDeviceId reads this same key. commit writes synchronously, so a later read
        // sees the ID.
        editor.putString("feedback.pref.deviceid.key", deviceId);
        editor.commit();
    }

    /**
     * Starts from 0,0 and overwrites it only with a last known fix. Fine permission selects GPS;
     * otherwise coarse permission selects the network provider. With fine granted but no GPS fix,
     * the network provider is not consulted. Any exception is logged and leaves 0,0.
     */
    static GisLocation getLocation(Context context) {
        GisLocation gisLocation = new GisLocation();
        gisLocation.longitude = 0d;
        gisLocation.latitude = 0d;
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    Logger.log("TCAgent", "get location from gps:" + location.getLatitude() + "," + location.getLongitude());
                }
            } else if (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    Logger.log("TCAgent", "get location from network:" + location.getLatitude() + "," + location.getLongitude());
                }
            } else {
                location = null;
                Logger.log("TCAgent", "Could not get location from GPS or Cell-id, lack ACCESS_COARSE_LOCATION or ACCESS_COARSE_LOCATION permission?");
            }
        } catch (Exception e) {
            String s = e.getMessage();
            Logger.log("TCAgent", "getUserLocation" + s);
        }

        if (location != null) {
            gisLocation.longitude = location.getLongitude();
            gisLocation.latitude = location.getLatitude();
        }
        return gisLocation;
    }

    static String getAppVersionCode(Context context) {
        // Used when the package lookup fails; otherwise the result is the integer versionCode as
        // text, so 42 becomes "42".
        String versionCode = "1.0";
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
        }
        return versionCode;
    }

    static String getScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm != null) {
            // Format is width*height*density, for example "1080*1920*3.0".
            return dm.widthPixels + "*" + dm.heightPixels + "*" + dm.density;
        } else {
            return "";
        }
    }

    /**
     * Slot 0 stays "Unknown" when the permission or ConnectivityManager is missing or neither
     * Wi-Fi nor mobile is connected; it is set to an empty string when either is connected. Slot 1
     * is filled only for mobile, with a subtype name such as "LTE".
     */
    public static String[] getNetworkType(Context context) {
        final String PermissionNetwork = "android.permission.ACCESS_NETWORK_STATE";

        String[] returnStrings = {"Unknown", "Unknown"};

        if (context.getPackageManager().checkPermission(PermissionNetwork, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            returnStrings[0] = "Unknown";
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                returnStrings[0] = "Unknown";
            } else {
                // Wi-Fi is checked first, so when both are up slot 1 keeps "Unknown".
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                    returnStrings[0] = "";
                } else {
                    info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                        returnStrings[0] = "";
                        returnStrings[1] = info.getSubtypeName();
                    }
                }
            }
        }
        return returnStrings;
    }

    private static void initTelephony(Context ctx) {
        // Caches the service on first use; once it is set, the context passed in later calls is
        // not used.
        if (null == telephonyManager) {
            telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    private static String readStoredDeviceId(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when no ID has been saved, which makes getDeviceId generate one.
        return sp.getString("feedback.pref.deviceid.key", null);
    }

    /**
     * The leading digit records the source: 0 for IMEI, 1 for MAC, 2 for a random UUID. The source
     * string is MD5-hashed and hex-encoded, giving 33 characters in total. The UUID path yields a
     * new value on each call, so a stable ID depends on getDeviceId caching the result.
     */
    private static String generateDeviceId(Context context) {
        String deviceId;
        // Imei
        deviceId = getImei(context);
        if (null != deviceId) {
            try {
                // UTF-8 is always supported by Java, so in practice these catch blocks are not
                // reached.
                deviceId = "0" + toHex(md5(deviceId.getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Mac Address
            deviceId = getMacAddress(context);
            if (null != deviceId) {
                try {
                    deviceId = "1" + toHex(md5(deviceId.getBytes("UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // UUID
                try {
                    deviceId = "2" + toHex(md5(UUID.randomUUID().toString().getBytes("UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return deviceId;
    }

    private static String getImei(Context ctx) {
        String imei = null;
        if (ctx.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            imei = null;
        } else {
            initTelephony(ctx);
            // The platform can still return null here, which sends generateDeviceId on to the MAC
            // path.
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }

    private static String getMacAddress(Context ctx) {
        String mac = null;
        WifiManager wifiMan = null;
        WifiInfo wifiInf = null;
        // Without ACCESS_WIFI_STATE the result is null, which sends generateDeviceId on to the
        // random UUID path.
        if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            wifiInf = wifiMan.getConnectionInfo();
            mac = wifiInf.getMacAddress();
        }

        return mac;
    }

}
