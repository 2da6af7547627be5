/*
 * Navigation and UI callbacks a presenter can trigger on the main screen, including enabling find
 * and setting up permissions.
 */
package com.norsarel.salescontacts.mvp.interfaces;

public interface MainView {
    void startSalesforce();

    void startImportActivity();

    void startAgreementActivity();

    void startContactsFragment();

    void enableFindBtn();

    void disableFindBtn();

    void initPermissions();


}
