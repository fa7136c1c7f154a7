/*
 * A final utils class with no fields, constructors or methods declared.
 */
package com.dallavan.gpuvideo.utils;

public final class UtilityStub {
}
