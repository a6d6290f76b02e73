package com.dalbevia;

/**
 * The search field's tokenizer, which the restaurant list only constructs.
 */
public class SpaceTokenizer {
}
