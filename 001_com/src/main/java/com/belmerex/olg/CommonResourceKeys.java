/*
 * Base of the games' resource key tables: each key is looked up through Messages.
 */
package com.belmerex.olg;

public class CommonResourceKeys {
}
