/*
 * View contract with no methods, usable only as a type for a view.
 */
package com.norsarel.salescontacts.mvp.interfaces;

public interface ContactView {

}
