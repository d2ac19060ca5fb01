/*
 * A final class with no fields or methods.
 */
package com.ralrotro.beautify.center;

public final class Reserved {
}
