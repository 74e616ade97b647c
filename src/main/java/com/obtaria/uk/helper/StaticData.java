/*
 * Shared holder: a static instance with baseUrl, plus privacy_policy.
 */
package com.obtaria.uk.helper;

public class StaticData {

    public static StaticData data;
    public String baseUrl="";
    public static String privacy_policy="";
}
