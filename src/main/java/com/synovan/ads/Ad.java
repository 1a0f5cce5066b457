package com.synovan.ads;

/**
 * Common type of every ad the SDK hands to an {@link AdListener}
 */
public interface Ad {
}
