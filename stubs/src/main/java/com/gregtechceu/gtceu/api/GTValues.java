// Stand-in for GTCEu's GTValues: the voltage tier names and the LuV tier number.
package com.gregtechceu.gtceu.api;

public class GTValues {
    public static final String[] VN = {"ULV", "LV", "MV", "HV", "EV", "IV", "LuV", "ZPM", "UV", "UHV", "UEV", "UIV", "UXV", "OpV", "MAX"};
    public static final int LuV = 6;
}
