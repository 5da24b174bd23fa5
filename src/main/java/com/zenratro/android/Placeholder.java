/*
 * Empty final class: it declares no fields, constructors or methods.
 */
package com.zenratro.android;

public final class Placeholder
{
}
