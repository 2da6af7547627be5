/*
 * View contract through which agreement text is delivered for display as a single string.
 */
package com.norsarel.salescontacts.mvp.interfaces;

public interface AgreementView {
  void showAgreement(String agreement);
}
