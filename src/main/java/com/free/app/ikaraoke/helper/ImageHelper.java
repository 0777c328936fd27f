/*
 * Declares an empty helper class with no fields or methods.
 */
package com.free.app.ikaraoke.helper;

public class ImageHelper {
}
