/*
 * Declares no members; it is an empty final class.
 */
package com.zenvivel.b;

public final class UnusedIds {
}
