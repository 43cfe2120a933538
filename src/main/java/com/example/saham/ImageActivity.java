/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.example.saham;

public class ImageActivity {
}
