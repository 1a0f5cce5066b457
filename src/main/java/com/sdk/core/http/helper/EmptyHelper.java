/*
 * Declares an empty final class with no members or behavior.
 */
package com.sdk.core.http.helper;

public final class EmptyHelper {
}
