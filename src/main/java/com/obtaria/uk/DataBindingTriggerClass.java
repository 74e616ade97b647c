/*
 * Declares an empty public class with no fields or methods.
 */
package com.obtaria.uk;

public class DataBindingTriggerClass {
    
}
