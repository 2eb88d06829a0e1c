/*
 * Level themes sent as the object of start-game messages.
 */
package com.dratavik.banbong;

public enum Theme {
	Forest,
	Glacier,
	Sand,
	Castle,
	Gobi
}
