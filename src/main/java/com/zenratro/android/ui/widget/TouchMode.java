/*
 * Lists three touch modes, NONE, DRAG and ZOOM, visible within this package.
 */
package com.zenratro.android.ui.widget;

enum TouchMode {
	NONE, DRAG, ZOOM
}
