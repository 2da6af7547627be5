/*
 * Generic contract for attaching a view of type T to a presenter through setmView.
 */
package com.norsarel.salescontacts.mvp.interfaces;

public interface Presenter<T> {
    void setmView(T view);
}
