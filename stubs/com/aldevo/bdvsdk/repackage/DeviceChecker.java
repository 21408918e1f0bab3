// Stand-in for the video SDK's check of the phone maker's system (a device fact): the host is
// none of the listed systems, so each check is false.
package com.aldevo.bdvsdk.repackage;

public class DeviceChecker {

    public static boolean isType942j() {
        return false;
    }

    public static boolean isType875f() {
        return false;
    }

    public static boolean isType563o() {
        return false;
    }

    public static boolean isType879d() {
        return false;
    }

    public static boolean isType124p() {
        return false;
    }

    public static boolean isType1201a() {
        return false;
    }

    public static boolean isType806b() {
        return false;
    }
}
