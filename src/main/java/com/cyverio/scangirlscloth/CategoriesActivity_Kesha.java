package com.cyverio.scangirlscloth;

/**
 * Categories screen that Xray_Activity leads back to: the home screen.
 */
public class CategoriesActivity_Kesha extends MainActivity {
}
