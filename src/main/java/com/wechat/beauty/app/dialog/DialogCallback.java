/*
 * Abstract callback whose subclasses receive one integer result through onResult.
 */
package com.wechat.beauty.app.dialog;

public abstract class DialogCallback {
    public abstract void onResult(int opt);
}
