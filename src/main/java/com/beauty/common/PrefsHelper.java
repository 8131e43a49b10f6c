package com.beauty.common;

/** The common library's name for unnamed.PrefsHelper. */
public class PrefsHelper extends unnamed.PrefsHelper {
}
