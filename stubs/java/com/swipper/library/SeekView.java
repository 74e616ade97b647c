// Stand-in for com.swipper.library.SeekView (not served); the app only declares fields of this type.
package com.swipper.library;

public class SeekView {
}
