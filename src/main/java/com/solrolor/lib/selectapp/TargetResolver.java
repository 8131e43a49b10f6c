/*
 * Picks the package name to open: the value from FieldPrefixDecoderB.getChannel, or
 * DoubleOpenActivity.ownPackage when that value is empty.
 */
package com.solrolor.lib.selectapp;

import android.content.Context;

import com.solrolor.lib.DoubleOpenActivity;

import unnamed.FieldPrefixDecoderB;

/** The package to open in the space: the one chosen in the app list, else the app's own target. */
public class TargetResolver {
    public static String resolveTarget(Context context) {
        String chosen = FieldPrefixDecoderB.getChannel(context);
        // getChannel must not return null, because isEmpty is called on its result directly.
        return chosen.isEmpty() ? DoubleOpenActivity.ownPackage : chosen;
    }
}
