/*
 * Declares an empty class with no fields or methods.
 */
package com.norsarel.salescontacts.di;

public class InjectHelper {
}
