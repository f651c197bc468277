/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.galranor.scatesdk;

public abstract class GalranorMarkerBaseA {}
