/*
 * Single-constant enum taken by the EntityHider constructor.
 */
package me.peldetec.antiff;

public enum Policy {
	BLACKLIST
}
