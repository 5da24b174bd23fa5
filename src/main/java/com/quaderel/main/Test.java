/*
 * Declares an empty public class with no members.
 */
package com.quaderel.main;

public class Test {
}
