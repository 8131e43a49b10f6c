// Stand-in for the device-identifier (OAID) SDK's status holder, which is not available here.
// The SDK records the result code of its last identifier call in `type`; without the SDK it stays 0.
package com.bun.lib;

public class e {
    public static int type;
}
