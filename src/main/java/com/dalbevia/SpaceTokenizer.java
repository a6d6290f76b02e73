package com.dalbevia;

/**
 * Splits search text on spaces. The restaurant list only constructs it.
 */
public class SpaceTokenizer {
}
