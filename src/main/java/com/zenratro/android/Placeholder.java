package com.zenratro.android;

/**
 * Final class with no fields, methods or constructors, so it holds no state.
 */
public final class Placeholder
{
}
