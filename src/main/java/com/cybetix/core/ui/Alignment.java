/*
 * Holds one alignment constant, CENTER, and declares nothing else.
 */
package com.cybetix.core.ui;

public enum Alignment {
	CENTER
}
