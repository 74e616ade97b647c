// Stand-in for com.swipper.library.CircularSeekBar (not served); the app only declares fields of this type.
package com.swipper.library;

public class CircularSeekBar {
}
