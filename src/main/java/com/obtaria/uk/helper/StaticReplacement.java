/*
 * One app-wide mutable list of strings, shared through a static field.
 */
package com.obtaria.uk.helper;

import java.util.ArrayList;

public class StaticReplacement {

    public static ArrayList<String> staticDataToReplaceList = new ArrayList<String>();
}
