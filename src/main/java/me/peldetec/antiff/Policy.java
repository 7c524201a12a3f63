package me.peldetec.antiff;

public enum Policy {
	// The entities handed to the hider are the ones hidden.
	BLACKLIST
}
