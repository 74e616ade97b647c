// Stand-in for com.swipper.library.CustomView (not served); the app only declares fields of this type.
package com.swipper.library;

public class CustomView {
}
