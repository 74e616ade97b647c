/*
 * Declares an empty class with no members or behaviour.
 */
package com.obtaria.uk.helper

class HeaderHelper
