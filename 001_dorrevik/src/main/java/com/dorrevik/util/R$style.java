package com.dorrevik.util;

/**
 * Same scheme as the layout ids: each is resolved by name through getIdentifier when the class is
 * initialized, and is 0 when no style of that name exists.
 */
public final class R$style {
	public static int dcn_Activity_Transparent = R.resources.getIdentifier("dcn_Activity_Transparent", R.styleType, R.packageName);
    public static int dcn_dialog_floating = R.resources.getIdentifier("dcn_dialog_floating", R.styleType, R.packageName);
    public static int dcn_dialog_login = R.resources.getIdentifier("dcn_dialog_login", R.styleType, R.packageName);
    public static int dcn_dialog_ucenter = R.resources.getIdentifier("dcn_dialog_ucenter", R.styleType, R.packageName);
    public static int dcn_dialog_waiting = R.resources.getIdentifier("dcn_dialog_waiting", R.styleType, R.packageName);
    /**
     * The literal must match the declared style name exactly, spelling included, or the lookup
     * yields 0.
     */
    public static int dcn_float_memu_text = R.resources.getIdentifier("dcn_float_memu_text", R.styleType, R.packageName);
    public static int dcn_full_screen_dialog = R.resources.getIdentifier("dcn_full_screen_dialog", R.styleType, R.packageName);
 	public static int Theme_UPPay = R.resources.getIdentifier("Theme_UPPay", R.styleType, R.packageName);
 	
    public static int dcn_login_progress = R.resources.getIdentifier("dcn_login_progress", R.styleType, R.packageName);
    public static int dcn_ucenter_navigation = R.resources.getIdentifier("dcn_ucenter_navigation", R.styleType, R.packageName);
    public static int dialogWindowAnim = R.resources.getIdentifier("dialogWindowAnim", R.styleType, R.packageName);
    public static int dcn_progress_loading = R.resources.getIdentifier("dcn_progress_loading", R.styleType, R.packageName);
}
