/* Stand-in for the QQ sign-in SDK's request codes (the SDK is not served; see README). */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_API = 10100;
}
