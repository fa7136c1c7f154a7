/*
 * Declares an empty final class with no fields or methods.
 */
package com.dallavan.videorecorder.fragment;

public final class EmptyScheduleFragment {
}
