/*
 * Checks and requests the call-log and contacts runtime permissions through ActivityCompat. Each
 * getter first checks the current grant and sends a request only when it is missing. The result
 * later comes back to the activity tagged with one of the two request codes.
 */
package com.norsarel.salescontacts.helpers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import static android.Manifest.permission.READ_CALL_LOG;
import static android.Manifest.permission.READ_CONTACTS;

public class PermissionsHelper {
  /**
   * Request codes returned in the activity's permission result callback, so the caller can tell
   * which request the result answers.
   */
  public static final int PHONE_PERMISSIONS = 1, CONTACTS_PERMISSIONS = 2;

  /**
   * Requests only the call-log permission; the contacts permission needs a separate
   * getContactsPermissions call.
   */
  public static void initFirsPermission(Activity activity) {
    getPhonePermissions(activity);
  }

  //Phone (Call Log) permissions
  public static void getPhonePermissions(Activity activity) {
    // Skips the system prompt when the permission is already granted.
    if (ActivityCompat.checkSelfPermission(activity, READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(activity, new String[]{READ_CALL_LOG}, PHONE_PERMISSIONS);
    }
  }

  //contacts permissions
  public static void getContactsPermissions(Activity activity) {
    if (ActivityCompat.checkSelfPermission(activity, READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(activity, new String[]{READ_CONTACTS}, CONTACTS_PERMISSIONS);
    }
  }

  public static boolean allPermissionsGranted(Activity activity) {
    // Counts down from the two required permissions. For example, call log granted and contacts
    // denied leaves 1, so the method returns false.
    int permissions = 2;
    if (ActivityCompat.checkSelfPermission(activity, READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
      permissions--;
    }
    if (ActivityCompat.checkSelfPermission(activity, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
      permissions--;
    }
    return permissions == 0;
  }
}
