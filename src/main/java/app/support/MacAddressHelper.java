package app.support;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.util.StringUtils;

/**
 * Mac Address Helper
 *
 * Get the Mac Address of the current Android Device on which
 * this Android library is running.
 */
public final class MacAddressHelper {

  /**
   * This value marks "not read yet". While macAddress still equals it, every call tries again; any
   * other result, including null or "", is kept for good.
   */
  public static String macAddress = "02:00:00:00:00:00";

  /**
   * Get the Mac Address. This is provided as a String.
   *
   * @param context this is the Application Context that is
   *                associated with your currently running Android
   *                Device.
   *
   * @return String mac address of your Android Device.
   */
  public static String getMacAddress(Context context) {
    if ("02:00:00:00:00:00".equals(MacAddressHelper.macAddress)) {
      try {
        // Below SDK 23 the address comes from WifiManager. Once a manager exists the temporary
        // value becomes null, so a failed getConnectionInfo caches null.
        if (Build.VERSION.SDK_INT < 23) {
          String macAddressTemp = "02:00:00:00:00:00";
          if (context != null) {
            // use default API
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
              macAddressTemp = null;
              WifiInfo wifiInfo = null;
              try {
                wifiInfo = wifiManager.getConnectionInfo();
              } catch (Exception e) {
                e.printStackTrace();
              }
              if (wifiInfo != null) {
                macAddressTemp = wifiInfo.getMacAddress();
                // ensure that we see capitalized MAC variant
                if (StringUtils.isNotEmpty(macAddressTemp)) {
                  // A fixed locale keeps upper-casing from following the device language, for
                  // example the Turkish dotted I.
                  macAddressTemp = macAddressTemp.toUpperCase(Locale.ENGLISH);
                }
              }
            }
          }
          macAddress = macAddressTemp;
        } else {
          if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24) {
            // extract from the system folder, Android 6 (SDK 23) scenario
            macAddress = readWlanAddressFromFile();
          } else if (Build.VERSION.SDK_INT >= 24) {
            // extract from the NetworkInterfaces instance, Android 7+ (SDK 24) scenario
            macAddress = readMacFromInterfaces();
          }
        }
      } catch (Exception e) {
      }
    }
    return macAddress;
  }

  /**
   * Returns the first line of the file, or null if the file is empty. On read failure it returns
   * the marker, so the caller retries later.
   */
  public static String readWlanAddressFromFile() {
    BufferedReader bufferedReader = null;
    FileReader fileReader = null;
    String macString = null;
    try {
      File wlanAddressFile = new File("/sys/class/net/wlan0/address");
      fileReader = new FileReader(wlanAddressFile);
      bufferedReader = new BufferedReader(fileReader);
      macString = bufferedReader.readLine();
    } catch (IOException e) {
      e.printStackTrace();
      return "02:00:00:00:00:00";
    } finally {
      if(bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }

      }
      if(fileReader != null) {
        try {
          fileReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return macString;
  }

  /**
   * Uses only the interface named wlan0, ignoring case. A missing or failing lookup returns the
   * marker; a null hardware address returns "".
   */
  public static String readMacFromInterfaces() {
    try {
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface networkInterface : interfaces) {
        if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
          byte[] macBytes = networkInterface.getHardwareAddress();
          if (macBytes == null) {
            return "";
          }
          StringBuilder macOutBuilder = new StringBuilder();
          for (byte macByte : macBytes) {
            // %02X writes a negative byte as its unsigned value, so bytes {0x0A, -1} build
            // "0A:FF:".
            macOutBuilder.append(String.format("%02X:", macByte));
          }
          // Drop the trailing colon: "0A:FF:" becomes "0A:FF". An empty address leaves the builder
          // empty and returns "".
          if (macOutBuilder.length() > 0) {
            macOutBuilder.deleteCharAt(macOutBuilder.length() - 1);
          }
          return macOutBuilder.toString();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "02:00:00:00:00:00";
  }
}
