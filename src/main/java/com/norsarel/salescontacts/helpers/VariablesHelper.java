/*
 * Holds the SharedPreferences file name and key strings as shared constants, so code that reads
 * and code that writes a preference use matching keys.
 */
package com.norsarel.salescontacts.helpers;

public class VariablesHelper {
  public static final String APP_PREFERENCES = "mobileCRM_pref";
  public static final String PREF_IS_FIRST_START = "is_first_start";
  public static final String PREF_USER_AGREE = "user_agree";
  public static final String CONTACT_PASS = "contact_pass";
  public static final String SYNC_TYPE = "sync_type_pass";
  public static final String RULE_PASS = "rule_pass";
}
