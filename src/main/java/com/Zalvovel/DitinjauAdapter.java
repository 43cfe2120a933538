/*
 * Declares an empty public class with no fields or methods.
 */
package com.Zalvovel;

public class DitinjauAdapter {
}
