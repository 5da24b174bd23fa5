package com.quaderel.main;

/**
 * Has no fields or methods, so it carries no behaviour.
 */
public class Test {
}
