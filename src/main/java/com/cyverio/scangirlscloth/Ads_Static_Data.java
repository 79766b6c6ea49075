/*
 * Holds one public mutable flag, true from class load, shared app-wide.
 */
package com.cyverio.scangirlscloth;

/**
 * Ad settings read by Xray_Activity.
 */
public class Ads_Static_Data {
    public static boolean is_Ads_Active = true;
}
