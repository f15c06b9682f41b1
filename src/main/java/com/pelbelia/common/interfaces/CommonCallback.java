/*
 * A one-method callback that hands over a single value, such as AgreementFirstDialogFragment's
 * Boolean choice.
 */
package com.pelbelia.common.interfaces;

public abstract class CommonCallback<T> {
    public abstract void callback(T bean);
}
