/*
 * Declares an empty class with no fields or methods.
 */
package com.belmerex.olg;

public class Placeholder {
}
